// Stand-in for ByteDance's AppLog SDK (closed source): the event reporting and device id SDK.
// Events are written to Logcat (tag "AppLog") together with the header info set so far.
package com.bytedance.applog

import android.util.Log
import org.json.JSONObject
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

object AppLog {
    private const val TAG = "AppLog"
    private val headers = ConcurrentHashMap<String, Any>()
    private val didValue by lazy { UUID.randomUUID().toString() }
    private val ssidValue by lazy { UUID.randomUUID().toString() }
    private val iidValue by lazy { UUID.randomUUID().toString() }

    @JvmStatic
    fun setHeaderInfo(key: String, value: Any) {
        headers[key] = value
    }

    @JvmStatic
    fun onEventV3(event: String, params: JSONObject?) {
        Log.i(TAG, "event:$event params:$params header:${JSONObject(headers as Map<*, *>)}")
    }

    @JvmStatic
    fun getDid(): String = didValue

    @JvmStatic
    fun getSsid(): String = ssidValue

    @JvmStatic
    fun getIid(): String = iidValue

    // OAID comes from the phone maker's service, which is not here: the observer gets no id
    @JvmStatic
    fun setOaidObserver(observer: IOaidObserver) {
        observer.onOaidLoaded(IOaidObserver.Oaid(null))
    }
}
