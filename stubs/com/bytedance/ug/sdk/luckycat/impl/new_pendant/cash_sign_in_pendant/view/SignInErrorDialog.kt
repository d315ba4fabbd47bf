// Stand-in for ByteDance's LuckyCat reward SDK (closed source): tells why a sign-in reward could not be claimed.
package com.bytedance.ug.sdk.luckycat.impl.new_pendant.cash_sign_in_pendant.view

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface

class SignInErrorDialog(context: Context, status: Int, msg: String, code: Int) : AlertDialog(context) {
    init {
        setMessage(msg)
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), null as DialogInterface.OnClickListener?)
    }
}
