// Stand-in for ByteDance's LuckyCat reward SDK (closed source): reads {code, message} of a server answer.
package com.bytedance.ug.sdk.luckycat.utils

import org.json.JSONObject

object ResponseUtils {
    @JvmStatic
    fun getIntErrorCode(json: JSONObject): Int = json.optInt("code", -1)

    @JvmStatic
    fun getMessage(json: JSONObject): String = json.optString("message")
}
