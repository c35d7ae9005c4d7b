package com.solnevik.aiphoto.page.pop

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.blankj.utilcode.util.b1_2
import com.solnevik.aiphoto.databinding.PopConfirmBinding
import com.solnevik.aiphoto.ext.dpToPxInt
import com.solnevik.aiphoto.ext.setClickListener
import com.solnevik.baselib.base.pop.BaseCenterPopup

class ConfirmPop(
    context: Context,
    var title: String = "提示",
    var message: String = "",
    var cancel: String = "取消",
    var confirm: String = "确认",
    var func: () -> Unit,
    var cancelFunc: () -> Unit
) : BaseCenterPopup(context) {

    private lateinit var mBinding: PopConfirmBinding

    /**
     * Maximum width is 80dp less than b1_2.i().
     */
    override fun getMaxWidth(): Int {
        return b1_2.i() - 80.dpToPxInt()
    }

    override fun getBindingRoot(): View {
        // mBinding is assigned only here, so onCreate must run after this call or the lateinit
        // read throws.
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
            // The callback runs before dismiss, so if it throws, the popup stays open.
            tvCancel.setClickListener {
                cancelFunc.invoke()
                dismiss()
            }
            tvConfirm.setClickListener {
                func.invoke()
                dismiss()
            }
        }
    }
}
