/*
 * Animates a row of characters from the text currently shown to a new target text, using one
 * CharColumn per character position. setTargetText asks charOrderManager for each position's
 * character sequence and start point, and adds new columns at the front when the target is longer.
 * layoutColumns then passes one scroll state from the rightmost column to the leftmost, so each
 * column's offset depends on the column to its right. draw paints the columns left to right.
 * updateMetrics must run again after the paint changes, because it rebuilds the cached widths and
 * the line height.
 */
package com.bytedance.ug.sdk.luckycat.impl.widget.rollingtextview

import android.graphics.Canvas
import android.graphics.Paint
import kotlin.math.max

class RollingTextLayout(
    private val textPaint: Paint,
    private val charOrderManager: CharOrderManager
) {
    private val columns = mutableListOf<CharColumn>()
    /**
     * Widths keyed by character only. updateMetrics clears it so the widths follow the current
     * paint.
     */
    private val charWidthCache: MutableMap<Char, Float> = LinkedHashMap(36)
    /**
     * Target characters of each column, captured at the end of setTargetText and passed to
     * offsetFor on every layout pass.
     */
    private var columnChars: List<List<Char>> = listOf()
    var charSpacing: Int = 0

    var textHeight: Float = 0F
        private set
    var baseline: Float = 0F
        private set

    val currentChars: CharArray
        get() = columns.map { it.currentChar }.toCharArray()

    /**
     * Column widths plus one spacing per gap. For example, three columns 10 wide with spacing 2
     * give 34. With no columns, the gap count of -1 is clamped to 0.
     */
    val totalWidth: Float
        get() =
            columns.map { it.width }.sum() + charSpacing * (columns.size - 1).coerceAtLeast(0)

    var originX: Int = 0
    var originY: Int = 0

    init {
        updateMetrics()
    }

    fun measureChar(char: Char, textPaint: Paint): Float {
        // The NUL character takes no width, so a position with no character adds nothing to the
        // row.
        if (char.code == 0) return 0F
        return charWidthCache[char] ?: textPaint.measureText(char.toString()).also {
            charWidthCache[char] = it
        }
    }

    fun updateMetrics() {
        charWidthCache.clear()
        // top is negative above the baseline. For example, top -20 and bottom 5 give textHeight 25
        // and baseline 20.
        textPaint.fontMetrics.run {
            textHeight = bottom - top
            baseline = -top
        }
        // Runs after the cache is cleared, so the columns re-measure against the current paint.
        for (column in columns) column.updateMetrics()
    }

    fun layoutColumns(progress: Float) {
        // The rightmost column starts from a zero offset carrying the overall progress.
        var offsetPointer = ScrollState(0, 0.0, progress)
        if (columns.isEmpty()) return
        // Reverse-order traversal for addressing columns
        for (index in columns.indices.reversed()) {
            val currColumn = columns.get(index)
            // Measure the offset from the current scroll-info
            val offset = charOrderManager.offsetFor(
                offsetPointer, index, columnChars, currColumn.currentChars
            )

            // Update next scroll-info
            offsetPointer = currColumn.scrollTo(offset.offset, offset.progress, offset.alpha)
        }
    }

    fun resetColumns() {
        columns.forEach { it.reset() }
        charOrderManager.reset()
    }

    /**
     * Every column draws at the same origin. Its horizontal place comes from the translations
     * added so far, and those translations stay on the canvas after the method returns.
     */
    fun draw(canvas: Canvas) {
        for (col in columns) {
            col.draw(canvas, originX, originY)
            canvas.translate(col.width + charSpacing, 0F)
        }
    }

    fun setTargetText(targetText: CharSequence) {
        val currentText = String(currentChars)
        // For example, current "99" and target "100" give 3 columns.
        val columnCount = max(currentText.length, targetText.length)

        // Measure target char if target text changes
        charOrderManager.prepare(currentText, targetText)

        for (index in 0 until columnCount) {
            val (orderedChars, startWhen) = charOrderManager.orderFor(
                currentText, targetText, index
            )

            // For adding columns before target text immediately
            if (index < columnCount - currentText.length) {
                columns.add(index, CharColumn(this, textPaint, orderedChars, startWhen))
            } else {
                // For updating columns after target text
                columns[index].update(orderedChars, startWhen)
            }
        }
        columnChars = columns.map { col -> col.targetChars }
    }

    companion object
}
