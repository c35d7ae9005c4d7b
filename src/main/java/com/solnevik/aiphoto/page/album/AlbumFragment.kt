/*
 * Shows an album screen whose tabs come from labels fetched for the logged-in user. initData calls
 * fetchLabels, which queries the gateway on the IO dispatcher, then builds a label list that
 * starts with an all entry and passes it to bindTabs. bindTabs refills the shared fragments and
 * titles lists, backs a ViewPager2 with them, links a TabLayout for the tab text, and reports each
 * tab selection. A companion property hands out one instance until that instance is destroyed.
 */
package com.solnevik.aiphoto.page.album

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.solnevik.aiphoto.bean.OriginalityByTypeLabel
import com.solnevik.aiphoto.databinding.FragmentAlbumBinding
import com.solnevik.aiphoto.net.ApiErrorHandler
import com.solnevik.aiphoto.store.ApiGatewayHolder
import com.solnevik.aiphoto.store.UserHelper
import com.solnevik.aiphoto.utils.ReportUtils
import com.solnevik.baselib.base.BaseFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext

/**
 * 相册
 */
class AlbumFragment : BaseFragment() {
    /**
     * Inflated once on first use, so every bindingRoot call returns the same root view.
     */
    private val binding by lazy { FragmentAlbumBinding.inflate(layoutInflater) }

    companion object {
        // The same fragment until it is destroyed with its activity; the next access makes a new one.
        private var current: AlbumFragment? = null
        val instance: AlbumFragment get() = current ?: AlbumFragment().also { current = it }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the cache only if it still points to this fragment, so a newer instance is not
        // dropped.
        if (current === this) current = null
    }

    override fun bindingRoot(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): View {
        return binding.root
    }

    override fun initView(view: View?) {}

    override fun initData(context: Context?) {
        fetchLabels()
    }

    private fun fetchLabels() {
        // Without a uid nothing is requested and no tabs are bound.
        val uid = UserHelper.uid ?: return
        lifecycleScope.launchWhenCreated {
            val rep = withContext(Dispatchers.IO) {
                val response = try {
                    ApiGatewayHolder.apiGateway.getOriginalityByType(1, 10, uid = uid)
                } catch (e: Throwable) {
                    Log.e("ApiCaller", "request error", e)
                    // A thrown error is turned into a response, so the code below still runs and
                    // shows only the all tab unless that response says SUCCESS.
                    return@withContext ApiErrorHandler.handle(e).toResponse()
                }
                // any other return code means the login is no longer valid
                if (response.returnCode != "SUCCESS" && response.returnCode != "ERROR" && response.returnCode != "NODRAWNUM") {
                    Log.e("ApiCaller", "request auth invalid")
                    // After cancel, withContext ends with a cancellation instead of returning a
                    // value, so the rest of the block is skipped and no tabs are bound.
                    cancel()
                }
                response
            }
            val labels = ArrayList<OriginalityByTypeLabel>()
            // 初始化全部
            labels.add(OriginalityByTypeLabel(-1, "全部"))
            // Only SUCCESS adds server labels; ERROR or NODRAWNUM leave a single all tab. For
            // example, two returned labels give three tabs.
            if (rep.returnCode == "SUCCESS") {
                rep.data?.labelInfos?.let { labels.addAll(it) }
            }
            bindTabs(labels)
        }
    }

    /**
     * fragments and titles share indices: position n in the pager and in the tab strip reads entry
     * n of both.
     */
    private val fragments = ArrayList<Fragment>()

    private val titles = ArrayList<String>()

    private fun bindTabs(labels: List<OriginalityByTypeLabel>) {
        // Clearing first makes a repeated call replace the tabs instead of appending to them.
        fragments.clear()
        titles.clear()
        labels.forEach {
            // Each list fragment gets its label id, which is -1 for the all tab.
            fragments.add(AlbumListFragment.newInstance(it.id))
            titles.add(it.labelName)
        }

        val adapter = object : FragmentStateAdapter(childFragmentManager, lifecycle) {
            override fun createFragment(position: Int): Fragment {
                return fragments[position]
            }

            override fun getItemCount(): Int {
                return fragments.size
            }

        }
        // The pager does not save or restore its own state, so the adapter set here decides what
        // is shown.
        binding.vp2AlbumContent.isSaveEnabled = false
        binding.vp2AlbumContent.adapter = adapter
        TabLayoutMediator(binding.tabLayout, binding.vp2AlbumContent) { tab: TabLayout.Tab, position: Int ->
            tab.text = titles[position]

        }.attach()
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The selected position indexes titles, so the report carries the visible tab
                // name.
                val index = binding.tabLayout.selectedTabPosition
                ReportUtils.report("20006", mutableMapOf<String, Any>().apply { put("type", titles[index]) })
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}

        })
    }
}
