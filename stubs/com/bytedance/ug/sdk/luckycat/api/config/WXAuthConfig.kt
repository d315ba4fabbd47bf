// Stand-in for ByteDance's LuckyCat reward SDK (closed source): WeChat sign-in settings.
package com.bytedance.ug.sdk.luckycat.api.config

class WXAuthConfig {
    private var appId = ""
    private var useSdkAuthAbility = false

    fun setAppId(id: String) = apply { appId = id }
    fun setIsUseSdkAuthAbility(use: Boolean) = apply { useSdkAuthAbility = use }

    companion object {
        @JvmStatic
        fun get() = WXAuthConfig()
    }
}
