/*
 * Shows a paged, type-filtered list of draws from the API gateway, lets the user like or unlike an
 * item, preview its image, or post it on the event bus. Control enters through onResume, which
 * starts a refresh when the list is empty. The refresh and load-more listeners set the shared page
 * counter and call loadDraws, which fills ListAdapter from the response. Taps change the adapter
 * items in place and call updateLike. ListAdapter sizes each image from the item's proportion,
 * using the three widths computed when the fragment is created.
 */
package com.solnevik.aiphoto.page.album

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.BusUtils
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solnevik.aiphoto.R
import com.solnevik.aiphoto.bean.OriginalityByTypeDraw
import com.solnevik.aiphoto.databinding.FragmentAlbumListBinding
import com.solnevik.aiphoto.databinding.ItemAlbumListBinding
import com.solnevik.aiphoto.ext.dp2px
import com.solnevik.aiphoto.ext.loadResourceAsBitmap
import com.solnevik.aiphoto.ext.loadUrl
import com.solnevik.aiphoto.ext.loadUrlAsBitmap
import com.solnevik.aiphoto.net.apiCall
import com.solnevik.aiphoto.store.ApiGatewayHolder
import com.solnevik.aiphoto.store.UserHelper
import com.solnevik.aiphoto.utils.PopupUtils
import com.solnevik.aiphoto.utils.ReportUtils
import com.solnevik.baselib.base.BaseFragment

class AlbumListFragment : BaseFragment() {
    private val binding by lazy { FragmentAlbumListBinding.inflate(layoutInflater) }
    private val adapter by lazy { ListAdapter() }
     /**
      * One-based page index shared by both listeners and loadDraws: load-more raises it before the
      * request, and loadDraws lowers it again when a later page comes back empty or fails.
      */
     private var page=1
     /**
      * -1 means no type filter, and loadDraws then sends an empty string in its place.
      */
     private var type=-1
    /**
     * If ScreenUtils.getScreenWidth() returns 1080, the three widths are 745, 864 and 1080 minus 30 dp.
     */
    val smallImageWidth = (ScreenUtils.getScreenWidth() * 0.69).toInt()
    val mediumImageWidth = (ScreenUtils.getScreenWidth() * 0.8).toInt()
    val fullImageWidth = ScreenUtils.getScreenWidth() - 30.dp2px

    companion object{
        private const val paramTypeKey="PARAM_TYPE"
        /**
         * The type is kept in the arguments bundle and read back in initData.
         */
        fun newInstance(type: Int) = AlbumListFragment().apply { arguments = bundleOf(paramTypeKey to type) }
    }

    override fun bindingRoot(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): View = binding.root

    override fun initData(context: Context?) {
        // Bundle.getInt returns 0 when the key is missing, so -1 is used only when there are no
        // arguments at all.
        type = arguments?.getInt(paramTypeKey) ?: -1
    }

    override fun initView(containerView: View?) {
        binding.refreshLayout.setEnableRefresh(true)
        binding.refreshLayout.setEnableLoadMore(true)
        binding.refreshLayout.setOnLoadMoreListener {
            page++
            ReportUtils.report("20004", mutableMapOf<String, Any>().apply { put("status", "上滑") })
            loadDraws()
        }
        binding.refreshLayout.setOnRefreshListener {
            // Clears a no-more-data state left by an earlier empty page, so load-more works again
            // after a refresh.
            binding.refreshLayout.setNoMoreData(false)
            page=1
            ReportUtils.report("20004", mutableMapOf<String, Any>().apply { put("status", "下拉") })
            loadDraws()
        }
        // Only views registered here trigger the child click listener below.
        adapter.addChildClickViewIds(R.id.tv_draw_lessons,  R.id.ll_likes_container,R.id.iv_image)
        adapter.setOnItemChildClickListener{ _, view, position ->
            val bean=adapter.getItem(position)
            when (view.id) {
                R.id.iv_image->{
                    bean.resultUrl?.let {
                        PopupUtils.showSingleBigImage(requireContext(),view as ImageView,it,2)
                    }
                }
                R.id.ll_likes_container->{
                    // ignore repeated taps within one second
                    if (System.currentTimeMillis()-lastClickTime>1000){
                        lastClickTime=System.currentTimeMillis()
                        // In this code a likeFlag of 1 is the state in which a tap adds a like:
                        // the count goes up by one and the flag becomes 0, which convert draws
                        // with icon_likes_selector.
                        if(bean.likeFlag==1){
                            ReportUtils.report("20005", mutableMapOf<String, Any>().apply { put("type", bean.promptKey?:"") })
                            this.adapter.getItem(position).likeNum=(bean.likeNum?: 0) + 1
                            this.adapter.getItem(position).likeFlag=0
                            updateLike(bean.id,0)
                        }else{
                            // The count never drops below zero: a null likeNum gives 0, and a
                            // likeNum of 0 gives -1, which takeIf rejects, so the result is 0.
                            this.adapter.getItem(position).likeNum=(bean.likeNum?.minus(1)?: 0).takeIf { it>=0 }?:0
                            this.adapter.getItem(position).likeFlag=1
                            updateLike(bean.id,1)
                        }
                        // Redraws the row from the values just set, without waiting for
                        // updateLike's request.
                        this.adapter.notifyItemChanged(position)
                    }
                }
                R.id.tv_draw_lessons->{
                    ReportUtils.report("20003", mutableMapOf<String, Any>().apply { put("type", bean.promptKey?:"") })
                    // Sets the report source markers before the bean is posted under the
                    // DRAW_LESSONS_FROM tag.
                    ReportUtils.fromPageSet(1)
                    ReportUtils.vipFromPageSet(1)
                    BusUtils.post("DRAW_LESSONS_FROM",bean)
                }
            }
        }
        binding.recycler.layoutManager = LinearLayoutManager(requireContext())
        // With no item animator, notifyItemChanged redraws the row without a change animation.
        binding.recycler.itemAnimator = null
        binding.recycler.adapter = adapter
    }

