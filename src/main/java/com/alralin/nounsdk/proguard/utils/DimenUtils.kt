/*
 * Converts dp to pixels using the system density, rounded to the nearest pixel: 10dp at density
 * 2.75 gives 27.5 + 0.5 = 28.0, so 28.
 */
package com.alralin.nounsdk.proguard.utils

import android.content.res.Resources

object DimenUtils {
    @JvmStatic
    fun dpToPx(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}
