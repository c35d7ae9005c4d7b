/*
 * Builds the settings screen: back navigation, copying the user id, opening two agreement pages,
 * logging out, and confirmed server calls that clear draw records, delete all works or cancel the
 * account. Each destructive action goes through a ConfirmPop whose confirm and cancel callbacks
 * report the same event id, differing only in the type value. The three server calls follow one
 * flow: read the token from UserHelper, show the HUD, call ApiGatewayHolder.apiGateway on the IO
 * dispatcher, cancel on unexpected return codes, then toast on the main thread. Successful
 * cancellation and logout both end in logoutAndOpenLogin.
 */
package com.solnevik.aiphoto.page.mine

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.BusUtils
import com.blankj.utilcode.util.ClipboardUtils
import com.solnevik.aiphoto.R
import com.solnevik.aiphoto.databinding.ActivitySettingBinding
import com.solnevik.aiphoto.ext.setDebouncedClickListener
import com.solnevik.aiphoto.net.ApiErrorHandler
import com.solnevik.aiphoto.page.login.LoginActivity
import com.solnevik.aiphoto.page.main.MainActivity
import com.solnevik.aiphoto.page.pop.ConfirmPop
import com.solnevik.aiphoto.store.ApiGatewayHolder
import com.solnevik.aiphoto.store.UserHelper
import com.solnevik.aiphoto.utils.PopupUtils
import com.solnevik.aiphoto.utils.ReportUtils
import com.solnevik.aiphoto.web.WebActivity
import com.solnevik.baselib.base.BaseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext

