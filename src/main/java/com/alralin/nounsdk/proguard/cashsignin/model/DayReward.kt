/*
 * One day's reward entry: type, amount, status code and icon.
 */
package com.alralin.nounsdk.proguard.cashsignin.model

data class DayReward(
    val rewardType: String,
    val rewardAmount: Int,
    val rewardStatus: Int,
    val rewardIcon: String
)
