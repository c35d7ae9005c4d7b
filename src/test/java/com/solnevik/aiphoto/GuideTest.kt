/*
 * Robolectric tests of the two guide screens against TestSupport's backend; each test starts
 * signed in with the guide due. Guide one lists four prompt types whose rows toggle a pick;
 * continue starts guide two with the picked types under "param.data", and skip starts it with no
 * extras. Guide two, built from guide one's intent, lists two prompts with the first one checked.
 * Continue creates one draw task, opens MainActivity with that task's id and clears the guide
 * flag; skip opens main with no task. When no draws are left, continue shows the refusal and the
 * page stays.
 */
package com.solnevik.aiphoto

import com.solnevik.aiphoto.TestSupport.latestToast
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solnevik.aiphoto.TestSupport.waitUntil
import com.solnevik.aiphoto.bean.PromptType
import com.solnevik.aiphoto.ext.MmkvHolder
import com.solnevik.aiphoto.page.login.guide.GuideOneActivity
import com.solnevik.aiphoto.page.login.guide.GuideTwoActivity
import com.solnevik.aiphoto.page.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Jobs 3 and 4: the two guide pages, their picks, the first task and the way into main. */
@RunWith(RobolectricTestRunner::class)
class GuideTest {
    /**
     * The signed-in user's id, set in setUp and used to ask the backend for that user's tasks.
     */
    private lateinit var uid: String

    @Before
    fun setUp() {
        uid = TestSupport.signIn().id!!
        // Each test begins with the guide due, so a later needShowGuide of false shows that the
        // page cleared it.
        MmkvHolder.setNeedShowGuide(true)
    }

    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()

    private fun Activity.rows(): RecyclerView = findViewById(R.id.recycler)

    /**
     * Both counts must match, because the adapter can hold the items before the rows that
     * getChildAt reads have been laid out.
     */
    private fun RecyclerView.loaded(n: Int) = adapter!!.itemCount == n && childCount == n

    private fun RecyclerView.checked(position: Int): Boolean {
        // A row counts as checked when its icon's bitmap was made from icon_guide_xz; the cast
        // throws if the drawable is not a BitmapDrawable.
        val icon = getChildAt(position).findViewById<ImageView>(R.id.iv_check).drawable as BitmapDrawable
        return shadowOf(icon).createdFromResId == R.mipmap.icon_guide_xz
    }

    /** Guide two as guide one opens it, with the types at [positions] picked. */
    private fun guideTwo(vararg positions: Int): Activity {
        val one = Robolectric.buildActivity(GuideOneActivity::class.java).setup().get()
        waitUntil { one.rows().loaded(4) }
        // Positions index the laid-out rows, so each one must be below 4.
        positions.forEach { one.rows().getChildAt(it).performClick() }
        one.click(R.id.tv_continue)
        // Guide two is built from the intent guide one started, so it receives the picks as the
        // app would pass them.
        return Robolectric.buildActivity(GuideTwoActivity::class.java, nextStarted(one)).setup().get()
    }

    /**
     * Takes the next started intent off the shadow's queue, so two calls return two different
     * starts.
     */
    private fun nextStarted(activity: Activity): Intent = shadowOf(activity).nextStartedActivity

    @Test
    fun guideOnePicksToggleAndContinuePassesThem() {
        val one = Robolectric.buildActivity(GuideOneActivity::class.java).setup().get()
        val rows = one.rows()
        waitUntil { rows.loaded(4) }
        rows.getChildAt(0).performClick()
        rows.getChildAt(2).performClick()
        // Rows 0, 2 and then 0 again: the second tap on row 0 undoes the first, so only row 2
        // stays picked, and its type has id 3.
        rows.getChildAt(0).performClick()
        waitUntil { rows.checked(2) }
        assertFalse(rows.checked(0))
        one.click(R.id.tv_continue)
        val picks = nextStarted(one).getParcelableArrayListExtra<PromptType>("param.data")!!
        assertEquals(listOf(3), picks.map { it.id })

        one.click(R.id.tv_skip)
        val skip = nextStarted(one)
        assertEquals(GuideTwoActivity::class.java.name, skip.component!!.className)
        // Skip passes no extras at all rather than an empty pick list.
        assertNull(skip.extras)
    }

    @Test
    fun guideTwoContinueStartsFirstTaskAndOpensMain() {
        val two = guideTwo(1)
        val rows = two.rows()
        waitUntil { rows.loaded(2) }
        // The first prompt is checked without any tap.
        assertTrue(rows.checked(0))
        assertEquals("黄山云海日出", rows.getChildAt(0).findViewById<TextView>(R.id.tv_content).text.toString())
        two.click(R.id.tv_continue)
        waitUntil { two.isFinishing }
        val main = nextStarted(two)
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        // single() also fails unless continue created exactly one task.
        val task = TestSupport.backend.taskIds(uid).single()
        // -1 is returned only if the extra is missing.
        assertEquals(task, main.getLongExtra(MainActivity.extraKey, -1))
        assertFalse(MmkvHolder.needShowGuide())
    }

    @Test
    fun guideTwoSkipOpensMain() {
        val two = guideTwo(0)
        two.click(R.id.tv_skip)
        assertTrue(two.isFinishing)
        assertEquals(MainActivity::class.java.name, nextStarted(two).component!!.className)
        assertFalse(MmkvHolder.needShowGuide())
        assertTrue(TestSupport.backend.taskIds(uid).isEmpty())
    }

    /** A refused answer (no draws left) is shown and keeps the user on the page. */
    @Test
    fun guideTwoRefusedSelectionShowsMessageAndStays() {
        // With zero draws left, the backend refuses the selection.
        TestSupport.backend.setDrawNum(uid, 0)
        val two = guideTwo(0)
        waitUntil { two.rows().loaded(2) }
        two.click(R.id.tv_continue)
        waitUntil { latestToast() != null }
        assertTrue(latestToast()!!.contains("绘画次数已用完"))
        assertFalse(two.isFinishing)
        // The refusal starts no activity and leaves the guide due.
        assertNull(shadowOf(two).nextStartedActivity)
        assertTrue(MmkvHolder.needShowGuide())
    }
}
