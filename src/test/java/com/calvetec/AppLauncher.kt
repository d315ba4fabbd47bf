package com.calvetec

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

// The app's start under Robolectric, not a test: launches the launcher activity from the manifest as Android would
// (NounApplication first), lets it run for a few seconds, then prints the text on screen, an open dialog's too.
// The log goes to stdout as it is written. Run: see README.
@RunWith(RobolectricTestRunner::class)
class AppLauncher {
    companion object {
        @JvmStatic
        @BeforeClass
        fun logToStdout() {
            // Set before the application is created for the test, so startup logs are printed too.
            ShadowLog.stream = System.out
        }
    }

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // The launch intent names the manifest's launcher activity; !! fails at once if there is
        // none.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(launcher, intent).setup().get()
        // 50 rounds of 100 ms looper time plus 20 ms real sleep gives about 5 s of app time for
        // background work to post back.
        repeat(50) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        println("==== screen: ${activity.javaClass.name}${if (activity.isFinishing) " (finished)" else ""}")
        printTexts(activity.window.decorView)
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let {
            println("==== dialog")
            printTexts(it.window!!.decorView)
        }
    }

    private fun printTexts(view: View) {
        // A hidden view skips its whole subtree, so only visible text is printed.
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) println(view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
