package com.solnevik.aiphoto

import android.Manifest
import android.os.Looper
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.solnevik.aiphoto.TestSupport.find
import com.solnevik.aiphoto.TestSupport.waitUntil
import com.solnevik.aiphoto.page.home.HomeFragment
import com.solnevik.aiphoto.page.main.MainActivity
import com.solnevik.aiphoto.page.mine.BuyVipActivity
import com.solnevik.aiphoto.page.pop.ShowBigImagePop
import com.solnevik.aiphoto.store.ApiGatewayHolder
import com.solnevik.aiphoto.store.User
import com.solnevik.aiphoto.views.CircleProgressView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The home page's draw list inside MainActivity, launched once per test class. */
internal class HomePage(val main: MainActivity) {
    val recycler: RecyclerView = main.findViewById(R.id.recycler)
    val input: EditText = HomeFragment.instance.requireView().findViewById(R.id.et_input)
    val send: View = HomeFragment.instance.requireView().findViewById(R.id.iv_send)
    val draws get() = HomeFragment.instance.drawList

    /** The bound row of the index-th draw (row 0 is the header). */
    fun row(index: Int): View {
        recycler.scrollToPosition(index + 1)
        waitUntil { recycler.findViewHolderForAdapterPosition(index + 1) != null }
        return recycler.findViewHolderForAdapterPosition(index + 1)!!.itemView
    }

    fun text(index: Int) = row(index).findViewById<TextView>(R.id.iv_describe).text.toString()
    fun shown(index: Int, id: Int) = row(index).findViewById<View>(id).visibility == View.VISIBLE

    /** The send button ignores clicks within 1.2 s of the last one it took. */
    fun send(prompt: String) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300))
        input.setText(prompt)
        send.performClick()
    }

    companion object {
        /** Draws made and finished on the backend through its API, oldest first; returns their task ids. */
        fun finishedDraws(user: User, vararg commands: String): List<Long> = runBlocking {
            val api = ApiGatewayHolder.apiGateway
            commands.map { command ->
                val id = api.draw2(TestSupport.backend.token(user.id)!!, command).data!!.drawTaskInfo.id
                while (api.searchStatus(id).data!!.drawStatus != 1) Unit
                id
            }
        }

    }
}

