package com.solnevik.aiphoto.utils

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.solnevik.baselib.base.BaseViewModel
import com.solnevik.baselib.base.IBaseView

object ViewModelProviderUtils {

    /**
     * One view model of each class per activity: the activity and its fragments (which pass
     * requireActivity()) share it. The activity shows the view model's loading and toast.
     */
    fun <T : ViewModel> getViewModel(activity: FragmentActivity, clazz: Class<T>): T {
        val viewModel = ViewModelProvider(activity, ViewModelProvider.AndroidViewModelFactory.getInstance(activity.application)).get(clazz)
        if (viewModel is BaseViewModel && activity is IBaseView && !viewModel.loadingEvent.hasObservers()) {
            viewModel.loadingEvent.observe(activity) { activity.showHud(it) }
            viewModel.toastEvent.observe(activity) { activity.showToast(it) }
        }
        return viewModel
    }
}
