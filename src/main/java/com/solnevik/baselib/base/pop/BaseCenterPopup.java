package com.solnevik.baselib.base.pop;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;

/**
 * Centre popup whose content is the root of the subclass's view binding. The root is built and put
 * into centerPopupContainer in onCreate, before the subclass's onCreate body runs.
 */
public abstract class BaseCenterPopup extends CenterPopupView {

    public BaseCenterPopup(@NonNull Context context) {
        super(context);
    }

    protected abstract View getBindingRoot();

    @Override
    protected void onCreate() {
        super.onCreate();
        centerPopupContainer.addView(getBindingRoot());
    }
}
