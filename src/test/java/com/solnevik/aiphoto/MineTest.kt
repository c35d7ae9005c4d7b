/*
 * Exercises the mine tab and two of its lists against the backend. The first test signs in with
 * two draws and spends one. It then opens MainActivity on the fourth tab and checks the non-member
 * view and its setting and purchase links. Last, it marks an order paid and resumes the screen so
 * it reloads as a member. The second test posts sticky bus events before each list fragment exists
 * and hosts the fragment in a bare FragmentActivity. That way the lists can only fill from the
 * sticky copies.
 */
package com.solnevik.aiphoto

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.BusUtils
import com.solnevik.aiphoto.TestSupport.waitUntil
import com.solnevik.aiphoto.bean.DrawWorksInfo
import com.solnevik.aiphoto.bean.QrCodeInfos
import com.solnevik.aiphoto.page.main.MainActivity
import com.solnevik.aiphoto.page.mine.BuyVipActivity
import com.solnevik.aiphoto.page.mine.MineFragment
import com.solnevik.aiphoto.page.mine.QrCodeListFragment
import com.solnevik.aiphoto.page.mine.SettingActivity
import com.solnevik.aiphoto.page.mine.WorksListFragment
import com.solnevik.aiphoto.store.ApiGatewayHolder
import com.solnevik.aiphoto.store.UserHelper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The mine tab (MainActivity's fourth); the mine QR-code and works lists fed by sticky bus posts. */
@RunWith(RobolectricTestRunner::class)
class MineTest {
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun View.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE
    /**
     * Item count of a RecyclerView's adapter, by default the one with id recycler; it throws if no
     * adapter is set yet.
     */
    private fun View.items(id: Int = R.id.recycler) = findViewById<RecyclerView>(id).adapter!!.itemCount

    /** A finished draw for the signed-in user, as the server makes it. */
    private fun finishedDraw() = runBlocking {
        val api = ApiGatewayHolder.apiGateway
        // Creates a draw task with the stored token and keeps only its id.
        val id = api.draw2(UserHelper.token!!, "cat").data!!.drawTaskInfo.id
        // Two status polls bring the task to finished before the page loads, so it counts as one
        // work.
        repeat(2) { api.searchStatus(id) }
    }

    @Test
    fun memberStateDrawCountWorksAndLinks() {
        val user = TestSupport.signIn()
        // Two draws, so after the draw below the counter must read 1.
        TestSupport.backend.setDrawNum(user.id, 2)
        finishedDraw()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        main.findViewById<View>(R.id.navigation_mine).performClick()
        // Read through getInstance, which the test relies on to be the instance the tab shows.
        val mine = MineFragment.getInstance().requireView()
        // the draw above spent one of the two draws
        waitUntil { mine.text(R.id.tv_draw_num) == "1" && mine.items() == 1 }
        assertEquals("普通用户", mine.text(R.id.tv_nick_name))
        // A non-member sees the purchase button and discounts, and no end date.
        assertEquals(listOf(true, true, false), listOf(R.id.tv_buy_vip, R.id.ll_discounts_container, R.id.tv_vip_end_time).map { mine.shown(it) })

        mine.findViewById<View>(R.id.iv_setting).performClick()
        // nextStartedActivity also removes the intent from the queue, so each check sees only the
        // screen its own click started.
        assertEquals(SettingActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        mine.findViewById<View>(R.id.ll_user_container).performClick()
        assertEquals(BuyVipActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        // paid elsewhere: coming back to the page shows a member with unlimited draws
        val order = runBlocking { ApiGatewayHolder.apiGateway.makeOrder(user.id, "vip_month") }.data!!.mhtOrderNo
        // Paying on the backend alone does not change the screen until the page loads the user
        // again.
        TestSupport.backend.markOrderPaid(order)
        // The pause and resume is the only trigger the test gives the page to reload.
        controller.pause().resume()
        waitUntil { mine.text(R.id.tv_nick_name) == "会员用户" }
        assertEquals("无限", mine.text(R.id.tv_draw_num))
        assertTrue(mine.text(R.id.tv_vip_end_time).startsWith("会员到期："))
        assertEquals(listOf(false, false, true), listOf(R.id.tv_buy_vip, R.id.ll_discounts_container, R.id.tv_vip_end_time).map { mine.shown(it) })
        // a member is not sent to the purchase page (tapped past the debounce, on Robolectric's clock and the wall clock)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300))
        Thread.sleep(1300)
        mine.findViewById<View>(R.id.ll_user_container).performClick()
        // Null means the tap started no screen.
        assertNull(shadowOf(main).nextStartedActivity)
    }

    /**
     * Adds the fragment to a plain activity and waits until its list has at least one item, so
     * callers can read rows at once.
     */
    private fun host(fragment: Fragment): View {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        waitUntil { fragment.requireView().items() > 0 }
        return fragment.requireView()
    }

    @Test
    fun qrCodeAndWorksListsFillFromStickyPosts() {
        // Only read, so the backend exists before the posts below.
        TestSupport.backend
        // The remark has 14 characters and the result field holds three comma-separated URLs.
        val qr = QrCodeInfos(1, "m", "一二三四五六七八九十甲乙丙丁", "http://x/1.png,http://x/2.png,http://x/3.png", null, null,
            1, 0, "u", 0L, null, "w")
        // Posted sticky before the fragment is created; at this point nothing is registered to
        // receive it.
        BusUtils.postSticky("notify_mine_qrcode", listOf(qr))
        val qrList = host(QrCodeListFragment.newInstance())
        val row = qrList.findViewById<RecyclerView>(R.id.recycler).getChildAt(0)
        // The mark keeps the first 12 of the 14 characters.
        assertEquals("一二三四五六七八九十甲乙", row.text(R.id.tv_mark))
        // One image item per URL: 3.
        assertEquals(3, row.items(R.id.recycler_image))

        val works = (1L..3L).map { DrawWorksInfo(it, "u", "p", "http://x/$it.png", 1, 1, null, null) }
        // Same sticky path for the works list: three works give three items.
        BusUtils.postSticky("notify_mine_works", works)
        assertEquals(3, host(WorksListFragment.newInstance()).items())
    }
}
