/*
 * Writes debug messages through android.util.Log, and only while DEBUG is true.
 */
package com.alralin.nounsdk.api.utils

import android.util.Log

object NounLogger {
    // Switches the SDK's logs
    @JvmField
    var DEBUG = false

    fun d(tag: String, msg: String) {
        if (DEBUG) Log.d(tag, msg)
    }
}
