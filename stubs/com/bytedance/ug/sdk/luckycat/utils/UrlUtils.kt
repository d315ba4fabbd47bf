// Stand-in for ByteDance's LuckyCat reward SDK (closed source): adds query parameters to a URL.
package com.bytedance.ug.sdk.luckycat.utils

import android.net.Uri

object UrlUtils {
    @JvmStatic
    fun appendParams(url: String, params: Map<String, String>): String {
        val builder = Uri.parse(url).buildUpon()
        for ((key, value) in params) {
            builder.appendQueryParameter(key, value)
        }
        return builder.build().toString()
    }
}
