/*
 * Shows a privacy consent dialog that cannot be cancelled. Its body text holds two tappable links,
 * and each opens SzkPrivacyActivity with a document file name. The agree and exit buttons close
 * the dialog and then run callbacks the caller supplied. Callers chain onAgree and onExit to
 * register those callbacks, which are read only at click time, so registering them after show()
 * still works. The body uses a custom movement method so links fire on tap while selection stays
 * off, and a span subclass draws links in a fixed color with no underline.
 */
package com.calvetec

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.calvetec.szk.SzkPrivacyActivity
import com.calvetec.utils.setRoundCorner
import com.qubo.yyh.R

class SzkPrivacyDialog(context: Context): Dialog(context) {
    /**
     * Resolved on first access, which happens while getGuideContent builds the two link spans.
     */
    private val spanTextColor by lazy { context.resources.getColor(R.color.szk_color_light_blue) }
    private var agreeCallback: (() -> Unit)? = null
    /**
     * Both callbacks stay null until set, and a click with no callback only dismisses the dialog.
     */
    private var exitCallback: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Back presses and outside touches are both blocked, so the two buttons are the only way
        // to close the dialog.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        setContentView(R.layout.dialog_szk_privacy)

        // Converts 10 dp to pixels with the system display metrics, e.g. 20 px at density 2.0.
        val corner = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, Resources.getSystem().displayMetrics)
        findViewById<View>(R.id.rootView).setRoundCorner(corner)
        findViewById<TextView>(R.id.privacyContent).apply {
            movementMethod = NoSelectionLinkMovementMethod()
            setTextIsSelectable(false)
            text = getGuideContent()
        }

        val cornerBtn = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, Resources.getSystem().displayMetrics)
        findViewById<TextView>(R.id.privacyAgree).apply {
            setRoundCorner(cornerBtn)
            setOnClickListener {
                // Closes the dialog first, then runs the agree callback if one was registered.
                cancel()
                agreeCallback?.invoke()
            }
        }
        findViewById<TextView>(R.id.privacyExit).apply {
            setRoundCorner(cornerBtn)
            setOnClickListener {
                cancel()
                exitCallback?.invoke()
            }
        }
    }

    private fun getGuideContent(): SpannableStringBuilder {
        val content = "\t\t请您在使用本应用前充分阅读 《用户服务协议》 《隐私政策》各条款，了解我们对您个人信息的处理规则及申请权限的目的。点击\"同意\"按钮代表你已同意前述协议及本指引。在您使用游戏服务的过程中，我们可能会申请【存储(相册)权限用于下载缓存相关文件。如您希望通过语音、视频与其他用户互动，我们可能申请您的麦克风、摄像头、蓝牙、地理位置权限】为您实现相关功能。上述权限均不会默认或强制开启收集信息。"
        return SpannableStringBuilder(content).apply {
            // The searched text includes a leading space, so the span length of 9 covers the
            // space, both brackets and the six title characters.
            val userIndex = content.indexOf(" 《用户服务协议》")
            setSpan(object : NoUnderlineClickableSpan(spanTextColor) {
                override fun onClick(widget: View) {
                    goToPrivacyDetail("szk_local_user.md")
                }
            }, userIndex, userIndex + 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            // The same pattern applies here: the 7 characters are the space, the two brackets and
            // the four-character title.
            val secretIndex = content.indexOf(" 《隐私政策》")
            setSpan(object : NoUnderlineClickableSpan(spanTextColor) {
                override fun onClick(widget: View) {
                    goToPrivacyDetail("szk_local_policy.md")
                }
            }, secretIndex, secretIndex + 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    private fun goToPrivacyDetail(fileName: String) {
        // The chosen file name goes in the "name" extra for the detail screen.
        context.startActivity(Intent(context, SzkPrivacyActivity::class.java)
                .putExtra("name", fileName))
    }

    /**
     * Stores the callback and returns this dialog so that calls can be chained.
     */
    fun onAgree(callback: () -> Unit): SzkPrivacyDialog {
        agreeCallback = callback
        return this
    }

    fun onExit(callback: () -> Unit): SzkPrivacyDialog {
        exitCallback = callback
        return this
    }

    // Dispatches clicks on links without letting the text get selected
    private class NoSelectionLinkMovementMethod : LinkMovementMethod() {
        /**
         * For down and up events, maps the touch point to a text offset. It subtracts the total
         * padding to get content coordinates and adds the scroll to get layout coordinates. It
         * then finds the line by y and the character offset on that line by x.
         */
        override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP -> {
                    var x = event.x.toInt()
                    var y = event.y.toInt()

                    x -= widget.totalPaddingLeft
                    y -= widget.totalPaddingTop

                    x += widget.scrollX
                    y += widget.scrollY

                    val layout = widget.layout
                    val line = layout.getLineForVertical(y)
                    val off = layout.getOffsetForHorizontal(line, x.toFloat())

                    // Collects the spans whose range includes the offset. Returning true on
                    // ACTION_DOWN without calling super keeps the base class from starting a
                    // selection, and only ACTION_UP fires the first span's onClick.
                    val links = buffer.getSpans(off, off, ClickableSpan::class.java)
                    if (links.isNotEmpty()) {
                        if (event.action == MotionEvent.ACTION_UP) {
                            links.getOrNull(0)?.onClick(widget)
                        }
                        return true
                    }
                }
            }
            // Moves, cancels and touches away from any link fall through to the default handling.
            return super.onTouchEvent(widget, buffer, event)
        }
    }

    // Clickable span drawn in the given color without underline
    private abstract class NoUnderlineClickableSpan(val spanTextColor: Int): ClickableSpan() {
        override fun updateDrawState(ds: TextPaint) {
            // Calling super first applies the base link styling before the underline is cleared
            // and the color is overridden.
            super.updateDrawState(ds)
            ds.apply {
                isUnderlineText = false
                color = spanTextColor
            }
        }
    }
}
