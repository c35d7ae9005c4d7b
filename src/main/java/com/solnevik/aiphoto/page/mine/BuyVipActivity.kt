/*
 * Runs the membership purchase screen. initData loads the product list into a horizontal row of
 * three-across tiles and preselects the first product. Tapping a tile changes the selection. The
 * buy button reports an event and places an order; it stores the returned order number in
 * StoreFlags and opens the returned url in WebActivity. When the "reload_purchase_members" bus
 * event arrives, the screen reloads the user. If the user is now VIP, it looks up the stored
 * order, reports it and closes with a success toast. Each request shows the HUD and hides it again
 * when its coroutine completes.
 */
package com.solnevik.aiphoto.page.mine

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.BusUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solnevik.aiphoto.R
import com.solnevik.aiphoto.bean.AndroidProducts
import com.solnevik.aiphoto.databinding.ActivityBuyVipBinding
import com.solnevik.aiphoto.databinding.ItemVipGoodsBinding
import com.solnevik.aiphoto.ext.dp2px
import com.solnevik.aiphoto.ext.hide
import com.solnevik.aiphoto.ext.observeLifecycle
import com.solnevik.aiphoto.ext.setDebouncedClickListener
import com.solnevik.aiphoto.ext.show
import com.solnevik.aiphoto.net.apiCall
import com.solnevik.aiphoto.store.ApiGatewayHolder
import com.solnevik.aiphoto.store.StoreFlags
import com.solnevik.aiphoto.store.UserHelper
import com.solnevik.aiphoto.utils.ReportUtils
import com.solnevik.aiphoto.web.WebActivity
import com.solnevik.baselib.base.BaseActivity
import java.text.SimpleDateFormat
import java.util.LinkedHashMap

class BuyVipActivity : BaseActivity() {
    private val mBinding by lazy {
        ActivityBuyVipBinding.inflate(layoutInflater)
    }

    /** recycler适配器 */
    private val adapter by lazy {
        ListAdapter()
    }

    /** 已选择 */
    var selectedProduct: AndroidProducts? = null

    /**
     * Tile width is the screen width minus 60dp of spacing, split three ways. For example, if 60dp
     * came to 180px on a 1080px-wide screen, each tile would be (1080 - 180) / 3 = 300px.
     */
    val itemWidth = (ScreenUtils.getScreenWidth() - (20 * 3).dp2px) / 3

    companion object Launcher {
        /**
         * jumpType is only sent as the "status" field of report 40000. It is not passed to the
         * activity, so every caller opens the same screen.
         */
        fun launch(context: Context, jumpType: String) {
            /*** 会员开通页
             * @param status 点击按钮名称
             */
            ReportUtils.report("40000", LinkedHashMap<String, Any>().apply { put("status", jumpType) })
            context.startActivity(Intent(context, BuyVipActivity::class.java))
        }
    }

    inner class ListAdapter : BaseQuickAdapter<AndroidProducts, BaseViewHolder>(R.layout.item_vip_goods) {
        /**
         * Holders are reused, so every visible property is reset on each bind rather than assumed
         * from a previous item.
         */
        override fun convert(holder: BaseViewHolder, item: AndroidProducts) {
            val binding = ItemVipGoodsBinding.bind(holder.itemView)

            binding.run {
                tvProductName.text = item.productName
                tvPrice.text = "" + item.price
                tvPrePrice.text = "原价${item.prePrice}"
                // Assigning the flags replaces any paint flags already set on these views with
                // strike-through alone.
                tvPrePrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
                tvPrePriceUnit.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
                // All three labels are hidden first so a recycled holder never keeps a label from
                // its previous item. At most one is then shown for copywriting "1", "2" or "3";
                // any other value shows none.
                tvCopywriting1.hide()
                tvCopywriting2.hide()
                tvCopywriting3.hide()
                if (item.copywriting == "1") {
                    tvCopywriting1.show()
                } else if (item.copywriting == "2") {
                    tvCopywriting2.show()
                } else if (item.copywriting == "3") {
                    tvCopywriting3.show()
                }
                val layoutParams = holder.itemView.layoutParams
                // The width is applied on every bind, so each tile matches itemWidth whatever the
                // item layout declares.
                layoutParams.width = itemWidth
                holder.itemView.layoutParams = layoutParams
                // The highlight depends on equality with selectedProduct, so it moves whenever a
                // click or the product load changes that field.
                if (selectedProduct == item) {
                    llContentContainer.setBackgroundResource(R.drawable.shape_vip_selector_bg)
                } else {
                    llContentContainer.setBackgroundResource(R.drawable.shape_vip_normal_bg)
                }
            }
        }
    }

    override fun bindingRoot(): View {
        BarUtils.setStatusBarLightMode(this, false)
        return mBinding.root
    }

