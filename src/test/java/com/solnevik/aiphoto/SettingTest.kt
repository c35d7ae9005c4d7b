/*
 * Drives SettingActivity under Robolectric against the backend that TestSupport starts, with a
 * freshly signed-in user in every test. The helpers build the page, tap a row and press the
 * confirm button of the ConfirmPop it opens, count the items in a fragment's list adapter, and
 * check the hand-off to LoginActivity. Each test checks what the screen shows (toasts, list sizes,
 * the next started activity) and also what the backend kept, read back through ApiGatewayHolder or
 * TestSupport.backend.
 */
package com.solnevik.aiphoto

import com.solnevik.aiphoto.TestSupport.latestToast
import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.solnevik.aiphoto.TestSupport.find
import com.solnevik.aiphoto.TestSupport.waitUntil
import com.solnevik.aiphoto.page.home.HomeFragment
import com.solnevik.aiphoto.page.login.LoginActivity
import com.solnevik.aiphoto.page.main.MainActivity
import com.solnevik.aiphoto.page.mine.MineFragment
import com.solnevik.aiphoto.page.mine.SettingActivity
import com.solnevik.aiphoto.page.pop.ConfirmPop
import com.solnevik.aiphoto.store.ApiGatewayHolder
import com.solnevik.aiphoto.store.UserHelper
import com.solnevik.aiphoto.web.WebActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The settings page. */
@RunWith(RobolectricTestRunner::class)
class SettingTest {

    /**
     * setup() runs the lifecycle through resume, so the rows are on screen and clickable when this
     * returns.
     */
    private fun settings() = Robolectric.buildActivity(SettingActivity::class.java).setup().get()

    /** Taps a settings row and confirms its popup. */
    private fun confirm(activity: Activity, row: Int) {
        activity.findViewById<View>(row).performClick()
        // The popup appears after the click, so this polls the window's views, popups included,
        // until a ConfirmPop is attached before pressing its confirm button.
        waitUntil { activity.find<ConfirmPop>() != null }
        activity.find<ConfirmPop>()!!.findViewById<View>(R.id.tv_confirm).performClick()
    }

    /**
     * Counts the adapter's data, not the RecyclerView's children, so the number does not depend on
     * layout; requireView throws if the fragment has no view yet.
     */
    private fun shown(fragment: androidx.fragment.app.Fragment) =
        (fragment.requireView().findViewById<RecyclerView>(R.id.recycler).adapter as BaseQuickAdapter<*, *>).data.size

    private fun startedLoginAndFinished(activity: Activity) {
        // Waiting for the finish first ensures the LoginActivity start is already recorded when
        // the next line pops it from the queue.
        waitUntil { activity.isFinishing }
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertNull(UserHelper.getUser())
    }

    @Test
    fun clearRecordsEmptiesHomeAndClearWorksEmptiesMine() {
        // The calls below create one draw task for this user and poll its status twice; the test
        // then expects one item in both the home list and the mine list.
        TestSupport.signIn()
        runBlocking {
            val api = ApiGatewayHolder.apiGateway
            val id = api.draw2(UserHelper.token!!, "cat").data!!.drawTaskInfo.id
            repeat(2) { api.searchStatus(id) }
        }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitUntil { shown(HomeFragment.instance) == 1 }
        // Opening the mine tab gives MineFragment a view, which shown() needs.
        main.findViewById<View>(R.id.navigation_mine).performClick()
        waitUntil { shown(MineFragment.getInstance()) == 1 }
        // The settings page opens over the live main activity, so the effect of its clears shows
        // up in the fragments' lists.
        val settings = settings()

        confirm(settings, R.id.tv_clear_draw)
        waitUntil { latestToast() == "绘画记录已清除" }
        assertEquals(0, shown(HomeFragment.instance))
        // The backend side is checked too: page 1 of this user's draw records comes back empty.
        assertTrue(runBlocking { ApiGatewayHolder.apiGateway.searchDraw(UserHelper.token!!, 1) }.data!!.isEmpty())
        // the works are kept
        assertEquals(1, shown(MineFragment.getInstance()))

        // Clearing the works must then empty the mine list; the toast and the list are checked in
        // one wait.
        confirm(settings, R.id.tv_clear_works)
        waitUntil { latestToast() == "所有作品已删除" && shown(MineFragment.getInstance()) == 0 }
    }

    @Test
    fun copyIdAndOpenAgreement() {
        val user = TestSupport.signIn()
        val settings = settings()
        settings.findViewById<View>(R.id.tv_openid).performClick()
        // The clipboard is read back from the activity's system service, which Robolectric keeps
        // in memory.
        val clipboard = settings.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(user.id, clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("ID已复制", latestToast())

        settings.findViewById<View>(R.id.tv_privacy).performClick()
        // The intent the privacy row started is fed to a new WebActivity, so the loaded URL can be
        // read from its WebView shadow.
        val web = Robolectric.buildActivity(WebActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        assertEquals("https://files.example/agreements/隐私协议-安卓.html", shadowOf(web.find<WebView>()!!).lastLoadedUrl)
    }

    @Test
    fun cancelAccountRemovesTheUserAndGoesToLogin() {
        val user = TestSupport.signIn()
        val settings = settings()
        confirm(settings, R.id.tv_cancellation)
        startedLoginAndFinished(settings)
        assertEquals("账户已注销", latestToast())
        // The backend holds no token for this user after cancelling, unlike logout below, which
        // keeps it.
        assertNull(TestSupport.backend.token(user.id))
    }

    @Test
    fun anInvalidLoginLeavesNoHudOverTheSettings() {
        TestSupport.signIn()
        // Replaces the stored token with one the backend never issued, so each request below fails
        // as an invalid login.
        UserHelper.putToken("expired")
        val settings = settings()
        val rows = listOf(R.id.tv_clear_draw to "drawApi/delDrawRecord", R.id.tv_clear_works to "drawApi/delDrawWorks",
            R.id.tv_cancellation to "userApi/cancellation")
        for ((row, endpoint) in rows) {
            confirm(settings, row)
            // Each row must reach its endpoint and leave the page's progress dialog hidden; a
            // dialog still showing after the failed call keeps this waiting until the timeout
            // fails the test.
            waitUntil { TestSupport.backend.requests().any { it.startsWith(endpoint) } && !settings.mHud!!.isShowing }
        }
        // No activity was started by any of the three failures.
        assertNull(shadowOf(settings).nextStartedActivity)
    }

    @Test
    fun logoutGoesToLoginAndKeepsTheAccount() {
        val user = TestSupport.signIn()
        val settings = settings()
        confirm(settings, R.id.tv_logout)
        startedLoginAndFinished(settings)
        assertNotNull(TestSupport.backend.token(user.id))
    }
}
