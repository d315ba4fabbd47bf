// Stand-in for ByteDance's LuckyCat reward SDK (closed source): status of a one-time task (rewardStatus 0 not done, 1 done, 2 received).
package com.bytedance.ug.sdk.luckycat.api.custom_task

class TaskStatus(val taskStep: TaskStep) {
    class TaskStep(val rewardList: List<Reward>, val rewardStatus: Int)
}
