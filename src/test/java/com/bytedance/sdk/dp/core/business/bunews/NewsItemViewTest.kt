/*
 * Robolectric tests for news list items. Each test builds a Feed with its private fields set by
 * reflection, inflates the item's own layout and binds the item to it. The tests cover the text
 * formatting, clicks that open the detail activity and mark the item read by group id, when the
 * dislike button is shown, the font sizes of the XL layouts, and where the dislike dialog is
 * placed and how it calls back. setUp resets the shared font style and personal recommendation
 * setting before each test, because both are static.
 */
package com.bytedance.sdk.dp.core.business.bunews

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.alralin.nounsdk.noun_lite.R
import com.bytedance.sdk.dp.DPSdkConfig.ArticleDetailListTextStyle
import com.bytedance.sdk.dp.DPWidgetNewsParams
import com.bytedance.sdk.dp.IDPNewsListener
import com.bytedance.sdk.dp.core.DevInfo
import com.bytedance.sdk.dp.core.business.view.dislike.DPDislikeDialog
import com.bytedance.sdk.dp.core.business.view.dislike.DPDislikeDialogManager
import com.bytedance.sdk.dp.core.business.view.rv2.base.CommonViewHolder
import com.bytedance.sdk.dp.core.settings.SettingData
import com.bytedance.sdk.dp.model.Feed
import com.bytedance.sdk.dp.utils.InnerManager
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class NewsItemViewTest {
    private val app = RuntimeEnvironment.getApplication()
    private var nextId = 100L

    /**
     * getDeclaredField sees only the object's own class, so a field declared in a superclass
     * cannot be set this way.
     */
    private fun <T : Any> T.with(vararg fields: Pair<String, Any?>) = apply {
        fields.forEach { (n, v) -> javaClass.getDeclaredField(n).apply { isAccessible = true }.set(this, v) }
    }

    /**
     * Every feed gets a new group id, so a feed read in one check does not make others read. The
     * 13-character source and the counts exercise truncation and number formatting.
     */
    private fun feed(vararg fields: Pair<String, Any?>) = Feed().with("mGroupId" to nextId++, "mTitle" to "标题",
        "mSource" to "一二三四五六七八九十一二三", "mCommentCount" to 12345, "mVideoDuration" to 125, *fields)

    private fun bind(item: NewsItemView) =
        CommonViewHolder(LayoutInflater.from(app).inflate(item.layoutRes, null)).also { item.bind(it) }

    private fun CommonViewHolder.text(id: Int) = getView<TextView>(id).text.toString()

    @Before
    fun setUp() {
        InnerManager.setContext(app)
        DevInfo.sArticleDetailListFontStyle = ArticleDetailListTextStyle.FONT_NORMAL
        SettingData.getInstance().with("mPersonalRec" to 1)
    }

    @Test
    fun bindsFeedAndClickOpensDetailAndMarksRead() {
        val events = mutableListOf<Map<String, Any>>()
        val closed = mutableListOf<Any>()
        val data = feed("mType4Video" to true)
        val item = NewsItemSmallVideoView(data, false).apply {
            mCategory = "__all__"
            mWidgetParams = DPWidgetNewsParams().apply {
                mListener = object : IDPNewsListener() {
                    override fun onDPNewsItemClick(event: Map<String, Any>) { events += event }
                }
            }
            mNewsItemListener = NewsItemBase.NewsItemListener { _, d -> closed += d }
        }
        val holder = bind(item)
        // The source is cut to 11 characters plus an ellipsis, 12345 comments become 1.23万
        // (ten-thousands), and 125 s becomes 02:05.
        assertEquals(listOf("标题", "一二三四五六七八九十一…", "1.23万", "02:05"), listOf(R.id.ttdp_news_title,
            R.id.ttdp_news_source, R.id.ttdp_news_comment_count, R.id.ttdp_news_tv_video_duration).map { holder.text(it) })
        // A dislike tap hands the bound feed to NewsItemListener.
        holder.getView<View>(R.id.ttdp_news_item_dislike).performClick()
        assertEquals(listOf<Any>(data), closed)

        // The feed has mType4Video, so the click opens the detail activity with IS_DRAW true and
        // reports one event carrying group_id and enter_from.
        item.onItemClick(holder, 0)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(DPNewsDetailActivity::class.java.name, intent.component!!.className)
        assertEquals(true, intent.getBooleanExtra(DPNewsDetailActivity.IS_DRAW, false))
        assertEquals(listOf(data.groupId, "click_headline"), events.single().let { listOf(it["group_id"], it["enter_from"]) })
        val read = app.getColor(R.color.ttdp_news_source_text_color)
        // After the click the title takes the source text colour, which marks the item as read.
        assertEquals(read, holder.getView<TextView>(R.id.ttdp_news_title).currentTextColor)
        // read is kept by id: the item bound again shows as read
        assertEquals(read, bind(NewsItemVideoView(feed("mGroupId" to data.groupId), false))
            .getView<TextView>(R.id.ttdp_news_title).currentTextColor)
        // A fresh feed without mType4Video, clicked through NewsItemVideoView, sends IS_DRAW
        // false.
        NewsItemVideoView(feed(), false).onItemClick(holder, 0)
        assertEquals(false, shadowOf(app).nextStartedActivity.getBooleanExtra(DPNewsDetailActivity.IS_DRAW, true))
    }

    @Test
    fun dislikeHiddenForStuckProtectedOrWithoutPersonalRec() {
        // Dislike is visible only when the feed is neither stuck nor stick-protected and personal
        // recommendation is on.
        fun dislike(vararg f: Pair<String, Any?>) = bind(NewsItemThreeImageView(feed(*f), false)).getView<View>(R.id.ttdp_news_item_dislike).visibility == View.VISIBLE
        assertEquals(listOf(false, false, true), listOf(dislike("mStick" to true), dislike("mStickProtect" to true), dislike()))
        SettingData.getInstance().with("mPersonalRec" to 0)
        assertEquals(false, dislike())
    }

    @Test
    fun xlFontUsesXlLayoutsWithTheirOwnTextSize() {
        val items = listOf<(Feed) -> NewsItemView>({ NewsItemSmallImageView(it, false) },
            { NewsItemSmallVideoView(it, false) }, { NewsItemThreeImageView(it, false) }, { NewsItemVideoView(it, false) })
        // XL: the size of the _xl_font layouts, which bind keeps
        fun titleSizes() = items.map { bind(it(feed())).getView<TextView>(R.id.ttdp_news_title).textSize / app.resources.displayMetrics.scaledDensity }
        // Dividing textSize by scaledDensity gives sp: all four item types use 17 with the normal
        // font and 21 with FONT_XL.
        assertEquals(List(4) { 17f }, titleSizes())
        DevInfo.sArticleDetailListFontStyle = ArticleDetailListTextStyle.FONT_XL
        assertEquals(List(4) { 21f }, titleSizes())
    }

    @Test
    fun dislikeDialogGoesToRoomierSideAndTapCallsBack() {
        // The manager is held in a static field, so it is dropped here to start without dialogs
        // from other tests.
        DPDislikeDialogManager.sDPDislikeDialogManager = null // static: drop dialogs of other tests
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val screen = activity.resources.displayMetrics.heightPixels
        var disliked = 0
        // An anchor near the top (y = 100) puts the dialog below it at y + 40, the anchor height,
        // with the top arrow shown. An anchor 140 px above the bottom puts it above, at y minus
        // the dialog height, with the bottom arrow shown.
        for ((top, above) in listOf(100 to false, screen - 140 to true)) {
            val anchor = View(activity)
            activity.setContentView(FrameLayout(activity).apply {
                addView(anchor, FrameLayout.LayoutParams(40, 40).apply { topMargin = top })
            })
            shadowOf(activity.mainLooper).idle()
            DPDislikeDialogManager.getInstance().showDislikeDialog(activity, anchor) { disliked++ }
            val dialog = ShadowDialog.getLatestDialog() as DPDislikeDialog
            // Window focus is reported to the dialog before its position is checked.
            dialog.onWindowFocusChanged(true)
            val y = IntArray(2).also { anchor.getLocationInWindow(it) }[1]
            assertEquals(above, dialog.state.top)
            assertEquals(if (above) y - dialog.height else y + 40, dialog.window!!.attributes.y)
            val arrow = if (above) R.id.ttdp_dislike_arrow_bottom else R.id.ttdp_dislike_arrow_top
            assertEquals(View.VISIBLE, dialog.findViewById<View>(arrow).visibility)
            // Tapping an option dismisses the dialog and calls back, once for each of the two
            // dialogs.
            dialog.findViewById<View>(R.id.ttdp_dislike_option).performClick()
            assertEquals(false, dialog.isShowing)
        }
        assertEquals(2, disliked)
    }
}
