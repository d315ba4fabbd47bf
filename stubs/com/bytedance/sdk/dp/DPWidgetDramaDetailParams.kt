// Stand-in for ByteDance's DP content SDK (closed source): what the drama detail widget is asked to play.
package com.bytedance.sdk.dp

class DPWidgetDramaDetailParams private constructor() {
    var detailConfig: DPDramaDetailConfig? = null
        private set
    var id = 0L
        private set
    var index = 1
        private set

    fun detailConfig(config: DPDramaDetailConfig) = apply { detailConfig = config }
    fun id(id: Long) = apply { this.id = id }
    fun index(index: Int) = apply { this.index = index }

    companion object {
        fun obtain() = DPWidgetDramaDetailParams()
    }
}
