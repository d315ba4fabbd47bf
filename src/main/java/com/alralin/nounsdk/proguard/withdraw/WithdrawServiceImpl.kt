// Cash-out is a payment service: this is a plain stand-in that answers failed. Nothing is paid out here.
package com.alralin.nounsdk.proguard.withdraw

import org.json.JSONObject

class WithdrawServiceImpl : IWithdrawService {
    override fun withdraw(request: WithdrawRequest, extra: JSONObject?, callback: WithdrawCallback) {
        callback.onFailed(-1, "withdraw not supported")
    }
}
