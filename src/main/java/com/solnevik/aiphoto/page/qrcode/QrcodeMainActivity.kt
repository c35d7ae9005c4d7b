/*
 * Lets the user supply a QR code, either by picking an image that is decoded on the device or by
 * typing a link. The user then picks one of the style labels fetched from the server, writes an
 * idea text, and submits everything as a multipart form. The fields linkInput, imagePath,
 * decodedText, selectedLabel and labels are shared by the click handlers and decide what gets
 * sent; an image path takes priority over a typed link. Each of the three server calls runs on the
 * IO dispatcher and turns thrown errors into a response. Any return code other than SUCCESS, ERROR
 * or NODRAWNUM cancels the call's scope.
 */
package com.solnevik.aiphoto.page.qrcode

import android.Manifest
import android.annotation.SuppressLint
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.transition.Slide
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.ImageUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.king.wechat.qrcode.WeChatQRCodeDetector
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.solnevik.aiphoto.R
import com.solnevik.aiphoto.bean.LabelInfo
import com.solnevik.aiphoto.databinding.ActivityQrCodeBinding
import com.solnevik.aiphoto.databinding.ItemOpModelBinding
import com.solnevik.aiphoto.ext.activity
import com.solnevik.aiphoto.ext.loadUrl
import com.solnevik.aiphoto.ext.requestPermissions
import com.solnevik.aiphoto.ext.setDebouncedClickListener
import com.solnevik.aiphoto.net.ApiErrorHandler
import com.solnevik.aiphoto.page.mine.BuyVipActivity
import com.solnevik.aiphoto.page.pop.ConfirmPop
import com.solnevik.aiphoto.store.ApiGatewayHolder
import com.solnevik.aiphoto.store.UserHelper
import com.solnevik.aiphoto.utils.PopupUtils
import com.solnevik.aiphoto.utils.ReportUtils
import com.solnevik.aiphoto.utils.pictureSelector.PictureSelectorHelper
import com.solnevik.aiphoto.views.CustomToolBar
import com.solnevik.baselib.base.BaseActivity
import constants.QrType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.MultipartBody.Part.Companion.createFormData
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

class QrcodeMainActivity : BaseActivity() {
    companion object Launcher {
        const val EXTRA_MODEL_ID = "params_model_id"

        /**
         * The extra is only put when modelId is non-null, so a launch without one is read back as
         * -1 by getIntExtra in initView. The scene transition needs the Activity behind context,
         * which is found through context.activity().
         */
        fun launch(context: Context, modelId: Int? = null) {
            val intent = Intent(context, QrcodeMainActivity::class.java)
            if (modelId != null) {
                intent.putExtra(EXTRA_MODEL_ID, modelId)
            }
            val options = ActivityOptions.makeSceneTransitionAnimation(context.activity())
            context.startActivity(intent, options.toBundle())
        }
    }

    /**
     * Reading binding for the first time also installs a 300 ms Slide as the window's enter and
     * return transition. Those transitions are therefore set no later than the first use of
     * binding, for example in bindingRoot.
     */
    private val binding: ActivityQrCodeBinding by lazy {
        val duration = 300L
        val slide = Slide()
        slide.duration = duration
        window.enterTransition = slide
        window.returnTransition = slide
        ActivityQrCodeBinding.inflate(layoutInflater)
    }

    private val opAdapter by lazy { OpModelAdapter() }

    /**
     * 链接输入
     */
    var linkInput: String? = null

    /**
     * 二维码图片地址
     */
    var imagePath: String? = null

    /**
     * 二维码解析出来的文本
     */
    var decodedText: String? = null

    /**
     * 选中的模型
     */
    var selectedLabel: LabelInfo? = null

    /**
     * -1 means no model was requested; any other value selects the label with that id among those
     * kept by loadStyle, or the first label when none has it.
     */
    var modelId = -1

    /**
     * Holds at most 8 labels after loadStyle, and the same list is handed to opAdapter. Select
     * flags are changed in place on these objects, so the grid and selectedLabel refer to the same
     * instances.
     */
    var labels: MutableList<LabelInfo> = mutableListOf<LabelInfo>()

