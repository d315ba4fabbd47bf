/*
 * Title, description and reward text plus an icon, all non-nullable strings.
 */
package com.alralin.nounsdk.proguard.cashsignin.model

data class TitleConfig(
    val titleText: String,
    val descText: String,
    val rewardText: String,
    val rewardIcon: String
)