/** The draw chat on the home page. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    @Test
    fun drawChat() {
        val user = TestSupport.signIn()
        val backend = TestSupport.backend
        backend.setDrawNum(user.id, 100)
        HomePage.finishedDraws(user, *Array(12) { "old ${it + 1}" })
        val home = HomePage(Robolectric.buildActivity(MainActivity::class.java).setup().get())

        // my newest ten draws load, newest at the bottom, finished ones with their controls
        waitUntil { home.draws.size == 10 }
        assertEquals("old 12", home.text(9))
        assertTrue(home.shown(9, R.id.ll_add_container))

        // pulling loads the older page above
        home.main.findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
        waitUntil { home.draws.size == 12 }
        assertEquals("old 1", home.text(0))

        home.send("   ")
        assertEquals("输入不能为空！", TestSupport.latestToast())

        // a prompt is drawn, polled and shows its picture
        home.send("a cat")
        waitUntil { home.draws.size == 13 }
        val cat = home.draws[12].id
        assertEquals("", home.input.text.toString())
        assertEquals("a cat", home.text(12))
        assertTrue(home.shown(12, R.id.ll_progress_container))
        waitUntil(20000) { home.draws[12].drawStatus == 1 }
        assertEquals(1, backend.drawStatus(cat))
        assertTrue(home.shown(12, R.id.ll_add_container))
        assertFalse(home.shown(12, R.id.ll_progress_container))

        // enhance and redraw each send a new draw of the same prompt; the redraw waits behind the enhance
        home.row(12).findViewById<View>(R.id.add_1).performClick()
        waitUntil { home.draws.size == 14 }
        assertEquals("a cat #增强1", home.text(13))
        home.row(12).findViewById<View>(R.id.redraw_1).performClick()
        waitUntil { home.draws.size == 15 }
        assertEquals("a cat #重绘1", home.text(14))
        assertEquals(4, backend.drawStatus(home.draws[14].id))

        // the drawing enhance shows 取消等待: it stops the draw on the backend, gives the draw back and offers a retry
        val enhance = home.draws[13].id
        val left = backend.drawNum(user.id)!!
        val cancel = home.row(13).findViewById<View>(R.id.tv_cancel_wait)
        assertTrue(cancel.isShown)
        cancel.performClick()
        waitUntil { home.draws[13].drawStatus == 2 }
        assertEquals(2, backend.drawStatus(enhance))
        assertEquals(left + 1, backend.drawNum(user.id))
        assertTrue(home.shown(13, R.id.tv_retry))
        home.row(13).findViewById<View>(R.id.tv_retry).performClick()
        waitUntil { home.draws.size == 16 }
        assertEquals("a cat", home.text(15))
        waitUntil(30000) { home.draws[15].drawStatus == 1 }

        // with no draws left the VIP page opens
        backend.setDrawNum(user.id, 0)
        home.send("a dog")
        waitUntil { shadowOf(home.main).peekNextStartedActivity() != null }
        assertEquals(BuyVipActivity::class.java.name, shadowOf(home.main).nextStartedActivity.component!!.className)
        assertEquals(16, home.draws.size)
    }
}

/** The draw rows' rules: a rebound row shows only its own draw's variants, and a progress ring stops off screen. */
@RunWith(RobolectricTestRunner::class)
class HomeRowTest {
    @Test
    fun aReboundRowShowsItsOwnVariantsAndAProgressStopsOffScreen() {
        val user = TestSupport.signIn()
        HomePage.finishedDraws(user, "a fox", "a wolf")
        val home = HomePage(Robolectric.buildActivity(MainActivity::class.java).setup().get())
        waitUntil { home.draws.size == 2 }
        val adapter = home.recycler.adapter as HomeFragment.AiDrawAdapter
        val holder = home.recycler.getChildViewHolder(home.row(0)) as BaseViewHolder
        fun highlighted() = listOf(R.id.add_1, R.id.add_2, R.id.add_3, R.id.add_4).map {
            (holder.itemView.findViewById<View>(it).background as GradientDrawable).color!!.defaultColor == 0xFF5766F2.toInt()
        }
        home.draws[0].drawType = 8
        home.draws[1].drawType = 1
        adapter.onBindViewHolder(holder, 1)
        assertEquals(listOf(false, false, false, true), highlighted())
        adapter.onBindViewHolder(holder, 2)
        assertEquals(listOf(true, false, false, false), highlighted())

        val progress = CircleProgressView(home.main)
        home.main.addContentView(progress, ViewGroup.LayoutParams(100, 100))
        progress.startShortProgress()
        waitUntil { progress.mTimeProgress > 2 }
        (progress.parent as ViewGroup).removeView(progress)
        val stopped = progress.mTimeProgress
        Thread.sleep(500)
        assertTrue(progress.mTimeProgress <= stopped + 1)
    }
}

/** A finished picture opens in the big image preview and saves to the gallery. */
@RunWith(RobolectricTestRunner::class)
class HomePreviewTest {
    @Test
    fun previewAndSave() {
        val user = TestSupport.signIn()
        HomePage.finishedDraws(user, "a fox")
        val home = HomePage(Robolectric.buildActivity(MainActivity::class.java).setup().get())
        waitUntil { home.draws.size == 1 }
        home.row(0).findViewById<View>(R.id.iv_ai).performClick()
        val pop = home.main.find<ShowBigImagePop>()!!
        val save = pop.findViewById<View>(R.id.tv_save_img)
        assertEquals(View.VISIBLE, save.visibility)

        shadowOf(home.main.application).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        save.performClick()
        assertEquals(null, home.main.find<ShowBigImagePop>())
        waitUntil { TestSupport.latestToast() == "保存成功，请到【相册】查看" }
    }
}
