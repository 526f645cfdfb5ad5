/*
 * Lays out the home-page feature icons as a row of columns, one cell per HomeVasInfo, each showing
 * a Picasso-loaded icon and a title. Tapping a cell opens CourseListActivity when its target code
 * is "mischool" and it has no target. Otherwise the target opens in a web view through
 * WebViewLauncher with the version appended. Either way the target code is then passed to
 * UMengUtils.onEvent. getHeight exposes the height of the last bound cell, or 0 before any bind.
 */
package com.belneren.mexue.main.newHomeAdapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.ColumnLayoutHelper;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.course.CourseListActivity;
import com.belneren.mexue.activity.webview.utils.WebViewLauncher;
import com.belneren.mexue.adapter.UMengUtils;
import com.belneren.sdk.model.HomeVasInfo;
import com.belneren.sdk.utils.ConvertUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HomeFeaturesAdapter extends DelegateAdapter.Adapter<HomeFeaturesAdapter.HomeFeaturesHolder> {

    private Context mContext;
    private List<HomeVasInfo> mHomeVasInfo = null;
    private View itemView;
    public HomeFeaturesAdapter(Context context, List<HomeVasInfo> list) {
        this.mContext = context;
        this.mHomeVasInfo = list;
    }

    public int getHeight() {
        return itemView!=null?itemView.getHeight():0;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        ColumnLayoutHelper columnLayoutHelper = new ColumnLayoutHelper();
        // The 1 dp bottom margin is converted to pixels for the screen density.
        columnLayoutHelper.setMarginBottom(ConvertUtils.dp2px(mContext,1));
        return columnLayoutHelper;
    }

    @Override
    public HomeFeaturesHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_home_features_item, parent, false);
        HomeFeaturesHolder holder = new HomeFeaturesHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(HomeFeaturesHolder holder, int position) {
        // Every bind overwrites this, so getHeight reports whichever cell was bound last.
        this.itemView=holder.itemView;
        // No null check is needed: getItemCount returns 0 for a null list, so bind is only reached
        // with a non-null list and a position below its size.
        final HomeVasInfo vasInfo = mHomeVasInfo.get(position);
        ImageView ivIcon = holder.ivIcon;
        TextView tvTitle = holder.tvTitle;
        Picasso.with(mContext).load(vasInfo.getIcon()).into(ivIcon);
        tvTitle.setText(vasInfo.getIconTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both conditions must hold, so a "mischool" item that does carry a target still
                // takes the web view branch. TextUtils.isEmpty treats null and "" alike.
                if (TextUtils.equals("mischool", vasInfo.getTargetCode()) && TextUtils.isEmpty(vasInfo.getTarget())){
                    Intent intent = new Intent();
                    intent.setClass(mContext, CourseListActivity.class);
                    mContext.startActivity(intent);
                }else {
                    WebViewLauncher.of(mContext).setUrl(vasInfo.getTarget()).startAppendVersionUrlActivity();
                }

                // Sent after either branch, tagged with the item's own target code.
                UMengUtils.onEvent(mContext, vasInfo.getTargetCode());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields no cells rather than an exception.
        return mHomeVasInfo == null ? 0 : mHomeVasInfo.size();
    }

    static class HomeFeaturesHolder extends RecyclerView.ViewHolder{
        ImageView ivIcon = null;
        TextView tvTitle = null;
        public HomeFeaturesHolder(View itemView) {
            super(itemView);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }
}
