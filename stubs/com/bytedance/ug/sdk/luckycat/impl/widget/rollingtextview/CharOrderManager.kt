// Stand-in for ByteDance's LuckyCat SDK (closed source): which chars a rolling column passes
// through. Texts are right-aligned; digits roll through 0-9, other chars change in one step.
package com.bytedance.ug.sdk.luckycat.impl.widget.rollingtextview

import kotlin.math.max

open class CharOrderManager {
    private val order: List<Char> = listOf(EMPTY) + ('0'..'9')
    private var columnCount = 0

    fun prepare(currentText: CharSequence, targetText: CharSequence) {
        columnCount = max(currentText.length, targetText.length)
    }

    /** The chars column [index] passes from the current to the target char, and when it starts (0..1 of the roll). */
    open fun orderFor(currentText: CharSequence, targetText: CharSequence, index: Int): Pair<List<Char>, Float> {
        val from = charAt(currentText, index)
        val to = charAt(targetText, index)
        val i = order.indexOf(from)
        val j = order.indexOf(to)
        val chars = when {
            from == to -> listOf(to)
            i < 0 || j < 0 -> listOf(from, to)
            i < j -> order.subList(i, j + 1)
            else -> order.subList(j, i + 1).reversed()
        }
        return chars to 0f
    }

    /** Where column [index] stands at the roll's progress ([previous].alpha). */
    open fun offsetFor(previous: ScrollState, index: Int, columnChars: List<List<Char>>, currentIndex: Int): ScrollState {
        val position = (columnChars[index].size - 1) * previous.alpha.toDouble()
        val offset = position.toInt()
        return ScrollState(offset, position - offset, previous.alpha)
    }

    fun reset() {
        columnCount = 0
    }

    private fun charAt(text: CharSequence, index: Int): Char =
        text.getOrNull(index - (columnCount - text.length)) ?: EMPTY

    companion object {
        const val EMPTY = 0.toChar()
    }
}
