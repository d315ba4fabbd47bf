// Stand-in for ByteDance's union game SDK (closed source): its device utilities.
package com.ss.union.game.sdk.common.util

object DeviceUtils {
    // The device's IMEI. Since Android 10 an ordinary app may not read it (READ_PRIVILEGED_PHONE_STATE is
    // for system apps only), so there is none to give: answers "".
    @JvmStatic
    fun getImei(): String = ""
}
