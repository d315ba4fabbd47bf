// Stand-in for ByteDance's Pangle/CSJ ad SDK (closed source): a rendered splash ad (a blank blue-grey view) with its
// mediation ecpm. Once shown it reports show, forwards clicks and closes itself after COUNTDOWN_MS.
package com.bytedance.sdk.openadsdk

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.widget.FrameLayout
import java.util.UUID

class CSJSplashAd(context: Context, slotId: String) {

    interface SplashAdListener {
        fun onSplashAdShow(ad: CSJSplashAd?)
        fun onSplashAdClick(ad: CSJSplashAd?)
        fun onSplashAdClose(ad: CSJSplashAd?, closeType: Int)
    }

    val splashView = FrameLayout(context).apply { setBackgroundColor(0xFF455A64.toInt()) }
    val mediationManager = MediationSplashManager(MediationAdEcpmInfo("pangle", slotId, "0", "splash", UUID.randomUUID().toString()))
    private var listener: SplashAdListener? = null

    fun setSplashAdListener(listener: SplashAdListener?) {
        this.listener = listener
    }

    fun showSplashView(container: ViewGroup) {
        container.addView(splashView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        splashView.setOnClickListener { listener?.onSplashAdClick(this) }
        listener?.onSplashAdShow(this)
        Handler(Looper.getMainLooper()).postDelayed({ listener?.onSplashAdClose(this, CLOSE_COUNTDOWN) }, COUNTDOWN_MS)
    }

    companion object {
        const val COUNTDOWN_MS = 3000L
        const val CLOSE_COUNTDOWN = 2
    }
}

class MediationSplashManager(val showEcpm: MediationAdEcpmInfo?)

class MediationAdEcpmInfo(val sdkName: String, val slotId: String, val ecpm: String, val ritType: String, val requestId: String)
