// Stand-in for ByteDance's detect tool (closed source): a row of equal-width tabs with an
// indicator strip under the selected one.
package com.bytedance.ug.sdk.detect.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

class TabLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    interface OnSelectedCallBack {
        fun selected(position: Int)
    }

    private val stripPaint = Paint().apply { color = SELECTED }
    private val stripHeight = 2 * resources.displayMetrics.density
    private var callBack: OnSelectedCallBack? = null
    private var stripPosition = -1f

    fun addTab(index: Int, title: String) {
        addView(TextView(context).apply {
            text = title
            gravity = Gravity.CENTER
            setTextColor(NORMAL)
            setOnClickListener { callBack?.selected(indexOfChild(this)) }
        }, index, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
    }

    /** Shows the strip, under the first tab. */
    fun initStrip() {
        setWillNotDraw(false)
        selectTab(0)
    }

    fun selectTab(position: Int) {
        for (i in 0 until childCount) {
            (getChildAt(i) as TextView).setTextColor(if (i == position) SELECTED else NORMAL)
        }
        selectTab(position, 0f)
    }

    /** Moves the strip [offset] of a tab on from [position], as the pager scrolls. */
    fun selectTab(position: Int, offset: Float) {
        stripPosition = position + offset
        invalidate()
    }

    fun setOnSelectedCallBack(callBack: OnSelectedCallBack) {
        this.callBack = callBack
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (stripPosition < 0 || childCount == 0) return
        val tabWidth = width.toFloat() / childCount
        val left = tabWidth * stripPosition
        canvas.drawRect(left, height - stripHeight, left + tabWidth, height.toFloat(), stripPaint)
    }

    private companion object {
        val SELECTED = 0xFFF04142.toInt()
        val NORMAL = 0xFF666666.toInt()
    }
}
