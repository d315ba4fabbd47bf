/*
 * View helpers for rounded-corner clipping and for switching between VISIBLE and GONE.
 */
package com.calvetec.utils

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

// Clips the view to a rectangle with rounded corners
fun View.setRoundCorner(radius: Float) {
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            // The outline uses the view's size each time it is queried, so it follows later
            // resizes.
            outline.setRoundRect(0, 0, view.width, view.height, radius)
        }
    }
    // Without clipToOutline, the outline shapes only shadows, not the drawn content.
    clipToOutline = true
}

fun View.showIf(show: Boolean) {
    // GONE rather than INVISIBLE, so a hidden view takes no layout space.
    visibility = if (show) View.VISIBLE else View.GONE
}
