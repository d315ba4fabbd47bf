/*
 * Shows a seven-day cash sign-in card and runs its claim flow. fetchDetail loads a
 * CashSignInModel, and bindDetail fills in the title texts, a row of day cells and the button. A
 * button press requests the task reward, which RewardParser parses; the result then goes either to
 * a reward dialog or to a withdrawal through showReward. The clicking flag is shared by these
 * paths: a press sets it, and bindDetail, fetch errors or the failure branches clear it, so
 * repeated presses are only logged. A RefreshEvent received while the view is attached triggers a
 * new fetch.
 */
package com.bytedance.ug.sdk.luckycat.impl.new_pendant.cash_sign_in_pendant.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.bytedance.ug.sdk.luckycat.api.callback.CurrentRewardData
import com.bytedance.ug.sdk.luckycat.api.callback.ILoginCallback
import com.bytedance.ug.sdk.luckycat.api.custom_task.Reward
import com.bytedance.ug.sdk.luckycat.api.model.SchemaModel
import com.bytedance.ug.sdk.luckycat.api.service.IWalletService
import com.bytedance.ug.sdk.luckycat.api.utils.ServiceManager
import com.bytedance.ug.sdk.luckycat.impl.dialog.RewardDialog
import com.bytedance.ug.sdk.luckycat.impl.new_pendant.LogHelper
import com.bytedance.ug.sdk.luckycat.impl.new_pendant.PendantProvider
import com.bytedance.ug.sdk.luckycat.impl.wallet.dialog.WithDrawSuccessDialogActivity
import com.bytedance.ug.sdk.luckycat.utils.ContextUtils
import com.bytedance.ug.sdk.luckycat.utils.Logger
import com.alralin.nounsdk.noun_lite.R
import com.alralin.nounsdk.proguard.cashsignin.api.CashSignInApi
import com.alralin.nounsdk.proguard.cashsignin.api.CashSignInCallback
import com.alralin.nounsdk.proguard.cashsignin.model.CashSignInModel
import com.alralin.nounsdk.proguard.cashsignin.model.CashSignInReward
import com.alralin.nounsdk.proguard.config.ConfigManager
import com.alralin.nounsdk.proguard.config.SchemaRouter
import com.alralin.nounsdk.proguard.event.Event
import com.alralin.nounsdk.proguard.event.EventCenter
import com.alralin.nounsdk.proguard.event.EventListener
import com.alralin.nounsdk.proguard.refresh.RefreshEvent
import com.alralin.nounsdk.proguard.taskreward.ResponseParser
import com.alralin.nounsdk.proguard.taskreward.RewardCallback
import com.alralin.nounsdk.proguard.taskreward.TaskRequest
import com.alralin.nounsdk.proguard.taskreward.TaskRewardManager
import com.alralin.nounsdk.proguard.withdraw.IWithdrawService
import com.alralin.nounsdk.proguard.withdraw.WithdrawCallback
import com.alralin.nounsdk.proguard.withdraw.WithdrawChannel
import com.alralin.nounsdk.proguard.withdraw.WithdrawRequest
import com.alralin.nounsdk.proguard.withdraw.WithdrawResponse
import org.json.JSONObject

/**
 * Acts both as the on-screen card and as the PendantProvider whose pendantName labels the show and
 * click logs sent through LogHelper.
 */
class CashSignInPendantView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs), PendantProvider {
    override val pendantName: String
        get() = "7days_cash"

