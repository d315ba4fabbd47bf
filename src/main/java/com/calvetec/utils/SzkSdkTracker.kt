/*
 * Sends attribution events through AppLog. Most are single calls, but the two-day retention event
 * keeps state in the SzkSpExt preferences. retention2D stores the local day of its first call. It
 * then sends the event at most once, on a call made exactly one local day later.
 */
package com.calvetec.utils

import com.bytedance.applog.AppLog
import com.calvetec.SzkSdk
import org.json.JSONObject
import java.util.TimeZone

// Attribution events sent through AppLog
object SzkSdkTracker {
    private const val KEY_FIRST_DAY = "szk_first_start_day"
    private const val KEY_RETENTION_2D = "szk_retention_2d_sent"

    fun activeBySdk() = AppLog.onEventV3(GrownEventType.CUSTOM_ACTIVE, null)

    // Sent once, on the day after the first start
    fun retention2D() {
        val sp = SzkSpExt.sp(SzkSdk.app)
        val now = System.currentTimeMillis()
        // Local day number: the time shifted by the time-zone offset, divided by one day. At
        // UTC+8, 20:00 UTC gains 8 hours and moves to the next day.
        val today = (now + TimeZone.getDefault().getOffset(now)) / 86_400_000L
        val firstDay = sp.getLong(KEY_FIRST_DAY, -1L)
        // The first call only records the day; no event is sent.
        if (firstDay < 0) {
            sp.edit().putLong(KEY_FIRST_DAY, today).apply()
        } else if (today == firstDay + 1 && !sp.getBoolean(KEY_RETENTION_2D, false)) {
            // The flag is written before sending, so repeated calls that day send only once.
            sp.edit().putBoolean(KEY_RETENTION_2D, true).apply()
            AppLog.onEventV3(GrownEventType.RETENTION_2D, null)
        }
    }

    fun adPurchase(params: JSONObject) = AppLog.onEventV3(GrownEventType.AD_PURCHASE, params)

    fun keyEvent() = AppLog.onEventV3(GrownEventType.KEY_BEHAVIOR, null)
}
