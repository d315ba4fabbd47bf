/*
 * Outcome of a withdrawal: a response on success, or a code and message on failure.
 */
package com.alralin.nounsdk.proguard.withdraw

interface WithdrawCallback {
    fun onSuccess(resp: WithdrawResponse)
    fun onFailed(code: Int, msg: String)
}
