/*
 * Shows a home-header block of entry items as swipeable pages of at most eight, with a row of dots
 * when there is more than one page. setData is the entry point. It hides the whole block for a
 * null or empty list. Otherwise it sizes the pager by item count, rebuilds the adapter's page
 * lists and the dots, then reattaches the adapter. The bound views are filled through
 * HeaderCoreView_ViewBinding, and the adapter and dot sizes come from init, which every
 * constructor calls after super. getData returns the last list passed in, and refresh only
 * re-notifies the adapter.
 */
package com.belneren.mexue.main.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseView;
import com.belneren.mexue.main.adapter.HeaderCoreAdapter;
import com.belneren.mexue.main.bean.HomeCoreInfo;
import com.belneren.mexue.util.ScreenUtils;
import com.belneren.mexue.widget.banner.BannerViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 核心部分
 */
public class HeaderCoreView extends BaseView {

    @BindView(R.id.core_container)
    LinearLayout coreContainer;
    @BindView(R.id.viewpager)
    BannerViewPager viewPager;
    @BindView(R.id.indicator)
    LinearLayout indicatorContainer;

    /**
     * Maximum items per pager page; a list of 10 becomes pages of 8 and 2.
     */
    private static final int ITEMS_PER_PAGE = 8;
    private HeaderCoreAdapter adapter;
    /**
     * Dot spacing and diameter in pixels, converted once from 5dp and 8dp in init.
     */
    private int indicatorMargin;
    private int indicatorSize;
    /**
     * Last list given to setData, kept even when it is null or empty, and returned by getData.
     */
    private List<HomeCoreInfo> data;


    public HeaderCoreView(Context context) {
        super(context);
        init(context);
    }

    public HeaderCoreView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HeaderCoreView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    protected int getContentView() {
        return R.layout.home_header_core_view;
    }

    private void init(Context context) {
        // Sets the inherited mContext, which setData uses for dp conversion and for creating the
        // indicator dots.
        mContext = context;
        adapter = new HeaderCoreAdapter(context);
        indicatorMargin = ScreenUtils.dp2px(mContext, 5);
        indicatorSize = ScreenUtils.dp2px(mContext, 8);
    }

    public void setData(List<HomeCoreInfo> infoList) {
        this.data = infoList;
        if (infoList != null) {
            if (infoList.size() == 0) {
                coreContainer.setVisibility(View.GONE);
                Log.i("okhttphomefragment", "core隐藏了");
            } else {
                coreContainer.setVisibility(View.VISIBLE);

                //根据数量设置高度
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
                // Up to four items get an 85dp pager and more get 170dp, whatever the page count;
                // the params object is changed in place.
                if (infoList.size() <= 4) {
                    layoutParams.height = ScreenUtils.dp2px(mContext, 85);
                } else {
                    layoutParams.height = ScreenUtils.dp2px(mContext, 170);
                }

                // The adapter's page lists, the dots and the pager's children are all cleared
                // first, so repeated calls replace the content instead of appending to it.
                adapter.getPages().clear();
                indicatorContainer.removeAllViews();
                viewPager.removeAllViews();

                List<HomeCoreInfo> pageData = null;
                int infosSize = infoList.size();
                for (int i = 0; i < infosSize; i++) {
                    // m is the item's position within its page. m == 0 starts a new list, and that
                    // list goes into the adapter at once, so later items on the page fill the same
                    // list object. Example: 10 items give i=0 starting page one and i=8 starting
                    // page two, holding 8 and 2 items.
                    int m = i % ITEMS_PER_PAGE;
                    if (m == 0) {
                        pageData = new ArrayList<>();
                    }

                    pageData.add(infoList.get(i));
                    if (m == 0) {
                        adapter.getPages().add(pageData);
                    }
                }

                // One dot per page, with the first one shown as selected; a single page hides the
                // dot row.
                if (adapter.getPages().size() > 1) {
                    indicatorContainer.setVisibility(View.VISIBLE);
                    for (int i = 0; i < adapter.getPages().size(); i++) {

                        //指示器圆点
                        ImageView tv = new ImageView(mContext);
                        tv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        // addView comes before getLayoutParams because a child added without
                        // params gets LinearLayout's default LinearLayout.LayoutParams, which the
                        // cast below relies on.
                        indicatorContainer.addView(tv);

                        LinearLayout.LayoutParams ivParams = (LinearLayout.LayoutParams) tv.getLayoutParams();
                        ivParams.leftMargin = indicatorMargin;
                        ivParams.rightMargin = indicatorMargin;

                        ivParams.width = indicatorSize;
                        ivParams.height = indicatorSize;
                        tv.setLayoutParams(ivParams);


                        if (i == 0) {
                            tv.setImageResource(R.drawable.home_core_selected);
                        } else {
                            tv.setImageResource(R.drawable.home_core_normal);
                        }

                    }
                } else {
                    indicatorContainer.setVisibility(View.GONE);
                }

                //是否可以左右滚动
                if (adapter.getPages().size() > 1) {
                    viewPager.setScrollable(true);
                } else {
                    viewPager.setScrollable(false);
                }

                // Detaching and reattaching an existing adapter makes the pager rebuild its pages
                // from the new page lists instead of keeping pages made for the old data.
                if (viewPager.getAdapter() != null) {
                    viewPager.setAdapter(null);
                    viewPager.setAdapter(adapter);
                } else {
                    viewPager.setAdapter(adapter);
                }

                adapter.notifyDataSetChanged();
            }
        } else {
            coreContainer.setVisibility(View.GONE);
            Log.i("okhttphomefragment", "core隐藏了");
        }
    }

    /**
     * Sets the block's visibility directly, apart from the data; a later setData call sets it
     * again from the list.
     */
    public void setmCoreVisibility(int visibility) {
        Log.i("homefragment", "core隐藏了");
        coreContainer.setVisibility(visibility);
    }

    //返回数据
    public List<HomeCoreInfo> getData() {
        return data;
    }

    //刷新
    public void refresh() {
        adapter.notifyDataSetChanged();
    }
}
