/*
 * Runs the second onboarding step, where the user picks one prompt detail out of those fetched for
 * the PromptType list given to start. initData reads that list and calls loadTypes, which sends
 * each type's id and level to the gateway, preselects the first detail it gets back and fills the
 * adapter. Tapping an item replaces selectedDetail, and the adapter redraws every check mark from
 * it. Continue hands the chosen detail to spellSelection. Skip, and a successful selection, clear
 * the guide flag, open MainActivity and close GuideOneActivity along with this screen.
 */
package com.solnevik.aiphoto.page.login.guide

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solnevik.aiphoto.R
import com.solnevik.aiphoto.bean.PromptType
import com.solnevik.aiphoto.bean.PromptTypeDetail
import com.solnevik.aiphoto.bean.PromptTypeDetailBackBody
import com.solnevik.aiphoto.bean.SearchDrawRsp
import com.solnevik.aiphoto.bean.SpellSelectionBackBody
import com.solnevik.aiphoto.databinding.ActivityGuideTwoBinding
import com.solnevik.aiphoto.databinding.ItemGuideTwoBinding
import com.solnevik.aiphoto.ext.MmkvHolder
import com.solnevik.aiphoto.ext.loadResourceAsBitmap
import com.solnevik.aiphoto.ext.setDebouncedClickListener
import com.solnevik.aiphoto.net.ApiErrorHandler
import com.solnevik.aiphoto.net.ApiResponse
import com.solnevik.aiphoto.page.main.MainActivity
import com.solnevik.aiphoto.store.ApiGatewayHolder
import com.solnevik.aiphoto.store.UserHelper
import com.solnevik.aiphoto.utils.ReportUtils
import com.solnevik.baselib.base.BaseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext

class GuideTwoActivity : BaseActivity() {

    companion object {
        private const val EXTRA_DATA = "param.data"

        /**
         * The extra is added only for a non-null list; without it, initData falls back to an empty
         * list, so loadTypes sends an empty body.
         */
        fun start(context: Context, list: ArrayList<PromptType>? = null) {
            Intent(context, GuideTwoActivity::class.java)
                .apply {
                    if(list != null) {
                        putExtra(EXTRA_DATA, list)
                    }
                }.let {
                    context.startActivity(it)
                }
        }
    }

    private val binding by lazy { ActivityGuideTwoBinding.inflate(layoutInflater) }
    private var types = ArrayList<PromptType>()
    private val adapter by lazy { ListAdapter() }
    /**
     * The adapter and spellSelection both read this: convert highlights only the row whose id
     * matches it, and Continue does nothing while it is null.
     */
    var selectedDetail : PromptTypeDetail? = null

    inner class ListAdapter : BaseQuickAdapter<PromptTypeDetail, BaseViewHolder>(R.layout.item_guide_two) {
        override fun convert(holder: BaseViewHolder, item: PromptTypeDetail) {
            val binding = ItemGuideTwoBinding.bind(holder.itemView)
            binding.tvContent.text = item.promptWordsShow
            // Rows match by id, not by object identity, so an equal-id detail in a freshly set
            // list still shows as checked.
            if (selectedDetail != null && selectedDetail!!.id == item.id) {
                binding.ivCheck.setImageResource(R.mipmap.icon_guide_xz)
                binding.llContentContainer.setBackgroundResource(R.drawable.shape_bg_121212_line_cc5766f2_r8dp_1_4dp)
            } else {
                binding.ivCheck.setImageResource(R.mipmap.icon_guide_wxz)
                binding.llContentContainer.setBackgroundResource(R.drawable.shape_bg_121212_line_1ae8e8e8_r8dp)
            }
        }
    }

    override fun bindingRoot(): View {
        BarUtils.setStatusBarLightMode(this, false)
        return binding.root
    }

    override fun initData() {
        // The list read here replaces the field, so loadTypes, called right after, builds its
        // request from it.
        types = intent?.getParcelableArrayListExtra<PromptType>(EXTRA_DATA) ?: ArrayList()
        loadTypes()
    }

