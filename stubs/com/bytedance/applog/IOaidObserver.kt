// Stand-in for ByteDance's AppLog SDK (closed source): the observer that receives the device's OAID.
package com.bytedance.applog

fun interface IOaidObserver {
    fun onOaidLoaded(oaid: Oaid)

    class Oaid(@JvmField val id: String?)
}
