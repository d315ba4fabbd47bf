/*
 * Builds the configuration for the reward, content and Noun SDKs and starts NounSDK
 * initialisation, with debug mode on. The result arrives through a NounHolderInitListener.
 * SplashActivity reads the error and result fields below to decide whether to wait, continue or
 * show an error. isNetworkActive gives SplashActivity a quick connectivity check before and during
 * retries.
 */
package com.calvetec

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.bytedance.pangrowth.reward.api.RedConfig
import com.bytedance.pangrowth.reward.api.RewardConfig
import com.bytedance.sdk.dp.DPSdkConfig
import com.bytedance.ug.sdk.luckycat.api.config.WXAuthConfig
import com.alralin.nounsdk.api.NounSDK
import com.alralin.nounsdk.api.NounSdkConfig
import com.alralin.nounsdk.api.utils.NounLogger

object NounHolder {
    private const val TAG = "NounHolder"

    private const val APP_ID = "YOUR_APP_ID"
    private const val SITE_ID = "YOUR_SITE_ID"
    private const val WX_ID = "YOUR_WX_APP_ID"
    private const val DP_CONFIG_FILE_NAME = "SDK_Setting_5442998.json"

    /**
     * These three fields are read by SplashActivity.startInitApp. Nothing in this object assigns
     * them.
     */
    var errMsg = ""
    var errCode = 0

    var isNounSdkInitResult = false

    /**
     * SplashActivity calls this again on each retry, so it can run more than once per process. The
     * content SDK's luck feature is disabled, and the reward config does not initialise the
     * content SDK itself.
     */
    fun init(context: Context) {
        val dpConfig = DPSdkConfig.Builder()
            .debug(true)
            .luckConfig(
                DPSdkConfig.LuckConfig()
                    .application(NounApplication.application)
                    .enableLuck(false)
            )
            .build()

        val config = RewardConfig.Builder()
            .siteId(SITE_ID)
            .appId(APP_ID)
            .debug(true)
            .wxAuthConfig(
                WXAuthConfig.get()
                    .setAppId(WX_ID)
                    .setIsUseSdkAuthAbility(false)
            )
            .redConfig(RedConfig.Builder().build())
            .initDpSDK(false)
            .build()

        NounLogger.DEBUG = true

        val sdkConfig = NounSdkConfig(
            context,
            SITE_ID,
            APP_ID,
            dpConfig,
            DP_CONFIG_FILE_NAME,
            config
        )
        sdkConfig.setDebug(true)

        NounSDK.init(sdkConfig, NounHolderInitListener())
    }

    /**
     * Returns true as soon as any network is connected or connecting. Any Throwable, including one
     * from the service cast, counts as no network.
     */
    fun isNetworkActive(context: Context): Boolean {
        try {
            (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).allNetworkInfo.forEach {
                if (it.state == NetworkInfo.State.CONNECTED || it.state == NetworkInfo.State.CONNECTING) {
                    return true
                }
            }
        } catch (ignore: Throwable) {
        }
        return false
    }
}