    override fun initView() {
        binding.ivLogo.loadResourceAsBitmap(R.mipmap.icon_logo)

        binding.tvSkip.setDebouncedClickListener {
            MmkvHolder.setNeedShowGuide(false)
            ReportUtils.report("10024", mutableMapOf<String, Any>("status" to "第二页点击"))
            MainActivity.start(this)
            // Closing the first guide page too stops Back from landing on it once MainActivity is
            // open.
            ActivityUtils.finishActivity(GuideOneActivity::class.java)
            finish()
        }

        binding.tvContinue.setDebouncedClickListener {
            spellSelection()
        }

        adapter.setOnItemClickListener { _, _, position ->
            selectedDetail = adapter.getItem(position)
            adapter.notifyDataSetChanged()
        }

        binding.recycler.apply {
            layoutManager = LinearLayoutManager(this@GuideTwoActivity)
            // With no item animator, rebinding every row on each tap runs no change animations.
            itemAnimator = null
            adapter = this@GuideTwoActivity.adapter
        }

    }

    private fun loadTypes() {
        lifecycleScope.launchWhenCreated {
            showHud(true)
            // One body entry per type, in the same order; two incoming types give a two-element
            // body.
            val body = arrayListOf<PromptTypeDetailBackBody>()
            types.forEach {
                body.add(PromptTypeDetailBackBody(it.id, it.level))
            }

            // Request on the IO dispatcher; an unexpected status cancels the request scope
            val resp: ApiResponse<List<PromptTypeDetail>> = withContext(Dispatchers.IO) {
                val result = try {
                    ApiGatewayHolder.apiGateway.getTypeDetail(body)
                } catch (e: Throwable) {
                    Log.e("ApiCaller", "request error", e)
                    // A thrown error becomes an ordinary response, so after withContext it shows
                    // as a toast with its message, like any other non-SUCCESS code.
                    return@withContext ApiErrorHandler.handle(e).toResponse()
                }
                // Any status other than SUCCESS, ERROR or NODRAWNUM cancels this scope, so
                // withContext ends with a CancellationException and nothing after it in the
                // launched block runs; the completion handler below still hides the HUD.
                if (result.returnCode != "SUCCESS" && result.returnCode != "ERROR" && result.returnCode != "NODRAWNUM") {
                    Log.e("ApiCaller", "request auth invalid")
                    cancel()
                }
                result
            }
            showHud(false)

            if(resp.returnCode == "SUCCESS") {
                types.clear()

                resp.data?.let {
                    // Preselecting the first detail lets Continue work without a tap. An empty
                    // list leaves the selection null, and null data leaves both the list and the
                    // selection as they were.
                    selectedDetail = it.firstOrNull()
                    adapter.setList(it)
                }
            } else {
                ToastUtils.showShort(resp.msg)
            }
        }.invokeOnCompletion { showHud(false) } // also when an invalid login cancels the request
    }

    private fun spellSelection() {
        // With nothing selected, the tap sends no report and no request.
        val detail = selectedDetail ?: return
        ReportUtils.report("10023", mutableMapOf<String, Any>("type" to detail.id))

        lifecycleScope.launchWhenCreated {
            showHud(true)
            // Request on the IO dispatcher; an unexpected status cancels the request scope
            val resp: ApiResponse<SearchDrawRsp> = withContext(Dispatchers.IO) {
                val result = try {
                    // The body is built inside the try, so a null token throws there and is turned
                    // into an error response by the catch.
                    val body = SpellSelectionBackBody(detail.id, detail.promptWords, detail.messageId, detail.hash, detail.resultUrl, UserHelper.token!!)
                    ApiGatewayHolder.apiGateway.spellSelection(body)
                } catch (e: Throwable) {
                    Log.e("ApiCaller", "request error", e)
                    return@withContext ApiErrorHandler.handle(e).toResponse()
                }
                if (result.returnCode != "SUCCESS" && result.returnCode != "ERROR" && result.returnCode != "NODRAWNUM") {
                    Log.e("ApiCaller", "request auth invalid")
                    cancel()
                }
                result
            }
            showHud(false)

            if(resp.returnCode == "SUCCESS") {
                // The guide flag is cleared only on SUCCESS; any other code keeps the user on this
                // page with a toast.
                MmkvHolder.setNeedShowGuide(false)
                // MainActivity gets the returned id when data is present and is started plainly
                // when it is null; either way both guide pages close afterwards.
                resp.data?.let { result->
                    MainActivity.startWithId(this@GuideTwoActivity, result.id)
                } ?: run {
                    MainActivity.start(this@GuideTwoActivity)
                }
                ActivityUtils.finishActivity(GuideOneActivity::class.java)
                finish()
            } else {
                ToastUtils.showShort(resp.msg)
            }
        }.invokeOnCompletion { showHud(false) } // also when an invalid login cancels the request
    }
}
