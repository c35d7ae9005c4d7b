/*
 * Shows the state of the user's latest QR-code drawing job and lets them redraw it or save a
 * result image. getNewQrCode fetches the job and hands it to showResult, which shows exactly one
 * of four panels: empty, drawing, result or failed. While the job has status 0, each fetch
 * schedules another fetch ten seconds later and may start a queue countdown. The finished-result
 * panel keeps a banner pager and a horizontal thumbnail list in step through currentIndex. reDraw
 * resubmits the stored job's fields and then restarts polling.
 */
package com.solnevik.aiphoto.page.qrcode

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.BusUtils
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solnevik.aiphoto.R
import com.solnevik.aiphoto.bean.QrCodeInfos
import com.solnevik.aiphoto.databinding.ActivityQrcodeResultBinding
import com.solnevik.aiphoto.databinding.ItemQrcodeResultBinding
import com.solnevik.aiphoto.ext.*
import com.solnevik.aiphoto.net.apiCall
import com.solnevik.aiphoto.store.ApiGatewayHolder
import com.solnevik.aiphoto.store.UserHelper
import com.solnevik.aiphoto.utils.PopupUtils
import com.solnevik.aiphoto.utils.ReportUtils
import com.solnevik.baselib.base.BaseActivity
import com.zhpan.bannerview.BaseBannerAdapter
import constants.QrType
import kotlinx.coroutines.Job
import okhttp3.MultipartBody

//二维码绘制结果页
class QrcodeResultActivity : BaseActivity() {
    companion object {
        private const val EXTRA_KEY = "param.data"
        /**
         * The flag travels as a boolean extra under EXTRA_KEY, and initView reads it back.
         */
        fun start(context: Context, fromLaunch: Boolean = false) {
            context.startActivity(Intent(context, QrcodeResultActivity::class.java).apply {
                putExtra(EXTRA_KEY, fromLaunch)
            })
        }
    }

    //为true时进入页面上报事件
    private var fromLaunch = false
    private val binding: ActivityQrcodeResultBinding by lazy {
        ActivityQrcodeResultBinding.inflate(
            layoutInflater
        )
    }

    private val adapter: ListAdapter by lazy { ListAdapter() }
    private var qrInfo: QrCodeInfos? = null
    /**
     * This guards getNewQrCode against overlapping requests. It is cleared both after the call
     * returns and in invokeOnCompletion.
     */
    private var loading = false
    /**
     * This holds only the queue countdown. The ten-second polling timer started in getNewQrCode is
     * not kept here.
     */
    private var countdownJob: Job? = null
    /**
     * A value of 0 means no queue countdown has started, which lets startCountdown run. Any other
     * value blocks a second countdown until reDraw resets it.
     */
    private var waitSeconds: Int = 0//排队等待时间
    /**
     * The banner position that both pagers share. The thumbnail adapter compares it with each
     * row's position to draw the highlight.
     */
    private var currentIndex = 0//当前选中的数据角标

    override fun bindingRoot(): View {
        BarUtils.setStatusBarLightMode(this, false)
        return binding.root
    }

    override fun initData() {
        if (fromLaunch) {
            ReportUtils.report("70000", mutableMapOf<String, Any>().apply { put("type", "二维码绘制") })
        }
        getNewQrCode(true)
    }

