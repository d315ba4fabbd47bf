// Stand-in for ByteDance's Pangrowth reward SDK (closed source). The reward service is a plain stand-in:
// before init a query fails; after init it answers, on the main thread, with the status it keeps for
// the task (not done, no rewards, as nothing is earned here).
package com.bytedance.pangrowth.reward.api

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.bytedance.ug.sdk.luckycat.api.custom_task.IOneTimeTaskCallback
import com.bytedance.ug.sdk.luckycat.api.custom_task.TaskStatus

object RewardSDK {
    private val handler = Handler(Looper.getMainLooper())
    private val taskStatus = HashMap<String, TaskStatus>()
    private var config: RewardConfig? = null

    @JvmStatic
    fun init(context: Context, config: RewardConfig) {
        this.config = config
    }

    @JvmStatic
    fun getOneTimeTaskStatus(key: String, callback: IOneTimeTaskCallback) {
        handler.post {
            if (config == null) {
                callback.onFailed(-1, "reward sdk not initialized")
            } else {
                callback.onSuccess(taskStatus.getOrPut(key) { TaskStatus(TaskStatus.TaskStep(emptyList(), 0)) })
            }
        }
    }
}
