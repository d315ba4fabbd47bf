/*
 * Holds app-wide SDK state. setUpApp stores the Application, records its package name, watches for
 * the OAID through AppLog and hooks activity creation, so that each HomeActivity creation fires
 * activation, page-view and retention tracking. init and reportECPM build JSON payloads for AppLog
 * and the tracker objects, and appName maps the stored package name to one of two short names.
 * setUpApp must run first, since app is lateinit and the package name starts empty.
 */
package com.calvetec

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.Log
import com.bytedance.applog.AppLog
import com.calvetec.impl.ActivityLifeCycleCallbackImpl
import com.calvetec.utils.SzkApiTracker
import com.calvetec.utils.SzkSdkTracker
import com.alralin.nounsdk.core.home.HomeActivity
import org.json.JSONObject

object SzkSdk {
    fun setUpApp(_app: Application) {
        app = _app
        app.registerActivityLifecycleCallbacks(object : ActivityLifeCycleCallbackImpl() {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                super.onActivityCreated(activity, savedInstanceState)
                // Matches on the exact class name, so a subclass of HomeActivity does not trigger
                // the tracking.
                if (activity.javaClass.name == HomeActivity::class.java.name) {
                    SzkApiTracker.trackActive()
                    SzkApiTracker.trackMainPageView()
                    SzkSdkTracker.activeBySdk()
                    SzkSdkTracker.retention2D()
                    Log.i("szk", "did:${AppLog.getDid()}")
                    Log.i("szk", "sid:${AppLog.getSsid()}")
                    Log.i("szk", "iid:${AppLog.getIid()}")
                    // The OAID arrives through an observer, so this can still log an empty string.
                    Log.i("szk", "oaid: $oa_id")
                }
            }
        })
        AppLog.setOaidObserver {
            // A null id is stored as an empty string.
            oa_id = it.id ?: ""
        }
        packageName = app.packageName
    }

    /**
     * True only when the stored package name is com.qubo.yyh.
     */
    fun onlyCallNewService() : Boolean {
        val name = appName()
        return name == nameQuBo
    }

    fun appName() : String {
        // Any other package, including the empty value before setUpApp runs, yields "qukanju".
        return if (packageName == appQuBo) nameQuBo else nameQuKanJu
    }

    fun init(context: Context) {
        // put can throw JSONException, and if it does the init event is not sent.
        runCatching {
            JSONObject().apply {
                put("channel", getChannelId(context))
            }
        }.onSuccess {
            AppLog.onEventV3("szk_ad_init", it)
        }
    }

    fun reportECPM(adnName: String, slotId: String, ecpm: String, adRitType: String, extra: JSONObject) {
        val ad = runCatching {
            JSONObject().apply {
                put("adn_name", adnName)
                put("channel", getChannelId())
                put("slot_id", slotId)
                put("ecpm", ecpm)
                put("ad_rit_type", adRitType)
                put("ext", extra)
            }
        }.getOrNull() ?: JSONObject()
        SzkApiTracker.trackAdDisplay(ecpm)
        SzkSdkTracker.adPurchase(ad)
        SzkSdkTracker.keyEvent()
    }

    /**
     * Ignores the context and always returns "default".
     */
    private fun getChannelId(context: Context? = null): String = "default"

    lateinit var app: Application

    private var oa_id: String = ""
    val oaid : String get() = oa_id

    private val appQuBo = "com.qubo.yyh"
    private val appQuKanJu = "com.qukanju.yyh"
    private val nameQuBo = "qubo"
    private val nameQuKanJu = "qukanju"

    private var packageName: String = ""
}
