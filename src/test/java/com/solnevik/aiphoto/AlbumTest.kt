package com.solnevik.aiphoto

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.solnevik.aiphoto.TestSupport.waitUntil
import com.solnevik.aiphoto.page.album.AlbumFragment
import com.solnevik.aiphoto.page.album.AlbumListFragment
import com.solnevik.aiphoto.page.creator.CreatorFragment
import com.solnevik.aiphoto.page.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The album tab (MainActivity's third): category tabs, works, likes, "draw lessons". */
@RunWith(RobolectricTestRunner::class)
class AlbumTest {
    /** The rows of the album list on screen (the resumed page of the album page's own pager). */
    private fun MainActivity.rows(): List<View> {
        val list = AlbumFragment.instance.childFragmentManager.fragments.filterIsInstance<AlbumListFragment>().single { it.isResumed }
        val recycler = list.requireView().findViewById<RecyclerView>(R.id.recycler)
        return (0 until recycler.childCount).map { recycler.getChildAt(it) }
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun tabsWorksLikesAndDrawLessons() {
        TestSupport.signIn()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.navigation_album).performClick()
        val tabs = main.findViewById<TabLayout>(R.id.tab_layout)
        waitUntil { tabs.tabCount == 4 }
        assertEquals(listOf("全部", "人像", "风景", "动漫"), (0 until 4).map { tabs.getTabAt(it)!!.text.toString() })
        waitUntil { main.rows().isNotEmpty() }
        assertEquals("古风少女", main.rows()[0].text(R.id.tv_content))

        // a category tab shows only its works
        tabs.getTabAt(2)!!.select()
        waitUntil { main.rows().isNotEmpty() && main.rows()[0].text(R.id.tv_content) == "雪山星空" }
        tabs.getTabAt(0)!!.select()
        waitUntil { main.rows().isNotEmpty() && main.rows()[0].text(R.id.tv_content) == "古风少女" }

        // like, then take the like back: the count on screen and on the server follow
        val before = TestSupport.backend.likeNum(1)
        main.rows()[0].findViewById<View>(R.id.ll_likes_container).performClick()
        waitUntil { main.rows()[0].text(R.id.tv_likes_num) == "${before + 1}" && TestSupport.backend.likeNum(1) == before + 1 }
        Thread.sleep(1100)
        main.rows()[0].findViewById<View>(R.id.ll_likes_container).performClick()
        waitUntil { main.rows()[0].text(R.id.tv_likes_num) == "$before" && TestSupport.backend.likeNum(1) == before }

        // "draw lessons" opens the creator tab with the work's description as the prompt
        main.rows()[0].findViewById<View>(R.id.tv_draw_lessons).performClick()
        waitUntil { main.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.vp2_content).currentItem == 1 }
        assertEquals("古风少女手持油纸伞，站在雨中的石桥上，工笔画风格",
            CreatorFragment.instance.requireView().findViewById<EditText>(R.id.et_input).text.toString())
    }
}
