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
    override fun onSplashLoadFail(p0: CSJAdError?) {
        Logger.d("MediationAdLoader", "onSplashLoadFail ${p0?.code} ${p0?.msg}")
        callback.onLoadFail(p0?.code ?: 84004)
    }

    //开屏广告渲染失败
    override fun onSplashRenderFail(p0: CSJSplashAd?, p1: CSJAdError?) {
        Logger.d("MediationAdLoader", "onSplashRenderFail ${p1?.code} ${p1?.msg}")
        callback.onLoadFail(p1?.code ?: 84004)
    }

    //开屏广告渲染成功
    override fun onSplashRenderSuccess(p0: CSJSplashAd?) {
        Logger.d("MediationAdLoader", "onSplashRenderSuccess ${p0?.mediationManager?.showEcpm?.ecpm} ${p0?.mediationManager?.showEcpm?.sdkName}")
        if (p0 == null) {
            callback.onLoadFail(84004)
            return
        }
        callback.onLoadSuccess(
            SplashAdWrapper(p0)
        )
    }
}
