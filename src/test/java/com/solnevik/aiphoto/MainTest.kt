/*
 * Walks MainActivity's bottom bar. Each tab click must move the ViewPager2 to that page and give
 * the clicked tab its selected state and icon, leaving the other three normal. It then restarts
 * main in a cleared task, destroys the first screen and builds a second. The check is that the
 * second screen's pages are built against the second screen, not the first.
 */
package com.solnevik.aiphoto

import android.content.Intent
import android.widget.ImageView
import androidx.viewpager2.widget.ViewPager2
import com.solnevik.aiphoto.TestSupport.waitUntil
import com.solnevik.aiphoto.page.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The four tabs switch the page and show the selected icon for the chosen tab only; a new main screen's pages. */
@RunWith(RobolectricTestRunner::class)
class MainTest {
    @Test
    fun tabsSwitchPagesAndIcons() {
        TestSupport.signIn()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        val pager = main.findViewById<ViewPager2>(R.id.vp2_content)
        val tabs = listOf(R.id.navigation_home, R.id.navigation_creator, R.id.navigation_album, R.id.navigation_mine)
        val icons = listOf(R.id.navigation_home_iv, R.id.navigation_creator_iv, R.id.navigation_album_iv, R.id.navigation_mine_iv)
        val selected = listOf(R.mipmap.main_tab_home_select, R.mipmap.main_tab_create_helper_select,
            R.mipmap.main_tab_create_album_select, R.mipmap.main_tab_mine_select)
        val normal = listOf(R.mipmap.main_tab_home_normal, R.mipmap.main_tab_create_helper_normal,
            R.mipmap.main_tab_create_album_normal, R.mipmap.main_tab_mine_normal)
        // The order 3, 1, 2, 0 means each click leaves a different tab, and the loop ends back on
        // home.
        for (tab in listOf(3, 1, 2, 0)) {
            main.findViewById<android.view.View>(tabs[tab]).performClick()
            // The page change is awaited rather than assumed to happen at once.
            waitUntil { pager.currentItem == tab }
            for (i in 0..3) {
                val icon = main.findViewById<ImageView>(icons[i])
                // Compared by the resource id the drawable was created from. Index i pairs tabs,
                // icons and both mipmap lists, so the four lists must stay in the same order.
                assertEquals(if (i == tab) selected[i] else normal[i], shadowOf(icon.drawable).createdFromResId)
                assertEquals(i == tab, main.findViewById<android.view.View>(tabs[i]).isSelected)
            }
        }

        // clearing the task starts main in a new one; a new main screen gets pages of its own
        MainActivity.start(main, clearTask = true)
        val newTask = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // Masking with the two flags checks that both are set and ignores any other flags on the
        // intent.
        assertEquals(newTask, shadowOf(main).nextStartedActivity.flags and newTask)
        // All pages must have views before the first screen is destroyed, so the final check is
        // not passed by pages that were never built.
        waitUntil { main.fragments.all { it.view != null } }
        controller.pause().stop().destroy()
        val second = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitUntil { second.fragments.all { it.view != null } }
        // A page still holding the first screen as its context fails here.
        for (page in second.fragments) assertSame(second, page.requireView().context)
    }
}
