/*
 * Logs each eCPM report from the Noun SDK and forwards its five fields unchanged to
 * SzkSdk.reportECPM.
 */
package com.calvetec

import android.util.Log
import com.alralin.nounsdk.api.EcpmInfo
import com.alralin.nounsdk.api.IEcpmCallback

class NounHolderEcpmCallback internal constructor() : IEcpmCallback {
    override fun onEcpm(ecpmInfo: EcpmInfo) {
        Log.d("NounHolder", "ecpm: $ecpmInfo")
        SzkSdk.reportECPM(
            ecpmInfo.adnName,
            ecpmInfo.slotId,
            ecpmInfo.ecpm,
            ecpmInfo.adRitType,
            ecpmInfo.extra
        )
    }
}
