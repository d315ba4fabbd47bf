/*
 * Host hook for a splash ad's outcome: a failure or close with an integer reason, or a show or
 * click.
 */
package com.alralin.nounsdk.api

interface ISplashAdCallback {
    fun onFail(reason: Int)
    fun onShow()
    fun onClose(reason: Int)
    fun onClick()
}