    override fun initView() {
        lifeCycleOwner.observeLifecycle()
        mBinding.run {
            ivBack.setDebouncedClickListener {
                finish()
            }
            // The whole list is refreshed because the old and new selection both need redrawing
            // and only the new position is known here.
            adapter.setOnItemClickListener { _, _, position ->
                selectedProduct = adapter.getItem(position)
                adapter.notifyDataSetChanged()
            }
            recycler.layoutManager = LinearLayoutManager(this@BuyVipActivity, LinearLayoutManager.HORIZONTAL, false)
            recycler.itemAnimator = null
            recycler.adapter = adapter

            tvBuyVip.setDebouncedClickListener {
                // Selection can still be null if the product request failed or returned an empty
                // list.
                if (selectedProduct == null) {
                    ToastUtils.showShort("请选择商品")
                    return@setDebouncedClickListener
                }
                //下单
                selectedProduct?.let {
                    // Report 40001 is sent before the order request, so it is recorded even when
                    // ordering later fails.
                    ReportUtils.report("40001", mapOf(
                        "order_id" to it.id,
                        "pay_amount_in_cny" to it.price.toString(),
                        "is_first_pay" to UserHelper.isFirstPurchaseVip(),
                        "order_type" to "会员",
                        "client" to "Android",
                        "order_time" to TimeUtils.getNowString(SimpleDateFormat("yyyy-MM-dd HH:mm:ss"))))
                }
                makeOrder()
            }
        }
    }

    /**
     * Runs on the main thread when the tag is posted. It reloads the user to check whether the
     * payment made VIP status active.
     */
    @BusUtils.Bus(tag = "reload_purchase_members", threadMode = BusUtils.ThreadMode.MAIN)
    fun eventReloadPurchaseMembers() {
        //重新请求用户详情 确定会员是否开通
        userDetail()
    }

    override fun initData() {
        getAndroidProducts()
    }

    //获得商品
    private fun getAndroidProducts() {
        // The block suspends while the lifecycle is below CREATED, so UI updates only run with the
        // activity at least created.
        lifecycleScope.launchWhenCreated {
            showHud(true)
            val apiResponse = apiCall { ApiGatewayHolder.apiGateway.getAndroidProducts() }
            showHud(false)
            if (apiResponse.returnCode == "SUCCESS") {
                val products = apiResponse.data
                if (products != null) {
                    // The first product starts selected; an empty list leaves nothing selected.
                    selectedProduct = products.firstOrNull()
                    adapter.setList(products)
                }
            } else {
                ToastUtils.showShort("商品获取失败")
            }
        }.invokeOnCompletion { showHud(false) } // also when an invalid login cancels the request
    }

    //下单
    private fun makeOrder() {
        val user = UserHelper.getUser()
        // Without a stored user the click does nothing, and no toast is shown.
        if (user != null) {
            lifecycleScope.launchWhenCreated {
                showHud(true)
                val apiResponse = apiCall {
                    ApiGatewayHolder.apiGateway.makeOrder(
                        user.id,
                        selectedProduct!!.productId
                    )
                }
                showHud(false)
                if (apiResponse.returnCode == "SUCCESS") {
                    val data = apiResponse.data
                    //购买
                    if (data != null) {
                        // The order number is kept here because the later lookup in
                        // dealPurchaseSuccess runs after the web payment page, outside this
                        // coroutine.
                        StoreFlags.orderNo = data.mhtOrderNo
                        WebActivity.launch(context = context, title = "", url = data.url)
                    }
                } else {
                    ToastUtils.showShort(apiResponse.msg)
                }
            }.invokeOnCompletion { showHud(false) } // also when an invalid login cancels the request
        }
    }

    private fun userDetail() {
        val token = UserHelper.token
        // Without a token no request is made and the HUD is never shown.
        if (token != null) {
            lifecycleScope.launchWhenCreated {
                showHud(true)
                val apiResponse = apiCall { ApiGatewayHolder.apiGateway.userDetail(token) }
                if (apiResponse.returnCode == "SUCCESS") {
                    // A successful response with no data is treated as a failed purchase.
                    if (apiResponse.data == null) {
                        showHud(false)
                        ToastUtils.showShort("购买失败")
                    } else {
                        val data = apiResponse.data
                        if (data != null) {
                            UserHelper.putUser(data.userInfo)
                            //重新记载数据
                            BusUtils.post("refresh_user_info")
                            if (UserHelper.isVip()) {
                                // The HUD stays up on this branch; dealPurchaseSuccess hides it
                                // after its own request.
                                dealPurchaseSuccess()
                            } else {
                                ToastUtils.showShort("购买失败")
                                showHud(false)
                            }
                        }
                    }
                } else {
                    showHud(false)
                    ToastUtils.showShort("购买失败")
                }
            }.invokeOnCompletion { showHud(false) } // also when an invalid login cancels the request
        }
    }

    //购买支付成功后再调接口查询这个购买的结果
    private suspend fun dealPurchaseSuccess() {
        // The order lookup only decides whether report 40002 is sent. The success toast and finish
        // happen whatever it returns, because VIP status was already confirmed by the caller.
        val apiResponse = apiCall { ApiGatewayHolder.apiGateway.getOrderDetail(StoreFlags.orderNo) }
        showHud(false)
        if (apiResponse.returnCode == "SUCCESS") {
            val data = apiResponse.data
            if (data != null) {
                ReportUtils.report("40002", mapOf(
                    "order_id" to data.productId,
                    "pay_amount_in_cny" to data.price,
                    "is_first_pay" to UserHelper.isFirstPurchaseVip(),
                    "payment_method" to UserHelper.purchaseType(data.payType),
                    "order_type" to "会员",
                    "client" to "Android",
                    "order_time" to TimeUtils.getNowString(SimpleDateFormat("yyyy-MM-dd HH:mm:ss"))))
            }
        }
        ToastUtils.showShort("购买成功")
        finish()
    }
}
