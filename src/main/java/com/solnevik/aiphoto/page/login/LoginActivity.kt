/*
 * Login screen. initView sets up the agreement tick and the agreement text with clickable titles,
 * and wires the debounced login button. signIn passes the identity from WeChatSignIn to the
 * gateway's loginByType. On success it stores the user and token, opens the guide or the main
 * page, and closes itself. On failure it shows the response message.
 */
package com.solnevik.aiphoto.page.login

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ToastUtils
import com.solnevik.aiphoto.R
import com.solnevik.aiphoto.bean.LoginBackBody
import com.solnevik.aiphoto.databinding.ActivityLoginBinding
import com.solnevik.aiphoto.ext.MmkvHolder
import com.solnevik.aiphoto.ext.setDebouncedClickListener
import com.solnevik.aiphoto.net.apiCall
import com.solnevik.aiphoto.page.login.guide.GuideOneActivity
import com.solnevik.aiphoto.page.login.pop.PolicyTwoPop
import com.solnevik.aiphoto.page.main.MainActivity
import com.solnevik.aiphoto.store.ApiGatewayHolder
import com.solnevik.aiphoto.store.UserHelper
import com.solnevik.aiphoto.utils.PopupUtils
import com.solnevik.aiphoto.web.WebActivity
import com.solnevik.baselib.base.BaseActivity
import stubs.wechat.WeChatSignIn

/**
 * WeChat sign-in. Signing in needs the agreement ticked; without the tick PolicyTwoPop asks first,
 * and agreeing there ticks it and goes on.
 */
class LoginActivity : BaseActivity() {
    companion object {
        fun launch(context: Context) {
            context.startActivity(Intent(context, LoginActivity::class.java))
        }

        fun start(context: Context) = launch(context)
    }

    /**
     * The binding is built from layoutInflater on first access, and bindingRoot hands its root to
     * the base class.
     */
    private val binding by lazy { ActivityLoginBinding.inflate(layoutInflater) }

    /**
     * Change this only through setAgreed, so the flag and the tick image stay in step.
     */
    private var agreed = false

    override fun bindingRoot(): View {
        BarUtils.setStatusBarLightMode(this, false)
        return binding.root
    }

    override fun initView() {
        // Sets the unticked image so the picture matches the flag from the start.
        setAgreed(false)
        buildProtocolText()
        binding.ivProtocol.setOnClickListener { setAgreed(!agreed) }
        binding.llLoginWechat.setDebouncedClickListener {
            if (agreed) {
                signIn()
            } else {
                PopupUtils.showPopup(PolicyTwoPop(this) {
                    setAgreed(true)
                    signIn()
                })
            }
        }
    }

    override fun initData() {

    }

    private fun setAgreed(checked: Boolean) {
        agreed = checked
        binding.ivProtocol.setImageResource(if (checked) R.mipmap.icon_guide_xz else R.mipmap.icon_guide_wxz)
    }

    private fun signIn() {
        // The identity's fields go straight into LoginBackBody, with the current time in
        // milliseconds as timeStamp.
        WeChatSignIn.signIn(this) { identity ->
            lifecycleScope.launchWhenCreated {
                showHud(true)
                val response = apiCall {
                    ApiGatewayHolder.apiGateway.loginByType(LoginBackBody(identity.id, identity.nickName, identity.headPic,
                        timeStamp = System.currentTimeMillis(), ciphertext = identity.ciphertext))
                }
                showHud(false)
                val user = response.data
                // Success needs both returnCode "SUCCESS" and non-null data. A success without
                // data falls through to the toast.
                if (response.returnCode == "SUCCESS" && user != null) {
                    UserHelper.putUser(user)
                    // A missing token is stored as an empty string.
                    UserHelper.putToken(user.token.orEmpty())
                    // On a first login the user goes through the guide pages. Later logins go
                    // straight to the main page.
                    if (MmkvHolder.needShowGuide()) {
                        GuideOneActivity.start(context)
                    } else {
                        MainActivity.start(context)
                    }
                    // Finishing after starting the next page keeps back from returning to login.
                    finish()
                } else {
                    ToastUtils.showShort(response.msg)
                }
            }.invokeOnCompletion { showHud(false) } // also when an invalid login cancels the request
        }
    }

    private fun buildProtocolText() {
        val builder = SpannableStringBuilder()
        // The text already in the layout is kept as the prefix, and the two linked titles follow
        // it with "和" between them.
        builder.append(binding.tvProtocol.text)
        builder.append(link(getString(R.string.user_agreement), "https://static.example/aihh/用户协议-安卓.html"))
        builder.append("和")
        builder.append(link(getString(R.string.privacy_policy), "https://static.example/aihh/隐私协议-安卓.html"))
        // Without LinkMovementMethod the ClickableSpans are drawn but do not react to taps.
        binding.tvProtocol.movementMethod = LinkMovementMethod.getInstance()
        binding.tvProtocol.text = builder
    }

    private fun link(title: String, url: String): SpannableString {
        val text = SpannableString(title)
        text.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Opens the page for this span's url, with the same title shown on it.
                WebActivity.start(context, url, title)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Removes the underline that ClickableSpan's default drawing adds.
                ds.isUnderlineText = false
            }
        }, 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // A foreground color span covers the whole title, the same range as the clickable span.
        text.setSpan(ForegroundColorSpan(Color.parseColor("#E8E8E8")), 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return text
    }
}
