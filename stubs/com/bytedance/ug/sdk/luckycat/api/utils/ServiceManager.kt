// Stand-in for ByteDance's LuckyCat reward SDK (closed source): service registry; LuckyCat's own wallet service is
// registered from the start (plain stand-in: it only logs the update request).
package com.bytedance.ug.sdk.luckycat.api.utils

import com.bytedance.ug.sdk.luckycat.api.service.IWalletService
import com.bytedance.ug.sdk.luckycat.utils.Logger
import java.util.concurrent.ConcurrentHashMap

class ServiceManager private constructor() {
    private val services = ConcurrentHashMap<Class<*>, Any>()

    init {
        registerService(IWalletService::class.java, object : IWalletService {
            override fun notifyUpdateWallet() {
                Logger.d("LuckyCatWallet", "notifyUpdateWallet")
            }
        })
    }

    fun <T : Any> registerService(clazz: Class<T>, service: T) {
        services[clazz] = service
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> getService(clazz: Class<T>): T = services[clazz] as T

    companion object {
        private val instance = ServiceManager()

        @JvmStatic
        fun getInstance(): ServiceManager = instance
    }
}
