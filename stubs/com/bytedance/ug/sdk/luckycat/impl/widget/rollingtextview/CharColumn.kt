// Stand-in for ByteDance's LuckyCat SDK (closed source): one rolling column of a RollingTextLayout.
package com.bytedance.ug.sdk.luckycat.impl.widget.rollingtextview

import android.graphics.Canvas
import android.graphics.Paint

class CharColumn(
    private val layout: RollingTextLayout,
    private val textPaint: Paint,
    chars: List<Char>,
    private var startWhen: Float,
) {
    /** The chars the column rolls through, from the current to the target char. */
    var targetChars: List<Char> = chars
        private set

    /** Index in [targetChars] of the shown char. */
    var currentChars = 0
        private set
    private var progress = 0.0

    var width = 0f
        private set

    val currentChar: Char
        get() = targetChars[currentChars]

    init {
        updateMetrics()
    }

    fun update(chars: List<Char>, startWhen: Float) {
        targetChars = chars
        this.startWhen = startWhen
        scrollTo(0, 0.0, startWhen)
    }

    fun updateMetrics() {
        val now = layout.measureChar(currentChar, textPaint)
        val next = targetChars.getOrNull(currentChars + 1)?.let { layout.measureChar(it, textPaint) } ?: now
        width = (now + (next - now) * progress).toFloat()
    }

    fun scrollTo(offset: Int, progress: Double, alpha: Float): ScrollState {
        val started = alpha >= startWhen
        currentChars = if (started) offset.coerceIn(0, targetChars.size - 1) else 0
        this.progress = if (started && currentChars < targetChars.size - 1) progress else 0.0
        updateMetrics()
        return ScrollState(currentChars, this.progress, alpha)
    }

    /** Ends the roll at the shown char. */
    fun reset() {
        targetChars = listOf(currentChar)
        scrollTo(0, 0.0, startWhen)
    }

    fun draw(canvas: Canvas, originX: Int, originY: Int) {
        val x = originX.toFloat()
        val y = originY + layout.baseline - (progress * layout.textHeight).toFloat()
        canvas.save()
        canvas.clipRect(x, originY.toFloat(), x + width, originY + layout.textHeight)
        drawChar(canvas, currentChar, x, y)
        targetChars.getOrNull(currentChars + 1)?.let { drawChar(canvas, it, x, y + layout.textHeight) }
        canvas.restore()
    }

    private fun drawChar(canvas: Canvas, char: Char, x: Float, y: Float) {
        if (char != CharOrderManager.EMPTY) canvas.drawText(char.toString(), x, y, textPaint)
    }
}
