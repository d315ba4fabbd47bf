/*
 * Shows the unlock popup. When the popup is shown, its view model queries the reward status. While
 * the query is loading, the content is hidden. When loading finishes, the content is shown with a
 * pop-in scale animation and a `popup_show` event is logged. The popup name in that event depends
 * on `isRewardMode`.
 */
package com.alralin.nounsdk.core.view.detail

import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View
import android.view.ViewGroup
import com.alralin.nounsdk.core.base.BaseLifecycleDialog
import com.alralin.nounsdk.noun_lite.R
import com.alralin.nounsdk.proguard.utils.EventLogger
import org.json.JSONObject

class DramaUnlockDialog : BaseLifecycleDialog<DramaUnlockViewModel>() {
    private lateinit var contentLayout: ViewGroup
    private var isRewardMode: Boolean = false
    override fun initView() {
        setContentView(R.layout.noun_dialog_drama_unlock)
        contentLayout = findViewById(R.id.noun_unlock_content)
    }

    // 显示
    override fun show() {
        super.show()
        // The query starts after `super.show()`, so the loading state that hides the content takes
        // effect on a dialog that is already showing.
        viewModel.queryRewardProgress()
    }

    override fun onLoading() {
        contentLayout.visibility = View.GONE
    }

    override fun onLoadFinished() {
        contentLayout.visibility = View.VISIBLE
        playEnterAnimation()
        val param = JSONObject()
        param.put("popup_name", if (isRewardMode) "get_unlock_reward_popup" else "drama_unlock_popup")
        EventLogger.logEvent("popup_show", param)
    }

    private fun playEnterAnimation() {
        // Scale is set to zero before the animators start, so the content does not flash at full
        // size for a frame.
        contentLayout.scaleX = 0f
        contentLayout.scaleY = 0f
        // X、Y 方向共用同一组关键帧
        val keyframes = arrayOf(
            Keyframe.ofFloat(0f, 0f),
            Keyframe.ofFloat(0.55f, 1.19f),
            Keyframe.ofFloat(0.775f, 1.05f),
            Keyframe.ofFloat(1f, 1.09f)
        )
        // Over 500ms, the scale rises from 0 to 1.19 at 275ms, drops to 1.05 at about 388ms, and
        // ends at 1.09.
        val holderX = PropertyValuesHolder.ofKeyframe(View.SCALE_X, *keyframes)
        val holderY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y, *keyframes)
        val scaleXAnimator = ObjectAnimator.ofPropertyValuesHolder(contentLayout, holderX)
        scaleXAnimator.setDuration(500)
        val scaleYAnimator = ObjectAnimator.ofPropertyValuesHolder(contentLayout, holderY)
        scaleYAnimator.setDuration(500)

        val animators = listOf(
            scaleXAnimator,
            scaleYAnimator
        )
        // Both animators have the same duration and are started together, so the X and Y scale
        // stay in step.
        for (objectAnimator in animators) {
            objectAnimator.start()
        }

    }

    companion object
}
