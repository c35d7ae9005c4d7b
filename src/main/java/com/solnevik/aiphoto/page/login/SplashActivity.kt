/*
 * Shows a splash screen and routes the user from it. On a launch where the policy still needs
 * showing, it opens a popup that cannot be dismissed. Accepting starts reporting, clears that flag
 * and moves on after one second. Declining closes the app after one second. Otherwise it starts
 * reporting and moves on at once. The next screen is main or login, depending on login state.
 */
package com.solnevik.aiphoto.page.login

import android.view.View
import com.blankj.utilcode.util.BarUtils
import com.solnevik.aiphoto.databinding.ActivitySplashBinding
import com.solnevik.aiphoto.ext.MmkvHolder
import com.solnevik.aiphoto.page.login.pop.PolicyOnePop
import com.solnevik.aiphoto.page.main.MainActivity
import com.solnevik.aiphoto.store.UserHelper
import com.solnevik.aiphoto.utils.PopupUtils
import com.solnevik.aiphoto.utils.ReportUtils
import com.solnevik.baselib.base.BaseActivity

class SplashActivity : BaseActivity() {

    private val binding by lazy { ActivitySplashBinding.inflate(layoutInflater) }

    override fun bindingRoot(): View {
        BarUtils.setStatusBarLightMode(this, false)
        return binding.root
    }

    override fun initView() {
        showPolicyOrInit()
    }

    override fun initData() {

    }

    private fun showPolicyOrInit() {
        // The flag is cleared only on confirm, so declining shows the popup again on the next
        // launch.
        if (MmkvHolder.needShowPolicy()) {
            PopupUtils.showPopupDisableDismiss(PolicyOnePop(this) {
                // Both answers are reported under the same event, with the choice in the "type"
                // field.
                ReportUtils.report("10005", mutableMapOf("type" to if (it) "确认" else "取消"))
                if (it) {
                    ReportUtils.init(this)
                    MmkvHolder.setNeedShowPolicy(false)
                    binding.llContentContainer.postDelayed({ navigateNext() }, 1000)
                } else {
                    binding.llContentContainer.postDelayed({ finish() }, 1000)
                }
            })
        } else {
            ReportUtils.init(this)
            binding.llContentContainer.postDelayed({ navigateNext() }, 1000)
        }
    }

    private fun navigateNext() {
        // Finishing right after starting the next screen keeps the splash off the back stack on
        // both branches.
        if (UserHelper.isLogin()) {
            MainActivity.start(context)
            finish()
        } else {
            LoginActivity.launch(context)
            finish()
        }
    }
}
