// Stand-in for ByteDance's LuckyCat reward SDK (closed source): logs pendant (widget) show and click events through AppLog.
package com.bytedance.ug.sdk.luckycat.impl.new_pendant

import com.bytedance.applog.AppLog
import org.json.JSONObject

object LogHelper {
    @Suppress("EnumEntryName")
    enum class WidgetStatus { normal, receive, done, ongoing }

    @JvmStatic
    fun logWidgetShow(name: String, status: WidgetStatus, extra: JSONObject?) {
        log("widget_show", name, status, extra)
    }

    @JvmStatic
    fun logWidgetClick(name: String, status: WidgetStatus, extra: JSONObject?) {
        log("widget_click", name, status, extra)
    }

    private fun log(event: String, name: String, status: WidgetStatus, extra: JSONObject?) {
        val params = JSONObject(extra?.toString() ?: "{}")
        params.put("widget_name", name)
        params.put("widget_status", status.name)
        AppLog.onEventV3(event, params)
    }
}
