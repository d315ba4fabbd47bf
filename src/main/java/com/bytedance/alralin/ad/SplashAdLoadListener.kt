/*
 * Bridges the ad SDK's splash-ad listener to an ISplashAdLoadCallback. A load or render failure
 * reports the SDK error code, or 84004 when the error is null. A render success wraps the ad in
 * SplashAdWrapper and passes it on. A load success only logs, so the callback hears nothing until
 * rendering ends.
 */
package com.bytedance.alralin.ad

import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.ug.sdk.luckycat.api.callback.ISplashAdLoadCallback
import com.bytedance.ug.sdk.luckycat.utils.Logger

class SplashAdLoadListener(
    private val callback: ISplashAdLoadCallback
) : TTAdNative.CSJSplashAdListener {

    //开屏广告加载成功
    override fun onSplashLoadSuccess() {
        Logger.d("MediationAdLoader", "onSplashLoadSuccess")
    }

    //开屏广告加载失败
    override fun onSplashLoadFail(error: CSJAdError?) {
        Logger.d("MediationAdLoader", "onSplashLoadFail ${error?.code} ${error?.msg}")
        callback.onLoadFail(error?.code ?: 84004)
    }

    //开屏广告渲染失败
    override fun onSplashRenderFail(ad: CSJSplashAd?, error: CSJAdError?) {
        Logger.d("MediationAdLoader", "onSplashRenderFail ${error?.code} ${error?.msg}")
        callback.onLoadFail(error?.code ?: 84004)
    }

    //开屏广告渲染成功
    override fun onSplashRenderSuccess(ad: CSJSplashAd?) {
        Logger.d("MediationAdLoader", "onSplashRenderSuccess ${ad?.mediationManager?.showEcpm?.ecpm} ${ad?.mediationManager?.showEcpm?.sdkName}")
        // A null ad cannot be wrapped, so it is reported as a failure with the same fallback code.
        if (ad == null) {
            callback.onLoadFail(84004)
            return
        }
        callback.onLoadSuccess(
            SplashAdWrapper(ad)
        )
    }
}