    /**
     * One timestamp for the whole list, so the one-second guard covers like taps on any row, not
     * only the same one.
     */
    var lastClickTime = 0L

    override fun onResume() {
        super.onResume()
        // Refreshes only when nothing is loaded, so coming back to the fragment keeps the pages
        // already shown; autoRefresh runs the refresh listener, which resets page to 1.
        if (adapter.itemCount<=0){
            binding.refreshLayout.autoRefresh()
        }
    }

    private fun loadDraws(){
        // Without a uid no request is made.
        val uid= UserHelper.uid?:return
        lifecycleScope.launchWhenCreated {
            // Asks for ten items per page.
            apiCall { ApiGatewayHolder.apiGateway.getOriginalityByType(page,10,if(type==-1) "" else "$type",uid) }.apply {
                // Both indicators are stopped on every response, whether it came from refresh or
                // load-more and whether or not it succeeded.
                binding.refreshLayout.finishRefresh()
                binding.refreshLayout.finishLoadMore()
                if(returnCode == "SUCCESS"){
                    if (!data?.drawInfos.isNullOrEmpty()) {
                        val list=data?.drawInfos?:return@launchWhenCreated
                        // The first page replaces the list; later pages are appended.
                        if (page==1){
                            adapter.setList(list)
                        }else{
                            adapter.addData(list)
                        }
                    }else {
                        if (page==1){
                            adapter.setList(ArrayList())
                        }else{
                            // An empty later page blocks load-more until the next refresh, and
                            // page goes back to the last page that had data.
                            binding.refreshLayout.setNoMoreData(true)
                            page--
                        }
                    }
                }else{
                    // On failure an empty first page is shown; for a later page the counter is
                    // rolled back, so the next load-more asks for the same page again.
                    if (page==1){
                        adapter.setList(ArrayList())
                    }else{
                        page--
                    }
                }
            }
        }
    }
    private fun updateLike(id: Int,likeFlag:Int){
        val uid= UserHelper.uid?:return
        lifecycleScope.launchWhenCreated {
            val response = apiCall { ApiGatewayHolder.apiGateway.originalityLike(id,likeFlag,uid) }
            if(response.returnCode == "SUCCESS"){

            }
        }
    }

    /**
     * Inner so that convert can read the fragment's image widths.
     */
    inner class ListAdapter:BaseQuickAdapter<OriginalityByTypeDraw,BaseViewHolder>(R.layout.item_album_list) {

        override fun convert(holder: BaseViewHolder, item: OriginalityByTypeDraw) {
            val binding=ItemAlbumListBinding.bind(holder.itemView)
            binding.tvNickName.text=item.nickName
            if (item.headPic.isNullOrEmpty()){
                binding.ivAvatar.loadResourceAsBitmap(R.mipmap.default_avatar)
            }else{
                binding.ivAvatar.loadUrlAsBitmap(item.headPic)
            }
            binding.tvContent.text=item.promptKey
            val layoutParams = binding.ivImage.layoutParams
            val cardLayoutParams = binding.cardImageContainer.layoutParams

            // Proportion is used as width over height: with smallImageWidth 745, a proportion of
            // 0.5 gives a 745 by 1490 image; with fullImageWidth 990, a proportion of 1.5 gives
            // 990 by 660.
            when {
                // Only an exact 1.0 takes this branch; a value close to it falls into one of the
                // two ranges below.
                item.proportion == 1.0 -> {
                    layoutParams.width = mediumImageWidth
                    layoutParams.height = mediumImageWidth
                    cardLayoutParams.width = mediumImageWidth
                    cardLayoutParams.height = mediumImageWidth
                }

                item.proportion > 0.0 && item.proportion < 1.0 -> {
                    layoutParams.width = smallImageWidth
                    layoutParams.height = (smallImageWidth / item.proportion).toInt()
                    cardLayoutParams.width = smallImageWidth
                    cardLayoutParams.height = (smallImageWidth / item.proportion).toInt()
                }

                item.proportion > 1.0 -> {
                    layoutParams.width = fullImageWidth
                    layoutParams.height = (fullImageWidth / item.proportion).toInt()
                    cardLayoutParams.width = fullImageWidth
                    cardLayoutParams.height = (fullImageWidth / item.proportion).toInt()
                }

                else -> {
                    // A zero, negative or NaN proportion makes the image and its card square.
                    layoutParams.width = mediumImageWidth
                    layoutParams.height = mediumImageWidth
                    cardLayoutParams.width = mediumImageWidth
                    cardLayoutParams.height = mediumImageWidth
                }
            }
            // Each branch sets the image and its card to the same size. Assigning the params back
            // makes a recycled row take the new size.
            binding.ivImage.layoutParams = layoutParams
            binding.cardImageContainer.layoutParams = cardLayoutParams
            binding.ivImage.loadUrl(item.resultUrl)

            // A null count is shown as 0.
            binding.tvLikesNum.text=(item.likeNum?:0).toString()
            binding.ivLikes.setImageResource(if(item.likeFlag==1) R.mipmap.icon_likes_normal else R.mipmap.icon_likes_selector)
        }
    }
}
