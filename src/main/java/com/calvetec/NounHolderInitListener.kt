/*
 * Records the init outcome on NounHolder, turning a null message into an empty string, and
 * installs the ecpm callback only when init succeeded.
 */
package com.calvetec

import com.alralin.nounsdk.api.NounSDK

class NounHolderInitListener : NounSDK.InitListener {
    override fun onInitComplete(isSuccess: Boolean, code: Int, message: String?) {
        NounHolder.isNounSdkInitResult = true
        NounHolder.errCode = code
        NounHolder.errMsg = message ?: ""
        if (isSuccess) {
            NounSDK.setEcpmCallback(NounHolderEcpmCallback())
        }
    }
}
