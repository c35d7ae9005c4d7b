// Stand-in for BannerViewPager (com.zhpan.bannerview, 3.5.x): the library is not served.
// A RelativeLayout holding a ViewPager2 that pages through the data given to create(), with a row of dots
// as indicator, optional endless paging (setCanLoop) and auto play every 3 s (setAutoPlay), paused with the
// lifecycle given to registerLifecycleObserver. Positions given to callers are positions in the data.
package com.zhpan.bannerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.List;

public class BannerViewPager<T> extends RelativeLayout {
    private static final long INTERVAL = 3000;
    private final ViewPager2 mViewPager;
    private final LinearLayout mIndicator;
    private final List<ViewPager2.OnPageChangeCallback> mCallbacks = new ArrayList<>();
    private BaseBannerAdapter<T> mBannerPagerAdapter;
    private OnPageClickListener mOnPageClickListener;
    private boolean isCanLoop = true;
    private boolean isAutoPlay = true;

    private final Runnable mLoopRunnable = new Runnable() {
        @Override
        public void run() {
            int next = mViewPager.getCurrentItem() + 1;
            mViewPager.setCurrentItem(next < mBannerPagerAdapter.getItemCount() ? next : 0);
            postDelayed(this, INTERVAL);
        }
    };

    private final LifecycleEventObserver mLifecycleObserver = (source, event) -> {
        if (event == Lifecycle.Event.ON_RESUME) {
            startLoop();
        } else if (event == Lifecycle.Event.ON_PAUSE || event == Lifecycle.Event.ON_DESTROY) {
            stopLoop();
        }
    };

    public interface OnPageClickListener {
        void onPageClick(View clickedView, int position);
    }

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager2(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new LinearLayout(context);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        indicatorParams.addRule(ALIGN_PARENT_BOTTOM);
        indicatorParams.addRule(CENTER_HORIZONTAL);
        indicatorParams.bottomMargin = dp(10);
        addView(mIndicator, indicatorParams);
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                for (ViewPager2.OnPageChangeCallback callback : mCallbacks) {
                    callback.onPageScrolled(realPosition(position), positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                int real = realPosition(position);
                for (int i = 0; i < mIndicator.getChildCount(); i++) {
                    mIndicator.getChildAt(i).setAlpha(i == real ? 1f : 0.4f);
                }
                for (ViewPager2.OnPageChangeCallback callback : mCallbacks) {
                    callback.onPageSelected(real);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                for (ViewPager2.OnPageChangeCallback callback : mCallbacks) {
                    callback.onPageScrollStateChanged(state);
                }
            }
        });
    }

    public BannerViewPager<T> registerLifecycleObserver(Lifecycle lifecycle) {
        lifecycle.addObserver(mLifecycleObserver);
        return this;
    }

    public BannerViewPager<T> setAdapter(BaseBannerAdapter<T> adapter) {
        mBannerPagerAdapter = adapter;
        return this;
    }

    public BannerViewPager<T> setCanLoop(boolean canLoop) {
        isCanLoop = canLoop;
        return this;
    }

    public BannerViewPager<T> setAutoPlay(boolean autoPlay) {
        isAutoPlay = autoPlay;
        if (!autoPlay) {
            stopLoop();
        }
        return this;
    }

    public BannerViewPager<T> setIndicatorVisibility(int visibility) {
        mIndicator.setVisibility(visibility);
        return this;
    }

    public BannerViewPager<T> setOnPageClickListener(OnPageClickListener onPageClickListener) {
        mOnPageClickListener = onPageClickListener;
        return this;
    }

    public BannerViewPager<T> registerOnPageChangeCallback(ViewPager2.OnPageChangeCallback callback) {
        mCallbacks.add(callback);
        return this;
    }

    public void create(List<T> data) {
        if (mBannerPagerAdapter == null) {
            throw new NullPointerException("You must set adapter for BannerViewPager");
        }
        stopLoop();
        mBannerPagerAdapter.mList.clear();
        if (data != null) {
            mBannerPagerAdapter.mList.addAll(data);
        }
        int size = mBannerPagerAdapter.mList.size();
        mBannerPagerAdapter.isCanLoop = isCanLoop;
        mBannerPagerAdapter.mPageClickListener = mOnPageClickListener;
        mIndicator.removeAllViews();
        for (int i = 0; i < size; i++) {
            View dot = new View(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(Color.WHITE);
            dot.setBackground(shape);
            dot.setAlpha(i == 0 ? 1f : 0.4f);
            LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(dp(6), dp(6));
            dotParams.setMargins(dp(3), 0, dp(3), 0);
            mIndicator.addView(dot, dotParams);
        }
        mViewPager.setAdapter(mBannerPagerAdapter);
        int middle = BaseBannerAdapter.MAX_VALUE / 2;
        mViewPager.setCurrentItem(isCanLoop && size > 1 ? middle - middle % size : 0, false);
        startLoop();
    }

    public int getCurrentItem() {
        return realPosition(mViewPager.getCurrentItem());
    }

    public void setCurrentItem(int item) {
        int current = mViewPager.getCurrentItem();
        mViewPager.setCurrentItem(current - realPosition(current) + item);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startLoop();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopLoop();
        super.onDetachedFromWindow();
    }

    private void startLoop() {
        stopLoop();
        if (isAutoPlay && mBannerPagerAdapter != null && mBannerPagerAdapter.mList.size() > 1) {
            postDelayed(mLoopRunnable, INTERVAL);
        }
    }

    private void stopLoop() {
        removeCallbacks(mLoopRunnable);
    }

    private int realPosition(int position) {
        return mBannerPagerAdapter == null ? position : mBannerPagerAdapter.getRealPosition(position);
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
