// Stand-in for ByteDance's LuckyCat reward SDK (closed source): finds the activity behind a context.
package com.bytedance.ug.sdk.luckycat.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

object ContextUtils {
    @JvmStatic
    fun getActivity(context: Context?): Activity? {
        var ctx = context
        while (ctx is ContextWrapper) {
            if (ctx is Activity) return ctx
            ctx = ctx.baseContext
        }
        return null
    }
}
