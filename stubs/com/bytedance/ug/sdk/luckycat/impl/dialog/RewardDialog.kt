// Stand-in for ByteDance's LuckyCat reward SDK (closed source): dialog showing the rewards a task gave.
package com.bytedance.ug.sdk.luckycat.impl.dialog

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import com.bytedance.ug.sdk.luckycat.api.callback.CurrentRewardData
import com.bytedance.ug.sdk.luckycat.api.custom_task.Reward

class RewardDialog(
    activity: Activity,
    rewards: List<Reward>,
    cancelable: Boolean,
    rewardData: CurrentRewardData?,
    dismissListener: DialogInterface.OnDismissListener?
) : AlertDialog(activity) {
    init {
        setMessage(rewards.joinToString("\n") { "+${it.amount} ${it.type}" })
        setButton(BUTTON_POSITIVE, activity.getString(android.R.string.ok), null as DialogInterface.OnClickListener?)
        setCancelable(cancelable)
        setOnDismissListener(dismissListener)
    }
}
