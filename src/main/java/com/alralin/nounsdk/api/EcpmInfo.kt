/*
 * Immutable record of the ad network name, slot id, eCPM string, ad type and an extra JSON object,
 * handed to IEcpmCallback.
 */
package com.alralin.nounsdk.api

import org.json.JSONObject

data class EcpmInfo(
    val adnName: String,
    val slotId: String,
    val ecpm: String,
    val adRitType: String,
    val extra: JSONObject
)
