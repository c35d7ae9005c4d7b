/*
 * Hosts the app's four main tabs in a ViewPager2 that the user cannot swipe, driven by a custom
 * bottom bar. Taps on the bar, index values from MainViewModel.tabEvent and the DRAW_LESSONS_FROM
 * bus event all end in selectTab. selectTab updates the bar's selected flags and icons and moves
 * the pager. initView builds the fragment list and the adapter, and initData reads the launch
 * extra and starts observing tab events. The Launcher companion starts this activity, optionally
 * as the root of a new task and optionally carrying an id.
 */
package com.solnevik.aiphoto.page.main

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.blankj.utilcode.util.BusUtils
import com.solnevik.aiphoto.R
import com.solnevik.aiphoto.bean.OriginalityByTypeDraw
import com.solnevik.aiphoto.databinding.ActivityMainBinding
import com.solnevik.aiphoto.ext.observeLifecycle
import com.solnevik.aiphoto.page.album.AlbumFragment
import com.solnevik.aiphoto.page.creator.CreatorFragment
import com.solnevik.aiphoto.page.home.HomeFragment
import com.solnevik.aiphoto.page.mine.MineFragment
import com.solnevik.aiphoto.store.UserHelper
import com.solnevik.aiphoto.utils.ReportUtils
import com.solnevik.aiphoto.utils.ViewModelProviderUtils
import com.solnevik.baselib.base.BaseActivity

class MainActivity : BaseActivity() {
    /**
     * The position of each fragment in this list is its tab index, and it must match the 0..3
     * branches in selectTab.
     */
    var fragments: ArrayList<Fragment> = ArrayList()
    var selectedIndex = 0
    private val binding by lazy { ActivityMainBinding.inflate(layoutInflater) }
    private val viewModel by lazy {
        ViewModelProviderUtils.getViewModel(this, MainViewModel::class.java)
    }

