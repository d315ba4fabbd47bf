/*
 * Sends JSON POST requests asynchronously through one lazily built OkHttp client and reports the
 * outcome to a SzkNetCallback. Before sending, a device id is added to the caller's data map and
 * the map is serialized to JSON, while the version code and app name are added to the header map
 * before every entry is copied onto the request. A successful status passes the body string to
 * onSuccess, and error statuses or IO failures go to onFailure, all on OkHttp's background
 * callback thread.
 */
package com.calvetec.net

import android.util.Log
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import com.calvetec.SzkSdk
import com.calvetec.utils.SzkUtils
import com.ss.union.game.sdk.common.util.DeviceUtils
import java.io.IOException

private const val TAG = "szk.net"
private const val KEY_IMEI = "imei"
private const val KEY_OA_ID = "oaid"

object SzkNetModel {
    private val httpClient by lazy {
        OkHttpClient.Builder()
            .retryOnConnectionFailure(true) // 自动重试
            .build()
    }

    private val MEDIA_TYPE: MediaType = MediaType.parse("application/json; charset=utf-8")

    fun post(
        reqUrl: String,
        header: MutableMap<String, String> = mutableMapOf(),
        data: MutableMap<String, Any> = mutableMapOf(),
        callback: SzkNetCallback
    ) {
        // The caller's map is changed in place, so a map reused across calls keeps the added id
        // key.
        val postData = data.withDeviceId()
        val requestStr = postData.toJson().toString()
        val body = RequestBody.create(MEDIA_TYPE, requestStr)
        val request = Request.Builder().apply {
            url(reqUrl)
            // These two keys are written into the caller's header map before copying, so they
            // replace any values the caller set under the same names.
            header["Vc"] = SzkUtils.getAppVersionCode(SzkSdk.app).toString()
            header["AppName"] = SzkSdk.appName()
            header.forEach {
                addHeader(it.key, it.value)
            }
        }
        Log.i(TAG, "Post:url:$reqUrl body:$requestStr header:${header.toJson()}")
        val call = httpClient.newCall(request.post(body).build())
        call.enqueue(object : Callback {
            override fun onResponse(call: Call, response: Response) {
                if (response.isSuccessful) {
                    val responseStr = response.body().string()
                    Log.i(TAG, "Post:url:$reqUrl success:$responseStr")
                    callback.onSuccess(responseStr)
                } else {
                    Log.i(TAG, "Post:url:$reqUrl net exception with code:${response.code()}  msg:${response.message()}")
                    // Only the status code reaches the callback; the status message is only
                    // logged.
                    callback.onFailure("Request failed: ${response.code()}")
                }
            }

            override fun onFailure(call: Call, e: IOException) {
                callback.onFailure(e.toString())
                Log.i(TAG, "Post:url:$reqUrl failed:${e.message}")
            }
        })
    }

    // Adds the device id to the map in place: oaid when available, otherwise imei
    private fun MutableMap<String, Any>.withDeviceId(): MutableMap<String, Any> {
        if (SzkSdk.oaid.isNotBlank()) {
            this[KEY_OA_ID] = SzkSdk.oaid
        } else {
            val imei = DeviceUtils.getImei()
            // If both the oaid and the imei are blank, no id key is added and the map is returned
            // unchanged.
            if (imei.isNotBlank()) {
                this[KEY_IMEI] = imei
            }
        }

        return this
    }
}
