/*
 * Runs the main page's drawing list: it loads pages of draw records, starts new draws, redraws and
 * wait cancellations on the remote gateway, and reports results to the page through one-shot
 * events. Each request runs on the IO dispatcher inside viewModelScope and is then branched on its
 * returnCode, with SUCCESS as the only path that uses data. The page counter is shared by
 * nextPage, resetPage and searchDraw. wheelActive and waitSeconds drive a 10-second status polling
 * loop that the first list page, reDraw and draw2 start through wheelSearchStatus. Polling and
 * status lookups hand finished records to the page through statusEvent.
 */
package com.solnevik.aiphoto.page.main

import android.app.Application
import android.util.Log
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.LogUtils
import com.solnevik.aiphoto.bean.SearchDrawRsp
import com.solnevik.aiphoto.net.ApiErrorHandler
import com.solnevik.aiphoto.store.ApiGatewayHolder
import com.solnevik.aiphoto.store.UserHelper
import com.solnevik.aiphoto.utils.ReportUtils
import com.solnevik.baselib.base.BaseViewModel
import com.solnevik.baselib.utils.SingleLiveEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Used as the log tag for the polling loop messages.
     */
    var tag = "MainViewModel"
    
    /**
     * keywordsEvent and tabEvent are posted together by searchByKeywords, tab 0 first.
     */
    val keywordsEvent = SingleLiveEvent<String>() 
    val tabEvent = SingleLiveEvent<Int>()
    val vipEvent = SingleLiveEvent<String>()
    /**
     * Receives the records of pages after the first; the first page goes to aiListEvent instead.
     */
    val searchResultsEvent = SingleLiveEvent<List<SearchDrawRsp>>()
    val aiListEvent = SingleLiveEvent<List<SearchDrawRsp>>()
    val aiDrawEvent = SingleLiveEvent<SearchDrawRsp>()
    val drawUpdateEvent = SingleLiveEvent<SearchDrawRsp>()
    /**
     * Only draw2 posts here, and always false once its request returns.
     */
    val loadingFlagEvent = SingleLiveEvent<Boolean>()
    /**
     * Carries records whose status changed: finished polls, cancelWait lookups, drawStatus 4
     * lookups and the redraw selection update.
     */
    val statusEvent = SingleLiveEvent<SearchDrawRsp>()

    /**
     * Starts at 1. It is moved before the request and moved back on failure or an empty later
     * page. For example, if page 3 comes back empty, page returns to 2, so the next nextPage asks
     * for 3 again.
     */
    private var page = 1
    /**
     * Counts every poll request made by any loop.
     */
    private var wheelRound = 0
    /**
     * Polling limit. endTime = now + 600 * 1000 ms, so with a 10-second interval a loop makes
     * roughly 60 polls before it stops.
     */
    private var waitSeconds = 600
    /**
     * A single flag shared by all polling loops. Clearing it in cancelWait or searchStatusWithFlag
     * stops every running loop at its next check, and each new wheelSearchStatus call sets it back
     * to true.
     */
    private var wheelActive = false
    /**
     * Stays -1 until setPendingTaskId stores a task id.
     */
    var lastTaskId = -1L

    // ================================================================
    //  搜索绘图列表
    // ================================================================

    private fun searchDraw() {
        // With no token nothing is requested and no event is posted. page keeps whatever value
        // nextPage or resetPage gave it.
        UserHelper.token?.let { token ->
            viewModelScope.launch {
                val resp = withContext(Dispatchers.IO) {
                    try {
                        val result = ApiGatewayHolder.apiGateway.searchDraw(token, page)
                        // Only SUCCESS, ERROR and NODRAWNUM count as normal answers. Any other
                        // code cancels the coroutine, so withContext ends in cancellation and the
                        // steps after it are skipped.
                        if (result.returnCode != "SUCCESS" && result.returnCode != "ERROR" && result.returnCode != "NODRAWNUM") {
                            Log.e("ApiCaller", "request auth invalid")
                            cancel()
                        }
                        result
                    } catch (e: Throwable) {
                        Log.e("ApiCaller", "request error", e)
                        // Thrown errors become a response object, so the code below reads
                        // returnCode the same way on both paths.
                        ApiErrorHandler.handle(e).toResponse()
                    }
                }
                if (resp.returnCode == "SUCCESS") {
                    if (resp.data.isNullOrEmpty()) {
                        // An empty first page still posts an empty list, so the page can clear its
                        // list. An empty later page posts an empty result and rolls page back.
                        if (page == 1) {
                            aiListEvent.postValue(arrayListOf())
                        } else {
                            searchResultsEvent.postValue(arrayListOf())
                            page -= 1
                        }
                    } else {
                        resp.data?.let { list ->
                            if (page == 1) {
                                aiListEvent.postValue(list)
                                // 自动检查等待中的任务
                                var position = -1
                                // Only the first record with drawStatus 0 is polled, even if
                                // several are waiting.
                                for (i in list.indices) {
                                    if (list[i].drawStatus == 0) {
                                        position = i
                                        break
                                    }
                                }
                                if (position != -1) {
                                    wheelSearchStatus(list[position])
                                }
                            } else {
                                searchResultsEvent.postValue(list)
                            }
                        }
                    }
                } else {
                    // On failure, a later page keeps the page counter in step by rolling it back
                    // without posting anything.
                    if (page == 1) {
                        aiListEvent.postValue(arrayListOf())
                    } else {
                        page -= 1
                    }
                }
            }
        }
    }

    /**
     * Starts a separate status lookup for each record with drawStatus 4. An empty list starts
     * none.
     */
    fun checkPendingDraws(draws: List<SearchDrawRsp>) {
        if (draws.isNotEmpty()) {
            for (data in draws) {
                if (data.drawStatus == 4) {
                    searchStatusByCancelWait(data.id)
                }
            }
        }
    }

    private fun searchStatusByCancelWait(id: Long) {
        viewModelScope.launch {
            val waitResp = withContext(Dispatchers.IO) {
                try {
                    val result = ApiGatewayHolder.apiGateway.searchStatus(id)
                    if (result.returnCode != "SUCCESS" && result.returnCode != "ERROR" && result.returnCode != "NODRAWNUM") {
                        Log.e("ApiCaller", "request auth invalid")
                        cancel()
                    }
                    result
                } catch (e: Throwable) {
                    Log.e("ApiCaller", "request error", e)
                    ApiErrorHandler.handle(e).toResponse()
                }
            }
            // A record is posted only when its status has moved away from 4. A record still in
            // state 4, or a failed lookup, posts nothing.
            if (waitResp.returnCode == "SUCCESS" && waitResp.data != null) {
                waitResp.data?.let {
                    if (it.drawStatus != 4) { // 非等待态直接给到页面显示
                        statusEvent.postValue(it)
                    }
                }
            }
        }
    }

    /**
     * Increments first, so the request asks for the next page number.
     */
    fun nextPage() {
        page += 1
        searchDraw()
    }

    fun resetPage() {
        page = 1
        searchDraw()
    }

    // ================================================================
    //  重新绘图 reDraw
    // ================================================================

    fun reDraw(aiData: SearchDrawRsp, type: Int) {
        // Types below 5 report 10013 with page source 4, types 5 to 8 report 10014 with source 3,
        // and higher types report nothing.
        if (type < 5) {
            ReportUtils.report("10013")
            ReportUtils.vipFromPageSet(4)
        }
        if (type in 5..8) {
            ReportUtils.report("10014")
            ReportUtils.vipFromPageSet(3)
        }
        // drawType is a bit mask where bit type-1 marks an already chosen type. For example,
        // drawType 5 gives reversed binary "101", so types 1 and 3 return here while type 2 goes
        // on. Types 5 and above are never blocked.
        if (aiData.drawType != null) {
            var isHit = false
            if (type < 5) {
                var position = 1
                val binaryString = Integer.toBinaryString(aiData.drawType!!).reversed()
                for (bit in binaryString.toCharArray()) {
                    if ('1' == bit && type == position) {
                        isHit = true
                        break
                    }
                    position++
                }
            }
            if (isHit) {
                return
            }
        }

        // Without a messageId the method returns after reporting and sends no request.
        val messageId = aiData.messageId ?: return
        viewModelScope.launch {
            loading(true)
            val resp = withContext(Dispatchers.IO) {
                try {
                    val result = ApiGatewayHolder.apiGateway.reDraw(aiData.id, type, messageId)
                    if (result.returnCode != "SUCCESS" && result.returnCode != "ERROR" && result.returnCode != "NODRAWNUM") {
                        Log.e("ApiCaller", "request auth invalid")
                        cancel()
                    }
                    result
                } catch (e: Throwable) {
                    Log.e("ApiCaller", "request error", e)
                    ApiErrorHandler.handle(e).toResponse()
                }
            }
            loading(false)
            if (resp.returnCode == "SUCCESS") {
                if (resp.data != null) {
                    resp.data?.let { data ->
                        drawUpdateEvent.postValue(data.combin())
                        // 添加当前选中状态
                        if (type < 5) {
                            // The earlier check already returned when the bit was set, so adding
                            // the flag sets exactly one new bit. For example, drawType 5 with type
                            // 2 becomes 7.
                            if (aiData.drawType == null) {
                                aiData.drawType = toDrawTypeFlag(type)
                            } else {
                                aiData.drawType = aiData.drawType!! + toDrawTypeFlag(type)
                            }
                            // The caller's record object is changed in place and then reposted so
                            // the page shows the new selection.
                            statusEvent.postValue(aiData)
                        }
                        // 轮询绘图状态
                        wheelSearchStatus(data.combin())
                    }
                } else {
                    // A SUCCESS reply without data only shows the message and starts no polling.
                    toast(resp.msg)
                }
            } else {
                toast(resp.msg)
                // NODRAWNUM also asks the page to open the VIP flow, after the toast.
                if (resp.returnCode == "NODRAWNUM") {
                    vipEvent.postValue("vip")
                }
            }
        }.invokeOnCompletion { loading(false) } // also when an invalid login cancels the request
    }

    /**
     * Maps types 1 to 4 onto the flags 1, 2, 4 and 8, that is 1 shl (type - 1). Any other type
     * gives 0.
     */
    private fun toDrawTypeFlag(type: Int): Int {
        var flag = 0
        when (type) {
            1 -> flag = 1
            2 -> flag = 2
            3 -> flag = 4
            4 -> flag = 8
        }
        return flag
    }

    // ================================================================
    //  取消等待 cancelWait
    // ================================================================

    fun cancelWait(taskId: Long) {
        // Two requests run in order: the cancel first, then a status lookup of the same task only
        // if the cancel succeeded.
        viewModelScope.launch {
            loading(true)
            val cancelResp = withContext(Dispatchers.IO) {
                try {
                    val result = ApiGatewayHolder.apiGateway.cancelWait(taskId)
                    if (result.returnCode != "SUCCESS" && result.returnCode != "ERROR" && result.returnCode != "NODRAWNUM") {
                        Log.e("ApiCaller", "request auth invalid")
                        cancel()
                    }
                    result
                } catch (e: Throwable) {
                    Log.e("ApiCaller", "request error", e)
                    ApiErrorHandler.handle(e).toResponse()
                }
            }
            if (cancelResp.returnCode == "SUCCESS") {
                // Cleared before the lookup, so a running poll loop stops at its next check even
                // if the lookup fails.
                wheelActive = false
                val waitResp = withContext(Dispatchers.IO) {
                    try {
                        val result = ApiGatewayHolder.apiGateway.searchStatus(taskId)
                        if (result.returnCode != "SUCCESS" && result.returnCode != "ERROR" && result.returnCode != "NODRAWNUM") {
                            Log.e("ApiCaller", "request auth invalid")
                            cancel()
                        }
                        result
                    } catch (e: Throwable) {
                        Log.e("ApiCaller", "request error", e)
                        ApiErrorHandler.handle(e).toResponse()
                    }
                }
                // Loading is turned off only after both requests have returned.
                loading(false)
                if (waitResp.returnCode == "SUCCESS") {
                    if (waitResp.data != null) {
                        waitResp.data?.let { statusEvent.postValue(it) }
                    } else {
                        toast(waitResp.msg)
                    }
                } else {
                    toast(waitResp.msg)
                }
            } else {
                // When the cancel fails, no lookup follows and polling keeps running.
                loading(false)
                toast(cancelResp.msg)
            }
        }.invokeOnCompletion { loading(false) } // also when an invalid login cancels the request
    }

    // ================================================================
    //  关键词搜索
    // ================================================================

    fun searchByKeywords(keyWords: String) {
        // Sends no request: it sets report sources, switches to tab 0 and hands the keywords to
        // the page.
        ReportUtils.fromPageSet(2)
        ReportUtils.vipFromPageSet(2)
        tabEvent.postValue(0)
        keywordsEvent.postValue(keyWords)
    }

    // ================================================================
    //  绘画接口 draw2
    // ================================================================

    fun draw2(token: String, command: String) {
        // Takes the token from the caller, unlike searchDraw, which reads UserHelper.token.
        viewModelScope.launch {
            loading(true)
            val resp = withContext(Dispatchers.IO) {
                try {
                    val result = ApiGatewayHolder.apiGateway.draw2(token, command)
                    if (result.returnCode != "SUCCESS" && result.returnCode != "ERROR" && result.returnCode != "NODRAWNUM") {
                        Log.e("ApiCaller", "request auth invalid")
                        cancel()
                    }
                    result
                } catch (e: Throwable) {
                    Log.e("ApiCaller", "request error", e)
                    ApiErrorHandler.handle(e).toResponse()
                }
            }
            loading(false)
            loadingFlagEvent.postValue(false)
            if (resp.returnCode == "SUCCESS") {
                if (resp.data != null) {
                    resp.data?.let { data ->
                        aiDrawEvent.postValue(data.combin())
                        // Polls the new record, with both calls receiving the result of combin().
                        wheelSearchStatus(data.combin())
                    }
                } else {
                    toast(resp.msg)
                }
            } else {
                toast(resp.msg)
                if (resp.returnCode == "NODRAWNUM") {
                    vipEvent.postValue("vip")
                }
            }
        }.invokeOnCompletion { loading(false) } // also when an invalid login cancels the request
    }

    // ================================================================
    //  轮询状态 searchStatus
    // ================================================================

    private suspend fun searchStatusWithFlag(taskId: Long) {
        // One poll step. Only a SUCCESS reply whose record has a non-zero drawStatus ends polling
        // and posts the record. Missing data, other codes and thrown errors keep wheelActive true,
        // so polling goes on.
        val resp = withContext(Dispatchers.IO) {
            try {
                val result = ApiGatewayHolder.apiGateway.searchStatus(taskId)
                if (result.returnCode != "SUCCESS" && result.returnCode != "ERROR" && result.returnCode != "NODRAWNUM") {
                    Log.e("ApiCaller", "request auth invalid")
                    cancel()
                }
                result
            } catch (e: Throwable) {
                Log.e("ApiCaller", "request error", e)
                ApiErrorHandler.handle(e).toResponse()
            }
        }
        if (resp.returnCode == "SUCCESS") {
            if (resp.data != null) {
                resp.data?.let {
                    if (it.drawStatus != 0) {
                        wheelActive = false
                        statusEvent.postValue(it)
                    } else {
                        wheelActive = true
                    }
                }
            } else {
                wheelActive = true
            }
        } else {
            wheelActive = true
        }
    }

    /**
     * Sets the flag and deadline before launching. The first poll comes after 10 seconds, and the
     * flag and deadline are checked again after every poll.
     */
    private fun wheelSearchStatus(wheelBean: SearchDrawRsp) {
        wheelActive = true
        val endTime = System.currentTimeMillis() + waitSeconds * 1000
        LogUtils.d(tag, "wheelFlag = $wheelActive, endTime = $endTime")
        viewModelScope.launch {
            // Checked before the first delay, so a loop whose flag was cleared already only logs
            // and ends.
            if (wheelActive && isWaitingUntil(endTime)) {
                delay(10 * 1000)
                while (true) {
                    LogUtils.d(tag, "wheelFlag = $wheelActive, endTime = $endTime")
                    wheelRound++
                    searchStatusWithFlag(wheelBean.id)
                    // Ends when a poll or cancelWait cleared the flag, or when the deadline has
                    // passed.
                    if (!wheelActive || !isWaitingUntil(endTime)) break
                    delay(10 * 1000)
                }
            }
            LogUtils.d(tag, "循环终止，wheelFlag = $wheelActive, endTime = $endTime")
        }
    }

    /**
     * Only stores the id and starts no request or polling.
     */
    fun setPendingTaskId(taskId: Long) {
        lastTaskId = taskId
    }

    /**
     * Strict comparison, so the loop stops at the exact millisecond endTime is reached.
     */
    private fun isWaitingUntil(endTime: Long): Boolean {
        return System.currentTimeMillis() < endTime
    }
}
