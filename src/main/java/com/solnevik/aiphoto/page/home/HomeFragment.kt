/*
 * Shows a chat-style list of drawing tasks, with the user's prompt and the AI result on each row
 * and an input box at the bottom that submits new prompts. initView fetches the MainViewModel
 * shared with the activity and wires the input and the list. initData resets paging and routes
 * each view-model event to a handler. Each handler edits drawList and passes it back to the
 * adapter with setList. drawList is the state that the handlers and the adapter share. It is kept
 * oldest first, so loaded pages are reversed, new tasks are appended, and refresh pages are
 * inserted at the top. Adapter rows call back into the view model through their buttons.
 */
package com.solnevik.aiphoto.page.home

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.BusUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ResourceUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solnevik.aiphoto.R
import com.solnevik.aiphoto.bean.SearchDrawRsp
import com.solnevik.aiphoto.databinding.FragmentHomeBinding
import com.solnevik.aiphoto.databinding.HeaderDrawHomeItemBinding
import com.solnevik.aiphoto.databinding.ItemDrawAiBinding
import com.solnevik.aiphoto.ext.dp2px
import com.solnevik.aiphoto.ext.hide
import com.solnevik.aiphoto.ext.invisible
import com.solnevik.aiphoto.ext.loadResourceAsBitmap
import com.solnevik.aiphoto.ext.loadUrlAsBitmap
import com.solnevik.aiphoto.ext.loadUrlWithPlaceholder
import com.solnevik.aiphoto.ext.observeLifecycle
import com.solnevik.aiphoto.ext.setDebouncedClickListener
import com.solnevik.aiphoto.ext.show
import com.solnevik.aiphoto.page.main.MainViewModel
import com.solnevik.aiphoto.page.mine.BuyVipActivity
import com.solnevik.aiphoto.store.StoreFlags
import com.solnevik.aiphoto.store.UserHelper
import com.solnevik.aiphoto.utils.PopupUtils
import com.solnevik.aiphoto.utils.ReportUtils
import com.solnevik.aiphoto.utils.ViewModelProviderUtils
import com.solnevik.baselib.base.BaseFragment
import com.scwang.smart.refresh.layout.api.RefreshLayout

/**
 * 首页 Fragment：展示AI绘图及文生AI列表
 */
class HomeFragment : BaseFragment() {

    companion object {
        /**
         * Every access to instance returns the same HomeFragment until it is destroyed with its
         * activity; the next access then makes a new one, so a new MainActivity gets fresh views.
         */
        private var current: HomeFragment? = null
        val instance: HomeFragment get() = current ?: HomeFragment().also { current = it }
    }

    // 共享的 ViewModel 实例
    private var mainViewModel: MainViewModel? = null

    /**
     * Inflated once per fragment instance on first access; bindingRoot and every handler use this
     * same binding and root.
     */
    private val bindingLazy = lazy { FragmentHomeBinding.inflate(layoutInflater) }
    private val binding get() = bindingLazy.value

    /**
     * An inner class, so rows can reach mainViewModel and call reDraw, draw2 and cancelWait.
     */
    private val adapterLazy = lazy { AiDrawAdapter() }
    private val adapter get() = adapterLazy.value

    /**
     * The header is inflated once; setupList removes all headers before adding it, so the header
     * sits at adapter position 0 ahead of the data rows.
     */
    private val headerBindingLazy = lazy { HeaderDrawHomeItemBinding.inflate(layoutInflater) }
    private val headerBinding get() = headerBindingLazy.value

    // 本地维护的 item 列表数据
    val drawList = mutableListOf<SearchDrawRsp>()

    // 键盘偏移和默认底部边距
    var keyboardOffset: Int = 92.dp2px
    var defaultBottomMargin: Int = 20.dp2px

    /**
     * 处理绘图状态变更
     */
    private fun replaceDraw(rsp: SearchDrawRsp) {
        // Status 1 is the finished state handled by bindStatus.
        if (rsp.drawStatus == 1) {
            ReportUtils.report("10020")
        }
        
        // Matches on id and replaces only the first match; an update for an id not in the list is
        // dropped without refreshing the adapter.
        val index = drawList.indexOfFirst { it.id == rsp.id }
        if (index != -1) {
            drawList[index] = rsp
            adapter.setList(drawList)
        }
    }

