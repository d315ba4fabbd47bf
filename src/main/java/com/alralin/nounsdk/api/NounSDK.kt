package com.alralin.nounsdk.api

import android.os.Handler
import android.os.Looper
import com.alralin.nounsdk.api.utils.NounLogger
import com.alralin.nounsdk.proguard.config.ConfigManager
import com.alralin.nounsdk.proguard.withdraw.IWithdrawService
import com.alralin.nounsdk.proguard.withdraw.WithdrawServiceImpl
import com.bytedance.pangrowth.reward.api.RewardSDK
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.ug.sdk.luckycat.api.utils.ServiceManager
import java.util.concurrent.CopyOnWriteArrayList

object NounSDK {
    private const val TAG = "NounSDK"

    interface InitListener {
        fun onInitComplete(isSuccess: Boolean, code: Int, message: String?)
    }

    private val listeners = CopyOnWriteArrayList<InitListener>()
    /**
     * initSuccess and service are written together in the block posted to the main looper, before
     * any listener is called, so listeners can already read them.
     */
    private var initSuccess = false
    private var service: NounService? = null
    internal var ecpmCallback: IEcpmCallback? = null

    // Starts the DP SDK (settings file from assets) and the reward SDK; answers on the main thread
    // to the given listener, then to every registered one
    fun init(config: NounSdkConfig, listener: InitListener) {
        if (config.logEnabled) NounLogger.DEBUG = true
        val context = config.context.applicationContext
        ConfigManager.getInstance().init(context)
        // The reward SDK and the withdraw service are set up only after DP init succeeds. On
        // failure nothing is registered.
        DPSdk.init(context, config.dpConfigFileName, config.dpConfig) { isSuccess, code, message ->
            if (isSuccess) {
                RewardSDK.init(context, config.rewardConfig)
                ServiceManager.getInstance().registerService(IWithdrawService::class.java, WithdrawServiceImpl())
            }
            Handler(Looper.getMainLooper()).post {
                NounLogger.d(TAG, "init site ${config.siteId} app ${config.appId}: $isSuccess $code $message")
                initSuccess = isSuccess
                // A failed init, even a retry after a success, clears service, so nounService()
                // returns null until a later init succeeds.
                service = if (isSuccess) NounService() else null
                // The listener passed to init hears the result before the registered ones do.
                listener.onInitComplete(isSuccess, code, message)
                listeners.forEach { it.onInitComplete(isSuccess, code, message) }
            }
        }
    }

    fun isInitSuccess() = initSuccess

    // Registered listeners stay until unregistered, so they also hear about later inits (a retry)
    fun registerInitListener(listener: InitListener) {
        listeners.add(listener)
    }

    fun unregisterInitListener(listener: InitListener) {
        listeners.remove(listener)
    }

    fun nounService(): NounService? = service

    // Receives the ecpm of every ad shown through the SDK
    fun setEcpmCallback(callback: IEcpmCallback?) {
        ecpmCallback = callback
    }
}