    companion object Launcher {
        val extraKey = "param.id"

        fun startWithId(
            context: Context,
            id: Long,
            clearTask: Boolean = false
        ) {
            val intent = Intent(context, MainActivity::class.java)
            // NEW_TASK together with CLEAR_TASK removes the existing task's activities, so this
            // activity becomes the only one in its task.
            if (clearTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            // The id is stored as a Long, and initView reads it back with getLongExtra, using -1
            // when the extra is absent.
            intent.putExtra(extraKey, id)
            context.startActivity(intent)
        }

        fun start(context: Context, clearTask: Boolean = false) {
            val intent = Intent(context, MainActivity::class.java)
            if (clearTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            context.startActivity(intent)
        }
    }

    private fun initFragments() {
        // This guard stops a second call from appending duplicate entries, which would change
        // getItemCount and the tab mapping.
        if (fragments.isEmpty()) {
            fragments.add(HomeFragment.instance)
            fragments.add(CreatorFragment.instance)
            fragments.add(AlbumFragment.instance)
            fragments.add(MineFragment.getInstance())

        }
    }

    private fun onSelectedChanged(index: Int) {
        selectTab(index)
    }

    private fun onHomeClick(v: View) {
        selectTab(0)
    }

    private fun onCreatorClick(v: View) {
        selectTab(1)
    }

    private fun onAlbumClick(v: View) {
        ReportUtils.report("20000")
        selectTab(2)
    }

    private fun onMineClick(v: View) {
        ReportUtils.report("30000")
        selectTab(3)
    }

    /**
     * An index outside 0..3 clears every selected flag and matches no icon branch, so the icons
     * keep their previous images.
     */
    private fun selectTab(index: Int) {
        binding.navigationHome.isSelected = index == 0
        binding.navigationCreator.isSelected = index == 1
        binding.navigationAlbum.isSelected = index == 2
        binding.navigationMine.isSelected = index == 3
        when (index) {
            0 -> {
                binding.navigationHomeIv.setImageResource(R.mipmap.main_tab_home_select)
                binding.navigationCreatorIv.setImageResource(R.mipmap.main_tab_create_helper_normal)
                binding.navigationAlbumIv.setImageResource(R.mipmap.main_tab_create_album_normal)
                binding.navigationMineIv.setImageResource(R.mipmap.main_tab_mine_normal)
            }

            1 -> {
                // This report sits inside selectTab, so it fires for every route into tab 1 (tap,
                // bus event or tabEvent). The album and mine reports fire only on a tap.
                ReportUtils.report("50000")
                binding.navigationHomeIv.setImageResource(R.mipmap.main_tab_home_normal)
                binding.navigationCreatorIv.setImageResource(R.mipmap.main_tab_create_helper_select)
                binding.navigationAlbumIv.setImageResource(R.mipmap.main_tab_create_album_normal)
                binding.navigationMineIv.setImageResource(R.mipmap.main_tab_mine_normal)
            }

            2 -> {
                binding.navigationHomeIv.setImageResource(R.mipmap.main_tab_home_normal)
                binding.navigationCreatorIv.setImageResource(R.mipmap.main_tab_create_helper_normal)
                binding.navigationAlbumIv.setImageResource(R.mipmap.main_tab_create_album_select)
                binding.navigationMineIv.setImageResource(R.mipmap.main_tab_mine_normal)
            }

            3 -> {
                binding.navigationHomeIv.setImageResource(R.mipmap.main_tab_home_normal)
                binding.navigationCreatorIv.setImageResource(R.mipmap.main_tab_create_helper_normal)
                binding.navigationAlbumIv.setImageResource(R.mipmap.main_tab_create_album_normal)
                binding.navigationMineIv.setImageResource(R.mipmap.main_tab_mine_select)
            }
        }
        // Passing false jumps straight to the page without a scroll animation across the pages in
        // between.
        binding.vp2Content.setCurrentItem(index, false)
    }

    override fun bindingRoot(): View {
        return binding.root
    }

    /**
     * The payload is ignored, and any DRAW_LESSONS_FROM post switches to tab 1 on the main thread.
     */
    @BusUtils.Bus(tag = "DRAW_LESSONS_FROM", threadMode = BusUtils.ThreadMode.MAIN)
    fun eventDrawLessonsFrom(data: OriginalityByTypeDraw) {
        selectTab(1)
    }

    override fun initData() {
        selectedIndex = intent.getIntExtra(extraKey, 0)
        UserHelper.getUser()
        // The activity is the lifecycle owner, so indices are delivered only while it is active,
        // and each one goes to selectTab.
        viewModel.tabEvent.observe(this) {
            onSelectedChanged(it)
        }
    }

    override fun initView() {
        lifeCycleOwner.observeLifecycle()

        viewModel?.setPendingTaskId(intent.getLongExtra(extraKey, -1))

        with(binding) {
            initFragments()
            // Swiping is disabled, so only the bottom bar or an event can change the page.
            vp2Content.isUserInputEnabled = false
            // Setting the limit to the fragment count (4) keeps every page created, so switching
            // tabs does not rebuild them.
            vp2Content.offscreenPageLimit = fragments.size
            vp2Content.adapter = object : FragmentStateAdapter(this@MainActivity) {
                override fun getItemCount(): Int = fragments.size
                // The adapter hands back the prebuilt instances and creates no new fragments per
                // position.
                override fun createFragment(position: Int): Fragment = fragments[position]
            }

            // The initial tab 0 state is set by hand, matching the pager's default position 0.
            // This skips selectTab, so the other icons keep the images defined in the layout.
            navigationHomeIv.setImageResource(R.mipmap.main_tab_home_select)
            navigationHome.isSelected = true

            navigationHome.setOnClickListener { onHomeClick(it) }
            navigationCreator.setOnClickListener { onCreatorClick(it) }
            navigationAlbum.setOnClickListener { onAlbumClick(it) }
            navigationMine.setOnClickListener { onMineClick(it) }

        }
    }
}