    /**
     * 打开VIP页
     */
    private fun openVipPage(context: Context, s: String) {
        BuyVipActivity.launch(context, ReportUtils.getVipPageString())
        ReportUtils.vipFromPageSet(0)
    }

    /**
     * 提交提示词绘图
     */
    private fun submitPrompt(prompt: String) {
        // With no token the prompt is dropped and nothing is shown to the user.
        val token = UserHelper.token ?: return
        mainViewModel?.draw2(token, prompt)
    }

    /**
     * 处理下拉刷新加载数据
     */
    private fun onDrawsRefreshed(list: List<SearchDrawRsp>) {
        // Both indicators are stopped before the data is checked, so the spinner also ends for an
        // empty page.
        binding.refreshLayout.finishRefresh()
        binding.refreshLayout.finishLoadMore()
        if (list.isEmpty()) {
            // An empty page turns off further loading until something resets the flag.
            binding.refreshLayout.setNoMoreData(true)
        } else {
            // The page is reversed and put in front of the current rows, so order stays oldest
            // first; a page [x, y] becomes y, x, followed by the existing items.
            val reversed = list.reversed()
            drawList.addAll(0, reversed)
            adapter.setList(drawList)
        }
    }

    /**
     * 处理绘图列表加载完成
     */
    private fun onDrawsLoaded(list: List<SearchDrawRsp>) {
        binding.refreshLayout.finishRefresh()
        binding.refreshLayout.finishLoadMore()
        // A full load replaces everything, unlike onDrawsRefreshed, which prepends.
        drawList.clear()
        drawList.addAll(list.reversed())
        adapter.setList(drawList)
        // The 50 ms delay lets the adapter apply the new data before the scroll target is
        // computed.
        binding.recycler.postDelayed({ scrollRecyclerToEnd() }, 50L)
    }

    /**
     * 滚动到列表底部
     */
    private fun scrollRecyclerToEnd() {
        // itemCount counts the header too, so itemCount - 1 is the last data row; with no data it
        // is the header at position 0.
        binding.recycler.scrollToPosition(adapter.itemCount - 1)
    }

    /**
     * 处理绘图请求提交
     */
    private fun onDrawSubmitted(rsp: SearchDrawRsp) {
        // The input is cleared only once the view model reports the submission, not on the click
        // itself.
        binding.etInput.text.clear()
        drawList.add(rsp)
        adapter.setList(drawList)
        binding.recycler.postDelayed({ scrollRecyclerToEndAfterAdd() }, 50L)
    }

    /**
     * 滚动到列表底部（添加后）
     */
    private fun scrollRecyclerToEndAfterAdd() {
        binding.recycler.scrollToPosition(adapter.itemCount - 1)
    }

    /**
     * 处理绘图更新
     */
    private fun onDrawAdded(rsp: SearchDrawRsp) {
        // Appended at the end, like a submission, but the input text is left as it is.
        drawList.add(rsp)
        adapter.setList(drawList)
        binding.recycler.postDelayed({ scrollRecyclerToEndAfterInsert() }, 50L)
    }

    /**
     * 滚动到列表底部（插入后）
     */
    private fun scrollRecyclerToEndAfterInsert() {
        binding.recycler.scrollToPosition(adapter.itemCount - 1)
    }

