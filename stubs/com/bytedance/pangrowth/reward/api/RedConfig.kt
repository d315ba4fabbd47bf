// Stand-in for ByteDance's Pangrowth reward SDK (closed source): red-packet settings (none used here).
package com.bytedance.pangrowth.reward.api

class RedConfig private constructor() {
    class Builder {
        fun build() = RedConfig()
    }
}