    override fun initView() {
        fromLaunch = intent?.getBooleanExtra(EXTRA_KEY, false) ?: false
        adapter.setOnItemClickListener { _, _, position ->
            ReportUtils.report("60012")
            // Tapping thumbnail 2 moves the banner to page 2. Its onPageSelected callback then
            // sets currentIndex, so the highlight follows through the page callback rather than
            // here.
            binding.bannerQrcode.currentItem = position
        }
        binding.bannerQrcode.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                currentIndex = position
                // This rebinds every row because the old and the new highlighted rows both change.
                adapter.notifyDataSetChanged()
            }
        })
        binding.recyclerResult.run {
            layoutManager =
                LinearLayoutManager(this@QrcodeResultActivity, LinearLayoutManager.HORIZONTAL, false)
            adapter = this@QrcodeResultActivity.adapter
        }

        binding.tvRedraw.setDebouncedClickListener {
            ReportUtils.report("60011")
            reDraw()
        }
        binding.tvRedraw1.setDebouncedClickListener {
            ReportUtils.report("60011")
            reDraw()
        }
        binding.ivResultDown.setDebouncedClickListener {
            // Nothing is saved when there is no job or no result list.
            val urls = (qrInfo ?: return@setDebouncedClickListener).qrResultUrls ?: return@setDebouncedClickListener
            ReportUtils.report("10026", mutableMapOf<String, Any>().apply { put("status", "二维码") })
            // The banner is built with looping off, so currentItem indexes straight into
            // qrResultUrls.
            saveToGallery(urls[binding.bannerQrcode.currentItem])
        }
    }

    /*******生成的二维码数据接口*******/
    private fun getNewQrCode(isShowHud: Boolean) {
        // Without a token nothing is fetched, and the page keeps whatever it already shows.
        if (loading) return
        val token = UserHelper.token ?: return
        lifecycleScope.launchWhenCreated {
            if (isShowHud) showHud(true)
            loading = true
            val response = apiCall {
                ApiGatewayHolder.apiGateway.getQrCodeInfo(token)
            }
            loading = false
            if (isShowHud) showHud(false)
            if (response.returnCode == "SUCCESS") {
                // Only status 0 keeps polling. Each poll ends in another getNewQrCode(false) until
                // the status changes or a fetch fails.
                response.data?.takeIf { it.qrStatus == 0 }?.run {
                    // Every poll passes the server's wait time, but startCountdown ignores it once
                    // a countdown has started.
                    waitTime?.run {
                        startCountdown(toInt())
                    }
                    //每10秒轮询一次绘制状态
                    countDown(lifecycleScope, 10, {}, {
                        getNewQrCode(false)
                    })
                }
                // Any successful response is displayed, including a null data field, which shows
                // the empty panel.
                showResult(response.data)
            } else {
                // A failed call is displayed like no job at all.
                showResult(null)
            }
        }.invokeOnCompletion {
            // Also when an invalid login cancels the request, so later loads are not refused.
            loading = false
            if (isShowHud) showHud(false)
        }
    }

    //展示数据
    private fun showResult(info: QrCodeInfos?) {
        qrInfo = info
        // All four panels are hidden first, so exactly one is visible after each refresh. In the
        // else case none is visible.
        binding.llDrawingContainer.hide()
        binding.llResultContainer.hide()
        binding.llEmptyContainer.hide()
        binding.llFailContainer.hide()
        when {
            info == null -> {
                binding.llEmptyContainer.show()
                // Every non-drawing outcome stops the queue countdown so its text stops updating.
                countdownJob?.cancel()
            }
            info.qrStatus == 0 -> {
                binding.llDrawingContainer.show()
                bindDrawingResult(info)
            }
            info.qrStatus == 1 -> {
                ReportUtils.report("70003", mutableMapOf<String, Any>().apply { put("type", "二维码绘制") })
                // A finished drawing asks other screens, through the bus, to reload user info.
                BusUtils.post("reload_user_info")
                countdownJob?.cancel()
                binding.llResultContainer.show()
                bindOriginalResult(info)
            }
            info.qrStatus == 2 -> {
                countdownJob?.cancel()
                binding.llFailContainer.show()
                ReportUtils.report("70001", mutableMapOf<String, Any>().apply { put("type", "二维码绘制") })
            }
            else -> {
                countdownJob?.cancel()
            }
        }
    }

    //重新绘制
    private fun reDraw() {
        // Redraw needs a previously loaded job, because its fields are sent back unchanged.
        val info = qrInfo ?: return
        val uid = UserHelper.uid ?: return
        lifecycleScope.launchWhenCreated {
            showHud(true)
            val response = apiCall {
                val form = MultipartBody.Part
                // The second part is passed as null, so only text form fields are sent.
                ApiGatewayHolder.apiGateway.createQrCode(
                    form.createFormData("uid", uid),
                    null,
                    form.createFormData("words", info.words),
                    form.createFormData("qrModel", info.qrModel),
                    form.createFormData("qrUpload", info.qrUpload.orEmpty()),
                    form.createFormData("qrType", info.qrType.toString()),
                    form.createFormData("qrContent", info.qrContent.toString()),
                    form.createFormData("qrRemark", info.qrRemark.toString())
                )
            }
            showHud(false)
            if (response.returnCode == "SUCCESS") {
                // The reset lets the next polled wait time start a fresh countdown.
                waitSeconds = 0
                // The HUD is not shown again here, because this call already showed and hid its
                // own.
                getNewQrCode(false)
            } else {
                showToast(response.msg)
            }
        }.invokeOnCompletion { showHud(false) } // also when an invalid login cancels the request
    }

    //排队倒计时
    private fun startCountdown(seconds: Int) {
        // A positive wait is needed, and no countdown may already be active.
        if (seconds <= 0 || waitSeconds != 0) return
        waitSeconds = seconds
        binding.tvDrawingTimeTips.text = "排队中，预计生成还有${waitSeconds}s"
        // The first lambda receives the seconds left and updates the text. Reaching zero switches
        // it to the generating message. The second lambda sets that same message.
        countdownJob = countDown(lifecycleScope,
            waitSeconds,
            { secondsLeft ->
                if (secondsLeft == 0) {
                    countdownJob?.cancel()
                    binding.tvDrawingTimeTips.text = "二维码生成中..."
                } else {
                    binding.tvDrawingTimeTips.text = "排队中，预计生成还有${secondsLeft}s"
                }
            },
            {
                binding.tvDrawingTimeTips.text = "二维码生成中..."
            })
    }

    //绘制中信息
    private fun bindDrawingResult(infos: QrCodeInfos) {
        binding.tvDrawingTime.text = TimeUtils.millis2String(infos.timeStamp, "yyyy-MM-dd HH:mm:ss")
        // Image-type jobs show the uploaded picture. Every other type shows qrUpload as link text.
        if (infos.qrType == QrType.image()) {
            binding.ivDrawingQrcode.show()
            binding.llDrawingLink.hide()
            binding.ivDrawingQrcode.loadUrl(infos.qrUpload)
        } else {
            binding.llDrawingLink.show()
            binding.ivDrawingQrcode.hide()
            binding.tvDrawingLink.text = infos.qrUpload
        }
        binding.tvDrawingMark.text = infos.mark
        binding.tvDrawingModel.text = infos.qrModel
    }

    //原图结果
    private fun bindOriginalResult(infos: QrCodeInfos) {
        binding.tvOriginalTime.text = TimeUtils.millis2String(infos.timeStamp, "yyyy-MM-dd HH:mm:ss")
        if (infos.qrType == QrType.image()) {
            binding.cardOriginalQrcode.show()
            binding.llOriginalLink.hide()
            binding.ivOriginalQrcode.loadUrl(infos.qrUpload)
        } else {
            binding.cardOriginalQrcode.hide()
            binding.llOriginalLink.show()
            binding.tvOriginalLink.text = infos.qrUpload
        }
        // The banner is set up again each time a finished result is shown, with looping and
        // autoplay off so page indexes match list indexes.
        binding.bannerQrcode
            .registerLifecycleObserver(lifecycle)
            .setAdapter(ImageAdapter())
            .setCanLoop(false)
            .setAutoPlay(false)
            .setIndicatorVisibility(View.GONE)
            .setOnPageClickListener { view, position ->
                val imageView = view.findViewById<ImageView>(R.id.iv_image)
                // The preview opens on the tapped page and uses the banner's own ImageView, which
                // must exist as iv_image in the big item layout.
                PopupUtils.showBigImage(
                    this@QrcodeResultActivity, imageView, infos.qrResultUrls, position, 5
                )
            }
            .create(infos.qrResultUrls)
        // The thumbnail list gets the same URLs, so both lists line up by index.
        adapter.setList(infos.qrResultUrls)
        binding.tvOriginalMark.text = infos.mark
        binding.tvOriginalModel.text = infos.qrModel
    }

    /**
     * This is an inner class so it can read currentIndex from the activity.
     */
    inner class ListAdapter : BaseQuickAdapter<String, BaseViewHolder>(
        R.layout.item_qrcode_result
    ) {
        override fun convert(holder: BaseViewHolder, item: String) {
            ItemQrcodeResultBinding.bind(holder.itemView).run {
                ivImage.loadUrl(item)
                // layoutPosition is compared with the shared index to show the selection marker on
                // one row only.
                if (currentIndex == holder.layoutPosition) {
                    viewCurrentSelect.show()
                } else {
                    viewCurrentSelect.hide()
                }
            }
        }
    }

    /**
     * This class is nested, not inner, and needs no activity state: it only loads each URL into
     * iv_image.
     */
    class ImageAdapter : BaseBannerAdapter<String>() {
        override fun bindData(
            holder: com.zhpan.bannerview.BaseViewHolder<String>,
            data: String?,
            position: Int,
            pageSize: Int
        ) {
            val iv = holder.itemView.findViewById<ImageView>(R.id.iv_image)
            iv.loadUrl(data)
        }

        override fun getLayoutId(viewType: Int): Int = R.layout.item_qrcode_result_big
    }

    override fun onDestroy() {
        super.onDestroy()
        // This stops the queue countdown when the page is destroyed.
        countdownJob?.cancel()
    }
}
