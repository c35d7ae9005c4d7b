/*
 * Drives the login screen through its two sign-in paths and checks where each one lands. Both
 * tests share signedInTo. It waits for the screen to finish, forces the user to be read back from
 * storage, checks the stored token against the one the backend issued, and returns the next
 * screen's class name. The guide flag set before the screen is built decides whether that screen
 * is the guide or main.
 */
package com.solnevik.aiphoto

import android.app.Activity
import android.view.View
import com.solnevik.aiphoto.TestSupport.find
import com.solnevik.aiphoto.TestSupport.waitUntil
import com.solnevik.aiphoto.ext.MmkvHolder
import com.solnevik.aiphoto.page.login.LoginActivity
import com.solnevik.aiphoto.page.login.guide.GuideOneActivity
import com.solnevik.aiphoto.page.login.pop.PolicyTwoPop
import com.solnevik.aiphoto.page.main.MainActivity
import com.solnevik.aiphoto.store.UserHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** WeChat sign-in, the agreement popup, the stored user and token, guide first and main after. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    @Before
    fun setUp() {
        // Only read, so whatever its first access prepares exists before logout runs; the value is
        // unused.
        TestSupport.backend
        // Each test starts signed out, so any user found later comes from that test's own sign-in.
        UserHelper.logout()
    }

    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()

    private fun signedInTo(login: Activity): String {
        waitUntil { login.isFinishing }
        // Drops the in-memory user so the next read has to come from storage.
        UserHelper.clearUser()
        val user = UserHelper.getUser(false)!!
        assertEquals(TestSupport.backend.token(user.id), UserHelper.token)
        return shadowOf(login).nextStartedActivity.component!!.className
    }

    @Test
    fun withoutTickPolicyPopAgreeSignsInAndOpensGuide() {
        MmkvHolder.setNeedShowGuide(true)
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.click(R.id.ll_login_wechat)
        // With the protocol box unticked, the WeChat tap shows the agreement popup instead of
        // signing in.
        val pop = login.find<PolicyTwoPop>()!!
        assertNull(UserHelper.getUser(false))
        pop.findViewById<View>(R.id.iv_agree_and_continue).performClick()
        assertEquals(GuideOneActivity::class.java.name, signedInTo(login))
    }

    @Test
    fun tickedSignInAfterGuideOpensMain() {
        MmkvHolder.setNeedShowGuide(false)
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // Ticking the protocol box first lets the same tap sign in with no popup.
        login.click(R.id.iv_protocol)
        login.click(R.id.ll_login_wechat)
        assertNull(login.find<PolicyTwoPop>())
        assertEquals(MainActivity::class.java.name, signedInTo(login))
    }
}
