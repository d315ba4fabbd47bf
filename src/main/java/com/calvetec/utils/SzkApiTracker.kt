/*
 * Reports app events by posting a numeric type, plus optional data, to a new tracking endpoint.
 * Unless SzkSdk says only the new service is used, the same data also goes to an old endpoint.
 * Activation (type 1) and main page view (type 3) are skipped after a recorded success: activation
 * through a check with SzkSpExt, page view through an in-memory flag. Ad display (type 2) is sent
 * every time with its ecpm.
 */
package com.calvetec.utils

import com.calvetec.SzkSdk
import com.calvetec.net.SzkNetCallback
import com.calvetec.net.SzkNetModel

object SzkApiTracker {
    /**
     * A getter reads the system property on each access, so the URL can be changed at runtime; the
     * literal is only the fallback.
     */
    private val oldTrackUrl get() = System.getProperty("szk.tracker.old", "https://events-old.example/hook/event/track")
    private val newTrackUrl get() = System.getProperty("szk.tracker.new", "https://events-new.example/hook/event/track")

    fun trackActive() {
        val context = SzkSdk.app
        if (SzkSpExt.checkActiveTracked(context)) {
            return
        }

        // The flag is set only on success, so a failed report is sent again on the next call.
        // Because one callback serves both servers, a success from either sets it.
        track(1, object : SzkNetCallback() {
            override fun onSuccess(responseStr: String) {
                super.onSuccess(responseStr)
                SzkSpExt.markActiveTracked(context)
            }
        })
    }

   fun trackAdDisplay(ecpm: String) {
        val ecpmValue = ecpm.toFloatOrNull()
        // An ecpm that does not parse is sent as integer 0; "1.5" is sent as 1.5f.
        track(2, mutableMapOf("ecpm" to (ecpmValue ?: 0)))
    }

    /**
     * It lives only in memory, so it resets when the process restarts.
     */
    private var hasTrackMainPv = false
    fun trackMainPageView() {
        if (hasTrackMainPv) {
            return
        }
        track(3, object : SzkNetCallback() {
            override fun onSuccess(responseStr: String) {
                super.onSuccess(responseStr)
                hasTrackMainPv = true
            }
        })
    }

    private fun track(type: Int, callback: SzkNetCallback = SzkNetCallback()) {
        track(type, null, callback)
    }

    private fun track(type: Int, data: MutableMap<String, Any>?, callback: SzkNetCallback = SzkNetCallback()) {
        // The same map, the caller's if one is given, gets the type key and is posted to both
        // servers.
        val dataInner = data ?: mutableMapOf()
        dataInner["type"] = type
        trackToNewServer(dataInner, callback)

        if (!SzkSdk.onlyCallNewService()) {
            trackToOldServer(dataInner, callback)
        }
    }

    private fun trackToOldServer(
        data: MutableMap<String, Any> = mutableMapOf(),
        callback: SzkNetCallback
    ) {
        SzkNetModel.post(
           oldTrackUrl,
            data = data,
            callback = callback
        )
    }

    private fun trackToNewServer(
        data: MutableMap<String, Any> = mutableMapOf(),
        callback: SzkNetCallback
    ) {
        SzkNetModel.post(
            newTrackUrl,
            data = data,
            callback = callback
        )
    }
}
