/*
 * Shows the home-page mall section as one cell with a 40 dp bottom margin. The cell holds a
 * ViewPager of HomeShopInfo pages with 10 dp gaps between them, and a button. Each bind gives the
 * pager a fresh HomeMallItemAdapter over the same list. The button opens mUrl in a web view only
 * when mUrl is non-empty, titled with the "myIntegralText" string preference and tagged
 * "mine.mili".
 */
package com.belneren.mexue.main.newHomeAdapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.webview.utils.WebViewLauncher;
import com.belneren.sdk.model.HomeShopInfo;
import com.belneren.sdk.utils.ConvertUtils;
import com.belneren.sdk.utils.PrefUtil;

import java.util.List;

public class HomeMallAdapter extends DelegateAdapter.Adapter<HomeMallAdapter.HomeMallHolder> {

    private List<HomeShopInfo> mData;
    private Context mContext;
    /**
     * Fixed at construction; when it is null or empty the button does nothing.
     */
    private String mUrl;
    public HomeMallAdapter(Context context,List<HomeShopInfo> list, String url) {
        this.mContext = context;
        this.mData = list;
        this.mUrl = url;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        SingleLayoutHelper helper = new SingleLayoutHelper();
        helper.setMarginBottom(ConvertUtils.dp2px(mContext, 40));
        return helper;
    }

    @Override
    public HomeMallHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_mall, parent, false);
        HomeMallHolder holder = new HomeMallHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(HomeMallHolder holder, int position) {
        ViewPager viewPager = holder.viewPager;
        // A new item adapter is created on every bind, even though mData itself does not change
        // here.
        viewPager.setAdapter(new HomeMallItemAdapter(mData));
        // The same listener instance serves every bind and reads mUrl only at click time.
        holder.button.setOnClickListener(onClickListener);
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    static class HomeMallHolder extends RecyclerView.ViewHolder {
        Button button;
        ViewPager viewPager;
        public HomeMallHolder(View itemView) {
            super(itemView);
            button = (Button) itemView.findViewById(R.id.button1);
            viewPager = (ViewPager) itemView.findViewById(R.id.viewPager);
            // Set once per holder rather than per bind, since the holder keeps its pager.
            viewPager.setPageMargin(ConvertUtils.dp2px(viewPager.getContext(),10));
        }
    }
    /**
     * This field initializer runs before the constructor body, but mUrl is only read on click,
     * after the constructor has set it.
     */
    private View.OnClickListener onClickListener =new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!TextUtils.isEmpty(mUrl)) {
                Context context = v.getContext();
                // Read at click time, so a change to the preference shows up on the next tap
                // without rebinding.
                String stringPref = PrefUtil.getStringPref(context, "myIntegralText");
                WebViewLauncher.of(context).setTitleName(stringPref).setUmengTag("mine.mili").setUrl(mUrl).startAppendVersionUrlActivity();
            }
        }
    };
}
