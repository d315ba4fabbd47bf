/*
 * Everything a withdrawal call receives: the calling activity, the channel, an integer amount, a
 * key, string extras and the related task key.
 */
package com.alralin.nounsdk.proguard.withdraw

import android.app.Activity

data class WithdrawRequest(
    val activity: Activity,
    val channel: WithdrawChannel,
    val amount: Int,
    val key: String,
    val extra: Map<String, String>,
    val taskKey: String
)
