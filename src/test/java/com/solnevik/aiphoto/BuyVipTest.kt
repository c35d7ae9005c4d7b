/*
 * Robolectric tests of buying a membership against TestSupport's backend. Tapping buy creates an
 * order and starts WebActivity on that order's payment url. Destroying the page leads
 * BuyVipActivity to check the order. Unpaid, it toasts a failure and the user stays a non-member;
 * paid on the backend before the page closes, the activity finishes with a success toast and the
 * user is a member. With no product selected, the tap is refused.
 */
package com.solnevik.aiphoto

import com.solnevik.aiphoto.TestSupport.latestToast
import android.os.Looper
import android.view.View
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import com.solnevik.aiphoto.TestSupport.find
import com.solnevik.aiphoto.TestSupport.waitUntil
import com.solnevik.aiphoto.page.mine.BuyVipActivity
import com.solnevik.aiphoto.store.UserHelper
import com.solnevik.aiphoto.web.WebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** Buying a membership: products, order, payment page, and the check on coming back. */
@RunWith(RobolectricTestRunner::class)
class BuyVipTest {
    private fun loaded(): BuyVipActivity {
        val buy = Robolectric.buildActivity(BuyVipActivity::class.java).setup().get()
        // The backend serves three products, so a count of three means the list has loaded.
        waitUntil { buy.findViewById<RecyclerView>(R.id.recycler).adapter!!.itemCount == 3 }
        return buy
    }

    /** Taps buy and opens the payment page it starts. */
    private fun openPayment(buy: BuyVipActivity, uid: String): ActivityController<WebActivity> {
        val orderBefore = TestSupport.backend.lastOrder(uid)
        buy.findViewById<View>(R.id.tv_buy_vip).performClick()
        // Both conditions are needed: a new last order shows that the backend took the request,
        // and the started intent is what the payment page is built from.
        waitUntil { TestSupport.backend.lastOrder(uid) != orderBefore && shadowOf(buy).peekNextStartedActivity() != null }
        return Robolectric.buildActivity(WebActivity::class.java, shadowOf(buy).nextStartedActivity).setup()
    }

    @Test
    fun unpaidOrderFailsAndPaidOrderMakesAMember() {
        val user = TestSupport.signIn()
        val buy = loaded()
        assertEquals("vip_week", buy.selectedProduct!!.productId)

        val payment = openPayment(buy, user.id)
        assertEquals(TestSupport.backend.url() + "pay?order=" + TestSupport.backend.lastOrder(user.id),
            shadowOf(payment.get().find<WebView>()!!).lastLoadedUrl)
        // The order is still unpaid here, so this close should produce the failure.
        payment.pause().stop().destroy()
        waitUntil { latestToast() == "购买失败" }
        assertFalse(buy.isFinishing)
        assertFalse(UserHelper.isVip())

        // past the tap debounce, on the clock Robolectric keeps and on the wall clock
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300))
        Thread.sleep(1300)
        val paid = openPayment(buy, user.id)
        // Marked paid after the page opens but before it closes, so the check that runs on closing
        // finds it paid.
        TestSupport.backend.markOrderPaid(TestSupport.backend.lastOrder(user.id))
        paid.pause().stop().destroy()
        waitUntil { buy.isFinishing }
        assertEquals("购买成功", latestToast())
        assertTrue(UserHelper.isVip())
    }

    @Test
    fun buyWithoutAProductIsRefused() {
        val user = TestSupport.signIn()
        val buy = loaded()
        // Cleared by hand, so that the tap finds no product.
        buy.selectedProduct = null
        buy.findViewById<View>(R.id.tv_buy_vip).performClick()
        waitUntil { latestToast() == "请选择商品" }
        // No order and no started page: the refusal happens before any backend call.
        assertNull(TestSupport.backend.lastOrder(user.id))
        assertNull(shadowOf(buy).nextStartedActivity)
    }
}
