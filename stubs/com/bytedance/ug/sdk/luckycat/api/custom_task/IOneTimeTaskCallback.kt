// Stand-in for ByteDance's LuckyCat reward SDK (closed source): answer of a one-time task status query.
package com.bytedance.ug.sdk.luckycat.api.custom_task

interface IOneTimeTaskCallback {
    fun onSuccess(taskStatus: TaskStatus)
    fun onFailed(code: Int, msg: String)
}
