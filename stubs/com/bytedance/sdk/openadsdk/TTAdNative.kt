// Stand-in for ByteDance's Pangle/CSJ ad SDK (closed source): loads a splash ad. Plain stand-in: every load
// succeeds on the main thread with a blank splash that reports show and closes itself after a short countdown.
package com.bytedance.sdk.openadsdk

import android.content.Context
import android.os.Handler
import android.os.Looper

class TTAdNative(private val context: Context) {

    interface CSJSplashAdListener {
        fun onSplashLoadSuccess()
        fun onSplashLoadFail(error: CSJAdError?)
        fun onSplashRenderFail(ad: CSJSplashAd?, error: CSJAdError?)
        fun onSplashRenderSuccess(ad: CSJSplashAd?)
    }

    fun loadSplashAd(slotId: String, listener: CSJSplashAdListener) {
        Handler(Looper.getMainLooper()).post {
            listener.onSplashLoadSuccess()
            listener.onSplashRenderSuccess(CSJSplashAd(context, slotId))
        }
    }
}
