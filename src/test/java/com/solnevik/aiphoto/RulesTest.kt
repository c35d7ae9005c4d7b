/*
 * Checks the helpers the pages rely on, mostly on their own. These are apiCall's handling of
 * return codes and thrown errors, and the QR page when the stored login is unknown to the backend.
 * Also covered are QrCodeInfos' derived fields, User parceling and storage, deepCopy,
 * useThenClose, a fragment's toast and HUD, and the debounced click listener. Tests that need an
 * activity build one on Robolectric and wait through waitUntil.
 */
package com.solnevik.aiphoto

import android.os.Looper
import android.os.Parcel
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import app.io.useThenClose
import com.solnevik.aiphoto.TestSupport.latestToast
import com.solnevik.aiphoto.TestSupport.waitUntil
import com.solnevik.aiphoto.bean.QrCodeInfos
import com.solnevik.aiphoto.ext.deepCopy
import com.solnevik.aiphoto.ext.setDebouncedClickListener
import com.solnevik.aiphoto.net.ApiErrorHandler
import com.solnevik.aiphoto.net.ApiResponse
import com.solnevik.aiphoto.net.apiCall
import com.solnevik.aiphoto.page.album.AlbumListFragment
import com.solnevik.aiphoto.page.qrcode.QrcodeMainActivity
import com.solnevik.aiphoto.store.User
import com.solnevik.aiphoto.store.UserHelper
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import retrofit2.HttpException
import retrofit2.Response
import java.net.UnknownHostException
import java.time.Duration

/** The rules the jobs rest on: return codes, error responses, beans, the stored user, deep copies, closing, fragment toasts, the debounce. */
@RunWith(RobolectricTestRunner::class)
class RulesTest {
    /**
     * Fixed fields apart from the id, so equality after a round trip depends on every field
     * surviving.
     */
    private fun user(id: String) = User(id, "昵称", null, 0, null, null, "2024-01-01", 3, "t", 1, 0, 1L, null)

    @Test
    fun apiCallPassesKnownCodesAndCancelsTheCallerOnOthers() = runBlocking {
        // These three codes come back to the caller unchanged.
        for (code in listOf("SUCCESS", "ERROR", "NODRAWNUM")) {
            assertEquals(code, apiCall { ApiResponse<String>(code, "m") }.returnCode)
        }
        var reached = false
        // Launched as its own coroutine so its cancellation can be checked from outside.
        val caller = launch {
            apiCall { ApiResponse<String>("TOKENINVALID", "m") }
            reached = true
        }
        // join returns normally even for a cancelled job.
        caller.join()
        assertTrue(caller.isCancelled)
        // TOKENINVALID cancels the calling coroutine, so the line after apiCall never runs.
        assertFalse(reached)
    }

    @Test
    fun thrownErrorsBecomeErrorResponsesTellingNetworkFromServer() = runBlocking {
        // A failed host lookup stands for a network error.
        val network = apiCall<String> { throw UnknownHostException("gateway.example") }
        // A 502 HTTP error goes through ApiErrorHandler directly.
        val server = ApiErrorHandler.handle(HttpException(Response.error<String>(502, "".toResponseBody()))).toResponse<String>()
        assertEquals(listOf("ERROR", "ERROR"), listOf(network.returnCode, server.returnCode))
        assertFalse(network.msg.isNullOrBlank())
        assertTrue(server.msg!!.contains("502"))
        // Both come back as ERROR, but with different messages; the server one names the status
        // code.
        assertNotEquals(network.msg, server.msg)
    }

    @Test
    fun qrPageLeavesItsUiAsItWasWhenTheLoginIsInvalid() {
        TestSupport.signIn()
        // Replaces the stored user with a fresh id the backend does not know.
        UserHelper.putUser(user("gone-" + System.nanoTime()))
        val page = Robolectric.buildActivity(QrcodeMainActivity::class.java).setup().get()
        page.findViewById<EditText>(R.id.et_input_link).setText("https://example.com/a")
        page.findViewById<EditText>(R.id.et_idea).setText("一只猫")
        page.findViewById<View>(R.id.tv_commit).performClick()
        val settle = System.currentTimeMillis() + 2000
        // Waits two seconds of wall-clock time so any late answer has arrived before the checks.
        waitUntil { System.currentTimeMillis() > settle }
        assertEquals(0, ShadowToast.shownToastCount())
        assertNull(shadowOf(page).nextStartedActivity)
        // No toast, no new screen and no loading HUD left showing.
        assertFalse(page.mHud!!.isShowing)
    }

