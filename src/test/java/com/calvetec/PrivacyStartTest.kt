/*
 * Robolectric tests for the privacy consent at startup. On a first start SplashActivity shows a
 * dialog whose two links open bundled documents; agreeing stores consent and starts the SDK. A
 * start with consent already stored initialises from Application.onCreate and goes on to
 * HomeActivity without a dialog. resetAppState clears, by reflection, the static fields that mark
 * init and first start.
 */
package com.calvetec

import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.alralin.nounsdk.api.NounSDK
import com.alralin.nounsdk.core.home.HomeActivity
import com.bytedance.applog.AppLog
import com.calvetec.szk.SzkPrivacyActivity
import com.calvetec.utils.SzkApiTracker
import com.calvetec.utils.SzkSpExt
import com.qubo.yyh.R
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import java.time.Duration

// Static state lives across tests: put the app back to a fresh process
internal fun resetAppState() {
    // Static fields are set through a null receiver.
    fun field(c: Class<*>, n: String) = c.getDeclaredField(n).apply { isAccessible = true }
    field(SplashActivity::class.java, "isInitialized").set(null, false)
    field(SplashActivity::class.java, "isFirstStart").set(null, true)
    field(SzkApiTracker::class.java, "hasTrackMainPv").set(null, false)
    field(NounSDK::class.java, "initSuccess").set(null, false)
    field(NounSDK::class.java, "service").set(null, null)
    (field(NounSDK::class.java, "listeners").get(null) as MutableList<*>).clear()
    (field(AppLog::class.java, "headers").get(null) as MutableMap<*, *>).clear()
    // Removes the ecpm callback that a successful init installs, and clears the init result flag
    // on NounHolder.
    NounSDK.setEcpmCallback(null)
    NounHolder.isNounSdkInitResult = false
}

/**
 * Keeps AppLog messages of the form "event:<name> "; the trailing space stops longer event names
 * from matching.
 */
internal fun appLogs(event: String) = ShadowLog.getLogsForTag("AppLog").map { it.msg }.filter { it.startsWith("event:$event ") }

@RunWith(RobolectricTestRunner::class)
class PrivacyStartTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = resetAppState()

    private fun startSplash() = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

    @Test
    fun firstStartAgreeSavesConsentAndStartsSdk() {
        startSplash()
        val dialog = ShadowDialog.getLatestDialog() as SzkPrivacyDialog
        val text = dialog.findViewById<TextView>(R.id.privacyContent).text as Spanned
        val links = text.getSpans(0, text.length, ClickableSpan::class.java)
        // Exactly two spans are clickable, the service agreement and the privacy policy titles;
        // the first is drawn in the light blue colour without an underline.
        assertEquals(listOf(" 《用户服务协议》", " 《隐私政策》"), links.map { text.substring(text.getSpanStart(it), text.getSpanEnd(it)) })
        val paint = TextPaint().also { links[0].updateDrawState(it) }
        assertEquals(app.getColor(R.color.szk_color_light_blue), paint.color)
        assertFalse(paint.isUnderlineText)

        // Agreeing closes the dialog and stores consent at once. The init result is posted to the
        // main looper, so isInitSuccess is read only after idle.
        dialog.findViewById<View>(R.id.privacyAgree).performClick()
        assertFalse(dialog.isShowing)
        assertTrue(SzkSpExt.checkPolicyAllowed(app))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(NounSDK.isInitSuccess())
        // Exactly one init log is expected, carrying the default channel and csj_attribution 1.
        val init = appLogs("szk_ad_init").single()
        assertTrue(init, init.contains("{\"channel\":\"default\"}") && init.contains("\"csj_attribution\":1"))
    }

    @Test
    fun laterStartInitsInApplicationWithoutDialog() {
        // Consent is stored before onCreate runs again, so init happens there and logs once, and
        // no dialog appears later.
        SzkSpExt.markPolicyAllowed(app)
        app.onCreate() // the next process start
        assertEquals(1, appLogs("szk_ad_init").size)
        val splash = startSplash()
        assertNull(ShadowDialog.getLatestDialog())
        // Runs 4 s of simulated time so that the splash can finish and start HomeActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4)) // splash ad shows, then closes
        assertEquals(HomeActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun linkOpensRenderedDocumentAndIKnowCloses() {
        val splash = startSplash()
        val tv = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.privacyContent)
        val text = tv.text as Spanned
        // The second link opens SzkPrivacyActivity, naming the bundled markdown file in the "name"
        // extra.
        text.getSpans(0, text.length, ClickableSpan::class.java)[1].onClick(tv)
        val intent = shadowOf(splash).nextStartedActivity
        assertEquals("szk_local_policy.md", intent.getStringExtra("name"))

        val doc = Robolectric.buildActivity(SzkPrivacyActivity::class.java, intent).setup().get()
        // The markdown heading is rendered as plain text, so the text starts with the title
        // followed by a newline and no '#'.
        assertTrue(doc.findViewById<TextView>(R.id.tv).text.startsWith("隐私政策\n")) // markdown rendered, no '#'
        doc.findViewById<View>(R.id.iKnow).performClick()
        assertTrue(doc.isFinishing)
    }

    @Test
    fun documentWithoutNameClosesAtOnce() {
        // A missing name or a blank one makes the activity finish during create.
        for (intent in listOf(Intent(), Intent().putExtra("name", " "))) {
            assertTrue(Robolectric.buildActivity(SzkPrivacyActivity::class.java, intent).create().get().isFinishing)
        }
    }
}
