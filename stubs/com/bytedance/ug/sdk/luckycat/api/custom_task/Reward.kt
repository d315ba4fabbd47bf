// Stand-in for ByteDance's LuckyCat reward SDK (closed source): one reward (type and amount).
package com.bytedance.ug.sdk.luckycat.api.custom_task

data class Reward(val type: String, val amount: Int)
