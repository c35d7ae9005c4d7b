/*
 * Shows a centered confirm dialog whose title, message and both button labels come from the
 * constructor properties. getBindingRoot inflates the layout and stores its binding, and onCreate
 * then fills in the texts and wires the buttons. Because mBinding is lateinit and assigned only in
 * getBindingRoot, onCreate relies on that call having come first. Each button runs its own
 * callback and then dismisses, and dismissFunc runs from onDismiss on every dismissal.
 */
package com.solnevik.aiphoto.page.pop

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.blankj.utilcode.util.ScreenUtils
import com.solnevik.aiphoto.databinding.PopConfirmBinding
import com.solnevik.aiphoto.ext.dp2px
import com.solnevik.aiphoto.ext.setDebouncedClickListener
import com.solnevik.baselib.base.pop.BaseCenterPopup

class ConfirmPop(
    context: Context,
    var title: String = "提示",
    var message: String = "",
    var cancel: String = "取消",
    var confirm: String = "确认",
    var func: () -> Unit,
    var cancelFunc: () -> Unit,
    var dismissFunc: () -> Unit = {}
) : BaseCenterPopup(context) {

    private lateinit var mBinding: PopConfirmBinding

    /**
     * Maximum width is 80dp less than ScreenUtils.getScreenWidth().
     */
    override fun getMaxWidth(): Int {
        // If 80dp comes to 240px on a 1080px-wide screen, the dialog is capped at 840px.
        return ScreenUtils.getScreenWidth() - 80.dp2px
    }

    override fun getBindingRoot(): View {
        // The container supplies layout params, but attachToRoot is false, so the root is returned
        // unattached for the caller to add.
        mBinding = PopConfirmBinding.inflate(LayoutInflater.from(context), centerPopupContainer, false)
        return mBinding.root
    }

    override fun onCreate() {
        super.onCreate()
        mBinding.apply {
            tvTitle.text = title
            tvContent.text = message
            tvConfirm.text = confirm
            tvCancel.text = cancel
            // The callback runs before dismiss(), so the cancel or confirm action happens before
            // the dismissFunc in onDismiss.
            tvCancel.setDebouncedClickListener {
                cancelFunc.invoke()
                dismiss()
            }
            tvConfirm.setDebouncedClickListener {
                func.invoke()
                dismiss()
            }
        }
    }

    // This runs on every dismissal, whether it follows a button tap or not.
    override fun onDismiss() {
        super.onDismiss()
        dismissFunc.invoke()
    }
}
