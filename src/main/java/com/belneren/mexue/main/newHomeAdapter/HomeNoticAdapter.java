/*
 * Shows one notice from a HomeBlackboardInfo as a single cell with a 10 dp bottom margin: its
 * title text and, when present, its icon. Tapping the text opens the notice target in a web view
 * and reports "blackboard" via UMengUtils.onEvent. It then sends a local "remove_bl" broadcast
 * carrying the notice's targetCode and targetType.
 */
package com.belneren.mexue.main.newHomeAdapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.webview.utils.WebViewLauncher;
import com.belneren.mexue.adapter.UMengUtils;
import com.belneren.sdk.model.HomeBlackboardInfo;
import com.belneren.sdk.utils.ConvertUtils;
import com.squareup.picasso.Picasso;

/**
 * 通知adapter
 */

public class HomeNoticAdapter extends DelegateAdapter.Adapter<HomeNoticAdapter.HomeNoticHolder> {

    /**
     * The single notice; when null, the cell stays empty while getItemCount still reports one.
     */
    private HomeBlackboardInfo mData;
    private Context mContext;

    public HomeNoticAdapter(HomeBlackboardInfo mData, Context context) {
        this.mData = mData;
        this.mContext = context;
    }

    /**
     * LayoutHelper就是atf的核心机制，属性就是不同类型的Layout对应不同的LayoutHelper，负责对多个item进行布局
     */
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        SingleLayoutHelper singleLayoutHelper = new SingleLayoutHelper();
        singleLayoutHelper.setMarginBottom(ConvertUtils.dp2px(mContext,10));
        return singleLayoutHelper;
    }
    /**
     * 设置view的承载对象
     */
    @Override
    public HomeNoticHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.layout_home_notict_content, parent, false);
        HomeNoticHolder holder = new HomeNoticHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(HomeNoticHolder holder, int position) {
        if (mData!=null){
            TextView textView = holder.textView;
            textView.setText(mData.getIconTitle());
            // Only the text view takes clicks, not the icon or the rest of the cell.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebViewLauncher.of(v.getContext()).setUrl(mData.getTarget()).startCommonActivity();
                    UMengUtils.onEvent(v.getContext(),"blackboard");
                    //将公告删除
                    Intent intent = new Intent("remove_bl");
                    // These extras identify the notice, so any receiver of "remove_bl" must read
                    // these same keys.
                    intent.putExtra("targetCode",mData.getTargetCode());
                    intent.putExtra("targetType",mData.getTargetType());
                    // LocalBroadcastManager delivers only within this app. It is sent through
                    // mContext, while the launcher and event above use the clicked view's context.
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                }
            });
            String icon = mData.getIcon();
            // Only an empty string skips the Picasso load; any other value is passed to load.
            if (!"".equals(icon)){
                ImageView imageView = holder.imageView;
                Picasso.with(imageView.getContext()).load(icon).into(imageView);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Always one cell, even when mData is null.
        return 1;
    }

    static class HomeNoticHolder extends RecyclerView.ViewHolder{
        TextView textView;
        ImageView imageView;
        public HomeNoticHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.notict_content_tex);
            imageView = (ImageView)itemView.findViewById(R.id.imageView);
        }
    }

}
