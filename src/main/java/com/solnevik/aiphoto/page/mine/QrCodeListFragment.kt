/*
 * Shows a vertical list of QR code records; each row has a mark, a formatted time and a
 * four-column grid of result images. Tapping an image opens an enlarged view of it. The fragment
 * never loads data itself. The list is filled only by the sticky bus event "notify_mine_qrcode",
 * which replaces the whole list on the main thread. Because the event is sticky, a list posted
 * before this fragment subscribed is still delivered.
 */
package com.solnevik.aiphoto.page.mine

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.BusUtils
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solnevik.aiphoto.R
import com.solnevik.aiphoto.bean.QrCodeInfos
import com.solnevik.aiphoto.databinding.FragmentMineWorksListBinding
import com.solnevik.aiphoto.databinding.ItemMineQrcodeListBinding
import com.solnevik.aiphoto.databinding.ItemMineQrcodeListImageBinding
import com.solnevik.aiphoto.ext.dp2px
import com.solnevik.aiphoto.ext.loadUrl
import com.solnevik.aiphoto.ext.observeLifecycle
import com.solnevik.aiphoto.utils.GridDecoration
import com.solnevik.aiphoto.utils.PopupUtils
import com.solnevik.baselib.base.BaseFragment

class QrCodeListFragment : BaseFragment() {

    companion object {
        fun newInstance(): QrCodeListFragment {
            return QrCodeListFragment()
        }
    }

    /**
     * Inflated once on first access, so bindingRoot returns this root and initView configures
     * these same views.
     */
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
        binding.recycler.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@QrCodeListFragment.adapter
        }
    }

    override fun initData(context: Context?) {

    }

    @BusUtils.Bus(tag = "notify_mine_qrcode", threadMode = BusUtils.ThreadMode.MAIN, sticky = true)
    fun notifyAdapter(list: List<QrCodeInfos>) {
        adapter.setList(list)
    }

    /**
     * Outer row adapter; each bind rebuilds the nested image grid for that record.
     */
    inner class ListAdapter : BaseQuickAdapter<QrCodeInfos, BaseViewHolder>(R.layout.item_mine_qrcode_list) {
        override fun convert(holder: BaseViewHolder, item: QrCodeInfos) {
            ItemMineQrcodeListBinding.bind(holder.itemView).apply {
                tvMark.text = item.mark
                // timeStamp is read as epoch milliseconds and shown in local time with seconds.
                tvTime.text = TimeUtils.millis2String(item.timeStamp, "yyyy-MM-dd HH:mm:ss")
                // A new image adapter is made on every bind, so its click listener captures this
                // row's item rather than the item of a recycled row.
                val imageAdapter = ListImageAdapter()
                imageAdapter.addChildClickViewIds(R.id.iv_image)
                // position is the tapped image's index in item.qrResultUrls, so the popup receives
                // the full list and starts at the image that was tapped.
                imageAdapter.setOnItemChildClickListener { _, view, position ->
                    PopupUtils.showBigImage(requireContext(), view as ImageView, item.qrResultUrls, position, 4)
                }
                recyclerImage.apply {
                    layoutManager = GridLayoutManager(requireContext(), 4)
                    // Row views are recycled, so the decoration is added only when none exists
                    // yet; otherwise each rebind would stack another spacing decoration.
                    if (itemDecorationCount <= 0) {
                        addItemDecoration(GridDecoration(11.dp2px, 0))
                    }
                    adapter = imageAdapter
                }
                // Filled after the adapter is attached; an empty URL list leaves the grid blank.
                imageAdapter.setList(item.qrResultUrls)
            }
        }

    }

    inner class ListImageAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_mine_qrcode_list_image) {
        override fun convert(holder: BaseViewHolder, item: String) {
            ItemMineQrcodeListImageBinding.bind(holder.itemView).apply {
                ivImage.loadUrl(item)
            }
        }
    }

}
