/*
 * Base network callback whose default handlers only log each result at error level under the
 * szk.net tag.
 */
package com.calvetec.net

import android.util.Log

open class SzkNetCallback {
    open fun onSuccess(responseStr: String) {
        Log.e("szk.net", responseStr)
    }

    open fun onFailure(errorMsg: String) {
        Log.e("szk.net", errorMsg)
    }
}