    @Test
    fun qrInfoCutsTheRemarkAndSplitsTheResultUrls() {
        fun info(remark: String?, urls: String?) = QrCodeInfos(1, "m", remark, urls, null, null, 1, 1, "u", 0, null, "w")
        // 13 characters are cut to the first 12.
        assertEquals("一二三四五六七八九十ab", info("一二三四五六七八九十abc", null).mark)
        assertEquals("短", info("短", null).mark)
        // A null remark gives an empty mark; null URLs give an empty list on the next lines.
        assertEquals("", info(null, null).mark)
        assertEquals(listOf("http://a/1.png", "http://a/2.png"), info(null, "http://a/1.png,http://a/2.png").qrResultUrls)
        assertEquals(emptyList<String>(), info(null, null).qrResultUrls)
    }

    @Test
    fun userSurvivesAParcel() {
        val user = user("p-1")
        val parcel = Parcel.obtain()
        parcel.writeParcelable(user, 0)
        // Rewinds so reading starts at the written parcelable.
        parcel.setDataPosition(0)
        assertEquals(user, parcel.readParcelable<User>(User::class.java.classLoader))
        parcel.recycle()
    }

    @Test
    fun storedUserAndTokenOutliveMemoryAndLogoutKeepsTheToken() {
        val user = user("s-" + System.nanoTime())
        UserHelper.putUser(user)
        UserHelper.putToken("tok-1")
        // clearUser forgets only the in-memory copy; both values below are read back from storage.
        UserHelper.clearUser()
        assertEquals(listOf(user, "tok-1"), listOf(UserHelper.getUser(), UserHelper.token))
        UserHelper.logout()
        // logout removes the user but leaves the token stored.
        assertEquals(listOf(null, "tok-1"), listOf(UserHelper.getUser(), UserHelper.token))
    }

    /**
     * Three links per node, so the test graph can hold cycles and shared children.
     */
    class Node {
        var parent: Node? = null
        var left: Node? = null
        var right: Node? = null
    }

    @Test
    fun deepCopyKeepsReferencesInsideTheCopy() {
        val root = Node()
        val a = Node().apply { parent = root }
        val b = Node().apply { left = a }
        a.right = b
        root.left = a
        // b is now reachable from both root and a, and a points back to root.
        root.right = b
        val copy = root.deepCopy()
        val copyA = copy.left!!
        assertNotSame(a, copyA)
        // The copy keeps the same sharing: a's parent is the copied root, and a's right and root's
        // right are one copied b.
        assertSame(copy, copyA.parent)
        assertSame(copyA, copyA.right!!.left)
        assertSame(copy.right, copyA.right)
    }

    @Test
    fun useThenCloseClosesWhenTheBlockReturnsFromItsCaller() {
        var closed = false
        val resource = AutoCloseable { closed = true }
        fun firstOf(): String {
            // The return leaves firstOf from inside the inline block.
            resource.useThenClose { return "early" }
        }
        assertEquals("early", firstOf())
        // The resource is still closed on that early return.
        assertTrue(closed)
    }

    @Test
    fun fragmentToastWorksOffTheMainThreadAndItsHudEndsWithIt() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = AlbumListFragment.newInstance(-1)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // showToast is called from a worker thread.
        val worker = Thread { fragment.showToast("后台提示") }
        worker.start()
        worker.join(3000)
        // The worker must finish within 3 s rather than block waiting on the main thread.
        assertFalse(worker.isAlive)
        waitUntil { latestToast() == "后台提示" }

        fragment.showHud(true)
        assertTrue(fragment.mHud.isShowing)
        // Removing the fragment dismisses its HUD.
        host.supportFragmentManager.beginTransaction().remove(fragment).commitNow()
        assertFalse(fragment.mHud.isShowing)
    }

    @Test
    fun aSecondClickInsideTheIntervalIsIgnored() {
        var runs = 0
        val view = View(RuntimeEnvironment.getApplication())
        view.setDebouncedClickListener(interval = 1000) { runs++ }
        view.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999))
        // This click comes 999 ms after the first, inside the 1000 ms interval, so it is ignored.
        view.performClick()
        assertEquals(1, runs)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
        // At exactly 1000 ms a click runs again, so reaching the interval counts as elapsed.
        view.performClick()
        assertEquals(2, runs)
    }
}
