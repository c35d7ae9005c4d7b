/*
 * Shows a centered consent popup whose text links to three documents and reports the user's choice
 * through a callback. On creation it builds one styled text from fixed prose and three string
 * resources. Each resource is wrapped in a clickable span that opens WebActivity with a page and
 * that resource as its title, and in a color span. The agree and disagree buttons each pass true
 * or false to func and then dismiss. mBinding is assigned in getBindingRoot and must exist before
 * onCreate touches it.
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
import com.solnevik.aiphoto.databinding.PopPolicyOneBinding
import com.solnevik.aiphoto.ext.dp2px
import com.solnevik.aiphoto.ext.setDebouncedClickListener
import com.solnevik.aiphoto.web.WebActivity
import com.solnevik.baselib.base.pop.BaseCenterPopup

/**
 * func receives true from the agree button and false from the disagree button, once per accepted
 * tap.
 */
class PolicyOnePop(context: Context, var func: ((Boolean)->Unit)) : BaseCenterPopup(context) {
    private lateinit var mBinding: PopPolicyOneBinding
    override fun getBindingRoot(): View {
        // attachToRoot is false, so the container only supplies layout params and the caller of
        // getBindingRoot adds the returned root.
        mBinding = PopPolicyOneBinding.inflate(LayoutInflater.from(context), centerPopupContainer, false)
        return mBinding.root
    }

    override fun getMaxWidth(): Int {
        // Width limit is the full screen width minus 80.dp2px; for example, if that yields 240 px
        // on a 1080 px wide screen, the popup is capped at 840 px.
        return ScreenUtils.getScreenWidth() - 80.dp2px
    }

    override fun onCreate() {
        super.onCreate()

        // Built before the listeners are wired; both steps rely on mBinding already being
        // inflated.
        buildPolicyText()
        mBinding.ivAgreeAndContinue.setDebouncedClickListener {
            // The callback runs before dismiss, so the caller gets the answer while the popup is
            // still on screen.
            func(true)
            dismiss()
        }
        mBinding.ivDisagree.setDebouncedClickListener {
            func(false)
            dismiss()
        }
    }
    private fun buildPolicyText() {
        val builder = SpannableStringBuilder()
        val content = "我们深知个人信息对您的重要性，我们会根据您使用具体功能的需要收集必要的用户信息。我们会坚决保障您的信息安全。请您在使用前，请仔细阅读"
        // The trailing space keeps the lead sentence from running into the first link title.
        builder.append("$content ")
        val ssbContent = SpannableString(context.getString(R.string.user_agreement))
        //协议-1
        val agreement: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebActivity.start(context,
                    "https://static.example/aihh/用户协议-安卓.html", context.getString(
                        R.string.user_agreement))
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // super applies the default link styling; only the underline is switched off.
                ds.isUnderlineText = false
            }
        }
        // Both spans run from 0 to the title's length, so every character is tappable, and
        // EXCLUSIVE_EXCLUSIVE keeps them from spreading onto the separator appended right after.
        ssbContent.setSpan(agreement, 0, ssbContent.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ssbContent.setSpan(
            ForegroundColorSpan(Color.parseColor("#E8E8E8")), 0, ssbContent.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        builder.append(ssbContent)

        builder.append("、")

        //隐私-2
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
        spannableString.setSpan(
            ForegroundColorSpan(Color.parseColor("#E8E8E8")), 0, spannableString.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        builder.append(spannableString)

        builder.append("及")
        //三方服务-3
        val serviceString = SpannableString(context.getString(R.string.three_sdk))
        val sdk: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebActivity.start(context,
                    "https://static.example/aihh/安卓SDK.html", context.getString(R.string.three_sdk))
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }
        serviceString.setSpan(sdk, 0, serviceString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        serviceString.setSpan(
            ForegroundColorSpan(Color.parseColor("#E8E8E8")), 0, serviceString.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        builder.append(serviceString)

        // Closing sentence is plain text with no spans, so taps on it do nothing.
        builder.append("，当您选择【同意并继续】则表示您已充分阅读、理解并接受前述所有内容。")

        // Without LinkMovementMethod the spans would render but taps on tvContent would never
        // reach their onClick.
        mBinding.tvContent.movementMethod = LinkMovementMethod.getInstance()
        mBinding.tvContent.text = builder
    }

}
