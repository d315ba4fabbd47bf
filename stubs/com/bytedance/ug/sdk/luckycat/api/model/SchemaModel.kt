// Stand-in for ByteDance's LuckyCat reward SDK (closed source): names a LuckyCat page to open.
package com.bytedance.ug.sdk.luckycat.api.model

class SchemaModel private constructor(
    val pageType: Int,
    val hideBar: Boolean,
    val hideStatusBar: Boolean,
    val needEncode: Boolean
) {
    class Builder {
        private var pageType = 0
        private var hideBar = false
        private var hideStatusBar = false
        private var needEncode = true

        fun setPageType(type: Int) = apply { pageType = type }
        fun setHideBar(hide: Boolean) = apply { hideBar = hide }
        fun setHideStatusBar(hide: Boolean) = apply { hideStatusBar = hide }
        fun setNeedEncode(encode: Boolean) = apply { needEncode = encode }
        fun build() = SchemaModel(pageType, hideBar, hideStatusBar, needEncode)
    }
}