class SettingActivity : BaseActivity() {
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, SettingActivity::class.java))
        }
    }

    /**
     * Inflated on first access; bindingRoot is the first reader, so the views exist by the time
     * initView wires them.
     */
    private val mBinding by lazy {
        ActivitySettingBinding.inflate(layoutInflater)
    }

    override fun bindingRoot(): View {
        BarUtils.setStatusBarLightMode(this, false)
        return mBinding.root
    }

    override fun initView() {
        mBinding.ivBack.setDebouncedClickListener { finish() }
        // The label reads UserHelper.uid once at setup, while the click handler reads it again, so
        // the copied text is the value at click time.
        mBinding.tvOpenid.text = "ID:${UserHelper.uid}\n(点击复制)"
        mBinding.tvOpenid.setDebouncedClickListener {
            ClipboardUtils.copyText(UserHelper.uid)
            ToastUtils.showShort("ID已复制")
        }
        // Deletion runs only from the confirm callback; the cancel callback just reports and
        // changes nothing.
        mBinding.tvClearDraw.setDebouncedClickListener {
            PopupUtils.showPopup(ConfirmPop(
                this@SettingActivity,
                message = "是否确认删除绘图记录",
                func = {
                    ReportUtils.report("30004", mutableMapOf<String, Any>("type" to "确认"))
                    delDrawRecord()
                },
                cancelFunc = {
                    ReportUtils.report("30004", mutableMapOf<String, Any>("type" to "取消"))
                }
            ))
        }
        mBinding.tvClearWorks.setDebouncedClickListener {
            PopupUtils.showPopup(ConfirmPop(
                this@SettingActivity,
                message = "是否确认删除所有作品",
                func = {
                    ReportUtils.report("30005", mutableMapOf<String, Any>("type" to "确认"))
                    delDrawWorks()
                },
                cancelFunc = {
                    ReportUtils.report("30005", mutableMapOf<String, Any>("type" to "取消"))
                }
            ))
        }
        // The privacy and user agreement entries each report their own event, then open a fixed
        // page titled from a string resource.
        mBinding.tvPrivacy.setDebouncedClickListener {
            ReportUtils.report("30006")
            WebActivity.start(
                context,
                "https://files.example/agreements/隐私协议-安卓.html",
                context.getString(R.string.privacy_policy)
            )
        }
        mBinding.tvUse.setDebouncedClickListener {
            ReportUtils.report("30007")
            WebActivity.start(
                context,
                "https://files.example/agreements/用户协议-安卓.html",
                context.getString(R.string.user_agreement)
            )
        }
        // Confirming calls cancellation, which logs out only when the server returns SUCCESS.
        mBinding.tvCancellation.setDebouncedClickListener {
            val message = resources.getString(R.string.account_cancellation_message)
            PopupUtils.showPopup(ConfirmPop(
                this@SettingActivity,
                title = "注销账户",
                message = message,
                confirm = "确认注销",
                func = {
                    ReportUtils.report("30010", mutableMapOf<String, Any>("type" to "确认"))
                    cancellation()
                },
                cancelFunc = {
                    ReportUtils.report("30010", mutableMapOf<String, Any>("type" to "取消"))
                }
            ))
        }
        mBinding.tvLogout.setDebouncedClickListener {
            PopupUtils.showPopup(ConfirmPop(
                this@SettingActivity,
                message = "确定退出登录？",
                func = {
                    ReportUtils.report("30009", mutableMapOf<String, Any>("type" to "确认"))
                    logoutAndOpenLogin()
                },
                cancelFunc = {
                    ReportUtils.report("30009", mutableMapOf<String, Any>("type" to "取消"))
                }
            ))
        }
    }

    override fun initData() {

    }

    /**
     * Unlike the two deletion methods, the token check happens inside the coroutine, so with no
     * token a coroutine still launches but returns before showing the HUD, and invokeOnCompletion
     * still calls showHud(false).
     */
    private fun cancellation() {
        // launchWhenCreated runs the block only while the lifecycle is at least CREATED, and
        // lifecycleScope cancels the coroutine when the activity is destroyed.
        lifecycleScope.launchWhenCreated {
            val token = UserHelper.token ?: return@launchWhenCreated
            showHud(true)
            withContext(Dispatchers.IO) {
                val response = try {
                    ApiGatewayHolder.apiGateway.cancellation(token)
                } catch (e: Throwable) {
                    Log.e("ApiCaller", "request error", e)
                    // A thrown error is turned into a response by ApiErrorHandler and returned
                    // from withContext directly, skipping the return-code check below, so it
                    // reaches the failure toast unless that response's returnCode is SUCCESS.
                    return@withContext ApiErrorHandler.handle(e).toResponse()
                }
                // Any other status means the login is no longer valid
                if (response.returnCode != "SUCCESS" &&
                    response.returnCode != "ERROR" &&
                    response.returnCode != "NODRAWNUM"
                ) {
                    Log.e("ApiCaller", "request auth invalid")
                    // cancel() cancels the withContext scope, so withContext throws
                    // CancellationException on return and the .let block never runs; the outer
                    // coroutine then ends as cancelled.
                    cancel()
                }
                response
            }.let {
                showHud(false)
                // Only SUCCESS counts here; ERROR and NODRAWNUM pass the check above but still
                // show the failure toast.
                if (it.returnCode == "SUCCESS") {
                    ToastUtils.showShort(getString(R.string.tips_account_cancellation_success))
                    logoutAndOpenLogin()
                } else {
                    ToastUtils.showShort(getString(R.string.tips_account_cancellation_fail))
                }
            }
        }.invokeOnCompletion { showHud(false) } // also when an invalid login cancels the request
    }

    private fun delDrawRecord() {
        // The token is checked before launching, so with no token nothing is launched and no HUD
        // appears.
        val token = UserHelper.token ?: return
        lifecycleScope.launchWhenCreated {
            showHud(true)
            withContext(Dispatchers.IO) {
                val response = try {
                    ApiGatewayHolder.apiGateway.delDrawRecord(token)
                } catch (e: Throwable) {
                    Log.e("ApiCaller", "request error", e)
                    return@withContext ApiErrorHandler.handle(e).toResponse()
                }
                // Any other status means the login is no longer valid
                if (response.returnCode != "SUCCESS" &&
                    response.returnCode != "ERROR" &&
                    response.returnCode != "NODRAWNUM"
                ) {
                    Log.e("ApiCaller", "request auth invalid")
                    cancel()
                }
                response
            }.let {
                showHud(false)
                if (it.returnCode == "SUCCESS") {
                    // BusUtils delivers this tag to subscribers registered for it, so the string
                    // must match theirs exactly.
                    BusUtils.post("delete_draw_record")
                    ToastUtils.showShort("绘画记录已清除")
                } else {
                    ToastUtils.showShort("删除失败")
                }
            }
        }.invokeOnCompletion { showHud(false) } // also when an invalid login cancels the request
    }
    
    /**
     * Same flow as delDrawRecord, differing only in the gateway call, the posted bus tag and the
     * success text.
     */
    private fun delDrawWorks() {
        val token = UserHelper.token ?: return
        lifecycleScope.launchWhenCreated {
            showHud(true)
            withContext(Dispatchers.IO) {
                val response = try {
                    ApiGatewayHolder.apiGateway.delDrawWorks(token)
                } catch (e: Throwable) {
                    Log.e("ApiCaller", "request error", e)
                    return@withContext ApiErrorHandler.handle(e).toResponse()
                }
                // Any other status means the login is no longer valid
                if (response.returnCode != "SUCCESS" &&
                    response.returnCode != "ERROR" &&
                    response.returnCode != "NODRAWNUM"
                ) {
                    Log.e("ApiCaller", "request auth invalid")
                    cancel()
                }
                response
            }.let {
                showHud(false)
                if (it.returnCode == "SUCCESS") {
                    BusUtils.post("delete_draw_works")
                    ToastUtils.showShort("所有作品已删除")
                } else {
                    ToastUtils.showShort("删除失败")
                }
            }
        }.invokeOnCompletion { showHud(false) } // also when an invalid login cancels the request
    }

    /**
     * User state is cleared before LoginActivity starts, then MainActivity and this activity are
     * finished so Back from the login screen cannot return to them.
     */
    private fun logoutAndOpenLogin() {
        UserHelper.logout()
        LoginActivity.start(context)
        ActivityUtils.finishActivity(MainActivity::class.java)
        finish()
    }
}
