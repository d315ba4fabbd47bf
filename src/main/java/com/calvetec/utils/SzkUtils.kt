/*
 * Reads the installed app's version code across API levels.
 */
package com.calvetec.utils

import android.content.Context
import android.os.Build

object SzkUtils {
    // versionCode of the installed app
    fun getAppVersionCode(context: Context): Long {
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        // longVersionCode exists from API 28; older devices have only the int versionCode, widened
        // here to Long.
        return if (Build.VERSION.SDK_INT >= 28) info.longVersionCode else info.versionCode.toLong()
    }
}
