/*
 * Turns the render, click and show events of one feed ad into calls on an optional callback; each
 * call is skipped when the callback is null.
 */
package com.bytedance.alralin.ad

import android.view.View
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener
import com.bytedance.ug.sdk.luckycat.utils.Logger

class FeedAdRenderListener(
    private val ad: TTFeedAd,
    private val callback: FeedAdCallback?,
) : MediationExpressRenderListener {

    override fun onRenderSuccess(view: View?, width: Float, height: Float, isExpress: Boolean) {
        // The callback gets the ad's own adView, not the view passed into this event.
        val expressAdView = ad.adView
        // A null adView is reported as a render failure with code -2, so the callback never gets a
        // null view.
        if (expressAdView == null) {
            callback?.onRenderFail(
                -2,
                "Ad view is null on render success."
            )
            return
        }
        callback?.onRenderSuccess(expressAdView)
        Logger.i("MediationAdLoader", "onRenderSuccess")
    }

    override fun onRenderFail(view: View?, msg: String?, code: Int) {
        // A null msg becomes empty text, leaving the message ending in "failed. ".
        callback?.onRenderFail(code, "Ad view render failed. ${msg ?: ""}")
        Logger.e("MediationAdLoader", "onRenderFail $code ${msg ?: ""}")
    }

    override fun onAdClick() {
        callback?.onAdClick()
    }

    override fun onAdShow() {
        callback?.onAdShow()
    }
}
