/*
 * Gives fragments the same IBaseView behaviour as the activity base class. The context is captured
 * in onAttach. onCreateView has the subclass inflate the root without attaching it, then calls
 * initView on that root and initData with the captured context before returning it. The HUD is
 * built on first use and shown only while the fragment has an activity and is not detached. Toasts
 * reuse one Toast instance and fall back to ToastUtils if showing fails.
 */
package com.solnevik.baselib.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.ToastUtils;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.solnevik.baselib.utils.ViewUtils;

public abstract class BaseFragment extends Fragment implements IBaseView {
    /**
     * Set from onAttach, so it stays null until the fragment is attached; it is the value passed
     * to initData.
     */
    public Context context;
    public final String TAG = this.getClass().getSimpleName();
    public KProgressHUD mHud;
    /**
     * One Toast is reused by showToast, so a new message replaces the text of the current toast
     * instead of queuing another one.
     */
    private Toast toast;


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }


    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = bindingRoot(inflater, container, false);
        initView(root);
        initData(context);
        return root;
    }


    @Override
    public LifecycleOwner getLifeCycleOwner() {
        return this;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses a HUD that is still showing so that its dialog does not outlive the fragment.
        if (mHud != null && mHud.isShowing()) {
            mHud.dismiss();
        }
    }

    @Override
    public void showEmptyPage(boolean show) {

    }

    @Override
    public void showErrorPage(boolean show) {

    }

    @Override
    public void showHud(boolean show) {
        FragmentActivity activity = getActivity();
        // With no host activity there is no window for the HUD, so the call does nothing in that
        // case.
        if (activity != null && !isDetached()) {
            if (mHud == null) {
                mHud = ViewUtils.createHUD(activity);
            }
            // Showing or dismissing can throw once the host window is gone; the exception is
            // printed and swallowed.
            try {
                if (show) {
                    mHud.show();
                } else {
                    mHud.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public View getContentView() {
        return null;
    }

    @SuppressLint("ShowToast")
    @Override
    public void showToast(String text) {
        try{
            if (toast == null) {
                toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            } else {
                toast.setText(text);
            }
            toast.show();
        }catch (Exception e){
            e.printStackTrace();
            // Off the main thread, or with no context yet: ToastUtils shows it on the main thread
            // with the application's context.
            ToastUtils.showShort(text);
        }
    }


    public abstract void initView(View root);

    public abstract View bindingRoot(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToRoot);

    public abstract void initData(Context mContext);


    /**
     * 快速点击事件
     */
    public abstract class OnMultiClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Passes every click through unfiltered.
            onMultiClick(v);
        }
        public abstract void onMultiClick(View view);

    }

    /**
     * 单一点击事件
     */
    public abstract class OnSingleClickListener implements View.OnClickListener {
        /**
         * Uses the same 1000 ms gate as the activity's listener: lastClickTime moves only on
         * accepted clicks, so a click 600 ms after an accepted one is dropped, while one 1000 ms
         * or more after it runs.
         */
        private static final int MIN_CLICK_DELAY_TIME = 1000;
        private long lastClickTime;

        @Override
        public void onClick(View v) {
            long currentClickTime = System.currentTimeMillis();
            long elapsedTime = currentClickTime - lastClickTime;
            if (elapsedTime >= MIN_CLICK_DELAY_TIME) {
                lastClickTime = currentClickTime;
                onSingleClick(v);
            }
        }
        public abstract void onSingleClick(View view);

    }
}
