// Stand-in for ByteDance's LuckyCat reward SDK (closed source): callback of a splash ad load.
package com.bytedance.ug.sdk.luckycat.api.callback

import com.bytedance.alralin.ad.SplashAdWrapper

interface ISplashAdLoadCallback {
    fun onLoadSuccess(ad: SplashAdWrapper)
    fun onLoadFail(code: Int)
}
