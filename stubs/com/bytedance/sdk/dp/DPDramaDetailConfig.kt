// Stand-in for ByteDance's DP content SDK (closed source): display options of the drama detail widget.
package com.bytedance.sdk.dp

import android.view.View

class DPDramaDetailConfig private constructor(val mode: String) {
    var bottomOffset = 0
    var infiniteScrollEnabled = true
    var scriptTipsTopMargin = 0
    var hideLeftTopTips = false
    var leftTopTipsClick: View.OnClickListener? = null
    var hideMore = false
    var freeSet = 0
    var lockSet = 0

    fun bottomOffset(v: Int) = apply { bottomOffset = v }
    fun infiniteScrollEnabled(v: Boolean) = apply { infiniteScrollEnabled = v }
    fun scriptTipsTopMargin(v: Int) = apply { scriptTipsTopMargin = v }
    fun hideLeftTopTips(hide: Boolean, click: View.OnClickListener?) = apply { hideLeftTopTips = hide; leftTopTipsClick = click }
    fun hideMore(v: Boolean) = apply { hideMore = v }
    fun freeSet(v: Int) = apply { freeSet = v }
    fun lockSet(v: Int) = apply { lockSet = v }

    companion object {
        fun obtain(mode: String) = DPDramaDetailConfig(mode)
    }
}
