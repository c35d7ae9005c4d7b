package com.solnevik.aiphoto

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.solnevik.aiphoto.ext.MmkvHolder
import com.solnevik.aiphoto.store.ApiGatewayHolder
import com.solnevik.aiphoto.store.User
import com.solnevik.aiphoto.store.UserHelper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.server.BackendStub
import java.time.Duration

/** The backend stand-in the app talks to, started once per test JVM, and waits for its answers. */
object TestSupport {
    val backend: BackendStub by lazy {
        BackendStub.start().also { System.setProperty("aiphoto.api.url", it.url()) }
    }

    /** Runs the main looper (and its delayed posts) until [done] holds, while requests finish on IO threads. */
    fun waitUntil(timeoutMs: Long = 8000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            if (System.currentTimeMillis() > end) fail("condition not reached in $timeoutMs ms")
            Thread.sleep(20)
        }
    }

    /** A user signed in on the backend and stored as the app stores it, past the policy and guide. */
    fun signIn(uid: String = "u-" + System.nanoTime()): User {
        backend
        MmkvHolder.setNeedShowPolicy(false)
        MmkvHolder.setNeedShowGuide(false)
        UserHelper.clearUser()
        val token = backend.login(uid, "测试用户")
        val user = runBlocking { ApiGatewayHolder.apiGateway.userDetail(token) }.data!!.userInfo
        UserHelper.putUser(user)
        UserHelper.putToken(token)
        return user
    }

    /** Every view in the activity's window, popups included, depth first. */
    fun Activity.allViews(): List<View> {
        val out = mutableListOf<View>()
        fun walk(v: View) {
            out += v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(window.decorView)
        return out
    }

    inline fun <reified T : View> Activity.find(): T? = allViews().filterIsInstance<T>().firstOrNull()

    /** The text of the latest toast; utilcode's ToastUtils puts it in a view of its own. */
    fun latestToast(): String? =
        ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()
}
