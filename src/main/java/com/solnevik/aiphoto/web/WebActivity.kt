package com.solnevik.aiphoto.web

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.BusUtils
import com.solnevik.aiphoto.R
import com.solnevik.aiphoto.views.CustomToolBar
import com.solnevik.baselib.base.BaseActivity

/**
 * Shows a url in a WebView under a title bar whose back control closes the page (agreements and
 * the payment page). Closing it posts "reload_purchase_members", so a purchase made on the
 * payment page is checked by BuyVipActivity and MineFragment. The bar has the dark look of the
 * other screens' bars, on which their light back arrow shows.
 */
class WebActivity : BaseActivity() {
    companion object {
        private const val EXTRA_URL = "param.url"
        private const val EXTRA_TITLE = "param.title"

        fun start(context: Context, url: String, title: String) {
            context.startActivity(Intent(context, WebActivity::class.java)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_TITLE, title))
        }

        fun launch(context: Context, title: String, url: String) = start(context, url, title)
    }

    private val toolBar by lazy {
        CustomToolBar(this).apply {
            mBinding?.llTopContainer?.setBackgroundResource(R.color.app_bg)
            mBinding?.title?.setTextColor(ContextCompat.getColor(context, R.color.text_white))
        }
    }
    private val webView by lazy { WebView(this) }

    override fun bindingRoot(): View {
        return LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            fitsSystemWindows = true
            setBackgroundResource(R.color.app_bg)
            addView(toolBar)
            addView(webView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView() {
        toolBar.setTitle(intent.getStringExtra(EXTRA_TITLE).orEmpty())
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = WebViewClient()
    }

    override fun initData() {
        webView.loadUrl(intent.getStringExtra(EXTRA_URL).orEmpty())
    }

    override fun onDestroy() {
        super.onDestroy()
        BusUtils.post("reload_purchase_members")
    }
}
