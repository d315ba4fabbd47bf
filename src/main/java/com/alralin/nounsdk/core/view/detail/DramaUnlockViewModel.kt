/*
 * Queries the status of the one-time task `custom_task_1` through RewardSDK and publishes the
 * outcome in two LiveData streams. `statusLiveData` goes to LOADING before the request. On either
 * callback, it goes to LOAD_FINISHED only after `rewardsLiveData` has been updated. Success
 * publishes the task's reward list together with an `is_received` extra. Failure publishes an
 * empty list marked FAILED. Both paths log a `task_reward_query` event, and the `isQuerying` flag
 * rejects overlapping calls.
 */
package com.alralin.nounsdk.core.view.detail

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.bytedance.pangrowth.reward.api.RewardSDK
import com.bytedance.ug.sdk.luckycat.api.custom_task.IOneTimeTaskCallback
import com.bytedance.ug.sdk.luckycat.api.custom_task.Reward
import com.bytedance.ug.sdk.luckycat.api.custom_task.TaskStatus
import com.alralin.nounsdk.core.base.BaseViewModel
import com.alralin.nounsdk.proguard.utils.EventLogger
import org.json.JSONObject

class DramaUnlockViewModel : BaseViewModel() {

    private var isQuerying = false

    private val rewardsLiveData = MutableLiveData<BaseViewModel.UiState<List<Reward>?>>()

    fun getRewards(): MutableLiveData<BaseViewModel.UiState<List<Reward>?>> {
        return rewardsLiveData
    }

    /**
     * 查询一次性任务的奖励状态，查询进行中时忽略重复调用。
     */
    fun queryRewardProgress() {
        // A second call made while a request is in flight is logged and dropped, so no second
        // request is sent.
        if (isQuerying) {
            Log.w(TAG, "queryRewardProgress is processing")
            return
        }
        isQuerying = true
        updateState(statusLiveData, BaseViewModel.UiState(BaseViewModel.LoadStatus.LOADING))
        // 发起一次性任务状态的查询
        RewardSDK.getOneTimeTaskStatus("custom_task_1", object : IOneTimeTaskCallback {
            override fun onSuccess(taskStatus: TaskStatus) {
                // The flag is cleared first in each callback, so a new query can be issued once a
                // result has arrived.
                isQuerying = false
                // 将这个查询保存起来，给到前端dialog。（处理dialog可以处理怎么展示）
                val uiState = BaseViewModel.UiState<List<Reward>?>(taskStatus.taskStep.rewardList)
                uiState.setResult(BaseViewModel.ResultCode.SUCCESS)
                // This is true only for status code 2, which `describeStatus` labels as claimed.
                // Codes 0 (not completed) and 1 (completed but not claimed) both give false.
                val extras: Map<String, Any> = mapOf("is_received" to (taskStatus.taskStep.rewardStatus == 2))
                uiState.setExtras(extras)
                updateState(rewardsLiveData, uiState)
                val param = JSONObject()
                param.put("request_status", "success")
                EventLogger.logEvent("task_reward_query", param)
                Log.d(
                    TAG,
                    "query success: taskStatus = " + describeStatus(taskStatus)
                )
                // This is sent after the rewards update, so the rewards are already published when
                // the finished state is observed.
                updateState(statusLiveData, BaseViewModel.UiState(BaseViewModel.LoadStatus.LOAD_FINISHED))
            }

            override fun onFailed(code: Int, msg: String) {
                isQuerying = false
                // 将这个查询保存起来，给到前端dialog。（处理dialog可以处理怎么展示）
                val uiState = BaseViewModel.UiState<List<Reward>?>(emptyList())
                uiState.setResult(BaseViewModel.ResultCode.FAILED)
                val extras: Map<String, Any> = mapOf("is_received" to false)
                uiState.setExtras(extras)
                updateState(rewardsLiveData, uiState)
                val param = JSONObject()
                param.put("request_status", "fail")
                EventLogger.logEvent("task_reward_query", param)
                Log.w(TAG, "query fail: code = $code, msg = $msg")
                updateState(statusLiveData, BaseViewModel.UiState(BaseViewModel.LoadStatus.LOAD_FINISHED))
            }
        })
    }

    // 描述状态的方法
    private fun describeStatus(status: TaskStatus): String {
        // This builds only the log text. Any code other than 0–2 gives an empty string.
        return when (status.taskStep.rewardStatus) {
            0 -> "未完成"
            1 -> "已完成但未领取"
            2 -> "已领取"
            else -> ""
        }
    }

    companion object {
        private const val TAG = "DramaUnlockViewModel"
    }

}
