/*
 * Robolectric tests for the home screen's cash sign-in pendant and for the drama unlock dialog. A
 * MockWebServer, set as the reward host, answers requests in the order its JSON replies were
 * queued. Each pendant test queues a task-detail reply before opening HomeActivity, because
 * opening the activity makes the first request. The helpers build task, error and reward bodies.
 * Since replies are handled asynchronously, waitFor alternates between running main-looper tasks
 * and sleeping until the expected state appears.
 */
package com.alralin.nounsdk

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.alralin.nounsdk.core.base.BaseLifecycleDialog
import com.alralin.nounsdk.core.base.BaseViewModel
import com.alralin.nounsdk.core.home.HomeActivity
import com.alralin.nounsdk.core.view.detail.DramaUnlockDialog
import com.alralin.nounsdk.core.view.detail.DramaUnlockViewModel
import com.alralin.nounsdk.noun_lite.R
import com.alralin.nounsdk.proguard.cashsignin.api.CashSignInApi
import com.alralin.nounsdk.proguard.cashsignin.api.CashSignInCallback
import com.alralin.nounsdk.proguard.cashsignin.model.CashSignInModel
import com.alralin.nounsdk.proguard.event.EventCenter
import com.alralin.nounsdk.proguard.refresh.RefreshEvent
import com.bytedance.pangrowth.reward.api.RewardSDK
import com.bytedance.ug.sdk.luckycat.api.custom_task.Reward
import com.bytedance.ug.sdk.luckycat.impl.dialog.RewardDialog
import com.bytedance.ug.sdk.luckycat.impl.new_pendant.cash_sign_in_pendant.view.CashSignInPendantView
import com.bytedance.ug.sdk.luckycat.impl.new_pendant.cash_sign_in_pendant.view.SignInErrorDialog
import com.calvetec.NounHolder
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.concurrent.TimeUnit

/**
 * Polls for up to 5 s of real time and throws "timed out" through check. Each turn runs
 * main-looper tasks due within 20 ms of simulated time, then sleeps 10 ms so that background work
 * can move on.
 */
private fun waitFor(cond: () -> Boolean) {
    val end = System.currentTimeMillis() + 5000
    while (!cond()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(10)
    }
}

/**
 * Keeps AppLog messages of the form "event:<name> ". The trailing space keeps a name from also
 * matching longer event names that begin with it.
 */
private fun appLogs(event: String) = ShadowLog.getLogsForTag("AppLog").map { it.msg }.filter { it.startsWith("event:$event ") }

@RunWith(RobolectricTestRunner::class)
class CashSignInPendantTest {
    private val server = MockWebServer()
    private lateinit var home: org.robolectric.android.controller.ActivityController<HomeActivity>
    /**
     * A getter rather than a stored value, because home is rebuilt in every test.
     */
    private val pendant get() = home.get().findViewById<CashSignInPendantView>(R.id.noun_home_pendant)

    private fun text(id: Int) = pendant.findViewById<TextView>(id).text.toString()
    /**
     * The default extra marks day 1 as status 2 with today = 2, and its amounts are hundredths:
     * 10, 20 and 30 are shown as 0.1, 0.2 and 0.3 in the day rows.
     */
    private fun task(title: String, complete: Int = 0, extra: String = """{"today":2,"sign_in_detail":
        [{"reward_amount":10,"status":2},{"reward_amount":20,"status":0},{"reward_amount":30,"status":0}]}""") =
        """{"task_key":"sp_cash_sign_in","complete_status":$complete,"extra":$extra,
        "task_show_conf":{"title_text":"$title","reward_text":"R","desc_text":"D"}}"""
    /**
     * The message is "m" plus the code, so a test can tell which reply reached the UI, for example
     * "m3" in the error dialog.
     */
    private fun answer(code: Int, data: String = "{}") =
        server.enqueue(MockResponse().setBody("""{"code":$code,"message":"m$code","data":$data}"""))
    private fun detail(vararg tasks: String) = answer(0, """{"tasks":[${tasks.joinToString(",")}]}""")
    /**
     * By default the lucky_draw_result task_key is empty and a claim shows the reward dialog; a
     * non-empty key such as "wd" sends the claim to cash-out.
     */
    private fun reward(withdrawKey: String = "") = answer(0, """{"reward_list":[{"type":"rmb","amount":20}],
        "lucky_draw_result":{"task_key":"$withdrawKey","cash_amount":20}}""")

