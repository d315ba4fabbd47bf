/*
 * Launch screen that checks privacy consent, waits for NounSDK initialisation, shows a splash ad,
 * then opens the main screen and, for a detail deep link, the drama detail screen. The companion
 * flags are shared by the whole process. isInitialized lets later launches pass straight through.
 * isFirstStart makes duplicate launches finish while one instance is still working. ownsFirstStart
 * marks the instance that claimed the first start, so its onDestroy can give it back. The init
 * result comes either from stored NounHolder state or from initListener, and both lead to the ad
 * or the error view.
 */
package com.calvetec

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.TextView
import com.bytedance.applog.AppLog
import com.calvetec.utils.Deeplink
import com.calvetec.utils.SzkSpExt
import com.calvetec.utils.isDetail
import com.calvetec.utils.showIf
import com.alralin.nounsdk.api.ISplashAdCallback
import com.alralin.nounsdk.api.NounSDK
import com.qubo.yyh.R
import kotlin.system.exitProcess

class SplashActivity : Activity() {

    private val netErrorRoot by lazy { findViewById<View>(R.id.splash_net_error_ll_root) }
    private val netErrorRetry by lazy { findViewById<View>(R.id.splash_net_error_tv_retry) }
    private var ownsFirstStart = false

    companion object{
        const val TAG = "szk.SplashActivity"
        private const val MY_PERMISSION_REQUEST_CODE = 10001
        const val privacyKey = "szk_privacy_agree_key"

        private var isInitialized = false
        private var isFirstStart = true
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If handleDeeplink opens a detail screen, takeUnless yields null and the main screen is
        // not started again.
        if (isInitialized) {
            NounSDK.takeUnless { handleDeeplink() }?.nounService()?.startMainActivity(this)
            finish()
            return
        }

        // Another instance holds the first start and has not reached the main screen yet, so this
        // duplicate closes.
        if (!isFirstStart) {
            finish()
            return
        }

        isFirstStart = false
        ownsFirstStart = true

        setContentView(R.layout.activity_splash)
        if (SzkSpExt.checkPolicyAllowed(this)) {
            startInitApp()
        } else {
            // On agreement, consent is stored, the SDKs are initialised, and then the same init
            // flow runs as when consent was already given.
            SzkPrivacyDialog(this).onAgree {
                SzkSpExt.markPolicyAllowed(this)
                NounHolder.init(this)
                AppLog.setHeaderInfo("csj_attribution", 1)
                SzkSdk.init(this)
                startInitApp()

            }.onExit { exitProcess(0) }
                .show()
        }
    }

    /**
     * Property initialisers run at construction, so this listener exists before onCreate registers
     * it.
     */
    private val initListener = object : NounSDK.InitListener {
        override fun onInitComplete(isSuccess: Boolean, code: Int, message: String?) {
            if (isSuccess) onInitSuccess()
            else showErrorView(code, message)
        }
    }

    private fun startInitApp() {
        initView()
        if (NounHolder.isNounSdkInitResult) {
            // On failure the listener stays registered, so a later successful retry from the error
            // view still continues.
            if (NounSDK.isInitSuccess()) {
                onInitSuccess()
            } else {
                showErrorView(NounHolder.errCode, NounHolder.errMsg)
                NounSDK.registerInitListener(initListener)
            }
        } else {

            NounSDK.registerInitListener(initListener)
        }
    }

    private fun startMainActivity() {
        // Guards against a second ad or listener callback starting the main screen twice.
        if (isInitialized) return
        netErrorRoot.visibility = View.GONE
        NounSDK.nounService()?.startMainActivity(this)

        handleDeeplink()

        finish()
        // Set after finish, which does not destroy the activity at once, so onDestroy sees true
        // and leaves isFirstStart false.
        isInitialized = true
    }

    private fun onInitSuccess() {
        val service = NounSDK.nounService()

        // If the service is null, no callback fires and the splash stays up.
        service?.loadSplashAd(this, object : ISplashAdCallback {
            override fun onFail(reason: Int) {
                Log.d(TAG, "开屏广告加载失败，reason: $reason")
                startMainActivity()
            }

            override fun onShow() {
                Log.d(TAG, "开屏广告展示")

            }

            override fun onClose(reason: Int) {
                Log.d(TAG, "开屏广告展示后关闭，reason: $reason")
                startMainActivity()
            }

            override fun onClick() {
                Log.d(TAG, "开屏广告用户点击")
            }

        })
    }

    /**
     * Acts only on ACTION_VIEW intents whose data Deeplink.parse marks as detail. Each toMap entry
     * becomes an extra. Returns true only when the detail screen was started.
     */
    private fun handleDeeplink(): Boolean{
        val parsed = intent.data?.takeIf { intent?.action == Intent.ACTION_VIEW }?.let {
            Deeplink.parse(it)
        }?.takeIf { it.isDetail }

        parsed?.apply{
            startActivity(Intent(this@SplashActivity, SzkDramaDetailActivity::class.java).apply {
                toMap().forEach {
                    putExtra(it.key, it.value)
                }
            })
        }?.let{
            return true
        }

        return false
    }

    /**
     * A null or empty message shows the default text, which says initialisation failed and asks to
     * retry. This retry listener replaces the one from initView and re-runs init without a network
     * check.
     */
    fun showErrorView(code: Int, message: String?) {
        netErrorRoot.visibility = View.VISIBLE
        val msg = findViewById<TextView>(R.id.splash_net_error_tv_msg)
        msg.text = if (TextUtils.isEmpty(message)) "初始化失败，请重试" else message
        netErrorRetry.setOnClickListener {
            NounHolder.init(applicationContext)
            AppLog.setHeaderInfo("csj_attribution", 1)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        NounSDK.unregisterInitListener(initListener)
        // Left before the main screen started: the next launch starts over
        if (ownsFirstStart && !isInitialized) isFirstStart = true
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == MY_PERMISSION_REQUEST_CODE && grantResults.isNotEmpty()) {
            val readPermission = grantResults[0]
        }
    }

    /**
     * The error panel shows only when no network is found. Retry re-runs init only once a network
     * is active.
     */
    private fun initView() {
        netErrorRoot.showIf(!NounHolder.isNetworkActive(this))
        netErrorRetry.setOnClickListener {
            if (NounHolder.isNetworkActive(this)) {
                netErrorRoot.visibility = View.GONE
                NounHolder.init(applicationContext)
                AppLog.setHeaderInfo("csj_attribution", 1)
            } else {
                netErrorRoot.visibility = View.VISIBLE
            }
        }
    }
}