    /**
     * Inflating with a null root and then attaching with explicit LayoutParams makes the content
     * fill the width and wrap its height. This block runs before refreshListener and clicking are
     * initialised, which is harmless because neither is used until the view is attached or bound.
     */
    init {
        addView(
            LayoutInflater.from(context)
                .inflate(R.layout.luckycat_cash_sign_in_fragment, null, false), LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT
            )
        )
    }

    /**
     * Reloads the card whenever a RefreshEvent arrives; other event types are ignored.
     */
    private val refreshListener = object : EventListener {
        override fun onEvent(event: Event?) {
            if (event is RefreshEvent) {
                fetchDetail()
            }
        }
    }

    /**
     * Registration follows window attachment, so refreshes only reach a view that is on screen.
     * The matching unregister in onDetachedFromWindow stops a detached view from refetching.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventCenter.getInstance().register(refreshListener)
    }

    override fun onDetachedFromWindow() {
        EventCenter.getInstance().unregister(refreshListener)
        super.onDetachedFromWindow()
    }

    /**
     * Fills the card from model and replaces the button's click handler. The handler captures this
     * model, so each rebind uses the latest completeStatus. Clearing clicking at the end is how a
     * finished claim, withdrawal or login re-enables the button once fetchDetail succeeds.
     */
    @SuppressLint("SetTextI18n")
    fun bindDetail(model: CashSignInModel) {
        LogHelper.logWidgetShow(
            pendantName, model.completeStatus.toWidgetStatus(), pendantLogExtra
        )
        findViewById<TextView>(R.id.btn).setOnClickListener {
            // A press while a request is still outstanding is logged with status -1, which maps to
            // the ongoing widget status, and does nothing else.
            if (clicking) {
                logStatus(-1)
                return@setOnClickListener
            }
            logStatus(model.completeStatus)
            // Set before the request so that presses during the network call fall into the branch
            // above. Each branch below later clears it, either directly or through fetchDetail.
            clicking = true
            requestSignIn(object : RewardCallback<CashSignInReward> {
                override fun onSuccess(
                    data: CashSignInReward?,
                    task: CurrentRewardData?
                ) {
                    if (data != null) {
                        // A non-blank withdrawKey, taken from lucky_draw_result.task_key, means
                        // the reward is paid out as cash through showReward. Otherwise the reward
                        // is shown in a RewardDialog.
                        if (data.withdrawKey.isNotBlank()) {
                            showReward(data)
                        } else {
                            // The dialog is only shown when the context resolves to an activity
                            // that is neither destroyed nor finishing. fetchDetail runs either
                            // way.
                            ContextUtils.getActivity(this@CashSignInPendantView.context)?.let {
                                if (!(it.isDestroyed || it.isFinishing)) {
                                    it
                                } else {
                                    null
                                }
                            }?.let {
                                RewardDialog(
                                    it,
                                    listOf(
                                        Reward(
                                            data.rewardType, data
                                                .rewardAmount
                                        )
                                    ), true, task, null
                                ).show()
                            }

                            fetchDetail()
                        }
                    } else {
                        // With no parsed reward, nothing is shown and the button is simply
                        // re-enabled.
                        clicking = false
                    }
                }

                override fun onFailed(errCode: Int, errMsg: String) {
                    if (errCode == 10) { // requires login
                        // After a successful login, clicking is not cleared here. The following
                        // fetchDetail either rebinds or fails, and both outcomes clear it.
                        ConfigManager.getInstance().login(
                            ContextUtils.getActivity(this@CashSignInPendantView.context),
                            "",
                            "",
                            object : ILoginCallback {
                                override fun loginFailed(errCode: Int, errMsg: String?) {
                                    Toast.makeText(
                                        this@CashSignInPendantView.context,
                                        "请先完成登录~", Toast.LENGTH_SHORT
                                    ).show()
                                    clicking = false
                                }

                                override fun loginSuccess() {
                                    Toast.makeText(
                                        this@CashSignInPendantView.context,
                                        "登录成功", Toast.LENGTH_SHORT
                                    ).show()
                                    fetchDetail()
                                }
                            })
                    } else {
                        // Any other failure is reported in a SignInErrorDialog with the current
                        // completeStatus, the message and the code.
                        SignInErrorDialog(
                            this@CashSignInPendantView.context,
                            model.completeStatus, errMsg, errCode
                        ).show()
                        clicking = false
                    }
                }

            })
        }
        // Texts come straight from titleConfig. The icon loader also receives the bundled red-pack
        // drawable as its third argument.
        findViewById<TextView>(R.id.title_text).text = model.titleConfig.titleText
        findViewById<TextView>(R.id.reward_text).text = model.titleConfig.rewardText
        findViewById<TextView>(R.id.desc_text).text = model.titleConfig.descText
        ConfigManager.getInstance().loadImage(
            model.titleConfig.rewardIcon,
            findViewById<ImageView>(R.id.reward_icon),
            context.getDrawable(R.drawable.luckycat_cash_sign_in_redpack)
        )
        // Day cells are rebuilt from scratch on each bind. Day numbers are 1-based while dayList
        // is 0-based, so for seven entries cells 1..7 read indexes 0..6. Each cell gets width 0
        // and weight 1 so they share the row equally, and an empty list leaves the row empty.
        findViewById<LinearLayout>(R.id.day_container)?.let {
            it.removeAllViews()
            for (i in 1..model.dayList.size) {
                val dayReward = model.dayList[i - 1]
                it.addView(
                    DayDetailView(
                        context, null, 0, 0, i, model.today, dayReward
                    ), LinearLayout.LayoutParams(
                        0, LinearLayout.LayoutParams.WRAP_CONTENT,
                        1.0f
                    )
                )
            }
        }


        // Status 2 dims the button to half opacity, and its label then depends on whether today is
        // the last day. For example, today 7 with a 7-entry list gives the all-done label, while
        // today 3 gives the claimable-tomorrow label. Any other status keeps full opacity and the
        // claim label. The click handler stays active in every case.
        if (model.completeStatus != 2) {
            findViewById<TextView>(R.id.btn).alpha = 1.0f
            findViewById<TextView>(R.id.btn).text = "去领取"
        } else {
            findViewById<TextView>(R.id.btn).alpha = 0.5f
            if (model.today == model.dayList.size) {
                findViewById<TextView>(R.id.btn).text = "全部完成"
            } else {
                findViewById<TextView>(R.id.btn).text = "明日可领"
            }
        }
        clicking = false
        // Requested because the day row and texts may change size after rebinding.
        requestLayout()
    }

    /**
     * A successful fetch goes straight into bindDetail. An error leaves the current content in
     * place and only re-enables the button.
     */
    fun fetchDetail() {
        CashSignInApi.fetch(object : CashSignInCallback {
            override fun onSuccess(model: CashSignInModel) {
                bindDetail(model)
            }

            override fun onError(code: Int, msg: String?) {
                // Error code -200 hides the whole card.
                if (code == -200) {
                    visibility = GONE
                }
                Logger.d("TaskPendantManager", "signin detail fail $code $msg")
                clicking = false
            }
        })
    }

    /**
     * Cash rewards are withdrawn over WithdrawChannel.WX using the parsed amount and key. On
     * success, the withdraw-success activity opens with the response amount and type. On failure,
     * a schema page opens with page type 15 and hidden bars. Both outcomes notify the wallet
     * service and refetch. With no live activity, the withdrawal is skipped and only fetchDetail
     * runs, so the button is re-enabled through the refetch in all three cases.
     */
    fun showReward(reward: CashSignInReward) {
        ContextUtils.getActivity(this@CashSignInPendantView.context)?.let {
            if (!(it.isDestroyed || it.isFinishing)) {
                it
            } else {
                null
            }
        }?.let {
            ServiceManager.getInstance()
                .getService(IWithdrawService::class.java).withdraw(
                    WithdrawRequest(
                        it, WithdrawChannel.WX,
                        reward.withdrawAmount, reward.withdrawKey, emptyMap(), "sp_cash_sign_in"
                    ), null, object : WithdrawCallback {
                        override fun onSuccess(resp: WithdrawResponse) {
                            WithDrawSuccessDialogActivity
                                .startActivity(this@CashSignInPendantView.context, resp.amount, resp.type)
                            ServiceManager.getInstance().getService(IWalletService::class.java)
                                .notifyUpdateWallet()
                            fetchDetail()
                        }

                        override fun onFailed(code: Int, msg: String) {
                            SchemaRouter.getInstance().open(
                                this@CashSignInPendantView.context,
                                SchemaModel.Builder().setPageType(15).setHideBar(
                                    true
                                ).setHideStatusBar(true).setNeedEncode(false).build()
                            )
                            ServiceManager.getInstance().getService(IWalletService::class.java)
                                .notifyUpdateWallet()
                            fetchDetail()
                        }
                    })
        } ?: run { fetchDetail() }
    }

    /**
     * Uses the same sp_cash_sign_in key that showReward passes with the withdrawal request.
     */
    private fun requestSignIn(callback: RewardCallback<CashSignInReward>) {
        TaskRewardManager.requestReward(
            TaskRequest("sp_cash_sign_in"),
            RewardParser(), callback
        )
    }

    // Blocks repeated sign-in requests while one is still running
    private var clicking = false

    /**
     * Turns the task reward JSON into a CashSignInReward. Missing objects or fields fall back to
     * empty strings and zero. Any thrown exception, such as reading index 0 of an empty
     * reward_list, makes the result null. Example: {reward_list:[{type:coin,amount:100}]} with no
     * lucky_draw_result gives type coin, amount 100, withdrawAmount 0 and a blank withdrawKey, so
     * the click handler takes the dialog path.
     */
    class RewardParser : ResponseParser {
        override fun parse(data: JSONObject): Any? {
            return parseReward(data)
        }

        fun parseReward(data: JSONObject): CashSignInReward? {
            return runCatching {
                val rewardType = data.optJSONArray("reward_list")?.get(0)
                    ?.let { it as? JSONObject }?.optString("type") ?: ""
                val rewardAmount = data.optJSONArray("reward_list")?.get(0)
                    ?.let { it as? JSONObject }?.optInt("amount") ?: 0
                val taskKey = data.optJSONObject("lucky_draw_result")?.optString("task_key") ?: ""
                val withdrawAmount = data.optJSONObject("lucky_draw_result")?.optInt("cash_amount") ?: 0
                CashSignInReward(
                    rewardType = rewardType,
                    rewardAmount = rewardAmount,
                    withdrawAmount = withdrawAmount,
                    withdrawKey = taskKey
                )
            }.getOrNull()
        }
    }

    /**
     * Maps completeStatus to a log status: 0 and 1 become receive, 2 becomes done, and anything
     * else becomes ongoing, including the -1 used for repeated presses.
     */
    private fun Int.toWidgetStatus(): LogHelper.WidgetStatus =
        when (this) {
            0, 1 -> LogHelper.WidgetStatus.receive
            2 -> LogHelper.WidgetStatus.done
            else -> LogHelper.WidgetStatus.ongoing
        }

    /**
     * Logs a button press with the given status and the provider's pendantLogExtra.
     */
    private fun logStatus(status: Int) {
        LogHelper.logWidgetClick(
            pendantName,
            status.toWidgetStatus(),
            pendantLogExtra
        )
    }
}
