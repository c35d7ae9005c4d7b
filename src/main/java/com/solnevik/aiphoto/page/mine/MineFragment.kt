/*
 * Shows the signed-in user's account card and a two-column grid of their drawn works. Callers get
 * one shared instance from getInstance. On each resume, and on two bus events, the fragment
 * fetches the user detail with the stored token on the IO dispatcher. It then saves the returned
 * user through UserHelper, redraws the card and replaces the grid list. initData draws the card
 * from the user already stored, so the card appears before the network answers.
 */
package com.solnevik.aiphoto.page.mine

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.BusUtils
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solnevik.aiphoto.R
import com.solnevik.aiphoto.bean.DrawWorksInfo
import com.solnevik.aiphoto.bean.UserDetail
import com.solnevik.aiphoto.databinding.FragmentMineBinding
import com.solnevik.aiphoto.databinding.ItemMineDrawListBinding
import com.solnevik.aiphoto.ext.dp2px
import com.solnevik.aiphoto.ext.hide
import com.solnevik.aiphoto.ext.loadUrl
import com.solnevik.aiphoto.ext.observeLifecycle
import com.solnevik.aiphoto.ext.setDebouncedClickListener
import com.solnevik.aiphoto.ext.show
import com.solnevik.aiphoto.net.ApiErrorHandler
import com.solnevik.aiphoto.net.ApiResponse
import com.solnevik.aiphoto.store.ApiGatewayHolder
import com.solnevik.aiphoto.store.UserHelper
import com.solnevik.aiphoto.utils.GridDecoration
import com.solnevik.aiphoto.utils.PopupUtils
import com.solnevik.aiphoto.utils.ReportUtils
import com.solnevik.baselib.base.BaseFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext

class MineFragment : BaseFragment() {
    companion object {
        /**
         * Every getInstance() call returns the same fragment until it is destroyed with its
         * activity; the next call then makes a new one.
         */
        private var current: MineFragment? = null
        fun getInstance(): MineFragment = current ?: MineFragment().also { current = it }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The identity check keeps a destroyed older instance from clearing a newer one that
        // getInstance has since stored.
        if (current === this) current = null
    }

    private val binding by lazy { FragmentMineBinding.inflate(layoutInflater) }

    private val adapter by lazy { ListAdapter() }

    /**
     * The inflater, parent and attach arguments are ignored. The root is the lazily inflated
     * binding, so the same view tree is returned on every call.
     */
    override fun bindingRoot(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attach: Boolean
    ): View = binding.root

    /**
     * Runs on the main thread when a bus post carries this tag, and only refetches the user
     * detail.
     */
    @BusUtils.Bus(threadMode = BusUtils.ThreadMode.MAIN, tag = "reload_purchase_members")
    fun eventReloadPurchaseMembers() {
        loadUserDetail()
    }

    @BusUtils.Bus(threadMode = BusUtils.ThreadMode.MAIN, tag = "delete_draw_works")
    fun eventDelDrawRecord() {
        loadUserDetail()
    }

    override fun initView(view: View?) {
        lifeCycleOwner.observeLifecycle()

        binding.ivSetting.setDebouncedClickListener {
            ReportUtils.report("30003")
            SettingActivity.start(requireContext())
        }
        binding.llUserContainer.setDebouncedClickListener {
            // Only a stored user whose vipStatus is exactly 0 opens the purchase screen. Members,
            // or a tap with no stored user, do nothing.
            if (UserHelper.getUser()?.vipStatus == 0) {
                ReportUtils.report("30008")
                BuyVipActivity.launch(requireContext(), "我的")
            }
        }
        adapter.run {
            addChildClickViewIds(R.id.iv_image)
            // The lambda's own adapter parameter is shadowed. The item is looked up by position in
            // this fragment's adapter.
            setOnItemChildClickListener { adapter, view, position ->
                val item = this@MineFragment.adapter.getItem(position)
                when (view.id) {
                    R.id.iv_image -> {
                        // Items with a null resultUrl open no popup.
                        item.resultUrl?.let { PopupUtils.showSingleBigImage(requireContext(), view as ImageView, it, 1) }
                    }
                }
            }
        }

        binding.recycler.run {
            // Two columns with 10dp gaps both across and down.
            layoutManager = GridLayoutManager(requireContext(), 2)
            addItemDecoration(GridDecoration(10.dp2px, 10.dp2px))
            adapter = this@MineFragment.adapter
        }
    }

