/*
 * Fetches the cash sign-in task detail on a background thread and delivers the outcome on the main
 * thread. fetch submits a FetchTask, which requests the task-detail endpoint filtered to the
 * sp_cash_sign_in key, checks the response envelope and hands its data object to parse, which
 * builds a CashSignInModel from the matching task. Each branch of the task ends by posting one
 * callback, onSuccess or onError, through the shared main-looper handler.
 */
package com.alralin.nounsdk.proguard.cashsignin.api

import android.os.Handler
import android.os.Looper
import com.bytedance.ug.sdk.luckycat.api.model.NetResponse
import com.bytedance.ug.sdk.luckycat.utils.Logger
import com.bytedance.ug.sdk.luckycat.utils.ResponseUtils
import com.bytedance.ug.sdk.luckycat.utils.UrlUtils
import com.bytedance.ug.sdk.luckycat.utils.thread.ThreadPlus
import com.alralin.nounsdk.proguard.cashsignin.model.CashSignInModel
import com.alralin.nounsdk.proguard.cashsignin.model.DayReward
import com.alralin.nounsdk.proguard.cashsignin.model.TitleConfig
import com.alralin.nounsdk.proguard.config.ConfigManager
import org.json.JSONObject
import java.util.ArrayList
import java.util.HashMap

object CashSignInApi {
    /**
     * Bound to the main looper, so callbacks run on the UI thread even though the request runs on
     * a ThreadPlus worker.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())

    fun fetch(callback: CashSignInCallback) {
        ThreadPlus.submitRunnable(FetchTask(callback))
    }

    private class FetchTask(
        private val cashSignInCallback: CashSignInCallback
    ) : Runnable {
        override fun run() {
            val configManager = ConfigManager.getInstance()
            val url = configManager.getHost() + "/reward/customer/tasks/detail"
            val params: MutableMap<String, String> = HashMap()
            params["task_keys"] = "sp_cash_sign_in"
            // A null result or empty content skips the whole block and ends in the generic -100
            // error posted at the bottom of run.
            val responseResult: NetResponse? = configManager.request(20480, UrlUtils.appendParams(url, params))
            if (responseResult != null && responseResult.getContent().isNotEmpty()) {
                // Malformed JSON becomes an empty object, which lacks code and message and so also
                // falls through to the -100 error.
                val json = runCatching { JSONObject(responseResult.getContent()) }.getOrDefault(JSONObject())
                if (json.has("code") && json.has("message")) {
                    val errCode = ResponseUtils.getIntErrorCode(json)
                    val errMsg = ResponseUtils.getMessage(json)
                    if (errCode == 0) {
                        val jsonData = json.optJSONObject("data")
                        if (jsonData != null) {
                            val tasks = jsonData.optJSONArray("tasks")
                            // True only for a present but empty array; a missing tasks array gives
                            // null, which is not equal to 0, so it goes to parse, returns null
                            // there and reports -100.
                            if (tasks?.length() == 0) {
                                handler.post {
                                    cashSignInCallback.onError(-200, "no tasks")
                                }
                            } else {
                                val cashSignInModel = parse(jsonData)
                                if (cashSignInModel != null) {
                                    handler.post {
                                        cashSignInCallback.onSuccess(cashSignInModel)
                                    }
                                } else {
                                    handler.post {
                                        cashSignInCallback.onError(-100, "response illegal")
                                    }
                                }
                            }
                        } else {
                            handler.post {
                                cashSignInCallback.onError(-100, "response illegal")
                            }
                        }
                    } else {
                        handler.post {
                            cashSignInCallback.onError(errCode, errMsg)
                        }
                    }
                    // Returning here keeps the fallback error below from being posted as a second
                    // callback.
                    return
                }
            }
            handler.post {
                cashSignInCallback.onError(-100, "response illegal")
            }
        }
    }

    private fun parse(response: JSONObject): CashSignInModel? {
        try {
            val tasks = response.optJSONArray("tasks")
            var taskData: JSONObject? = null
            if (tasks != null) {
                // the last task with the cash sign-in key wins
                for (i in 0 until tasks.length()) {
                    // A non-object element makes this cast throw; the catch below turns that into
                    // a null result.
                    val taskObj = tasks[i] as JSONObject
                    val key = taskObj.optString("task_key")
                    if (key == "sp_cash_sign_in") {
                        taskData = taskObj
                    }
                }
            }
            
            if (taskData == null) {
                return null
            }

            // Without extra, or without either key checked next, the task is treated as unusable
            // and parse yields null.
            val extra = taskData.optJSONObject("extra") ?: return null
            
            if (!extra.has("sign_in_detail") || !extra.has("today")) {
                return null
            }
            // optInt gives 0 for a missing or non-numeric value, so today, complete_status,
            // reward_amount and status default to 0 rather than failing.
            val today = extra.optInt("today")
            val completeStatus = taskData.optInt("complete_status")
            val dayRewards = ArrayList<DayReward>()
            
            val taskShowConf = taskData.optJSONObject("task_show_conf")
            // Null when task_show_conf is absent; the optString fields inside default to empty
            // strings.
            val titleConfig = taskShowConf?.let {
                TitleConfig(
                    it.optString("title_text"),
                    it.optString("desc_text"),
                    it.optString("reward_text"),
                    it.optString("reward_icon_url")
                )
            }
            
            val daysArray = extra.optJSONArray("sign_in_detail")
            if (daysArray != null) {
                for (j in 0 until daysArray.length()) {
                    val dayObj = daysArray[j] as JSONObject
                    dayRewards.add(
                        DayReward(
                            dayObj.optString("reward_type"),
                            dayObj.optInt("reward_amount"),
                            dayObj.optInt("status"),
                            dayObj.optString("reward_url")
                        )
                    )
                }
            }

            // If titleConfig is null, the !! throws, the catch logs it and the caller reports -100
            // "response illegal".
            return CashSignInModel(today, completeStatus, dayRewards, titleConfig!!)
        } catch (e: Throwable) {
            // Any throwable from parsing is logged and swallowed, so parse signals every failure
            // by returning null.
            Logger.d("CashSignInDetailApi", "parse error", e)
        }
        return null
    }
}
