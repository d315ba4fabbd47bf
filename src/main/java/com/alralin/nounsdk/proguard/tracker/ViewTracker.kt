/*
 * Runs a callback once, the first time a view is actually visible, by checking on each pre-draw
 * pass.
 */
package com.alralin.nounsdk.proguard.tracker

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

object ViewTracker {
    /** Runs block once, when the view is first shown on screen. */
    fun track(view: View, block: () -> Unit) {
        view.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            // This per-listener flag limits block to one run.
            private var done = false
            override fun onPreDraw(): Boolean {
                // isShown requires the view and all its ancestors to be visible;
                // getGlobalVisibleRect is false when no part of the view is on screen.
                if (!done && view.isShown && view.getGlobalVisibleRect(Rect())) {
                    done = true
                    // Removing the listener before block means later frames skip this check.
                    view.viewTreeObserver.removeOnPreDrawListener(this)
                    block()
                }
                // Always true, so drawing is never cancelled.
                return true
            }
        })
    }
}