    override fun initData(context: Context?) {
        updateUserUi()
    }

    override fun onResume() {
        super.onResume()
        loadUserDetail()
    }

    private fun loadUserDetail() {
        // Without a token no request is made and the screen keeps its current data.
        val token = UserHelper.token ?: return
        // The block only runs while the lifecycle is at least CREATED.
        lifecycleScope.launchWhenCreated {
            val userDetail: ApiResponse<UserDetail> = withContext(Dispatchers.IO) {
                val response = try {
                    ApiGatewayHolder.apiGateway.userDetail(token)
                } catch (e: Throwable) {
                    Log.e("ApiCaller", "request error", e)
                    // A thrown error becomes an ApiResponse through ApiErrorHandler, so the steps
                    // after withContext see a return code instead of an exception.
                    return@withContext ApiErrorHandler.handle(e).toResponse()
                }
                // Any other status means the login is no longer valid, so the request is cancelled
                if (response.returnCode != "SUCCESS" && response.returnCode != "ERROR" && response.returnCode != "NODRAWNUM") {
                    Log.e("ApiCaller", "request auth invalid")
                    // Cancelling this scope makes withContext throw a CancellationException when
                    // it returns. The steps below are therefore skipped and nothing is stored or
                    // redrawn.
                    cancel()
                }
                response
            }
            // Only SUCCESS with non-null data changes anything. ERROR and NODRAWNUM pass the check
            // above but leave the screen as it was.
            if (userDetail.returnCode == "SUCCESS") {
                userDetail.data?.let {
                    // 存储用户信息
                    UserHelper.putUser(it.userInfo)

                    updateUserUi()

                    // setList replaces the whole grid with the fetched works rather than appending
                    // to it.
                    adapter.setList(it.drawWorksInfos)
                }
            }
        }
    }

    private fun updateUserUi() {
        UserHelper.getUser()?.let { user ->
            binding.run {
                // Any vipStatus above 0 counts as a member. For example, 1 shows the end date and
                // an unlimited draw count, while 0 shows the purchase prompts.
                if (user.vipStatus!! > 0) {
                    tvVipEndTime.show()
                    llDiscountsContainer.hide()
                    tvBuyVip.hide()
                    tvVipNumTips.hide()
                    tvDrawNum.text = "无限"
                    tvNickName.text = "会员用户"
                    // A missing vipEndTime is formatted from 0 millis.
                    tvVipEndTime.text = "会员到期：${TimeUtils.millis2String(user.vipEndTime ?: 0L, "yyyy-MM-dd")}"
                } else {
                    tvVipEndTime.hide()
                    llDiscountsContainer.show()
                    tvBuyVip.show()
                    tvVipNumTips.show()
                    tvNickName.text = "普通用户"
                    // Non-members see their remaining drawNum, and the discount and buy views are
                    // made visible again.
                    tvDrawNum.text = "${user.drawNum}"
                }
            }
        }
    }

    inner class ListAdapter : BaseQuickAdapter<DrawWorksInfo, BaseViewHolder>(R.layout.item_mine_draw_list) {
        override fun convert(holder: BaseViewHolder, item: DrawWorksInfo) {
            // Binds to the holder's existing item view rather than inflating a new one, and only
            // the image is set.
            ItemMineDrawListBinding.bind(holder.itemView).run {
                ivImage.loadUrl(item.resultUrl)
            }
        }
    }

}
