// Stand-in for ByteDance's Pangle ad SDK (closed source): a loaded feed ad.
package com.bytedance.sdk.openadsdk

import android.view.View

interface TTFeedAd {
    /** The rendered ad's view; null when it has none. */
    val adView: View?
}
