/*
 * Interface for reporting a sign-in result as a model, or as an error code with an optional
 * message.
 */
package com.alralin.nounsdk.proguard.cashsignin.api

import com.alralin.nounsdk.proguard.cashsignin.model.CashSignInModel

interface CashSignInCallback {
    fun onSuccess(model: CashSignInModel)
    fun onError(code: Int, message: String?)
}
