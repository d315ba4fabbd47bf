package com.calvetec

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alralin.nounsdk.api.NounSDK
import com.alralin.nounsdk.api.NounSdkConfig
import com.alralin.nounsdk.core.home.HomeActivity
import com.bytedance.pangrowth.reward.api.RewardConfig
import com.bytedance.sdk.dp.DPSdkConfig
import com.bytedance.sdk.dp.DramaFragment
import com.calvetec.utils.SzkSpExt
import com.qubo.yyh.R
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetworkInfo
import java.time.Duration
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SplashFlowTest {
    /**
     * A getter, so each use reads the application of the test that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Looks up a declared field by name and makes it accessible; reset() then uses set(null, …)
     * and get(null) on it as a static field.
     */
    private fun static(cls: Class<*>, name: String) = cls.getDeclaredField(name).apply { isAccessible = true }

    /**
     * Puts isFirstStart back to true and isInitialized and the SDK's success flag back to false,
     * clears the stored init error, and drops NounSDK's listeners, service and ecpm callback, so a
     * launch in one test is not seen as a relaunch in the next.
     */
    @Before
    fun reset() {
        static(SplashActivity::class.java, "isInitialized").set(null, false)
        static(SplashActivity::class.java, "isFirstStart").set(null, true)
        NounHolder.isNounSdkInitResult = false
        NounHolder.errCode = 0
        NounHolder.errMsg = ""
        (static(NounSDK::class.java, "listeners").get(null) as MutableList<*>).clear()
        static(NounSDK::class.java, "initSuccess").set(null, false)
        static(NounSDK::class.java, "service").set(null, null)
        static(NounSDK::class.java, "ecpmCallback").set(null, null)
    }

    /**
     * Runs every task already due on the paused main looper without moving the clock, so posted
     * callbacks land but delayed ones stay queued.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Moves the main looper's clock on by three seconds and runs every task due by then; the tests
     * call it where the splash is expected to hand over to the next screen.
     */
    private fun countdown() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

    /**
     * Takes SplashActivity through create, start and resume with an ACTION_VIEW intent whose data
     * is the parsed link, or no data when uri is null.
     */
    private fun splash(uri: String? = null) = Robolectric.buildActivity(
        SplashActivity::class.java, Intent(Intent.ACTION_VIEW, uri?.let(Uri::parse))
    ).setup().get()

    /**
     * Removes and returns the most recently started activity intent, so a second call gives the
     * one started before it; null once none are left.
     */
    private fun next(a: Activity) = shadowOf(a).nextStartedActivity

    @Test
    fun consentInitsThenSplashAdThenHomeAndLinkedDetail() {
        // Without markPolicyAllowed this launch first shows the privacy dialog; the link asks for
        // drama 42, episode 3.
        val splash = splash("szk://com.qkj.yyh/detail?id=42&index=3")
        val content = splash.findViewById<ViewGroup>(android.R.id.content)
        // Agreeing is what starts init here; idle() then lets the posted init callbacks and the
        // splash ad run.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.privacyAgree).performClick()
        idle()
        assertTrue(NounSDK.isInitSuccess())
        assertEquals(2, content.childCount) // the ad's splash view over the splash
        // The ad's ecpm is expected to be logged under the NounHolder tag once the ad is shown.
        assertTrue(ShadowLog.getLogsForTag("NounHolder").any { it.msg.startsWith("ecpm:") })
        // Nothing is started while the ad is on screen.
        assertNull(next(splash))
        // After the countdown the ad view is removed and two activities have been started.
        countdown()
        assertEquals(1, content.childCount)
        val detail = next(splash) // latest first
        assertEquals(SzkDramaDetailActivity::class.java.name, detail.component?.className)
        assertEquals("42", detail.getStringExtra("id"))
        assertEquals("3", detail.getStringExtra("index"))
        // Home comes off the record after the detail, so it was started first and the detail sits
        // on top of it.
        assertEquals(HomeActivity::class.java.name, next(splash).component?.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun initFailureShowsMessageAndRetryGoesOn() {
        // Marking the policy as allowed skips the privacy dialog, so the launch goes straight to
        // init.
        SzkSpExt.markPolicyAllowed(app)
        val first = Robolectric.buildActivity(SplashActivity::class.java).setup()
        // A settings file name the assets are expected to lack; DPSdk.init turns a failed read
        // into an error whose message names the file, and the panel text is checked for that name
        // below.
        val cfg = NounSdkConfig(app, "s", "a", DPSdkConfig.Builder().build(), "missing.json", RewardConfig.Builder().build())
        // The listener is expected to carry the failure to the splash already open, whose error
        // panel becomes visible.
        NounSDK.init(cfg, NounHolderInitListener())
        idle()
        assertEquals(View.VISIBLE, first.get().findViewById<View>(R.id.splash_net_error_ll_root).visibility)
        first.get().onBackPressed()
        first.pause().stop().destroy()
        val splash = splash() // relaunched after the failed init
        val panel = splash.findViewById<View>(R.id.splash_net_error_ll_root)
        val msg = splash.findViewById<TextView>(R.id.splash_net_error_tv_msg)
        // The relaunched splash is expected to show the kept failure at once, without a new init,
        // and to have no SDK service.
        assertEquals(View.VISIBLE, panel.visibility)
        assertTrue(msg.text.contains("missing.json"))
        assertTrue(NounSDK.nounService() == null)
        // Called directly with code 1 and no message text, the view is expected to show its fixed
        // retry text.
        splash.showErrorView(1, "")
        assertEquals("初始化失败，请重试", msg.text.toString())

        // Retry runs init again, and it is expected to succeed; after the countdown the panel is
        // hidden and Home is started from the new splash only.
        splash.findViewById<View>(R.id.splash_net_error_tv_retry).performClick()
        idle()
        assertTrue(NounSDK.isInitSuccess())
        countdown()
        assertEquals(View.GONE, panel.visibility)
        assertEquals(HomeActivity::class.java.name, next(splash).component?.className)
        assertNull(next(first.get()))
    }

    /**
     * Builds an available NetworkInfo of the given type with subtype 0 and the DetailedState of
     * the same name. DetailedState.valueOf throws for State.UNKNOWN, which has no such name, so
     * only states such as CONNECTED and DISCONNECTED fit.
     */
    private fun network(type: Int, state: NetworkInfo.State) = ShadowNetworkInfo.newInstance(
        NetworkInfo.DetailedState.valueOf(state.name), type, 0, true, state
    )

    @Test
    fun noNetworkShowsPanelAndRetryWaitsForNetwork() {
        SzkSpExt.markPolicyAllowed(app)
        val cm = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        // Mobile and Wi-Fi are both marked disconnected before launch, so the splash starts with
        // no network.
        for (type in listOf(ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI)) {
            cm.setNetworkInfo(type, network(type, NetworkInfo.State.DISCONNECTED))
        }
        val splash = splash()
        val panel = splash.findViewById<View>(R.id.splash_net_error_ll_root)
        val retry = splash.findViewById<View>(R.id.splash_net_error_tv_retry)
        assertEquals(View.VISIBLE, panel.visibility)
        // Retrying with no network is expected to keep the panel up and not init.
        retry.performClick()
        idle()
        assertEquals(View.VISIBLE, panel.visibility)
        assertTrue(!NounSDK.isInitSuccess())

        // Once Wi-Fi is connected, retry hides the panel at once, before the looper runs, and init
        // completes on idle().
        cm.setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED))
        retry.performClick()
        assertEquals(View.GONE, panel.visibility)
        idle()
        assertTrue(NounSDK.isInitSuccess())
    }

    /**
     * Opens the detail screen for the link and returns the arguments of the fragment in
     * fragment_container; DPSdk.DramaWidget copies the params' id, index and detail mode into
     * them.
     */
    private fun dramaArgs(link: Intent): Bundle {
        val detail = Robolectric.buildActivity(SzkDramaDetailActivity::class.java, link).setup().get()
        idle()
        return detail.fragmentManager.findFragmentById(R.id.fragment_container).arguments
    }

    @Test
    fun relaunchOpensDetailForDetailLinkElseHome() {
        NounHolder.init(app)
        idle()
        // With init done and isInitialized set, each launch below is a relaunch, which is expected
        // to route straight from the link without the splash flow.
        static(SplashActivity::class.java, "isInitialized").set(null, true)

        var s = splash("szk://com.qkj.yyh/detail?id=42&index=3")
        val args = dramaArgs(next(s))
        assertEquals(42L, args.getLong(DramaFragment.ID))
        assertEquals(3, args.getInt(DramaFragment.INDEX))
        assertEquals("common", args.getString(DramaFragment.MODE))
        // The detail is the only activity started here, with no Home under it, unlike the
        // first-launch flow.
        assertNull(next(s))
        assertTrue(s.isFinishing)

        // A non-numeric id is expected to fall back to drama 6, episode 1; 1 is also the index
        // DPWidgetDramaDetailParams starts with.
        s = splash("szk://com.qkj.yyh/detail?id=abc")
        val defaults = dramaArgs(next(s))
        assertEquals(6L, defaults.getLong(DramaFragment.ID))
        assertEquals(1, defaults.getInt(DramaFragment.INDEX))

        // A link to another path, and a launch with no link, each open Home alone.
        for (other in listOf("szk://com.qkj.yyh/other?id=42", null)) {
            s = splash(other)
            assertEquals(HomeActivity::class.java.name, next(s).component?.className)
            assertNull(next(s))
        }
    }

    @Test
    fun homeShowsTitleAndPendantFetchesOnOpenAndReturn() {
        val server = MockWebServer()
        server.dispatcher = object : Dispatcher() {
            // Every request gets the same JSON body with code 1, whatever its path.
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody("{\"code\":1,\"message\":\"x\"}")
        }
        server.start()
        val base = server.url("/").toString().trimEnd('/')
        // The reward host and both tracker URLs point at the mock server; the finally block clears
        // them so later tests do not see them.
        System.setProperty("noun.reward.host", base)
        System.setProperty("szk.tracker.new", "$base/track")
        System.setProperty("szk.tracker.old", "$base/track")
        try {
            NounHolder.init(app)
            idle()
            val home = Robolectric.buildActivity(HomeActivity::class.java).setup()
            assertEquals("首页", home.get().findViewById<TextView>(R.id.noun_common_title_tv_title).text.toString())
            // Opening Home is expected to fetch the pendant's task detail.
            awaitDetailRequest(server)
            // Pausing, stopping and restarting Home stands for leaving and returning, which is
            // expected to fetch the task detail again.
            home.pause().stop().restart().start().resume()
            idle()
            awaitDetailRequest(server)
        } finally {
            listOf("noun.reward.host", "szk.tracker.new", "szk.tracker.old").forEach { System.clearProperty(it) }
            server.shutdown()
        }
    }

    /**
     * Reads recorded requests until one is for the task detail path, skipping others such as
     * tracker posts, and fails if five seconds pass with no request; the found request is
     * consumed, so the second call needs a second fetch.
     */
    private fun awaitDetailRequest(server: MockWebServer) {
        while (true) {
            val r = server.takeRequest(5, TimeUnit.SECONDS) ?: throw AssertionError("no pendant detail request")
            if (r.path!!.startsWith("/reward/customer/tasks/detail")) return
        }
    }
}
