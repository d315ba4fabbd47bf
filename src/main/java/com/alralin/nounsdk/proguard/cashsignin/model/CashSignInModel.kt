/*
 * Immutable sign-in data: day values, per-day reward entries and title configuration.
 */
package com.alralin.nounsdk.proguard.cashsignin.model

data class CashSignInModel(
    val today: Int,
    val completeStatus: Int,
    val dayList: List<DayReward>,
    val titleConfig: TitleConfig
)
