/*
 * Forwards a named event and its optional JSON params to AppLog.onEventV3.
 */
package com.alralin.nounsdk.proguard.utils

import com.bytedance.applog.AppLog
import org.json.JSONObject

object EventLogger {
    @JvmStatic
    fun logEvent(name: String, params: JSONObject?) {
        AppLog.onEventV3(name, params)
    }
}
