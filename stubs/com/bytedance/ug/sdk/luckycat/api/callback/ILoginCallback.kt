// Stand-in for ByteDance's LuckyCat reward SDK (closed source): answer of the host app's sign-in.
package com.bytedance.ug.sdk.luckycat.api.callback

interface ILoginCallback {
    fun loginFailed(errCode: Int, errMsg: String?)
    fun loginSuccess()
}
