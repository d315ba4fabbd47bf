/*
 * Result of a reward request: parsed data and task info on success, or an error code and message
 * on failure.
 */
package com.alralin.nounsdk.proguard.taskreward

import com.bytedance.ug.sdk.luckycat.api.callback.CurrentRewardData

interface RewardCallback<T> {
    fun onSuccess(data: T?, task: CurrentRewardData?)
    fun onFailed(errCode: Int, errMsg: String)
}
