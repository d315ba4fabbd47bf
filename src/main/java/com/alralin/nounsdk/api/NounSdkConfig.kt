/*
 * Holds the context, site and app ids, and the content and reward SDK configs the SDK is set up
 * with, plus a debug flag that only this class can change.
 */
package com.alralin.nounsdk.api

import android.content.Context
import com.bytedance.pangrowth.reward.api.RewardConfig
import com.bytedance.sdk.dp.DPSdkConfig

class NounSdkConfig(
    val context: Context,
    val siteId: String,
    val appId: String,
    val dpConfig: DPSdkConfig,
    val dpConfigFileName: String,
    val rewardConfig: RewardConfig
) {
    /**
     * False unless setDebug(true) is called; the private setter leaves that method as the only
     * writer.
     */
    var logEnabled = false
        private set

    // Turns on the SDK's logs (NounLogger) at init
    fun setDebug(debug: Boolean) {
        logEnabled = debug
    }
}
