/*
 * Renders the home-page course section as one vlayout cell: a CommonTabLayout of course categories
 * above a ViewPager that pages through the selected category's courses. Binding hands the whole
 * list to the tabs. On the first bind, or when the pager has no adapter, it fills the pager with
 * entry 0's courses, and each tab selection swaps in a new HomeCourseItemAdapter for that entry.
 * The last bound item view is kept so callers can read its height through getHeight.
 */
package com.belneren.mexue.main.newHomeAdapter;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.belneren.mexue.R;
import com.belneren.sdk.model.HomeCourseInfo;
import com.belneren.sdk.view.tablayout.CommonTabLayout;
import com.belneren.sdk.view.tablayout.listener.OnTabSelectListener;

import java.util.List;

public class HomeCourseAdapter extends DelegateAdapter.Adapter<HomeCourseAdapter.HomeCourseHolder> {

    /**
     * Category list; each entry supplies both a tab and, through getCourses, the pager's content.
     * A null or empty list leaves the cell unbound.
     */
    private List<HomeCourseInfo> mData;

    /**
     * This flag makes the first bind fill the pager from entry 0. Later binds leave the current
     * pager adapter in place when the holder already has one, so the tab the user picked survives a rebind.
     */
    private boolean isFrist = true;
    /**
     * Item view from the latest bind; it stays null until the first bind, so getHeight returns 0
     * before then.
     */
    private View itemView;

    public HomeCourseAdapter(List<HomeCourseInfo> mData) {
        this.mData = mData;
    }

    public int getHeight() {
        return itemView!=null?itemView.getHeight():0;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public HomeCourseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_course, parent, false);
        HomeCourseHolder holder = new HomeCourseHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(HomeCourseHolder holder, int position) {
        // Recorded before the data check so getHeight works even when the list is empty.
        this.itemView=holder.itemView;
        if (mData != null && !mData.isEmpty()) {
            // Copied into a final local so the tab listener below can capture it.
            final List<HomeCourseInfo> data = mData;
            final ViewPager viewPager = holder.viewPager;
            if (isFrist || viewPager.getAdapter() == null){
                isFrist=false;
                viewPager.setAdapter(new HomeCourseItemAdapter(data.get(0).getCourses()));
            }
            CommonTabLayout commonTabLayout = holder.commonTabLayout;
            commonTabLayout.setTabData(data);
            // The listener is replaced on every bind. Its position indexes straight into data, so
            // the tabs set above and the list must stay the same size.
            commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    viewPager.setAdapter(new HomeCourseItemAdapter(data.get(position).getCourses()));
                }

                @Override
                public void onTabReselect(int position) {

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Always one item: the whole tab-and-pager block is a single cell laid out by
        // SingleLayoutHelper.
        return 1;
    }

    static class HomeCourseHolder extends RecyclerView.ViewHolder {
        CommonTabLayout commonTabLayout;
        ViewPager viewPager;

        public HomeCourseHolder(View itemView) {
            super(itemView);
            commonTabLayout = (CommonTabLayout) itemView.findViewById(R.id.commonTabLayout);
            viewPager = (ViewPager) itemView.findViewById(R.id.viewPager);
        }
    }
}
