package com.solnevik.aiphoto

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.solnevik.aiphoto.TestSupport.waitUntil
import com.solnevik.aiphoto.page.creator.CreatorFragment
import com.solnevik.aiphoto.page.home.HomeFragment
import com.solnevik.aiphoto.page.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The creator's labels edit the prompt, typed words select labels, clear, and commit draws on home. */
@RunWith(RobolectricTestRunner::class)
class CreatorTest {
    @Test
    fun labelsEditThePromptAndCommitDrawsOnHome() {
        val user = TestSupport.signIn()
        val backend = TestSupport.backend
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.navigation_creator).performClick()
        val creator = CreatorFragment.instance
        val page = creator.requireView()
        val input = page.findViewById<EditText>(R.id.et_input)
        val sizes = page.findViewById<RecyclerView>(R.id.rl_size)
        val styles = page.findViewById<RecyclerView>(R.id.rl_style)
        fun label(list: RecyclerView, i: Int): View {
            waitUntil { list.findViewHolderForAdapterPosition(i) != null }
            return list.findViewHolderForAdapterPosition(i)!!.itemView
        }
        fun selected() = (creator.sizeInfos + creator.styleInfos).filter { it.select }.map { it.labelName }
        // typed text re-selects the labels 290 ms after each edit
        fun settle(ms: Long = 400) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

        // the labels load from the backend
        waitUntil { creator.sizeInfos.size == 4 && creator.styleInfos.size == 6 }
        assertEquals("16:9", label(sizes, 3).findViewById<TextView>(R.id.tv_name).text.toString())
        assertEquals("动漫", label(styles, 0).findViewById<TextView>(R.id.tv_name).text.toString())

        // a size label adds its words, another size label swaps them, a style label adds its own
        input.setText("a cat")
        label(sizes, 1).performClick()
        assertEquals("a cat --ar 3:4", input.text.toString())
        label(sizes, 3).performClick()
        assertEquals("a cat --ar 16:9", input.text.toString())
        label(styles, 0).performClick()
        settle()
        assertEquals("a cat --ar 16:9，日系动漫风格", input.text.toString())
        assertEquals(listOf("16:9", "动漫"), selected())
        assertEquals(View.VISIBLE, label(styles, 0).findViewById<View>(R.id.select_iv).visibility)
        // tapping a chosen label again takes its words out
        label(sizes, 3).performClick()
        settle()
        assertEquals("a cat，日系动漫风格", input.text.toString())
        assertEquals(listOf("动漫"), selected())

        // typing a label's words selects it, and words gone unselect theirs
        input.setText("a dog --ar 1:1，古典油画风格")
        settle()
        assertEquals(listOf("1:1", "油画"), selected())
        assertEquals(View.GONE, label(styles, 0).findViewById<View>(R.id.select_iv).visibility)

        page.findViewById<View>(R.id.tv_clear).performClick()
        settle()
        assertEquals("", input.text.toString())
        assertEquals(listOf<String>(), selected())

        val commit = page.findViewById<View>(R.id.tv_commit)
        commit.performClick()
        assertEquals("填写内容不能为空！", TestSupport.latestToast())

        // commit moves the size words to the end, switches to home and draws the prompt there
        val drawn = backend.taskIds(user.id).size
        input.setText(" --ar 9:16 a fox")
        settle(1300) // the button takes one click per 1.2 s
        commit.performClick()
        waitUntil { main.findViewById<ViewPager2>(R.id.vp2_content).currentItem == 0 }
        waitUntil { HomeFragment.instance.drawList.any { it.drawCommand == "a fox --ar 9:16" } }
        assertEquals(drawn + 1, backend.taskIds(user.id).size)
    }
}
