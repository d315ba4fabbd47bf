/*
 * Contract for cash-out: it takes a request and optional extra JSON, and answers through
 * WithdrawCallback.
 */
package com.alralin.nounsdk.proguard.withdraw

import org.json.JSONObject

interface IWithdrawService {
    fun withdraw(request: WithdrawRequest, extra: JSONObject?, callback: WithdrawCallback)
}