    override fun bindingRoot(): View {
        return binding.root
    }

    override fun initView() {
        binding.toolbar.setEvenListener(object : CustomToolBar.EvenListener {
            override fun onBack() {
                finish()
                ReportUtils.report("60001")
            }
        })
        // -1 is the default when the launcher put no extra; loadStyle reads modelId later to
        // choose the initial label.
        modelId = intent.getIntExtra(EXTRA_MODEL_ID, -1)
        with(binding.rlStyle) {
            // Shows the style labels four per row, so the 8 kept by loadStyle fill two rows.
            layoutManager = GridLayoutManager(context, 4)
            adapter = opAdapter
        }
        // Relies on the adapter showing the same list as labels, so position indexes both. For
        // example, clicking position 2 in a list of 4 leaves only labels[2] with select true. The
        // list is passed to setList again so every cell redraws with its new highlight.
        opAdapter.setOnItemClickListener { adapter, view, position ->
            for ((index, label) in labels.withIndex()) {
                label.select = index == position
            }
            selectedLabel = labels[position]
            opAdapter.setList(labels)
        }
        bindEvents()

    }

    override fun initData() {
        //获取模型列表
        loadStyle()
    }

    /**
     * 事件绑定
     */
    private fun bindEvents() {
        // 链接相关
        bindLinkEvents()

        //创意相关
        bindIdeaEvents()

        //清除二维码
        binding.ivClear.setDebouncedClickListener {
            ReportUtils.report("60005")
            resetQrImage()
            clearLinkInput()
        }

        //添加二维码（从相册选择）
        binding.llIvContainer.setDebouncedClickListener {
            ReportUtils.report("60002")
            linkInput = binding.etInputLink.text.toString().trim()
            binding.etInputLink.clearFocus()
            if (TextUtils.isEmpty(linkInput)) {
                //先判断存储权限
                requestPermissions(
                    listOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    {
                        openImagePicker()
                    },
                    {
                        ToastUtils.showLong("请授予存储权限")
                    }
                )

            } else {
                PopupUtils.showPopup(
                    ConfirmPop(
                        this,
                        message = "您已经添加二维码或链接，是否要清除当前二维码",
                        func = {
                            clearLinkInput()
                            openImagePicker()
                        },
                        cancelFunc = {},
                    )
                )
            }
        }

        //点击生成二维码
        binding.tvCommit.setDebouncedClickListener {
            ReportUtils.report("60009")
            linkInput = binding.etInputLink.text.toString().trim()

            if (imagePath.isNullOrEmpty() && linkInput.isNullOrEmpty()) {
                ToastUtils.showShort("请输入链接或者二维码！")
                return@setDebouncedClickListener
            }

            if (selectedLabel == null) {
                ToastUtils.showShort("请选择优化模型！")
                return@setDebouncedClickListener
            }

            // Starts as the image type and is switched to the link type only when no image path is
            // set.
            var qrType = QrType.image()
            var words: String? = null
            var qrModel: String? = null
            var qrUpload: String? = null
            var qrContent: String? = null
            var qrRemark: String? = null
            var filePart: MultipartBody.Part? = null
            words = selectedLabel?.words
            qrModel = selectedLabel?.labelName
            qrUpload = linkInput
            // decodedText only holds a value when an image was picked and decoded. With a typed
            // link it is whatever the last pick left, which is null after any reset.
            qrContent = decodedText
            qrRemark = binding.etIdea.text.toString().trim()
            // 判断创意是否为空
            if (qrRemark.isEmpty()) {
                ToastUtils.showShort("请简单描述你的想法！")
                return@setDebouncedClickListener
            }

            // When both an image path and link text are present, the image wins. The link is still
            // sent as qrUpload, but qrType stays image.
            if (!imagePath.isNullOrEmpty()) {
                // 上传的是二维码的图片
                qrType = QrType.image()
                val file = File(imagePath)
                val requestBody: RequestBody = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
                filePart = createFormData("file", file.name, requestBody)
            } else {
                // 二维码的链接
                if (qrUpload.isNullOrEmpty()) {
                    ToastUtils.showShort("请输入链接！")
                    return@setDebouncedClickListener
                }

                // A link of 256 characters or more is rejected, and exactly 255 is accepted.
                if (qrUpload.length > 255) {
                    ToastUtils.showShort("链接超长，生成的二维码将无法识别！")
                    return@setDebouncedClickListener
                }

                // The comparison ignores case, so any text starting with "http" or "HTTP" passes,
                // "https" included.
                if (!qrUpload.startsWith("http", true)) {
                    ToastUtils.showShort("类型错误，请输入链接！")
                    return@setDebouncedClickListener
                }
                qrType = QrType.link()
            }

            ReportUtils.report("60007", mapOf("type" to "${selectedLabel?.labelName}"))
            ReportUtils.report("60008", mapOf("type" to qrRemark))

            // With no uid, the submit silently does nothing after the checks and the two report
            // calls.
            UserHelper.uid?.let { uid ->
                // 提交表单数据
                lifecycleScope.launchWhenCreated {
                    showHud(true)
                    val result = withContext(Dispatchers.IO) {
                        // Calling toString() on a null words, qrModel, qrUpload or qrContent sends
                        // the text "null" in that form field. filePart is null for a link, leaving
                        // the file part out.
                        val response = try {
                            ApiGatewayHolder.apiGateway.createQrCode(
                                createFormData("uid", uid),
                                filePart,
                                createFormData("words", words.toString()),
                                createFormData("qrModel", qrModel.toString()),
                                createFormData("qrUpload", qrUpload.toString()),
                                createFormData("qrType", qrType.toString()),
                                createFormData("qrContent", qrContent.toString()),
                                createFormData("qrRemark", qrRemark)
                            )
                        } catch (e: Throwable) {
                            // A thrown error is turned into a response by ApiErrorHandler. The
                            // code below therefore sees it like a server reply, usually with a
                            // non-SUCCESS code and a message.
                            Log.e("ApiCaller", "request error", e)
                            return@withContext ApiErrorHandler.handle(e).toResponse()
                        }
                        // 登录状态失效时取消请求
                        if (response.returnCode != "SUCCESS" && response.returnCode != "ERROR" && response.returnCode != "NODRAWNUM") {
                            Log.e("ApiCaller", "request auth invalid")
                            cancel()
                        }
                        response
                    }
                    showHud(false)

                    // SUCCESS opens the result page. NODRAWNUM sends the user to the VIP purchase
                    // page. Any other code shows either the running-task popup or the server
                    // message.
                    if (result.returnCode == "SUCCESS") {
                        QrcodeResultActivity.start(context, true)
                    } else if (result.returnCode == "NODRAWNUM") {
                        ReportUtils.vipFromPageSet("二维码绘制")
                        BuyVipActivity.launch(context, ReportUtils.getVipPageString())
                    } else {
                        // This is an exact match on the server's message text, so any change in
                        // that wording falls through to the plain toast.
                        if (result.msg == "该用户还有二维码美化任务进行中，请稍后再试") {
                            PopupUtils.showPopup(
                                ConfirmPop(
                                    this@QrcodeMainActivity,
                                    message = "当前无法开始新的任务，是否前往查看",
                                    func = {
                                        ReportUtils.report("60013")
                                        QrcodeResultActivity.start(context)
                                    },
                                    cancelFunc = {}
                                )
                            )
                        } else {
                            showToast(result.msg)
                        }
                    }
                }.invokeOnCompletion { showHud(false) } // also when an invalid login cancels the request
            }
        }

        // 查看任务
        binding.tvMyAiTask.setDebouncedClickListener {
            ReportUtils.report("60010")
            QrcodeResultActivity.start(context)
        }
    }

