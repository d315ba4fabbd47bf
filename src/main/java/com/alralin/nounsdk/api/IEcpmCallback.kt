/*
 * Host hook that receives an EcpmInfo when a shown ad reports eCPM data.
 */
package com.alralin.nounsdk.api

interface IEcpmCallback {
    fun onEcpm(ecpmInfo: EcpmInfo)
}