    /**
     * 设置输入框交互
     */
    private fun setupInput() {
        // 发送按钮点击事件
        binding.ivSend.setDebouncedClickListener {
            // Reported before validation, so empty or rejected taps are counted too.
            ReportUtils.report("10012", mapOf("status" to "绘图"))
            // Trimmed, so input made only of spaces is rejected with the toast.
            val text = binding.etInput.text.toString().trim()
            if (text.isEmpty()) {
                ToastUtils.showShort("输入不能为空！")
                return@setDebouncedClickListener
            }
            // A missing token ends the click silently, without the toast.
            val token = UserHelper.token ?: return@setDebouncedClickListener
            ReportUtils.vipFromPageSet(0)
            mainViewModel?.draw2(token, text)
        }

        // 监听输入框文字变化，切换发送按钮图标
        binding.etInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // The icon follows the untrimmed text, so spaces alone show the enabled icon even
            // though sending them is rejected.
            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    if (s.isNotEmpty()) {
                        binding.ivSend.setImageResource(R.mipmap.send_enable)
                    } else {
                        binding.ivSend.setImageResource(R.mipmap.send_disable)
                    }
                }
            }
        })

        // 键盘高度变化监听，调整输入区域位置
        KeyboardUtils.registerSoftInputChangedListener(requireActivity().window) { height ->
            onKeyboardHeightChanged(binding, height)
        }
    }

    /**
     * 键盘高度变化处理
     */
    private fun onKeyboardHeightChanged(binding: FragmentHomeBinding, height: Int) {
        // A height above zero means the keyboard is shown.
        if (height > 0) {
            // 键盘显示，上移输入区域
            ReportUtils.report("10011")
            val layoutParams = binding.rlContainer.layoutParams as LinearLayout.LayoutParams
            // For example, an 800 px keyboard with keyboardOffset at 276 px (92 dp at density 3)
            // gives a 524 px margin.
            layoutParams.bottomMargin = height - keyboardOffset
            binding.rlContainer.layoutParams = layoutParams
        } else {
            // 键盘隐藏，恢复默认
            val layoutParams = binding.rlContainer.layoutParams as LinearLayout.LayoutParams
            // Restored on every hide, which also overwrites any margin set elsewhere.
            layoutParams.bottomMargin = defaultBottomMargin
            binding.rlContainer.layoutParams = layoutParams
        }
    }

    /**
     * 设置列表与刷新
     */
    private fun setupList() {
        binding.refreshLayout.setEnableRefresh(true)
        // Pull-down asks the view model for the next page; finishRefresh is called later, in
        // onDrawsRefreshed or onDrawsLoaded.
        binding.refreshLayout.setOnRefreshListener { 
            onRefresh(it) 
        }
        binding.recycler.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = this@HomeFragment.adapter
        }
        // 设置头部
        headerBinding.ivAvatar.loadResourceAsBitmap(R.mipmap.icon_logo)
        // Clearing headers first keeps a repeated setupList from stacking a second header.
        adapter.removeAllHeaderView()
        adapter.addHeaderView(headerBinding.root)
    }

    /**
     * 下拉刷新回调
     */
    private fun onRefresh(refreshLayout: RefreshLayout) {
        ReportUtils.report("10019")
        mainViewModel?.nextPage()
    }

    /**
     * 控制键盘显示/隐藏
     */
    private fun onKeyboardVisibleChanged(visible: Boolean) {
        // Driven by loadingFlagEvent: true raises the keyboard, false hides it from the input box.
        if (visible) {
            KeyboardUtils.showSoftInput()
        } else {
            KeyboardUtils.hideSoftInput(binding.etInput)
        }
    }

    /**
     * 绑定根视图
     */
    override fun bindingRoot(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): View {
        // The parameters are ignored; the lazily inflated root is returned each time.
        return binding.root
    }

    /**
     * 删除绘图记录事件
     */
    @BusUtils.Bus(tag = "delete_draw_record", threadMode = BusUtils.ThreadMode.MAIN)
    fun eventDelDrawRecord() {
        // Removes every row; runs on the main thread, as the Bus annotation requests.
        drawList.clear()
        adapter.setList(drawList)
    }

    /**
     * 初始化数据
     */
    override fun initData(context: Context) {
        // Paging is reset before the observers are attached.
        mainViewModel?.resetPage()

        // 绑定ViewModel回调
        mainViewModel?.apply {
            // All observers use the activity as lifecycle owner, so they stay active for as long
            // as the activity and not just the fragment view.
            keywordsEvent.observe(requireActivity()) { submitPrompt(it) }
            searchResultsEvent.observe(requireActivity()) { onDrawsRefreshed(it) }
            aiListEvent.observe(requireActivity()) { onDrawsLoaded(it) }
            aiDrawEvent.observe(requireActivity()) { onDrawSubmitted(it) }
            drawUpdateEvent.observe(requireActivity()) { onDrawAdded(it) }
            loadingFlagEvent.observe(requireActivity()) { onKeyboardVisibleChanged(it) }
            statusEvent.observe(requireActivity()) { replaceDraw(it) }
            // The event payload arrives as s in openVipPage.
            vipEvent.observe(requireActivity()) { openVipPage(context, it) }
        }
    }

    /**
     * 初始化视图
     */
    override fun initView(view: View) {
        // 绑定生命周期
        lifeCycleOwner.observeLifecycle()
        // 获取共享ViewModel
        mainViewModel = ViewModelProviderUtils.getViewModel(requireActivity(), MainViewModel::class.java)
        // mainViewModel is assigned first, because the send button and rows call it through a
        // null-safe reference that would otherwise do nothing.
        setupInput()
        setupList()
    }

    /**
     * 页面销毁处理
     */
    override fun onDestroy() {
        super.onDestroy()
        // The instance is cleared only if it still points at this fragment, so destroying an older
        // fragment cannot drop a newer one.
        if (current === this) current = null
        // Undoes the keyboard listener registered on the activity window in setupInput.
        KeyboardUtils.unregisterSoftInputChangedListener(requireActivity().window)
    }

    /**
     * 页面恢复处理
     */
    override fun onResume() {
        super.onResume()
        ReportUtils.report("10010")
        // The current rows are passed on each resume, so the view model sees which tasks are on
        // screen.
        mainViewModel?.checkPendingDraws(drawList)
    }

    /**
     * AI绘图列表适配器
     */
    inner class AiDrawAdapter : BaseQuickAdapter<SearchDrawRsp, BaseViewHolder>(R.layout.item_draw_ai) {

        /**
         * 延迟结束后展示结果
         */
        private fun refreshItemAfterDelay(rsp: SearchDrawRsp, binding: ItemDrawAiBinding) {
            // A finished row's result is revealed once the delay from bindStatus ends.
            showResultState(rsp, binding)
        }

        /**
         * 无结果状态展示
         */
        private fun showNoResultState(rsp: SearchDrawRsp, binding: ItemDrawAiBinding) {
            // The image is dimmed and covered, and the note is replaced with the rules reminder.
            binding.ivAi.alpha = 0.2f
            binding.tvRetry.invisible()
            binding.llProgressContainer.invisible()
            binding.llAddContainer.hide()
            binding.llRedrawContainer.hide()
            binding.llRetry.invisible()
            binding.llCover.show()
            binding.tvNote.show()
            binding.tvNote.text = "请遵守创作者公约或检查任务参数"
        }

        /**
         * 结果状态展示
         */
        private fun showResultState(rsp: SearchDrawRsp, binding: ItemDrawAiBinding) {
            binding.llProgressContainer.invisible()
            binding.llCover.invisible()
            
            // drawType 1000 hides the add, redraw and retry groups; any other value, including
            // null, shows them.
            if (rsp.drawType == 1000) {
                binding.llAddContainer.hide()
                binding.llRedrawContainer.hide()
                binding.llRetry.hide()
            } else {
                binding.llAddContainer.show()
                binding.llRedrawContainer.show()
                binding.llRetry.show()
            }
            
            binding.ivAi.alpha = 1.0f
            // The placeholder shows while resultUrl loads.
            binding.ivAi.loadUrlWithPlaceholder(rsp.resultUrl, R.mipmap.venice_8)
        }

        /**
         * 绑定添加按钮状态
         */
        private fun bindAddButtons(rsp: SearchDrawRsp, binding: ItemDrawAiBinding) {
            // A null drawType resets every add button to the plain background.
            if (rsp.drawType == null) {
                // 重置为默认状态
                val count = binding.llAddContainer.childCount
                if (count > 0) {
                    for (i in 0 until count) {
                        (binding.llAddContainer.getChildAt(i)).background = ResourceUtils.getDrawable(R.drawable.shape_bg_2d3036_r5dp)
                    }
                }
            } else {
                // 按 drawType 的二进制位（低位在前）设置按钮背景
                runCatching {
                    var index = 0
                    // Each bit of drawType, lowest first, sets the background of the add button at
                    // the same index: 5 is "101", so children 0 and 2 get the highlight, child 1
                    // the plain background, and the bits are padded with 0s so any child beyond
                    // the highest bit gets the plain one too. If there are more bits than
                    // children, getChildAt returns null and the throw is caught by runCatching, so
                    // the loop stops.
                    val bits = Integer.toBinaryString(rsp.drawType!!).reversed()
                    for (char in bits.padEnd(binding.llAddContainer.childCount, '0').toCharArray()) {
                        val button = binding.llAddContainer.getChildAt(index)
                        if (char == '1') {
                            button.background = ResourceUtils.getDrawable(R.drawable.shape_bg_5766f2_r5dp)
                        } else {
                            button.background = ResourceUtils.getDrawable(R.drawable.shape_bg_2d3036_r5dp)
                        }
                        index++
                    }
                }
            }
            
            // Listeners are set again on every bind, because rows are reused and each must act on
            // its current item; add buttons send types 1 to 4.
            binding.add1.setDebouncedClickListener { mainViewModel?.reDraw(rsp, 1) }
            binding.add2.setDebouncedClickListener { mainViewModel?.reDraw(rsp, 2) }
            binding.add3.setDebouncedClickListener { mainViewModel?.reDraw(rsp, 3) }
            binding.add4.setDebouncedClickListener { mainViewModel?.reDraw(rsp, 4) }
        }

        /**
         * 绑定重绘按钮
         */
        private fun bindRedrawButtons(rsp: SearchDrawRsp, binding: ItemDrawAiBinding) {
            // Redraw buttons send types 5 to 8, and convert labels an item with redrawType 5 or
            // more as #重绘(n - 4), so redraw3 (type 7) reads #重绘3, while 1 to 4 read #增强n.
            binding.redraw1.setDebouncedClickListener { mainViewModel?.reDraw(rsp, 5) }
            binding.redraw2.setDebouncedClickListener { mainViewModel?.reDraw(rsp, 6) }
            binding.redraw3.setDebouncedClickListener { mainViewModel?.reDraw(rsp, 7) }
            binding.redraw4.setDebouncedClickListener { mainViewModel?.reDraw(rsp, 8) }
        }

        /**
         * 绑定状态展示
         */
        private fun bindStatus(rsp: SearchDrawRsp, binding: ItemDrawAiBinding) {
            // 初始化公共状态
            binding.root.tag = rsp.id
            // The image and note are reset before the status switch; a drawStatus other than 0, 1,
            // 2 or 4 changes only these, and other views keep whatever the previous bind left.
            binding.ivAi.setImageResource(R.mipmap.venice_8)
            binding.tvNote.text = "自动排队中，无需操作"
            
            when (rsp.drawStatus) {
                // 生成中
                0 -> {
                    // Generating: the image is dimmed and the loading animation is started.
                    binding.ivAi.alpha = 0.2f
                    binding.tvNote.invisible()
                    binding.tvRetry.invisible()
                    binding.llAddContainer.hide()
                    binding.llRedrawContainer.hide()
                    binding.llRetry.invisible()
                    binding.ivAi.setImageResource(R.drawable.loading_ai)
                    (binding.ivAi.drawable as AnimationDrawable).start()
                    binding.llProgressContainer.show()
                    binding.llCover.show()
                    // With a null createTime the progress bar is shown but not started.
                    rsp.createTime?.let { binding.progress.startByExpTime(it) }
                }
                // 结果展示
                1 -> {
                    // A finished task with a null or empty URL is shown as the no-result state.
                    if (rsp.resultUrl.isNullOrEmpty()) {
                        showNoResultState(rsp, binding)
                    } else {
                        binding.tvNote.invisible()
                        binding.tvRetry.invisible()
                        binding.llAddContainer.hide()
                        binding.llRedrawContainer.hide()
                        binding.llRetry.invisible()
                        
                        val id = rsp.id
                        // Only the row for lastTaskId, and only while the flag is off, gets the
                        // short progress and the 5-second delay; setting the flag makes every
                        // later bind go straight to showResultState.
                        if (id == mainViewModel?.lastTaskId && !StoreFlags.getEnabled()) {
                            StoreFlags.setEnabled(true)
                            binding.llCover.show()
                            binding.llProgressContainer.show()
                            binding.progress.startShortProgress()
                            // The delayed call reuses the binding captured at this bind, and skips
                            // it once the row has been rebound to another item.
                            binding.llAddContainer.postDelayed({
                                if (binding.root.tag == rsp.id) refreshItemAfterDelay(rsp, binding)
                            }, 5000L)
                        } else {
                            showResultState(rsp, binding)
                        }
                    }
                }
                // 失败
                2 -> {
                    // Failed: a lighter dim and the retry text, with the note hidden.
                    binding.ivAi.alpha = 0.7f
                    binding.tvNote.invisible()
                    binding.llProgressContainer.invisible()
                    binding.llAddContainer.hide()
                    binding.llRedrawContainer.hide()
                    binding.llRetry.invisible()
                    binding.llCover.show()
                    binding.tvRetry.show()
                }
                // 排队中
                4 -> {
                    // Queued: tvNote shows the default queue text set before the switch.
                    binding.ivAi.alpha = 0.2f
                    binding.tvRetry.invisible()
                    binding.llProgressContainer.invisible()
                    binding.llAddContainer.hide()
                    binding.llRedrawContainer.hide()
                    binding.llRetry.invisible()
                    binding.llCover.show()
                    binding.tvNote.show()
                }
            }
        }

        @SuppressLint("SetTextI18n")
        override fun convert(holder: BaseViewHolder, item: SearchDrawRsp) {
            // Binds to the reused itemView, so every view set here must be set on every call.
            val binding = ItemDrawAiBinding.bind(holder.itemView)
            
            // 设置用户信息
            UserHelper.getUser()?.let {
                binding.ivNameUser.text = it.nickName
                binding.ivAvatarUser.loadUrlAsBitmap(it.headPic)
            }
            
            // 设置绘图时间
            binding.ivTime.text = item.createTime
            binding.ivTimeAi.text = item.createTime
            
            // 加载Ai头像
            binding.ivAvatarAi.loadResourceAsBitmap(R.mipmap.icon_logo)
            
            // 设置描述
            binding.ivDescribe.text = item.drawCommand
            
            // 状态绑定
            bindStatus(item, binding)
            
            // 图片预览点击事件
            binding.ivAi.setDebouncedClickListener {
                // Preview opens only for finished tasks with a non-empty URL.
                if (item.drawStatus == 1) {
                    item.resultUrl?.takeIf { it.isNotEmpty() }?.let { url ->
                        PopupUtils.showSingleBigImage(context, binding.ivAi, url, 3, true)
                    }
                }
            }
            
            // 设置标签
            item.redrawType?.let { redrawType ->
                binding.ivDescribe.text = if (redrawType < 5) {
                    "${item.drawCommand} #增强$redrawType"
                } else {
                    "${item.drawCommand} #重绘${redrawType - 4}"
                }
            }
            
            // 重试点击事件
            binding.llRetry.setDebouncedClickListener {
                // Retry sends the item's original drawCommand as a new draw2 request, the same
                // path as the send button.
                ReportUtils.report("10015")
                UserHelper.token?.let { token ->
                    mainViewModel?.draw2(token, item.drawCommand)
                }
            }
            
            binding.tvRetry.setDebouncedClickListener {
                // Same resubmission as llRetry, reported under its own code.
                ReportUtils.report("10016")
                UserHelper.token?.let { token ->
                    mainViewModel?.draw2(token, item.drawCommand)
                }
            }
            
            // 取消等待点击事件
            binding.tvCancelWait.setDebouncedClickListener {
                ReportUtils.report("10025")
                // A cancel tap on the row for lastTaskId is reported but ignored.
                if (item.id == mainViewModel?.lastTaskId) return@setDebouncedClickListener
                mainViewModel?.cancelWait(item.id)
            }
            
            // 绑定按钮
            bindAddButtons(item, binding)
            bindRedrawButtons(item, binding)
        }
    }
}
