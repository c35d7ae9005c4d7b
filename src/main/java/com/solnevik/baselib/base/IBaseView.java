/*
 * Lists what a screen base class offers to shared code: its context, lifecycle owner, host
 * activity and content view, plus calls that show empty, error, HUD and toast feedback.
 */
package com.solnevik.baselib.base;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

public interface IBaseView {
    Context getContext();

    /**
     * Called before super.onCreate
     */
    default void beforeOnCreate() {

    }

    LifecycleOwner getLifeCycleOwner();

    void showEmptyPage(boolean show);

    void showErrorPage(boolean show);

    void showHud(boolean show);

    View getContentView();

    void showToast(String text);

    Activity getActivity();

}
