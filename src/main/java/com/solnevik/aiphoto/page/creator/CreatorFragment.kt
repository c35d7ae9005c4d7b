/*
 * Shows the creation page, where a user builds a drawing prompt in an edit box from free text plus
 * one optional size label and one optional style label. initData loads both label lists from the
 * gateway on a background thread and hands them to the two adapters. initView wires the lists and
 * the clear and commit buttons, then bindListeners adds the edit box listeners. The labels and the
 * text are kept in step both ways: tapping a label rewrites the text, and any text change
 * re-derives every label's selection after a short delay. Commit sends the final text to the
 * MainViewModel shared by the activity.
 */
package com.solnevik.aiphoto.page.creator

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.BusUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solnevik.aiphoto.R
import com.solnevik.aiphoto.bean.LabelInfo
import com.solnevik.aiphoto.bean.OriginalityByTypeDraw
import com.solnevik.aiphoto.databinding.FragmentCreatorBinding
import com.solnevik.aiphoto.databinding.ItemLabelSizeBinding
import com.solnevik.aiphoto.databinding.ItemLabelStyleBinding
import com.solnevik.aiphoto.ext.hide
import com.solnevik.aiphoto.ext.observeLifecycle
import com.solnevik.aiphoto.ext.setDebouncedClickListener
import com.solnevik.aiphoto.ext.show
import com.solnevik.aiphoto.net.ApiErrorHandler
import com.solnevik.aiphoto.page.main.MainViewModel
import com.solnevik.aiphoto.store.ApiGatewayHolder
import com.solnevik.aiphoto.utils.ReportUtils
import com.solnevik.aiphoto.utils.ViewModelProviderUtils
import com.solnevik.baselib.base.BaseFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext

//创作者
class CreatorFragment : BaseFragment() {

    /**
     * Inflated lazily once and reused, so bindingRoot hands back the same root on every call.
     */
    private val binding by lazy { FragmentCreatorBinding.inflate(layoutInflater) }
    /**
     * Fetched in initView from the activity's provider, so this page shares it with the activity;
     * it is null before that, and commit calls it through ?. so nothing happens while it is unset.
     */
    private var viewModel: MainViewModel? = null

    override fun bindingRoot(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): View {
        return binding.root
    }

    companion object {
        /**
         * Every caller gets the same fragment object until it is destroyed with its activity; the
         * next access then makes a new one.
         */
        private var current: CreatorFragment? = null
        val instance: CreatorFragment get() = current ?: CreatorFragment().also { current = it }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only clears the shared reference if it still points at this object, so a newer instance
        // made in the meantime is kept.
        if (current === this) current = null
    }

    override fun initData(context: Context?) {
        // Runs once the lifecycle reaches CREATED; the result of the single request decides
        // whether both label lists are filled.
        lifecycleScope.launchWhenCreated {
            val resp = withContext(Dispatchers.IO) {
                val result = try {
                    ApiGatewayHolder.apiGateway.getOriginalityKindType()
                } catch (e: Throwable) {
                    Log.e("ApiCaller", "request error", e)
                    // A thrown error is not rethrown; the handler's response becomes the block's
                    // result, and the when below decides from its return code.
                    return@withContext ApiErrorHandler.handle(e).toResponse()
                }
                // 其余返回码视为授权失效，取消本次请求
                if (result.returnCode != "SUCCESS" && result.returnCode != "ERROR" && result.returnCode != "NODRAWNUM") {
                    Log.e("ApiCaller", "request auth invalid")
                    // Cancelling the coroutine here means that for any return code other than
                    // SUCCESS, ERROR or NODRAWNUM the when below is never reached.
                    cancel()
                }
                result
            }
            // Only SUCCESS with non-null data touches the lists; ERROR and NODRAWNUM fall into the
            // empty branch and change nothing.
            when (resp.returnCode) {
                "SUCCESS" -> {
                    resp.data?.let {
                        // The lists are cleared and refilled in place, so the click handlers and
                        // the text watcher keep reading these same fields.
                        sizeInfos.clear()
                        sizeInfos.addAll(it.sizeInfos)
                        sizeAdapter.setList(sizeInfos)

                        styleInfos.clear()
                        styleInfos.addAll(it.styleInfos)
                        styleAdapter.setList(styleInfos)
                    }
                }
                else -> {
                }
            }
        }

    }

