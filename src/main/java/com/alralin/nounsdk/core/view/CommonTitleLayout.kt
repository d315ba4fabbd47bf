/*
 * Builds a title bar in code from styled attributes: an optional left icon, an optional right icon
 * and a centered single-line bold title. `init` reads the attributes first, because the padding
 * and which icons get added depend on whether each drawable is present. The icons sit inside the
 * horizontal padding through negative margins, so the title is centered in the area left between
 * them. `refreshViews` then applies the colors and drawables to the child views.
 */
package com.alralin.nounsdk.core.view

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.alralin.nounsdk.noun_lite.R
import com.alralin.nounsdk.proguard.utils.DimenUtils

class CommonTitleLayout : RelativeLayout {
    // 左边按钮
    private var leftDrawable: Drawable? = null
    private var rightDrawable: Drawable? = null
    /**
     * Defaults to 0, which as a color int is fully transparent, so the bar has no background
     * unless the attribute is set.
     */
    private var backgroundColor: Int = 0
    private var titleColor: Int = 0xffffffff.toInt()
    private var titleText: String? = null

    // 布局间距：px，非dp
    private var leftIconPadding: Int = DimenUtils.dpToPx(16f)
    private var iconGap: Int = DimenUtils.dpToPx(8f)
    private var rightIconMargin: Int = DimenUtils.dpToPx(16f)
    private var horizontalPadding: Int = DimenUtils.dpToPx(16f)

    /**
     * The icon is 24dp and gets 10dp of inner padding on its outer sides, which enlarges the touch
     * area without moving the drawn icon.
     */
    private var iconSize = DimenUtils.dpToPx(24f)
    private var iconInnerPadding = DimenUtils.dpToPx(10f)

    private var paddingLeftPx = 0
    private var paddingRightPx = 0

    /**
     * All three views are created in every constructor path, so these getters can be read even
     * when an icon was never added as a child.
     */
    lateinit var leftImageView: ImageView
        private set
    lateinit var rightImageView: ImageView
        private set
    lateinit var titleTextView: TextView
        private set

    /**
     * This is only meaningful after `readAttributes` has run, because it checks the drawable
     * loaded from XML.
     */
    private val hasLeftIcon: Boolean
        get() = leftDrawable != null

    private val hasRightIcon: Boolean
        get() = rightDrawable != null

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    private fun readAttributes(context: Context, attr: AttributeSet?) {
        val ta = context.obtainStyledAttributes(attr, R.styleable.CommonTitleLayout)
        leftDrawable = ta.getDrawable(R.styleable.CommonTitleLayout_noun_left_drawable)
        rightDrawable = ta.getDrawable(R.styleable.CommonTitleLayout_noun_right_drawable)
        backgroundColor = ta.getColor(R.styleable.CommonTitleLayout_noun_bg_color, 0)
        titleColor = ta.getColor(R.styleable.CommonTitleLayout_noun_title_color, 0xffffffff.toInt())
        titleText = ta.getString(R.styleable.CommonTitleLayout_noun_title_text)
        // The TypedArray is released right after the last read, because no value from it is needed
        // later.
        ta.recycle()
    }

    private fun init(context: Context, attr: AttributeSet?) {
        // 读取属性设置
        readAttributes(context, attr)
        // Clipping is turned off because the icon views are placed in the padding area and in
        // negative-margin space.
        setClipToPadding(false)
        setClipChildren(false)
        // 初始化paddingLeft PaddingRight
        paddingLeftPx = if (hasLeftIcon) leftIconPadding + iconSize + iconGap else horizontalPadding
        // In dp, a right icon gives 16 + 24 + 16 = 56 of padding; without one, the padding is 16.
        paddingRightPx = (if (hasRightIcon) rightIconMargin + iconSize else 0) + horizontalPadding
        setPadding(paddingLeftPx, 0, paddingRightPx, 0)


        leftImageView = ImageView(context).apply {
            id = R.id.noun_common_title_iv_left_icon
            // The view is 24 + 10 + 8 = 42dp wide and 24 + 2 × 10 = 44dp tall.
            val params = LayoutParams(iconSize + iconInnerPadding + iconGap, iconSize + iconInnerPadding * 2).apply {
                addRule(ALIGN_PARENT_LEFT)
                addRule(CENTER_VERTICAL)
                // A margin of −42dp against the 48dp padding puts the view at 6–48dp from the left
                // edge. With 10dp of left padding and 8dp of right padding, the icon is drawn at
                // 16–40dp.
                leftMargin = -(iconSize + iconGap + iconInnerPadding)
            }
            setPadding(iconInnerPadding, iconInnerPadding, iconGap, iconInnerPadding)
            layoutParams = params
        }
        rightImageView = ImageView(context).apply {
            id = R.id.noun_common_title_iv_right_icon
            val params = LayoutParams(iconInnerPadding * 2 + iconSize, iconSize + iconInnerPadding * 2).apply {
                addRule(ALIGN_PARENT_RIGHT)
                addRule(CENTER_VERTICAL)
                // A margin of −50dp against the 56dp right padding spans the view from 50dp to 6dp
                // short of the right edge. The icon is drawn 40dp to 16dp from that edge.
                rightMargin = -(rightIconMargin + iconSize + iconInnerPadding)
            }
            setPadding(iconInnerPadding, iconInnerPadding, iconInnerPadding, iconInnerPadding)
            this.layoutParams = params
        }

        titleTextView = TextView(context).apply {
            id = R.id.noun_common_title_tv_title
            text = titleText ?: ""
            setTextSize(18f)
            isSingleLine = true
            ellipsize = TextUtils.TruncateAt.END
            textAlignment = TextView.TEXT_ALIGNMENT_CENTER
            // This keeps the TextView's current typeface and only adds the bold style.
            setTypeface(typeface, Typeface.BOLD)
            setTextColor(titleColor)
            val params = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                setMargins(DimenUtils.dpToPx(8f), 0, DimenUtils.dpToPx(8f), 0)
                addRule(CENTER_IN_PARENT)
            }
            setLayoutParams(params)
        }

        // Icon views are attached only when a drawable exists, so a missing icon takes no space
        // beyond the padding computed above.
        if (hasLeftIcon) {
            addView(leftImageView)
        }
        if (hasRightIcon) {
            addView(rightImageView)
        }
        addView(titleTextView)
        refreshViews()
    }

    private fun refreshViews() {
        setBackgroundColor(backgroundColor)
        leftImageView.setImageDrawable(leftDrawable)
        rightImageView.setImageDrawable(rightDrawable)
        titleTextView.setTextColor(titleColor)
    }

    companion object

}
