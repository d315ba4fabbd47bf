/*
 * Gives the host two entry points: opening HomeActivity, and loading then showing a splash ad.
 * loadSplashAd reads the slot id from a string resource, loads through TTAdNative, and on success
 * shows the ad over the given activity through SplashAdWrapper. Each show, click and close is
 * forwarded to the host's ISplashAdCallback. When the shown ad carries eCPM data, it is also
 * passed as an EcpmInfo to NounSDK.ecpmCallback, if one is set.
 */
package com.alralin.nounsdk.api

import android.app.Activity
import android.content.Intent
import com.alralin.nounsdk.core.home.HomeActivity
import com.alralin.nounsdk.noun_lite.R
import com.bytedance.alralin.ad.SplashAdLoadListener
import com.bytedance.alralin.ad.SplashAdWrapper
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.ug.sdk.luckycat.api.callback.ISplashAdLoadCallback
import org.json.JSONObject

/**
 * The internal constructor means only code in this module can create the service.
 */
class NounService internal constructor() {

    fun startMainActivity(activity: Activity) {
        activity.startActivity(Intent(activity, HomeActivity::class.java))
    }

    fun loadSplashAd(activity: Activity, callback: ISplashAdCallback) {
        val slotId = activity.getString(R.string.noun_splash_slot_id)
        TTAdNative(activity).loadSplashAd(slotId, SplashAdLoadListener(object : ISplashAdLoadCallback {
            override fun onLoadSuccess(ad: SplashAdWrapper) {
                ad.show(activity, object : CSJSplashAd.SplashAdListener {
                    override fun onSplashAdShow(ad: CSJSplashAd?) {
                        callback.onShow()
                        // If showEcpm is missing, no eCPM callback fires; the ad's request id goes
                        // into extra under "request_id".
                        ad?.mediationManager?.showEcpm?.let {
                            NounSDK.ecpmCallback?.onEcpm(
                                EcpmInfo(it.sdkName, it.slotId, it.ecpm, it.ritType, JSONObject().put("request_id", it.requestId))
                            )
                        }
                    }

                    override fun onSplashAdClick(ad: CSJSplashAd?) = callback.onClick()

                    // The SDK's close type is passed on unchanged as onClose's reason.
                    override fun onSplashAdClose(ad: CSJSplashAd?, closeType: Int) = callback.onClose(closeType)
                })
            }

            // A load failure passes its error code to onFail, and no show is attempted.
            override fun onLoadFail(code: Int) = callback.onFail(code)
        }))
    }
}
