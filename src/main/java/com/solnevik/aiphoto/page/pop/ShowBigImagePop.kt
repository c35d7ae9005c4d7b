/*
 * Opens a full-size image viewer with a custom layout that adds a save button. The from code picks
 * which report codes are sent on show, on dismiss and on save. Any value other than 1, 2 or 3
 * sends no report at all. Saving passes imageUrl to the saveToGallery extension, reports the event
 * and then closes the viewer.
 */
package com.solnevik.aiphoto.page.pop

import android.content.Context
import android.widget.TextView
import com.lxj.xpopup.core.ImageViewerPopupView
import com.solnevik.aiphoto.R
import com.solnevik.aiphoto.ext.hide
import com.solnevik.aiphoto.ext.saveToGallery
import com.solnevik.aiphoto.ext.setDebouncedClickListener
import com.solnevik.aiphoto.ext.show
import com.solnevik.aiphoto.utils.ReportUtils

class ShowBigImagePop(
    context: Context,
    private val imageUrl: String,
    private val from: Int,
    private val showSaveBtn: Boolean = true
) :
    ImageViewerPopupView(context) {
    override fun getImplLayoutId(): Int = R.layout.pop_show_big_image
    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_save_img).apply {
            // When showSaveBtn is false the button is hidden, but its listener is still set.
            if (showSaveBtn) show() else hide()
            setDebouncedClickListener {
                this@ShowBigImagePop.context.saveToGallery(imageUrl)
                // Each from value sends the same code, 10026, and only the status label changes.
                when (from) {
                    1 -> ReportUtils.report("10026", mutableMapOf("status" to ("个人作品页")))
                    2 -> ReportUtils.report("10026", mutableMapOf("status" to ("创意集")))
                    3 -> ReportUtils.report("10026", mutableMapOf("status" to ("绘图页")))
                }
                dismiss()
            }
        }
    }

    override fun onShow() {
        super.onShow()
        // For example, from = 2 reports 20001 here and 20002 when the viewer is dismissed.
        when (from) {
            1 -> ReportUtils.report("30001")
            2 -> ReportUtils.report("20001")
            3 -> ReportUtils.report("10017")
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        when (from) {
            1 -> ReportUtils.report("30002")
            2 -> ReportUtils.report("20002")
            3 -> ReportUtils.report("10018")
        }
    }
}
