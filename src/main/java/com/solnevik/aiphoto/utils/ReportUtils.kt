package com.solnevik.aiphoto.utils

import android.content.Context
import com.blankj.utilcode.util.LogUtils

/**
 * 事件上报. The analytics service behind it is a stand-in: every event is written to the log with
 * its id and params. Pages are kept as the number (or name) the callers set.
 */
object ReportUtils {
    private const val TAG = "ReportUtils"

    private var fromPage = 0
    private var vipFromPage = ""

    /**
     * The page the current prompt was sent from, as set by fromPageSet.
     */
    val sendPageString: String
        get() = fromPage.toString()

    fun init(context: Context) {
        LogUtils.i(TAG, "init", context.packageName)
    }

    fun report(id: String, params: Map<String, Any> = emptyMap()) {
        LogUtils.i(TAG, id, params)
    }

    fun fromPageSet(page: Int) {
        fromPage = page
    }

    fun vipFromPageSet(page: Int) {
        vipFromPage = page.toString()
    }

    fun vipFromPageSet(page: String) {
        vipFromPage = page
    }

    /**
     * The page the VIP page is opened from, as set by vipFromPageSet.
     */
    fun getVipPageString(): String = vipFromPage
}
