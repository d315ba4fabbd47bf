// Stand-in for ByteDance's detect tool (closed source): one check the detector lists.
package com.bytedance.ug.sdk.detect

interface IUnit {
    fun name(): String
}
