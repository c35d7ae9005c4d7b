// Stand-in for BannerViewPager (com.zhpan.bannerview, 3.5.x): the library is not served.
// The adapter of a BannerViewPager: inflates getLayoutId(viewType) for each page and binds it with bindData.
// When the banner loops, it reports a very large item count and maps every position onto the data.
package com.zhpan.bannerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseBannerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder<T>> {
    static final int MAX_VALUE = 500;
    final List<T> mList = new ArrayList<>();
    boolean isCanLoop;
    BannerViewPager.OnPageClickListener mPageClickListener;

    protected abstract void bindData(BaseViewHolder<T> holder, T data, int position, int pageSize);

    public abstract int getLayoutId(int viewType);

    @NonNull
    @Override
    public final BaseViewHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        return new BaseViewHolder<>(itemView);
    }

    @Override
    public final void onBindViewHolder(@NonNull BaseViewHolder<T> holder, int position) {
        int realPosition = getRealPosition(position);
        holder.itemView.setOnClickListener(v -> {
            if (mPageClickListener != null) {
                mPageClickListener.onPageClick(v, realPosition);
            }
        });
        bindData(holder, mList.get(realPosition), realPosition, mList.size());
    }

    @Override
    public int getItemCount() {
        return isCanLoop && mList.size() > 1 ? MAX_VALUE : mList.size();
    }

    int getRealPosition(int position) {
        return mList.isEmpty() ? 0 : position % mList.size();
    }
}
