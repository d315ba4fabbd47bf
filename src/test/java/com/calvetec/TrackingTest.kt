/*
 * Checks the tracking Home starts when it is created: active and page-view reports to the new
 * tracker URL, events logged through AppLog, and reports marked done only after an OK answer (200,
 * not 500). setUp points both tracker properties at a MockWebServer whose answer code each test
 * can switch through code. It then runs NounHolder.init and drains the main looper, so the ecpm
 * callback is in place before any test opens Home. Requests are read back with bodies(), which
 * also checks path and headers. State set some time after a request is sent is awaited with
 * waitFor().
 */
package com.calvetec

import android.os.Looper
import com.alralin.nounsdk.api.EcpmInfo
import com.alralin.nounsdk.api.NounSDK
import com.alralin.nounsdk.core.home.HomeActivity
import com.calvetec.utils.GrownEventType
import com.calvetec.utils.SzkApiTracker
import com.calvetec.utils.SzkSpExt
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.TimeZone
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class TrackingTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()
    /**
     * HTTP code the dispatcher answers with; it is read per request, so a test can change it
     * between opens.
     */
    private var code = 200

    @Before
    fun setUp() {
        resetAppState()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setResponseCode(code).setBody("{}")
        }
        server.start()
        // Tracker URLs use the paths /new and /old on the mock server.
        System.setProperty("szk.tracker.new", server.url("/new").toString())
        System.setProperty("szk.tracker.old", server.url("/old").toString())
        NounHolder.init(app) // as the app does before HomeActivity opens
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun tearDown() {
        server.shutdown()
        System.clearProperty("szk.tracker.new")
        System.clearProperty("szk.tracker.old")
    }

    /**
     * Runs only onCreate of Home, so all tracking the tests expect is started from there.
     */
    private fun openHome() = Robolectric.buildActivity(HomeActivity::class.java).create()

    // bodies of the next n requests, all to the new server with the app's headers
    private fun bodies(n: Int) = List(n) {
        // Each request is awaited for five seconds at most; the bodies are sorted so the check
        // does not depend on which report arrives first.
        val r = server.takeRequest(5, TimeUnit.SECONDS) ?: throw AssertionError("no request")
        assertEquals("/new", r.path)
        assertEquals("1", r.getHeader("Vc"))
        assertEquals("qubo", r.getHeader("AppName"))
        r.body.readUtf8()
    }.sorted()

    /**
     * Polls cond every 20 ms for up to five seconds, then asserts it once more.
     */
    private fun waitFor(cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!cond() && System.currentTimeMillis() < end) Thread.sleep(20)
        assertTrue(cond())
    }

    /**
     * Reads SzkApiTracker's private static hasTrackMainPv flag by reflection.
     */
    private fun mainPvTracked() = SzkApiTracker::class.java.getDeclaredField("hasTrackMainPv")
        .apply { isAccessible = true }.getBoolean(null)

    @Test
    fun homeOpenTracksActiveAndPageView() {
        openHome()
        // One open gives one active report (type 1) and one page-view report (type 3).
        assertEquals(listOf("{\"type\":1}", "{\"type\":3}"), bodies(2))
        waitFor { SzkSpExt.checkActiveTracked(app) && mainPvTracked() }
        assertEquals(1, appLogs(GrownEventType.CUSTOM_ACTIVE).size)
        assertTrue(appLogs(GrownEventType.RETENTION_2D).isEmpty()) // first day
        assertEquals(2, server.requestCount) // package com.qubo.yyh is "qubo": no old server
    }

    @Test
    fun activeMarkedOnlyAfterOkAndNotResent() {
        // With a 500 answer both reports are still sent, but neither is marked done.
        code = 500
        openHome()
        assertEquals(2, bodies(2).size)
        code = 200
        openHome() // the failure left both unmarked: sent again
        assertEquals(listOf("{\"type\":1}", "{\"type\":3}"), bodies(2))
        waitFor { SzkSpExt.checkActiveTracked(app) && mainPvTracked() }
        openHome() // both marked: nothing is sent again
        // Half a second with no request is taken as nothing sent.
        assertNull(server.takeRequest(500, TimeUnit.MILLISECONDS))
    }

    @Test
    fun retention2DOnlyOnceOnTheDayAfterFirstStart() {
        val now = System.currentTimeMillis()
        // Local day number: milliseconds since the epoch plus the zone's offset at that instant,
        // divided by 86,400,000 ms per day; for example, 19,000 days plus 20:00 UTC with a +8 h
        // offset gives day 19,001.
        val today = (now + TimeZone.getDefault().getOffset(now)) / 86_400_000L
        // A first start day of yesterday makes today the second day, and two opens still log one
        // RETENTION_2D.
        SzkSpExt.sp(app).edit().putLong("szk_first_start_day", today - 1).commit()
        openHome()
        openHome()
        assertEquals(1, appLogs(GrownEventType.RETENTION_2D).size)
        // With the first day two days back and the sent flag cleared, no new RETENTION_2D is
        // logged: only the day right after the first start counts.
        SzkSpExt.sp(app).edit().putLong("szk_first_start_day", today - 2).remove("szk_retention_2d_sent").commit()
        openHome()
        assertEquals(1, appLogs(GrownEventType.RETENTION_2D).size)
    }

    @Test
    fun ecpmReportedThroughSdkCallback() {
        // NounHolder.init in setUp is expected to have set the SDK's ecpm callback.
        val callback = NounSDK.ecpmCallback!!
        callback.onEcpm(EcpmInfo("pangle", "s1", "12.5", "splash", JSONObject().put("k", "v")))
        // The tracker gets the ecpm as a number with type 2, while the AppLog purchase event keeps
        // the string it came in with and adds a default channel.
        assertEquals(listOf("{\"ecpm\":12.5,\"type\":2}"), bodies(1))
        assertTrue(appLogs(GrownEventType.AD_PURCHASE).single().contains(
            "{\"adn_name\":\"pangle\",\"channel\":\"default\",\"slot_id\":\"s1\",\"ecpm\":\"12.5\",\"ad_rit_type\":\"splash\",\"ext\":{\"k\":\"v\"}}"
        ))
        assertEquals(1, appLogs(GrownEventType.KEY_BEHAVIOR).size)

        // An ecpm that is not a number is reported as 0.
        callback.onEcpm(EcpmInfo("pangle", "s1", "n/a", "splash", JSONObject()))
        assertEquals(listOf("{\"ecpm\":0,\"type\":2}"), bodies(1))
    }
}
