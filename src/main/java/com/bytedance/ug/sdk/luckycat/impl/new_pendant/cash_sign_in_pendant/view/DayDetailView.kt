/*
 * Builds one day's sign-in reward cell: the constructor inflates the layout into this frame, then
 * fills the icon, amount and day label once. The label and fading depend on how day compares with
 * today and, only for today, on detail.rewardStatus.
 */
package com.bytedance.ug.sdk.luckycat.impl.new_pendant.cash_sign_in_pendant.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alralin.nounsdk.noun_lite.R
import com.alralin.nounsdk.proguard.cashsignin.model.DayReward
import com.alralin.nounsdk.proguard.config.ConfigManager

class DayDetailView(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int,
    defStyleRes: Int,
    val day: Int,
    val today: Int,
    val detail: DayReward
) : FrameLayout(context, attrs) {

    init {
        addView(
            LayoutInflater.from(context).inflate(R.layout.luckycat_cash_sign_in_day, null, false),
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        )
        // Must run after addView, because updateDayView looks up its children by id inside the
        // inflated layout.
        updateDayView()
    }

    @SuppressLint("RtlHardcoded", "SetTextI18n")
    private fun updateDayView() {
        ConfigManager.getInstance().loadImage(
            detail.rewardIcon,
            findViewById<ImageView>(R.id.icon_iv),
            context.getDrawable(R.drawable.luckycat_cash_sign_in_redpack)
        )
        // rewardAmount is scaled by 0.01 and shown with one decimal, so 150 becomes 1.5元.
        findViewById<TextView>(R.id.amount_tv).text = "${String.format("%.1f", detail.rewardAmount * 0.01f)}元"
        // Only today checks rewardStatus: 2 gets the same faded look as a past day, and any other
        // value gets the red label.
        if (day == today) {
            if (detail.rewardStatus == 2) {
                findViewById<LinearLayout>(R.id.day_view).alpha = 0.5f
                findViewById<TextView>(R.id.day_tv).text = "已领取"
                findViewById<TextView>(R.id.day_tv).setTextColor(Color.parseColor("#66FFFFFF"))
            } else {
                findViewById<TextView>(R.id.day_tv).text = "待领取"
                findViewById<TextView>(R.id.day_tv).setTextColor(Color.parseColor("#E64949"))
            }
        } else if (day < today) {
            findViewById<LinearLayout>(R.id.day_view).alpha = 0.5f
            findViewById<TextView>(R.id.day_tv).text = "已领取"
            findViewById<TextView>(R.id.day_tv).setTextColor(Color.parseColor("#66FFFFFF"))
        } else {
            findViewById<TextView>(R.id.day_tv).text = "第${day}天"
            findViewById<TextView>(R.id.day_tv).setTextColor(Color.parseColor("#66FFFFFF"))
        }
    }

}