    override fun initView(view: View?) {
        lifeCycleOwner.observeLifecycle()
        viewModel = ViewModelProviderUtils.getViewModel(requireActivity(), MainViewModel::class.java)
        binding.apply {
            rlSize.adapter = sizeAdapter
            rlSize.layoutManager = LinearLayoutManager(binding.rlSize.context, RecyclerView.HORIZONTAL, false)

            rlStyle.adapter = styleAdapter
            rlStyle.layoutManager = GridLayoutManager(binding.rlStyle.context, 3)

            // Makes size labels single-choice: the tapped item flips and all others clear, e.g.
            // with item 0 selected, tapping item 2 gives [false, false, true], and tapping item 2
            // again leaves none selected.
            sizeAdapter.setOnItemClickListener { _, _, i ->
                ReportUtils.report("50001", mapOf("type" to sizeInfos[i].labelName))
                sizeInfos.forEachIndexed(
                    { idx: Int, labelInfo: LabelInfo ->
                        if (idx == i) {
                            labelInfo.select = !sizeInfos[i].select
                        } else {
                            labelInfo.select = false
                        }
                    }
                )
                // The text is rewritten before the refresh; that rewrite also fires the text
                // watcher, which re-reads selection from the text 290 ms later.
                syncInputWithLabels(sizeInfos)
                sizeAdapter.setList(sizeInfos)
            }

            // Same single-choice rule as the size list, applied to style labels.
            styleAdapter.setOnItemClickListener { _, _, i ->
                ReportUtils.report("50002", mapOf("type" to styleInfos[i].labelName))
                styleInfos.forEachIndexed { idx: Int, labelInfo: LabelInfo ->
                    if (idx == i) {
                        labelInfo.select = !styleInfos[i].select
                    } else {
                        labelInfo.select = false
                    }
                }
                syncInputWithLabels(styleInfos)
                styleAdapter.setList(styleInfos)
            }

            // Clearing the text also fires the text watcher, but the selections are reset here at
            // once, so both lists refresh without waiting for the delay.
            tvClear.setDebouncedClickListener {
                ReportUtils.report("50004")
                etInput.text.clear()
                sizeInfos.forEach {
                    it.select = false
                }
                styleInfos.forEach {
                    it.select = false
                }
                sizeAdapter.setList(sizeInfos)
                styleAdapter.setList(styleInfos)
            }

            tvCommit.setDebouncedClickListener {
                ReportUtils.report("50003", mapOf("status" to ReportUtils.sendPageString))
                ReportUtils.fromPageSet(2)

                var input = etInput.text.toString()
                if (input.isEmpty()) {
                    ToastUtils.showShort("填写内容不能为空！")
                    return@setDebouncedClickListener
                }

                // 查找选中的尺寸信息
                var selectedSizeLabel = ""
                // If several size words occur in the text, the last one in list order wins.
                sizeInfos.forEach {
                    if (input.contains(it.words))
                        selectedSizeLabel = it.words
                }

                if (selectedSizeLabel.isNotEmpty()) {
                    // Moves the size word to the end: 'cat 16:9 sunset' becomes 'cat  sunset16:9',
                    // and trim only strips the ends, so the inner double space stays.
                    input = input.replace(selectedSizeLabel, "") + selectedSizeLabel
                }

                viewModel?.searchByKeywords(input.trim())

            }

        }

        bindListeners()

    }

    /**
     * Receives DRAW_LESSONS_FROM bus events on the main thread and copies the description into the
     * edit box; the text watcher then re-derives label selection from that text.
     */
    @BusUtils.Bus(tag = "DRAW_LESSONS_FROM", threadMode = BusUtils.ThreadMode.MAIN)
    fun eventDrawLessonsFrom(data: OriginalityByTypeDraw) {
        binding.etInput.setText(data.description)
    }

    /**
     * Size labels in server order; selection is stored on each LabelInfo itself, and SizeAdapter
     * draws it.
     */
    var sizeInfos: MutableList<LabelInfo> = mutableListOf<LabelInfo>()
    val sizeAdapter by lazy { SizeAdapter() }

