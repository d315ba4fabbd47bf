// Stand-in for ByteDance's detect tool (closed source): the checks the detector lists; callers fill it.
package com.bytedance.ug.sdk.detect

object UnitManager {
    val units = mutableListOf<IUnit>()
}
