/*
 * Checks SplashActivity's first launch: with no user stored, it shows a PolicyOnePop, and the
 * answer decides where the app goes and whether the popup comes back. Before each test, setUp
 * starts the backend and clears the stored user. Several tests build a second SplashActivity after
 * the first, so the second launch sees what the first one stored.
 */
package com.solnevik.aiphoto

import android.app.Activity
import android.content.Intent
import com.solnevik.aiphoto.page.login.LoginActivity
import com.solnevik.aiphoto.page.login.SplashActivity
import com.solnevik.aiphoto.page.login.pop.PolicyOnePop
import com.solnevik.aiphoto.page.main.MainActivity
import com.solnevik.aiphoto.store.UserHelper
import com.solnevik.aiphoto.TestSupport.find
import com.solnevik.aiphoto.TestSupport.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The first-launch policy popup, agree / decline, and no popup after. */
@RunWith(RobolectricTestRunner::class)
class SplashTest {
    @Before
    fun setUp() {
        // Touching the lazy backend starts it once and sets the app's API address before any
        // activity runs.
        TestSupport.backend
        UserHelper.clearUser()
    }

    private fun policyPop(activity: Activity): PolicyOnePop? = activity.find()

    private fun nextStarted(activity: Activity): Intent? = shadowOf(activity).nextStartedActivity

    @Test
    fun agreeGoesToLoginAndIsNotAskedAgain() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val pop = policyPop(splash)!!
        pop.findViewById<android.view.View>(R.id.iv_agree_and_continue).performClick()
        waitUntil { splash.isFinishing }
        assertEquals(LoginActivity::class.java.name, nextStarted(splash)!!.component!!.className)

        // A second launch after agreeing shows no popup and still finishes on its own.
        val again = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertNull(policyPop(again))
        waitUntil { again.isFinishing }
    }

    @Test
    fun declineClosesAndAsksAgain() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        policyPop(splash)!!.findViewById<android.view.View>(R.id.iv_disagree).performClick()
        waitUntil { splash.isFinishing }
        // Declining finishes the splash without starting any activity, and the next launch asks
        // again.
        assertNull(nextStarted(splash))
        assertTrue(policyPop(Robolectric.buildActivity(SplashActivity::class.java).setup().get()) != null)
    }

    @Test
    fun signedInUserGoesToMain() {
        // signIn also switches off the policy and guide flags, so no popup is expected and the
        // splash goes straight to the main page.
        TestSupport.signIn()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertNull(policyPop(splash))
        waitUntil { splash.isFinishing }
        assertEquals(MainActivity::class.java.name, nextStarted(splash)!!.component!!.className)
    }
}
