/*
 * Reports a finished task to the reward server and returns the parsed reward. The POST runs on a
 * ThreadPlus worker, using ConfigManager's shared client and host. Every outcome is posted to the
 * main looper before the callback runs. The task passed to onSuccess is always null here.
 */
package com.alralin.nounsdk.proguard.taskreward

import android.os.Handler
import android.os.Looper
import com.alralin.nounsdk.proguard.config.ConfigManager
import com.bytedance.ug.sdk.luckycat.utils.ResponseUtils
import com.bytedance.ug.sdk.luckycat.utils.thread.ThreadPlus
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject

object TaskRewardManager {
    /**
     * Bound to the main looper, so callbacks always land on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Reports the task as done and asks for its reward. Code 0: the parser's result of data;
     * otherwise onFailed(code, message) (10: sign-in needed). Answers on the main thread.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> requestReward(request: TaskRequest, parser: ResponseParser, callback: RewardCallback<T>) {
        ThreadPlus.submitRunnable {
            val configManager = ConfigManager.getInstance()
            val body = JSONObject().put("task_key", request.taskKey).toString()
            val json = try {
                val httpRequest = Request.Builder().url(configManager.getHost() + "/reward/customer/tasks/done")
                    .post(RequestBody.create(MediaType.parse("application/json"), body)).build()
                // Any failure here, whether a network error, a missing body or non-JSON text,
                // becomes null and leads to the -100 branch below.
                configManager.httpClient.newCall(httpRequest).execute().use { JSONObject(it.body()!!.string()) }
            } catch (e: Exception) {
                null
            }
            handler.post {
                // Both keys are required even on success: {"code":0,"data":{}} with no message
                // still fails with -100.
                if (json == null || !json.has("code") || !json.has("message")) {
                    callback.onFailed(-100, "response illegal")
                    return@post
                }
                val code = ResponseUtils.getIntErrorCode(json)
                val data = json.optJSONObject("data")
                // The cast to T is unchecked, so a parser returning the wrong type only fails
                // where the caller uses the value.
                when {
                    code != 0 -> callback.onFailed(code, ResponseUtils.getMessage(json))
                    // Code 0 with data missing or not an object is rejected, since the parser
                    // takes a JSONObject.
                    data == null -> callback.onFailed(-100, "response illegal")
                    else -> callback.onSuccess(parser.parse(data) as T?, null)
                }
            }
        }
    }
}
