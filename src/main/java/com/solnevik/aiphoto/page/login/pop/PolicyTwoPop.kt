/*
 * Shows a centered popup with one short sentence linking to two documents, and reports only
 * agreement. The text is built the same way as in the three-link consent popup: each string
 * resource gets a clickable span that opens WebActivity with its page and title, plus a color
 * span. Agreeing calls func and then dismisses. Declining just dismisses, so the caller gets no
 * signal for a refusal. mBinding is set in getBindingRoot before onCreate uses it.
 */
package com.solnevik.aiphoto.page.login.pop

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View

import com.blankj.utilcode.util.ScreenUtils
import com.solnevik.aiphoto.R
import com.solnevik.aiphoto.databinding.PopPolicyTwoBinding
import com.solnevik.aiphoto.ext.dp2px
import com.solnevik.aiphoto.ext.setDebouncedClickListener
import com.solnevik.aiphoto.web.WebActivity
import com.solnevik.baselib.base.pop.BaseCenterPopup

/**
 * func takes no argument because it is invoked only on agreement.
 */
class PolicyTwoPop(context: Context, var func: (() -> Unit)) : BaseCenterPopup(context) {
    private lateinit var mBinding: PopPolicyTwoBinding
    override fun getBindingRoot(): View {
        mBinding = PopPolicyTwoBinding.inflate(LayoutInflater.from(
            context), centerPopupContainer, false)
        return mBinding.root
    }

    override fun getMaxWidth(): Int {
        // Same width cap as the first popup: screen width minus 80.dp2px.
        return ScreenUtils.getScreenWidth() - 80.dp2px
    }

    override fun onCreate() {
        super.onCreate()

        buildPolicyText()
        mBinding.ivAgreeAndContinue.setDebouncedClickListener {
            // Callback first, then dismiss, so the caller reacts before the popup closes.
            func()
            dismiss()
        }
        mBinding.ivDisagree.setDebouncedClickListener {
            // No callback here, so a refusal is invisible to the caller apart from the popup
            // closing.
            dismiss()
        }
    }

    private fun buildPolicyText() {
        val builder = SpannableStringBuilder()
        val content = "你可以阅读完整版"
        // The space separates the lead phrase from the first link title.
        builder.append("$content ")

        //用户协议
        val ssbUserContent = SpannableString(context.getString(R.string.user_agreement))
        val agreement: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebActivity.start(context,
                        "https://static.example/aihh/用户协议-安卓.html", context.getString(R.string.user_agreement))
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Keeps the default link styling from super and removes only the underline.
                ds.isUnderlineText = false
            }
        }
        // Spans cover the whole title from 0 to its length; EXCLUSIVE_EXCLUSIVE stops them from
        // extending over the joining character appended next.
        ssbUserContent.setSpan(agreement, 0, ssbUserContent.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ssbUserContent.setSpan(ForegroundColorSpan(Color.parseColor("#E8E8E8")), 0, ssbUserContent.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.append(ssbUserContent)

        builder.append("和")
        //隐私协议
        val spannableString = SpannableString(context.getString(R.string.privacy_policy))
        val privacy: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebActivity.start(context,
                        "https://static.example/aihh/隐私协议-安卓.html", context.getString(R.string.privacy_policy))
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }
        spannableString.setSpan(privacy, 0, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#E8E8E8")), 0, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.append(spannableString)

        builder.append("，来了解详细信息。")
        // LinkMovementMethod makes taps on tvAccept dispatch to the clickable spans; set it before
        // or after the text, but without it the links do nothing.
        mBinding.tvAccept.movementMethod = LinkMovementMethod.getInstance()
        mBinding.tvAccept.text = builder
    }
}
