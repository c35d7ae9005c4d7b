/*
 * Opens the user agreement from LoginActivity's protocol text and checks the WebActivity it
 * starts: the URL it loads, its title, the back arrow, the bar color, and when the
 * reload_purchase_members event fires. listenForReload first registers the event with
 * ReloadListener's method through BusUtils' non-public registerBus4Test and then registers an
 * instance. ReloadListener counts the deliveries, so the test can see that the event comes on
 * destroy, not on finish.
 */
package com.solnevik.aiphoto

import android.graphics.drawable.ColorDrawable
import android.text.Spanned
import android.text.style.ClickableSpan
import android.webkit.WebView
import android.widget.TextView
import com.blankj.utilcode.util.BusUtils
import com.solnevik.aiphoto.TestSupport.find
import com.solnevik.aiphoto.page.login.LoginActivity
import com.solnevik.aiphoto.web.WebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The web page opened from the sign-in page's agreement link, and what closing it tells. */
@RunWith(RobolectricTestRunner::class)
class WebActivityTest {
    /** Takes "reload_purchase_members" as BuyVipActivity and MineFragment do. */
    class ReloadListener {
        var calls = 0
        fun eventReloadPurchaseMembers() { calls++ }
    }

    private fun listenForReload(): ReloadListener {
        // The arguments are the tag, listener class, method name, an empty parameter type and name
        // (the method takes none), non-sticky, POSTING thread mode and priority 0.
        BusUtils::class.java.getDeclaredMethod("registerBus4Test", String::class.java, String::class.java, String::class.java,
            String::class.java, String::class.java, Boolean::class.java, String::class.java, Int::class.java)
            .apply { isAccessible = true }
            .invoke(null, "reload_purchase_members", ReloadListener::class.java.name, "eventReloadPurchaseMembers", "", "", false, "POSTING", 0)
        return ReloadListener().also { BusUtils.register(it) }
    }

    @Test
    fun agreementLinkOpensPageUnderTitleAndClosingPostsReload() {
        TestSupport.backend
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val protocol = login.findViewById<TextView>(R.id.tv_protocol)
        (protocol.text as Spanned).getSpans(0, protocol.text.length, ClickableSpan::class.java).first().onClick(protocol)

        val page = Robolectric.buildActivity(WebActivity::class.java, shadowOf(login).nextStartedActivity).setup()
        val web = page.get()
        assertEquals("https://static.example/aihh/用户协议-安卓.html", shadowOf(web.find<WebView>()!!).lastLoadedUrl)
        assertEquals(login.getString(R.string.user_agreement), web.findViewById<TextView>(R.id.title).text.toString())
        // the light back arrow shows on the dark bar the other screens have
        assertTrue(web.findViewById<android.view.View>(R.id.iv_back).isShown)
        assertEquals(web.getColor(R.color.app_bg), (web.findViewById<android.view.View>(R.id.ll_top_container).background as ColorDrawable).color)

        // The listener is registered only after the page is set up, so it counts only events from
        // closing the page.
        val reload = listenForReload()
        web.findViewById<android.view.View>(R.id.iv_back).performClick()
        assertTrue(web.isFinishing)
        // The back arrow only finishes the page; page.destroy() runs onDestroy, which is where the
        // count goes from 0 to 1.
        assertEquals(0, reload.calls)
        page.destroy()
        assertEquals(1, reload.calls)
    }
}
