/*
 * This is the first onboarding page. It loads prompt types from the API on an IO thread and shows
 * them in a two-column grid. Taps toggle items in `types`. Continue passes that selection to
 * GuideTwoActivity, and skip opens it with no selection. The adapter reads `types` while binding
 * to pick the check icon, so every change to `types` must be followed by a rebind of the affected
 * cells. The back button is disabled.
 */
package com.solnevik.aiphoto.page.login.guide

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.BarUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solnevik.aiphoto.R
import com.solnevik.aiphoto.bean.PromptType
import com.solnevik.aiphoto.databinding.ActivityGuideOneBinding
import com.solnevik.aiphoto.databinding.ItemGuideOneBinding
import com.solnevik.aiphoto.ext.dp2px
import com.solnevik.aiphoto.ext.loadResourceAsBitmap
import com.solnevik.aiphoto.ext.loadUrl
import com.solnevik.aiphoto.ext.setDebouncedClickListener
import com.solnevik.aiphoto.net.ApiErrorHandler
import com.solnevik.aiphoto.store.ApiGatewayHolder
import com.solnevik.aiphoto.utils.GridDecoration
import com.solnevik.aiphoto.utils.ReportUtils
import com.solnevik.baselib.base.BaseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext

class GuideOneActivity : BaseActivity() {

    companion object Launcher {
        fun start(context: Context) {
            context.startActivity(Intent(context, GuideOneActivity::class.java))
        }
    }


    private val binding by lazy { ActivityGuideOneBinding.inflate(layoutInflater) }
    private val listAdapter by lazy { ListAdapter() }
    /**
     * This holds the selected items in tap order. `contains` and `remove` rely on PromptType
     * equality, and the adapter's check icons read this same list.
     */
    private val types = ArrayList<PromptType>()

    override fun bindingRoot(): View {
        BarUtils.setStatusBarLightMode(this, false)
        return binding.root
    }

    override fun initView() {
        ReportUtils.report("10021")
        binding.ivLogo.loadResourceAsBitmap(R.mipmap.icon_logo)
        binding.tvSkip.setDebouncedClickListener {
            ReportUtils.report("10024", mutableMapOf("status" to "第一页点击"))
            GuideTwoActivity.start(this)
        }
        binding.tvContinue.setDebouncedClickListener {
            // This builds the ids with a trailing comma, e.g. ids 3 and 7 give "3,7,". An empty
            // selection reports "".
            val sb = StringBuilder("")
            types.forEach {
                sb.append(it.id)
                sb.append(",")
            }
            ReportUtils.report("10022", mutableMapOf("type" to sb.toString()))
            GuideTwoActivity.start(this, types)
        }
        listAdapter.setOnItemClickListener { adapter, view, position -> onItemClick(adapter, view, position) }
        binding.recycler.apply {
            layoutManager = GridLayoutManager(this@GuideOneActivity, 2)
            addItemDecoration(GridDecoration(31.dp2px, 15.dp2px))
            itemAnimator = null
            adapter = listAdapter
        }
    }

    override fun initData() {
        loadTypes()
    }

    /**
     * The empty body swallows the back press, so the user can only leave through skip or continue.
     */
    override fun onBackPressed() {}

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = listAdapter.getItem(position)
        // Tapping a selected item removes it; otherwise it is added. Rebinding only this position
        // refreshes its check icon.
        if (types.contains(item)) {
            types.remove(item)
        } else {
            types.add(item)
        }
        listAdapter.notifyItemChanged(position)
    }

    private fun loadTypes() {
        // The block runs once the lifecycle reaches at least CREATED and is paused while below it.
        lifecycleScope.launchWhenCreated {
            showHud(true)
            val result = withContext(Dispatchers.IO) {
                // Thrown errors are turned into an error response, so the code below always gets a
                // result with returnCode and msg.
                val response = try {
                    ApiGatewayHolder.apiGateway.getTypes()
                } catch (e: Throwable) {
                    Log.e("ApiCaller", "request error", e)
                    return@withContext ApiErrorHandler.handle(e).toResponse()
                }
                // Any other return code means the login is no longer valid
                if (response.returnCode != "SUCCESS" && response.returnCode != "ERROR" && response.returnCode != "NODRAWNUM") {
                    Log.e("ApiCaller", "request auth invalid")
                    // Cancelling makes withContext throw CancellationException. The launched job
                    // then ends cancelled, the SUCCESS/toast branch is skipped, and only the
                    // completion handler hides the HUD.
                    cancel()
                }
                response
            }
            showHud(false)
            if (result.returnCode == "SUCCESS") {
                // The old selection is dropped before the list is replaced. If data is null, the
                // grid keeps its current items while the selection is still emptied.
                types.clear()
                result.data?.let { listAdapter.setList(it) }
            } else {
                // This covers ERROR, NODRAWNUM and mapped exceptions, and shows the response's
                // msg.
                ToastUtils.showShort(result.msg)
            }
        }.invokeOnCompletion { showHud(false) } // also when an invalid login cancels the request
    }

    /**
     * As an inner class, the adapter reads the activity's `types` to choose the selected or
     * unselected icon for each cell.
     */
    inner class ListAdapter : BaseQuickAdapter<PromptType, BaseViewHolder>(R.layout.item_guide_one) {
        override fun convert(holder: BaseViewHolder, item: PromptType) {
            with(ItemGuideOneBinding.bind(holder.itemView)) {
                ivImage.loadUrl(item.picUrl)
                if (types.contains(item)) {
                    ivCheck.setImageResource(R.mipmap.icon_guide_xz)
                } else {
                    ivCheck.setImageResource(R.mipmap.icon_guide_wxz)
                }
            }
        }
    }
}
