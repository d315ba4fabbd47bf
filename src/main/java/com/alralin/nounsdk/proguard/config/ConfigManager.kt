/*
 * Process-wide singleton that supplies the application context, the resumed activity, the reward
 * host, one shared OkHttp client, a blocking GET helper and async image loading. init must run
 * first: it stores the context that later calls read through a lateinit field, and registers the
 * lifecycle callbacks that track the top activity. TaskRewardManager reuses httpClient, and
 * BaseLifecycleDialog reads getTopActivity when it is built.
 */
package com.alralin.nounsdk.proguard.config

import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.widget.ImageView
import com.alralin.nounsdk.noun_lite.R
import com.bytedance.ug.sdk.luckycat.api.callback.ILoginCallback
import com.bytedance.ug.sdk.luckycat.api.model.NetResponse
import com.bytedance.ug.sdk.luckycat.utils.thread.ThreadPlus
import okhttp3.OkHttpClient
import okhttp3.Request
import java.lang.ref.WeakReference

class ConfigManager private constructor() {
    /**
     * One client serves every call, so connections and threads are shared; it is internal so
     * TaskRewardManager can use it.
     */
    internal val httpClient = OkHttpClient()
    /**
     * Any read before init throws UninitializedPropertyAccessException.
     */
    private lateinit var context: Context
    /**
     * The WeakReference means tracking does not keep a finished activity alive.
     */
    private var topActivity: WeakReference<Activity>? = null

    fun init(context: Context) {
        // The cast below requires the application context to be an Application.
        this.context = context.applicationContext
        (this.context as Application).registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {
                // The latest resumed activity wins; pausing does not clear it, so after a pause
                // this still points at that activity.
                topActivity = WeakReference(activity)
            }
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {
                // This clears only when the destroyed activity is the tracked one, so destroying a
                // background activity keeps the current top.
                if (topActivity?.get() === activity) topActivity = null
            }
        })
    }

    /**
     * Throws if init has not been called.
     */
    fun getContext(): Context = context

    /** The activity in front, kept from the application's lifecycle callbacks. */
    fun getTopActivity(): Activity? = topActivity?.get()

    /** Reward server base URL: system property "noun.reward.host", else the string resource. */
    fun getHost(): String = System.getProperty("noun.reward.host") ?: context.getString(R.string.noun_reward_host)

    /** HTTP GET on the calling thread; the body (at most maxLength bytes), null on failure. */
    fun request(maxLength: Int, url: String): NetResponse? = try {
        // execute blocks, so callers must be off the main thread; use closes the response.
        httpClient.newCall(Request.Builder().url(url).build()).execute().use {
            // peekBody caps the read: with maxLength 1024 and a 5000-byte body, only the first
            // 1024 bytes are decoded. A non-2xx status gives null, the same as an exception.
            if (it.isSuccessful) NetResponse(it.peekBody(maxLength.toLong()).string()) else null
        }
    } catch (e: Exception) {
        null
    }

    // Sign-in is the host's account service: plain stand-in that refuses.
    fun login(activity: Activity?, platform: String, extra: String, callback: ILoginCallback) {
        // Every call fails at once with code -1, and the callback runs on the caller's thread.
        callback.loginFailed(-1, "login not supported")
    }

    fun loadImage(url: String, imageView: ImageView, placeholder: Drawable?) {
        // The placeholder appears at once; a blank URL then returns without any request.
        imageView.setImageDrawable(placeholder)
        if (url.isBlank()) return
        // Download and decode run on ThreadPlus; the view is touched only through post, on its UI
        // thread.
        ThreadPlus.submitRunnable {
            val bitmap = try {
                httpClient.newCall(Request.Builder().url(url).build()).execute().use {
                    // A null body or data that cannot be decoded yields null, which leaves the
                    // placeholder in place.
                    BitmapFactory.decodeStream(it.body()?.byteStream())
                }
            } catch (e: Exception) {
                null
            }
            if (bitmap != null) imageView.post { imageView.setImageBitmap(bitmap) }
        }
    }

    companion object {
        /**
         * Created eagerly with the companion; init must still be called separately.
         */
        private val instance = ConfigManager()

        @JvmStatic
        fun getInstance(): ConfigManager = instance
    }
}