    @Before
    fun setUp() {
        // Also points the reward host at the server, with the trailing slash trimmed because
        // request paths start with '/'. It then empties EventCenter's listener list by reflection,
        // because the singleton outlives each test and pendants left from earlier tests would
        // otherwise react to refresh events.
        server.start()
        System.setProperty("noun.reward.host", server.url("").toString().trimEnd('/'))
        (EventCenter::class.java.getDeclaredField("listeners").apply { isAccessible = true }
            .get(EventCenter.getInstance()) as MutableList<*>).clear()
        NounHolder.init(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() = server.shutdown()

    /**
     * The detail reply is queued first because setting up the activity fetches detail. A non-empty
     * button text shows that the first bind has finished.
     */
    private fun openHome(vararg tasks: String) {
        detail(*tasks)
        home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        waitFor { text(R.id.btn).isNotEmpty() }
    }

    @Test
    fun showsDetailOfLastSignInTask() {
        // Only tasks keyed sp_cash_sign_in count, and the last one wins, so "Old" is never shown.
        openHome(task("Old"), """{"task_key":"other"}""", task("New"))
        assertEquals("/reward/customer/tasks/detail?task_keys=sp_cash_sign_in", server.takeRequest().path)
        assertEquals(listOf("New", "R", "D", "去领取"), listOf(R.id.title_text, R.id.reward_text, R.id.desc_text, R.id.btn).map(::text))
        val days = pendant.findViewById<LinearLayout>(R.id.day_container)
        // Day 1 (status 2) shows its claimed label, day 2 (today) its pending label, and the later
        // day its day number.
        assertEquals(listOf("0.1元 已领取", "0.2元 待领取", "0.3元 第3天"), (0 until days.childCount).map {
            days.getChildAt(it).run { "${findViewById<TextView>(R.id.amount_tv).text} ${findViewById<TextView>(R.id.day_tv).text}" }
        })
        // complete_status 2 switches the button to the come-back-tomorrow label.
        detail(task("Done", complete = 2))
        pendant.fetchDetail()
        waitFor { text(R.id.btn) == "明日可领" }
    }

    @Test
    fun detailErrorsKeepOrHidePendant() {
        openHome(task("T"))
        val codes = mutableListOf<Int>()
        val callback = object : CashSignInCallback {
            override fun onSuccess(model: CashSignInModel) {}
            override fun onError(code: Int, message: String?) { codes += code }
        }
        // The five fetches below use these replies in order: extra null, empty sign_in_detail,
        // server code 7, a non-JSON body, and data without tasks.
        detail(task("T", extra = "null"))
        detail(task("T", extra = """{"sign_in_detail":[]}"""))
        answer(7)
        server.enqueue(MockResponse().setBody("not json"))
        answer(0)
        // Each fetch waits for its own callback before the next one starts, so every reply stays
        // matched to one call.
        for (i in 1..5) CashSignInApi.fetch(callback).also { waitFor { codes.size == i } }
        // Bad or unreadable data maps to -100, and a server error code is passed through
        // unchanged.
        assertEquals(listOf(-100, -100, 7, -100, -100), codes)
        // A failed refresh (code 7) keeps the old content. An empty task list then hides the
        // pendant but leaves its old title text in place.
        answer(7)
        pendant.fetchDetail()
        detail()
        pendant.fetchDetail()
        waitFor { !pendant.isShown }
        assertEquals("T", text(R.id.title_text))
    }

    @Test
    fun claimShowsRewardOrCashesOut() {
        openHome(task("T"))
        reward()
        detail(task("Claimed", complete = 2))
        // The second tap is ignored while the first claim is in flight, which is why the test ends
        // with 3 requests: the opening detail, one claim and one detail refresh.
        pendant.findViewById<TextView>(R.id.btn).run { performClick(); performClick() }
        waitFor { text(R.id.title_text) == "Claimed" }
        // Drops the opening detail request, so the next request taken is the claim POST.
        server.takeRequest()
        server.takeRequest().run { assertEquals("POST /reward/customer/tasks/done {\"task_key\":\"sp_cash_sign_in\"}", "$method $path ${body.readUtf8()}") }
        assertEquals(RewardDialog::class.java, ShadowDialog.getLatestDialog().javaClass)
        assertEquals(3, server.requestCount)

        // With a cash-out key, the claim starts an activity with page_type 15 instead of showing
        // the reward dialog.
        reward(withdrawKey = "wd")
        detail(task("Cashed"))
        pendant.findViewById<TextView>(R.id.btn).performClick()
        waitFor { text(R.id.title_text) == "Cashed" }
        assertEquals(15, shadowOf(home.get()).nextStartedActivity.getIntExtra("page_type", 0))
    }

    @Test
    fun claimErrorsAskSignInOrShowError() {
        openHome(task("T"))
        // Code 10 produces a toast asking the user to sign in; another error code (3 here) opens
        // SignInErrorDialog showing the server message.
        answer(10)
        pendant.findViewById<TextView>(R.id.btn).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "请先完成登录~" }
        answer(3)
        pendant.findViewById<TextView>(R.id.btn).performClick()
        waitFor { ShadowDialog.getLatestDialog() is SignInErrorDialog }
        assertEquals("m3", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
    }

    @Test
    fun comingBackRefreshes() {
        openHome(task("T"))
        detail(task("Again"))
        // Returning to the activity fetches detail again; the two requests taken afterwards are
        // the opening fetch and this refresh.
        home.pause().stop().restart().start().resume()
        waitFor { text(R.id.title_text) == "Again" }
        repeat(2) { server.takeRequest() }
        (pendant.parent as ViewGroup).removeView(pendant) // a detached pendant no longer refreshes
        // The pendant has already been detached, so after the posted event is delivered, no
        // request arriving within 500 ms shows that the refresh was ignored.
        EventCenter.getInstance().post(RefreshEvent())
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(server.takeRequest(500, TimeUnit.MILLISECONDS))
    }

    @Test
    fun logsShowAndClickWithStatus() {
        openHome(task("T", complete = 2))
        // A finished task (complete_status 2) logs a single show event with status "done" on its
        // first bind.
        assertEquals(1, appLogs("widget_show").count { "\"widget_name\":\"7days_cash\",\"widget_status\":\"done\"" in it })
        pendant.bindLogShow(pendant)
        // bindLogShow adds exactly one more show log, since the two layout passes add none, giving
        // 2 in total.
        repeat(2) { pendant.requestLayout(); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        assertEquals(2, appLogs("widget_show").size)
        answer(3)
        pendant.findViewById<TextView>(R.id.btn).performClick()
        // The click log is written at the moment of the tap, before any reply arrives.
        assertEquals(1, appLogs("widget_click").count { "\"widget_status\":\"done\"" in it })
        // Waiting for the dialog makes sure the reply queued for this click is used within this
        // test.
        waitFor { ShadowDialog.getLatestDialog() is SignInErrorDialog }
    }
}

@RunWith(RobolectricTestRunner::class)
class DramaUnlockDialogTest {
    @Before
    fun setUp() {
        NounHolder.init(RuntimeEnvironment.getApplication())
        Robolectric.buildActivity(Activity::class.java).setup()
    }

    /**
     * Calls show twice. The content is hidden until the main looper runs, and only one query log
     * and one popup log result. The private viewModel field of BaseLifecycleDialog is read by
     * reflection to get the reward state.
     */
    private fun showAndQuery(): BaseViewModel.UiState<List<Reward>?> {
        val dialog = DramaUnlockDialog()
        dialog.show()
        dialog.show()
        val content = dialog.findViewById<View>(R.id.noun_unlock_content)
        assertEquals(View.GONE, content.visibility)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, content.visibility)
        assertEquals(listOf(1, 1), listOf(appLogs("task_reward_query").size, appLogs("popup_show").size))
        val viewModel = BaseLifecycleDialog::class.java.getDeclaredField("viewModel").apply { isAccessible = true }
        return (viewModel.get(dialog) as DramaUnlockViewModel).getRewards().value!!
    }

    @Test
    fun showQueriesOneTimeTask() {
        val state = showAndQuery()
        // A successful query gives SUCCESS, an empty reward list and is_received false.
        assertEquals(listOf(BaseViewModel.ResultCode.SUCCESS, emptyList<Reward>(), false),
            listOf(state.resultCode, state.data, state.extras["is_received"]))
    }

    @Test
    fun failedQueryGivesNoRewards() {
        // With RewardSDK's static config cleared, the query fails: FAILED, with the list still
        // empty and is_received still false.
        RewardSDK::class.java.getDeclaredField("config").apply { isAccessible = true }.set(null, null)
        val state = showAndQuery()
        assertEquals(listOf(BaseViewModel.ResultCode.FAILED, emptyList<Reward>(), false),
            listOf(state.resultCode, state.data, state.extras["is_received"]))
    }
}
