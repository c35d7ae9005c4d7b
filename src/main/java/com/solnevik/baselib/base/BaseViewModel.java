package com.solnevik.baselib.base;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.solnevik.baselib.utils.SingleLiveEvent;

/**
 * loading and toast post to these events; the screen that owns the view model observes them
 * (ViewModelProviderUtils.getViewModel) and shows its HUD or a toast.
 */
public class BaseViewModel extends AndroidViewModel {

    public final SingleLiveEvent<Boolean> loadingEvent = new SingleLiveEvent<>();
    public final SingleLiveEvent<String> toastEvent = new SingleLiveEvent<>();

    public BaseViewModel(@NonNull Application application) {
        super(application);
    }

    public void loading(boolean show) {
        loadingEvent.postValue(show);
    }

    public void toast(String msg) {
        toastEvent.postValue(msg);
    }
}
