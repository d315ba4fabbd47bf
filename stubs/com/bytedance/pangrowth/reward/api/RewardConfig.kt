// Stand-in for ByteDance's Pangrowth reward SDK (closed source): settings the reward SDK starts with.
package com.bytedance.pangrowth.reward.api

import com.bytedance.ug.sdk.luckycat.api.config.WXAuthConfig

class RewardConfig private constructor(
    val siteId: String,
    val appId: String,
    val debug: Boolean,
    val wxAuthConfig: WXAuthConfig?,
    val redConfig: RedConfig?,
    val initDpSDK: Boolean
) {
    class Builder {
        private var siteId = ""
        private var appId = ""
        private var debug = false
        private var wxAuthConfig: WXAuthConfig? = null
        private var redConfig: RedConfig? = null
        private var initDpSDK = true

        fun siteId(id: String) = apply { siteId = id }
        fun appId(id: String) = apply { appId = id }
        fun debug(d: Boolean) = apply { debug = d }
        fun wxAuthConfig(config: WXAuthConfig) = apply { wxAuthConfig = config }
        fun redConfig(config: RedConfig) = apply { redConfig = config }
        fun initDpSDK(init: Boolean) = apply { initDpSDK = init }
        fun build() = RewardConfig(siteId, appId, debug, wxAuthConfig, redConfig, initDpSDK)
    }
}
