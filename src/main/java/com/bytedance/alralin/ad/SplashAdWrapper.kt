/*
 * Wraps a loaded CSJ splash ad so it can be shown over an activity's content view. show installs
 * its own listener in front of the caller's. That listener forwards show and click events as they
 * come, and on close it removes the ad's view before forwarding the close.
 */
package com.bytedance.alralin.ad

import android.app.Activity
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.CSJSplashAd

class SplashAdWrapper(val ad: CSJSplashAd) {

    // Shows the splash view over the activity's content; removes it again when the ad closes
    fun show(activity: Activity, listener: CSJSplashAd.SplashAdListener) {
        // android.R.id.content is the activity's root content frame, so the ad covers the whole
        // layout.
        val container = activity.findViewById<ViewGroup>(android.R.id.content)
        // The listener is set before showSplashView, so events from the show reach it.
        ad.setSplashAdListener(object : CSJSplashAd.SplashAdListener {
            override fun onSplashAdShow(ad: CSJSplashAd?) = listener.onSplashAdShow(ad)

            override fun onSplashAdClick(ad: CSJSplashAd?) = listener.onSplashAdClick(ad)

            override fun onSplashAdClose(ad: CSJSplashAd?, closeType: Int) {
                // This uses the wrapped ad's view, not the callback's nullable ad argument.
                container.removeView(this@SplashAdWrapper.ad.splashView)
                listener.onSplashAdClose(ad, closeType)
            }
        })
        ad.showSplashView(container)
    }
}
