/*
 * Robolectric tests for standalone library components: the title bar built from XML attributes or
 * from code, the detector screen listing units, the rolling text layout mid-roll and at rest, the
 * feed ad render listener forwarding to FeedAdCallback, and the helpers for margins, URL loading
 * and the immersive status bar. Each test builds its component directly on the application context
 * or on a freshly set-up activity and checks the visible result, with no network involved.
 */
package com.bytedance

import android.app.Activity
import android.content.ContextWrapper
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.TextView
import com.alralin.nounsdk.core.view.CommonTitleLayout
import com.alralin.nounsdk.noun_lite.R
import com.alralin.nounsdk.proguard.config.ConfigManager
import com.bytedance.alralin.ad.FeedAdCallback
import com.bytedance.alralin.ad.FeedAdRenderListener
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.ug.sdk.detect.IUnit
import com.bytedance.ug.sdk.detect.UnitManager
import com.bytedance.ug.sdk.detect.ui.UnitMainActivity
import com.bytedance.ug.sdk.detect.widget.TabLayout
import com.bytedance.ug.sdk.luckycat.impl.widget.rollingtextview.CharOrderManager
import com.bytedance.ug.sdk.luckycat.impl.widget.rollingtextview.RollingTextLayout
import com.bytedance.ug.sdk.luckycat.utils.ImmersedStatusBarHelper
import com.bytedance.ug.sdk.luckycat.utils.LoadUrlUtils
import com.bytedance.ug.sdk.luckycat.utils.UIUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LibraryPartsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun titleBarFromXmlAttributes() {
        // Supplies the title text, the title and background colours, and a left drawable, but no
        // right drawable.
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.noun_title_text, "首页")
            .addAttribute(R.attr.noun_title_color, "#FF222222").addAttribute(R.attr.noun_bg_color, "#FF00FF00")
            .addAttribute(R.attr.noun_left_drawable, "@drawable/ttdp_shape_meiyou_bg").build()
        val bar = CommonTitleLayout(app, attrs)
        val dp = app.resources.displayMetrics.density
        // The left icon is attached to the bar and the right one is not, since no right drawable
        // was given. The left and right paddings are 48 and 16 dp rounded to pixels, for example
        // 96 and 32 at density 2.
        assertEquals(listOf("首页", 0xFF222222.toInt(), 0xFF00FF00.toInt(), bar, null, Math.round(48 * dp), Math.round(16 * dp)),
            listOf(bar.titleTextView.text.toString(), bar.titleTextView.currentTextColor, (bar.background as ColorDrawable).color,
                bar.leftImageView.parent, bar.rightImageView.parent, bar.paddingLeft, bar.paddingRight))
        // Built without attributes, the bar still contains the title view, and its text is empty.
        val plain = CommonTitleLayout(app) // made in code
        assertEquals(listOf(plain, ""), listOf(plain.titleTextView.parent, plain.titleTextView.text.toString()))
    }

    @Test
    fun detectorListsUnitsAndToastsTappedOne() {
        // units is a shared static list, so it is cleared to leave exactly one unit.
        UnitManager.units.clear()
        UnitManager.units += object : IUnit { override fun name() = "网络" }
        UnitMainActivity.startActivity(app)
        // Builds the activity from the intent that startActivity fired, just as it would be
        // launched.
        val activity = Robolectric.buildActivity(UnitMainActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // Runs tasks posted during setup before the tab and list are read.
        shadowOf(activity.mainLooper).idle()
        assertEquals("功能检测", (activity.findViewById<TabLayout>(R.id.tablayout).getChildAt(0) as TextView).text)
        val list = activity.findViewById<ListView>(R.id.lv_list)
        val row = list.adapter.getView(0, null, list)
        // The row shows a fixed prefix followed by the unit name, while tapping the row toasts the
        // name alone.
        assertEquals("检测项:网络", (row as TextView).text.toString())
        list.performItemClick(row, 0, 0)
        assertEquals("网络", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun rollingTextRollsColumnsToTarget() {
        val paint = Paint()
        val layout = RollingTextLayout(paint, CharOrderManager())
        layout.setTargetText("9")
        layout.layoutColumns(1f)
        // The new target has more characters, so a column is added at the front and rolls in from
        // empty.
        layout.setTargetText("13") // a longer target adds a column in front
        layout.layoutColumns(0.5f)
        // At progress 0.5 the new column is between empty and 1 and shows '0', and the other is
        // halfway from 9 to 3 and shows '6'.
        assertEquals("06", String(layout.currentChars)) // halfway: empty..1 and 9 down to 3
        val drawn = mutableListOf<String>()
        layout.draw(object : Canvas() {
            override fun drawText(text: String, x: Float, y: Float, paint: Paint) { drawn += text }
        })
        // Mid-roll each column draws two glyphs, the current one and the next in its rolling
        // order: '0' then '1', and '6' then '5'.
        assertEquals(listOf("0", "1", "6", "5"), drawn)
        layout.layoutColumns(1f)
        assertEquals("13", String(layout.currentChars))
        // At rest, totalWidth is the sum of the measured glyph widths, checked to within 0.001.
        assertEquals(paint.measureText("1") + paint.measureText("3"), layout.totalWidth, 0.001f)
    }

    @Test
    fun feedAdRenderForwardsToCallback() {
        val calls = mutableListOf<Any>()
        val callback = object : FeedAdCallback {
            override fun onRenderSuccess(view: View) { calls += view }
            override fun onRenderFail(code: Int, message: String) { calls += code }
            override fun onAdClick() { calls += "click" }
            override fun onAdShow() { calls += "show" }
        }
        val shown = View(app)
        // Render success passes the ad's view on, render failure passes the code (its third
        // argument, 5 here), and click and show are forwarded as they are.
        FeedAdRenderListener(object : TTFeedAd { override val adView = shown }, callback).apply {
            onRenderSuccess(null, 1f, 1f, true); onRenderFail(null, "x", 5); onAdClick(); onAdShow()
        }
        // When the ad has no view, render success becomes onRenderFail with code -2.
        FeedAdRenderListener(object : TTFeedAd { override val adView: View? = null }, callback).onRenderSuccess(null, 1f, 1f, true)
        assertEquals(listOf(shown, 5, "click", "show", -2), calls)
    }

    @Test
    fun utilities() {
        val view = View(app).apply { layoutParams = FrameLayout.LayoutParams(1, 1).apply { topMargin = 7 } }
        // LAYOUT_PARAMS_KEEP_OLD leaves the top margin at 7 while the left margin becomes 3.
        UIUtils.updateLayoutMargin(view, 3, UIUtils.LAYOUT_PARAMS_KEEP_OLD, 0, 0)
        assertEquals(listOf(3, 7), (view.layoutParams as FrameLayout.LayoutParams).run { listOf(leftMargin, topMargin) })

        val web = WebView(app)
        // A "javascript:" URL is evaluated instead of loaded; for other URLs the header map is
        // passed with the load.
        LoadUrlUtils.loadUrl(web, "javascript:go()", null)
        assertEquals("javascript:go()", shadowOf(web).lastEvaluatedJavascript)
        LoadUrlUtils.loadUrl(web, "https://example.com/", mapOf("k" to "v"))
        assertEquals(mapOf("k" to "v"), shadowOf(web).lastAdditionalHttpHeaders)

        ConfigManager.getInstance().init(app)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val config = ImmersedStatusBarHelper.ImmersedStatusBarConfig()
            .setStatusBarColorRes(R.color.polaris_status_bar_color_red).setIsUseLightStatusBar(true)
        // The same config object is changed and reused, so each later setup keeps the earlier
        // settings: the second turns light mode off and fullscreen on, and the third brings light
        // back with fullscreen still on, giving both flags.
        ImmersedStatusBarHelper(activity, config).setup()
        assertEquals(app.resources.getColor(R.color.polaris_status_bar_color_red), activity.window.statusBarColor)
        val decor = activity.window.decorView
        assertEquals(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, decor.systemUiVisibility)
        ImmersedStatusBarHelper(activity, config.setIsUseLightStatusBar(false).setIsFullscreen(true)).setup()
        assertEquals(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN, decor.systemUiVisibility)
        ImmersedStatusBarHelper(activity, config.setIsUseLightStatusBar(true)).setup()
        assertEquals(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN, decor.systemUiVisibility)
        // getIdentifier returns 0, so no status_bar_height resource is found, and
        // getStatusBarHeight is expected to fall back to 25.
        val res = object : Resources(app.assets, app.resources.displayMetrics, app.resources.configuration) {
            override fun getIdentifier(name: String?, type: String?, pkg: String?) = 0 // no status_bar_height
        }
        assertEquals(25, ImmersedStatusBarHelper.getStatusBarHeight(object : ContextWrapper(app) {
            override fun getResources() = res
        }, false))
    }
}
