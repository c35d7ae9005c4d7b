package com.solnevik.aiphoto

import androidx.fragment.app.FragmentActivity
import com.solnevik.aiphoto.TestSupport.waitUntil
import com.solnevik.aiphoto.bean.SearchDrawRsp
import com.solnevik.aiphoto.page.main.MainViewModel
import com.solnevik.aiphoto.store.ApiGatewayHolder
import com.solnevik.aiphoto.store.User
import com.solnevik.aiphoto.utils.ViewModelProviderUtils
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The draw chat's view model rules: which enhance variants are already drawn, loading after a refused redraw, and paging back over empty pages. */
@RunWith(RobolectricTestRunner::class)
class MainViewModelRulesTest {
    private lateinit var user: User
    private lateinit var vm: MainViewModel
    private val backend get() = TestSupport.backend
    private val answers = mutableListOf<SearchDrawRsp>()

    @Before
    fun setUp() {
        user = TestSupport.signIn()
        backend.setDrawNum(user.id, 100)
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        vm = ViewModelProviderUtils.getViewModel(host, MainViewModel::class.java)
        vm.drawUpdateEvent.observeForever { answers += it }
    }

    private fun myDraws(): List<SearchDrawRsp> = runBlocking {
        ApiGatewayHolder.apiGateway.searchDraw(backend.token(user.id)!!, 1).data!!
    }

    private fun requests() = backend.taskIds(user.id).size

    /** reDraw with [type]: whether it sent a draw request, and drawType after its answer. */
    private fun reDraw(draw: SearchDrawRsp, type: Int, sent: Boolean, drawType: Int?) {
        val before = requests()
        val answered = answers.size
        vm.reDraw(draw, type)
        if (sent) waitUntil { answers.size == answered + 1 }
        else waitUntil { true }.also { Thread.sleep(300) }
        assertEquals(before + if (sent) 1 else 0, requests())
        assertEquals(drawType, draw.drawType)
    }

    @Test
    fun enhanceSkipsVariantsAlreadyDrawnAndMarksNewOnes() {
        HomePage.finishedDraws(user, "a fox", "a wolf")
        val (wolf, fox) = myDraws()

        // drawType 6 (bits 2 and 4) marks variants 2 and 3 as drawn
        fox.drawType = 6
        reDraw(fox, 2, false, 6)
        reDraw(fox, 3, false, 6)
        reDraw(fox, 1, true, 7)
        reDraw(fox, 4, true, 15)
        reDraw(fox, 4, false, 15)
        // redraws (5..8) are never skipped and leave the variants alone
        reDraw(fox, 5, true, 15)
        reDraw(fox, 5, true, 15)

        // without drawType the first variant sets its own bit: 3 is bit 4
        reDraw(wolf, 3, true, 4)
        reDraw(wolf, 3, false, 4)
    }

    @Test
    fun aRedrawRefusedForAnInvalidLoginStillEndsItsLoading() {
        HomePage.finishedDraws(user, "a fox")
        val fox = myDraws()[0]
        val loading = mutableListOf<Boolean>()
        vm.loadingEvent.observeForever { loading += it }
        runBlocking { ApiGatewayHolder.apiGateway.cancellation(backend.token(user.id)!!) }
        vm.reDraw(fox, 1)
        waitUntil { backend.requests().any { it.startsWith("drawApi/reDraw") } && loading.lastOrNull() == false }
        assertEquals(listOf<SearchDrawRsp>(), answers)
    }

    @Test
    fun anEmptyOrFailedLaterPageIsAskedForAgain() {
        val ids = HomePage.finishedDraws(user, *Array(10) { "d$it" })
        val first = mutableListOf<List<SearchDrawRsp>>()
        val older = mutableListOf<List<SearchDrawRsp>>()
        vm.aiListEvent.observeForever { first += it }
        vm.searchResultsEvent.observeForever { older += it }

        vm.resetPage()
        waitUntil { first.size == 1 }
        assertEquals(ids.reversed(), first[0].map { it.id })
        vm.nextPage()
        waitUntil { older.size == 1 }
        assertEquals(listOf<Long>(), older[0].map { it.id })

        // a new draw pushes the oldest onto page 2, which the next pull asks for again
        HomePage.finishedDraws(user, "d10")
        vm.nextPage()
        waitUntil { older.size == 2 }
        assertEquals(listOf(ids[0]), older[1].map { it.id })

        // a failed page 3 is asked for again by the next pull, not skipped
        val backend = TestSupport.backend
        fun page3Asks() = backend.requests().count { it.startsWith("drawApi/searchDraw") && it.contains("pageNum=3") }
        backend.failNext("drawApi/searchDraw")
        vm.nextPage()
        waitUntil { page3Asks() == 1 }
        repeat(5) { waitUntil { true }; Thread.sleep(60) }
        vm.nextPage()
        waitUntil { page3Asks() == 2 }
    }
}
