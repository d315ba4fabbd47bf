/*
 * Reward data whose fields all default to empty strings or zero, so it can be built with no
 * arguments.
 */
package com.alralin.nounsdk.proguard.cashsignin.model

data class CashSignInReward(
    /**
     * 奖励类型
     */
    val rewardType: String = "",
    val rewardAmount: Int = 0,

    /**
     * 可提现金额
     */
    val withdrawAmount: Int = 0,
    val withdrawKey: String = ""
){
    /**
     * Keeps the generated data-class text layout, with fields listed as field=value pairs split
     * across four joined literals.
     */
    override fun toString(): String {
        return "CashSignInReward(rewardType=$rewardType," +
                " rewardAmount=$rewardAmount," +
                " withdrawAmount=$withdrawAmount," +
                " withdrawKey=$withdrawKey)"
    }
}
