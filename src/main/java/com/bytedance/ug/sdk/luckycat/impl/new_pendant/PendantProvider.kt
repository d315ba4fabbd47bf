/*
 * Implementers supply a name, and optionally a status and extra JSON, which the default methods
 * pass to LogHelper for click and show logging.
 */
package com.bytedance.ug.sdk.luckycat.impl.new_pendant

import android.view.View
import com.alralin.nounsdk.proguard.tracker.ViewTracker
import org.json.JSONObject

interface PendantProvider {

    val pendantName: String
    val pendantStatus: LogHelper.WidgetStatus
        get() = LogHelper.WidgetStatus.normal
    val pendantLogExtra: JSONObject?
        get() = null

    fun logClick() {
        LogHelper.logWidgetClick(pendantName, pendantStatus, pendantLogExtra)
    }

    /**
     * The properties are read inside the ViewTracker callback, when it runs, not at bind time.
     */
    fun bindLogShow(view: View) {
        ViewTracker.track(view) {
            LogHelper.logWidgetShow(pendantName, pendantStatus, pendantLogExtra)
        }
    }
}