    /**
     * Binds one size label, and its selected flag only swaps the name's background.
     */
    inner class SizeAdapter : BaseQuickAdapter<LabelInfo, BaseViewHolder>(R.layout.item_label_size) {
        override fun convert(holder: BaseViewHolder, item: LabelInfo) {
            val vb = ItemLabelSizeBinding.bind(holder.itemView)
            vb.tvName.text = item.labelName
            vb.tvSub.text = item.subLabelName
            if (item.select) {
                vb.tvName.setBackgroundResource(R.drawable.shape_bg_cc5766f2_4d_r6dp)
            } else {
                vb.tvName.setBackgroundResource(R.drawable.shape_bg_2d3036_r6dp)
            }
        }
    }

    var styleInfos: MutableList<LabelInfo> = mutableListOf<LabelInfo>()
    val styleAdapter by lazy { StyleAdapter() }

    /**
     * Binds one style label, and selection shows the check image and swaps the container
     * background.
     */
    inner class StyleAdapter : BaseQuickAdapter<LabelInfo, BaseViewHolder>(R.layout.item_label_style) {
        override fun convert(holder: BaseViewHolder, item: LabelInfo) {
            val vb = ItemLabelStyleBinding.bind(holder.itemView)
            vb.tvName.text = item.labelName
            if (item.select) {
                vb.selectIv.show()
                vb.clContainer.setBackgroundResource(R.drawable.shape_bg_4d5766f2_4d_r8dp)
            } else {
                vb.selectIv.hide()
                vb.clContainer.setBackgroundResource(R.drawable.shape_bg_2d3036_r9dp)
            }
        }
    }

    private fun bindListeners() {
        binding.etInput.setOnKeyListener { v, keyCode, event ->
            onInputKey(v, keyCode, event)
        }

        binding.etInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            @SuppressLint("SetTextI18n")
            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    // Shows the current length against 1000, e.g. 12 characters give '12/1000'.
                    binding.tvLimit.text = StringBuilder().append(s.length).append("/1000")
                }

                // Every change posts its own delayed task, so fast typing runs the re-scan once
                // per change; each run reads the text as it is when it runs.
                binding.etInput.postDelayed({
                    // 检查是否需要更新标签状态
                    filterLabels(sizeInfos)
                    filterLabels(styleInfos)
                    // 没有改变选中状态，也要通知到界面刷新
                    sizeAdapter.setList(sizeInfos)
                    styleAdapter.setList(styleInfos)
                }, 290)
            }
        })
    }

    private fun onInputKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            ReportUtils.report("50005")
        }
        // Returning false lets the edit box still handle the key, so delete works as usual and is
        // only reported.
        return false
    }

    /**
     * 同步输入框与标签的内容
     */
    private fun syncInputWithLabels(labels: MutableList<LabelInfo>) {
        // Each step rereads the edit box text, so words removed for earlier unselected labels are
        // already gone when later labels are checked.
        labels.forEach {
            if (it.select) { // 选中的标签，应用该标签的内容到输入框，并替换原始的内容
                applyLabelWord(labels, it.words)
            } else { // 没有选中，清除输入框相关的内容
                val input = binding.etInput.text.toString()
                // 需要去除相同标签部分的文字
                if (input.contains(it.words)) {
                    val newInput = input.replace(it.words, "")
                    // Every occurrence of the word is removed, not only the first.
                    binding.etInput.setText(newInput)
                }
            }
        }
    }

    /**
     * 根据输入框的内容更新标签的选中状态
     */
    private fun filterLabels(labels: MutableList<LabelInfo>) {
        // 用户输入的可以包含标签的内容
        val input = binding.etInput.text.toString()
        labels.forEach {
            // Selection is a plain substring test, so more than one label in a group comes out
            // selected when all of their words occur in the text.
            it.select = input.contains(it.words)
        }
    }

    /**
     * 选中项，应用到编辑框
     * 输入框中已有的同组标签内容，就要替换掉
     */
    private fun applyLabelWord(labels: MutableList<LabelInfo>, words: String) {
        val input = binding.etInput.text.toString()
        var original = ""
        // If several group words occur, the last one in list order is the one replaced.
        labels.forEach {
            if (input.contains(it.words)) {
                original = it.words
            }
        }
        if (original.isNotEmpty()) {
            // With text 'a dog, oil painting' and 'oil painting' in the group, choosing
            // 'watercolor' gives 'a dog, watercolor'; with no group word present, the word is
            // appended directly with no separator.
            val newInput = input.replace(original, words)
            binding.etInput.setText(newInput)
        } else {
            binding.etInput.append(words)
        }
    }

}
