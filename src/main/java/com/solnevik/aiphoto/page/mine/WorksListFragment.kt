/*
 * Shows the user's drawing works as a two-column image grid. Tapping a work's image opens an
 * enlarged view of its result. As in the QR code list, data arrives only through the sticky bus
 * event "notify_mine_works". That event replaces the list on the main thread, including a list
 * posted before this fragment subscribed. The child-click id and listener are set on the lazily
 * created adapter before it is attached, so every bound cell reports taps on iv_image.
 */
package com.solnevik.aiphoto.page.mine

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.BusUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solnevik.aiphoto.R
import com.solnevik.aiphoto.bean.DrawWorksInfo
import com.solnevik.aiphoto.databinding.FragmentMineWorksListBinding
import com.solnevik.aiphoto.databinding.ItemMineDrawListBinding
import com.solnevik.aiphoto.ext.dp2px
import com.solnevik.aiphoto.ext.loadUrl
import com.solnevik.aiphoto.ext.observeLifecycle
import com.solnevik.aiphoto.utils.GridDecoration
import com.solnevik.aiphoto.utils.PopupUtils
import com.solnevik.baselib.base.BaseFragment

class WorksListFragment : BaseFragment() {

    companion object {
        fun newInstance(): WorksListFragment {
            return WorksListFragment()
        }
    }

    private val binding by lazy {
        FragmentMineWorksListBinding.inflate(layoutInflater)
    }

    private val adapter by lazy {
        ListAdapter()
    }

    override fun bindingRoot(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): View {
        return binding.root
    }

    override fun initView(view: View?) {
        lifeCycleOwner.observeLifecycle()
        binding.apply {
            adapter.addChildClickViewIds(R.id.iv_image)
            // position indexes the adapter's current list, so the item is looked up at tap time
            // and reflects the latest setList.
            adapter.setOnItemChildClickListener { _, view, position ->
                val item = adapter.getItem(position)
                when (view.id) {
                    R.id.iv_image -> {
                        // Works without a resultUrl are ignored on tap, so no popup opens for
                        // them.
                        item.resultUrl?.run {
                            PopupUtils.showSingleBigImage(requireContext(), view as ImageView, this, 1)
                        }
                    }
                }
            }
            recycler.apply {
                layoutManager = GridLayoutManager(requireContext(), 2)
                addItemDecoration(GridDecoration(10.dp2px, 10.dp2px))
                adapter = this@WorksListFragment.adapter
            }
        }
    }

    override fun initData(context: Context?) {

    }

    @BusUtils.Bus(tag = "notify_mine_works", threadMode = BusUtils.ThreadMode.MAIN, sticky = true)
    fun notifyAdapter(list: List<DrawWorksInfo>) {
        adapter.setList(list)
    }

    /**
     * Each cell only loads the work's result image; its taps are handled by the listener set up in
     * initView.
     */
    inner class ListAdapter : BaseQuickAdapter<DrawWorksInfo, BaseViewHolder>(R.layout.item_mine_draw_list) {
        override fun convert(holder: BaseViewHolder, item: DrawWorksInfo) {
            ItemMineDrawListBinding.bind(holder.itemView).apply {
                ivImage.loadUrl(item.resultUrl)
            }
        }

    }

}
