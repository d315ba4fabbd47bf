package com.bytedance.alralin.ad

import android.view.View

/** What the app hears of a feed ad it renders through [FeedAdRenderListener]. */
interface FeedAdCallback {
    fun onRenderSuccess(view: View)
    /**
     * Also called with code -2 when rendering succeeds but the ad has no view.
     */
    fun onRenderFail(code: Int, message: String)
    fun onAdClick()
    fun onAdShow()
}
