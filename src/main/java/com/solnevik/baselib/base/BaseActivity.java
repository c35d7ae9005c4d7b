/*
 * Gives activities one setup path: onCreate runs the beforeOnCreate hook, applies the title,
 * status-bar and orientation flags to the window, sets the root view from the subclass, then calls
 * initView and initData in that order. It also fills in IBaseView with a progress HUD built on
 * first use and with toasts through ViewUtils. Two inner click listeners are included, and one of
 * them drops clicks that come within a second of the last accepted one.
 */
package com.solnevik.baselib.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.BarUtils;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.solnevik.baselib.utils.ViewUtils;

public abstract class BaseActivity extends AppCompatActivity implements IBaseView {

    /**
     * Set to this activity in onCreate, so this field and getContext return null before that.
     */
    public Context context;
    public final String TAG = this.getClass().getSimpleName();
    public KProgressHUD mHud;
    /**
     * The three flags are read only once, in onCreate, so the setters below change the window only
     * if they run before that, for example from beforeOnCreate.
     */
    private boolean isAllowScreenRote = true;
    private boolean isShowTitle = true;
    private boolean isShowStatusBar = true;

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate so a subclass can still call the setters before any window
        // feature is requested or content is set.
        beforeOnCreate();
        super.onCreate(savedInstanceState);
        context = this;


        // Has to stay before setContentView, because window features can't be requested once
        // content has been added.
        if (!isShowTitle) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        if (!isShowStatusBar) {
            //设置我们的Activity为全屏
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        fullScreen(this);
        // A false value locks landscape and a true value locks portrait, so the activity is never
        // left to rotate freely.
        if (!isAllowScreenRote) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Turns light status-bar mode off for the status bar that fullScreen has just made
        // transparent.
        BarUtils.setStatusBarLightMode(this, false);
        // The subclass builds the root view, so initView runs against views that are already
        // attached, and initData runs after it.
        setContentView(bindingRoot());
        initView();
        initData();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses a HUD that is still showing so that its dialog window does not outlive the
        // activity.
        if (mHud != null && mHud.isShowing()) {
            mHud.dismiss();
        }
    }

    /**
     * On API 21 and up, content lays out behind a transparent status bar while LAYOUT_STABLE keeps
     * the insets steady. Older versions get the translucent-status flag on the window attributes
     * instead.
     */
    private void fullScreen(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //5.0及以上
            View decorView = activity.getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            Window window = activity.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            int flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            attributes.flags |= flagTranslucentStatus;
            window.setAttributes(attributes);
        }
    }

    @Override
    public LifecycleOwner getLifeCycleOwner() {
        return this;
    }


    @Override
    public void showEmptyPage(boolean show) {

    }


    @Override
    public void showErrorPage(boolean show) {

    }


    @Override
    public void showHud(boolean show) {
        // The HUD is created on the first call and kept, so later show and hide calls reuse the
        // same instance.
        if (mHud == null) {
            mHud = ViewUtils.createHUD(this);
        }
        if (show) {
            mHud.show();
        } else {
            mHud.dismiss();
        }
    }

    @Override
    public View getContentView() {
        return null;
    }

    @SuppressLint("ShowToast")
    @Override
    public void showToast(String text) {
        ViewUtils.showToast(context, text);
    }


    @Override
    public Activity getActivity() {
        return null;
    }


    public abstract View bindingRoot();

    public abstract void initView();

    public abstract void initData();


    public void setAllowScreenRote(boolean allowScreenRote) {
        isAllowScreenRote = allowScreenRote;
    }

    public void setShowTitle(boolean showTitle) {
        isShowTitle = showTitle;
    }


    public void setShowStatusBar(boolean showStatusBar) {
        isShowStatusBar = showStatusBar;
    }


    /**
     * 快速点击事件
     */
    public abstract class OnMultiClickListener implements View.OnClickListener {
        /**
         * Forwards every click with no filtering.
         */
        @Override
        public void onClick(View v) {
            onMultiClick(v);
        }

        public abstract void onMultiClick(View view);
    }

    /**
     * 单一点击事件
     */
    public abstract class OnSingleClickListener implements View.OnClickListener {
        /**
         * A click runs onSingleClick only if at least 1000 ms have passed since the last accepted
         * click. lastClickTime starts at 0, so the first click passes. With clicks at 5000, 5600
         * and 6100 ms, the first runs, the second is dropped (600 ms), and the third runs (1100
         * ms), because dropped clicks do not move lastClickTime.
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