    /**
     * 创意输入相关事件绑定
     */
    private fun bindIdeaEvents() {
        // Fills the idea field with a server-supplied text, replacing whatever was typed.
        binding.tvRandom.setDebouncedClickListener {
            ReportUtils.report("60015")
            // 随机创意
            loadOriginalityDescription()
        }
        binding.tvClear.setDebouncedClickListener {
            ReportUtils.report("60016")
            binding.etIdea.text.clear()
        }

        // Only afterTextChanged does work: it shows the current length against 1000. For example,
        // 37 characters display as "37/1000". The field's own settings decide whether more than
        // 1000 characters can be typed.
        binding.etIdea.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            @SuppressLint("SetTextI18n")
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    // This also runs when the field is cleared or filled by
                    // loadOriginalityDescription, so the counter follows every change.
                    binding.tvLimit.text = "${s.length}/1000"
                }
            }

        })
    }

    /**
     * 处理链接相关事件
     */
    private fun bindLinkEvents() {
        // 链接输入处理
        binding.tvLinkClick.setDebouncedClickListener {
            // The label and the field share one handler, so both apply the same image-present
            // check before typing is allowed.
            focusLinkInput()
        }


        binding.etInputLink.setDebouncedClickListener {
            focusLinkInput()
        }
    }

    /**
     * 获取二维码模型列表
     */
    private fun loadStyle() {
        // If the server fails or returns no data, labels and the grid keep their current contents.
        lifecycleScope.launchWhenCreated {
            val result = withContext(Dispatchers.IO) {
                val response = try {
                    ApiGatewayHolder.apiGateway.styleLabels()
                } catch (e: Throwable) {
                    Log.e("ApiCaller", "request error", e)
                    return@withContext ApiErrorHandler.handle(e).toResponse()
                }
                // 登录状态失效时取消请求
                if (response.returnCode != "SUCCESS" && response.returnCode != "ERROR" && response.returnCode != "NODRAWNUM") {
                    Log.e("ApiCaller", "request auth invalid")
                    cancel()
                }
                response
            }
            if (result.returnCode == "SUCCESS") {
                result.data?.let {
                    labels.clear()
                    // Only the first 8 labels are kept. For example, 12 returned labels keep
                    // indices 0 to 7, and a modelId held only by label 9 falls back to the first
                    // label.
                    if (it.size > 8) {
                        labels.addAll(it.subList(0, 8))
                    } else {
                        labels.addAll(it)
                    }
                    if (labels.isNotEmpty()) {
                        // Exactly one label starts selected whenever the list is non-empty, so
                        // submit's selectedLabel check only fails when the server returned no
                        // labels.
                        if (modelId == -1) {
                            selectedLabel = labels.first()
                            selectedLabel!!.select = true
                        } else {
                            // A modelId that none of the kept labels has (a stale id, or one
                            // past the first 8) selects the first label, as no request does.
                            val model = labels.firstOrNull { label -> label.id == modelId } ?: labels.first()
                            selectedLabel = model
                            selectedLabel!!.select = true
                        }

                    }
                    // Pushed even when the list is empty, which clears the grid.
                    opAdapter.setList(labels)
                }
            }
        }

    }

    /**
     * 打开相册
     */
    private fun openImagePicker() {
        // Only the first picked item is used. runCatching swallows any failure, including an empty
        // list; one after the path is set clears it again, as an unreadable image does.
        PictureSelectorHelper.openGalleryWithCropResult(this, object : OnResultCallbackListener<LocalMedia> {
            override fun onResult(result: ArrayList<LocalMedia>?) {
                result?.let { list ->
                    runCatching {
                        // A sandbox copy, when one was made, is preferred over the original path.
                        imagePath = if (list[0].isToSandboxPath) {
                            list[0].sandboxPath
                        } else {
                            list[0].realPath
                        }

                        imagePath?.let {
                            //解析二维码
                            val qrResult = WeChatQRCodeDetector.detectAndDecode(ImageUtils.getBitmap(imagePath))

                            // Both failure branches clear imagePath as well as decodedText, so
                            // submit cannot send an image that decoded to nothing.
                            if (qrResult.isNotEmpty()) {
                                val txt = qrResult[0]
                                if (!txt.isNullOrEmpty()) {
                                    ReportUtils.report("60003")
                                    decodedText = txt
                                    // The preview changes only on a successful decode; a failed
                                    // pick leaves the previous picture showing.
                                    binding.ivQr.loadUrl(it)
                                } else {
                                    decodedText = null
                                    imagePath = null
                                    ToastUtils.showShort("无法识别，请选择二维码图片！")
                                }
                            } else {
                                decodedText = null
                                imagePath = null
                                ToastUtils.showShort("无法识别，请选择二维码图片！")
                            }
                        }
                    }.onFailure {
                        decodedText = null
                        imagePath = null
                    }
                }
            }

            override fun onCancel() {

            }
        })
    }


    /**
     * Binds each label's name and picture and draws the selected one with the gradient background
     * and accent text colour. Unselected cells get no background and a dimmer colour. Both
     * branches set both properties, so reused cells never keep another item's highlight.
     */
    inner class OpModelAdapter : BaseQuickAdapter<LabelInfo, BaseViewHolder>(R.layout.item_op_model) {
        override fun convert(holder: BaseViewHolder, item: LabelInfo) {
            with(ItemOpModelBinding.bind(holder.itemView)) {
                tvName.text = item.labelName
                Glide.with(context).load(item.labPic).into(ivImage)
                if (item.select) {
                    tvName.setTextColor(Color.parseColor("#54C3FE"))
                    llContainer.setBackgroundResource(R.drawable.layer_gradient_54c5ff_5766f2)
                } else {
                    llContainer.setBackgroundResource(0)
                    tvName.setTextColor(Color.parseColor("#cce8e8e8"))
                }
            }
        }

    }

    /**
     * 聚焦链接输入
     */
    private fun focusLinkInput() {
        ReportUtils.report("60004")
        //判断是否已经插入二维码
        if (TextUtils.isEmpty(imagePath)) {
            binding.etInputLink.isFocusable = true
            KeyboardUtils.showSoftInput(binding.etInputLink)
        } else {
            PopupUtils.showPopup(
                ConfirmPop(
                    this,
                    message = "您已经添加二维码或链接，是否要清除当前二维码",
                    func = {
                        ReportUtils.report("60006")
                        //清除当前二维码
                        resetQrImage()
                        //聚焦输入框并打开软键盘
                        binding.etInputLink.postDelayed(Runnable {
                            binding.etInputLink.isFocusable = true
                            KeyboardUtils.showSoftInput(binding.etInputLink)
                        }, 500)
                    },
                    cancelFunc = {
                        // 禁用 EditText 输入功能
                        binding.etInputLink.isFocusable = false
                    },
                    dismissFunc = {
                        // 禁用 EditText 输入功能
                        binding.etInputLink.isFocusable = false
                    }
                )
            )
        }
    }

    /**
     * 清除已输入链接
     */
    private fun clearLinkInput() {
        // Both the cached value and the field are cleared, because submit and the picker handler
        // re-read the field text.
        linkInput = null
        binding.etInputLink.clearFocus()
        binding.etInputLink.text.clear()
    }

    /**
     * 重置二维码图片地址
     */
    private fun resetQrImage() {
        // The image and its decoded text are always cleared together, and the preview goes back to
        // the placeholder icon. The typed link is left alone.
        imagePath = null
        decodedText = null
        binding.ivQr.setImageResource(R.mipmap.default_qr_code_icon)
    }

    /**
     * 获取随机创意文案
     */
    private fun loadOriginalityDescription() {
        // Requests a description with argument 1. On success it replaces the idea text and puts
        // the cursor at its end; for example, a 20-character text leaves the cursor at 20.
        lifecycleScope.launchWhenCreated {
            val result = withContext(Dispatchers.IO) {
                val response = try {
                    ApiGatewayHolder.apiGateway.originalityDescription(1)
                } catch (e: Throwable) {
                    Log.e("ApiCaller", "request error", e)
                    return@withContext ApiErrorHandler.handle(e).toResponse()
                }
                // 登录状态失效时取消请求
                if (response.returnCode != "SUCCESS" && response.returnCode != "ERROR" && response.returnCode != "NODRAWNUM") {
                    Log.e("ApiCaller", "request auth invalid")
                    cancel()
                }
                response
            }

            if (result.returnCode == "SUCCESS") {
                result.data?.let {
                    binding.etIdea.setText(it)
                    binding.etIdea.setSelection(it.length)
                }
            }
        }
    }
}
