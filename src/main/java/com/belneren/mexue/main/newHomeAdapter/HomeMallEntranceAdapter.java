/*
 * Shows one mall entrance image in a vlayout single-item section; tapping the image opens the
 * stored URL in a web page with module code mallEntrance and entry code 1. The logo loads through
 * Picasso with a rounded-corner transform, and a default picture serves as both placeholder and
 * error image.
 */
package com.belneren.mexue.main.newHomeAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.webview.utils.WebViewLauncher;
import com.belneren.mexue.util.RoundedCornersTransformation;
import com.belneren.sdk.utils.ConvertUtils;
import com.squareup.picasso.Picasso;

public class HomeMallEntranceAdapter extends DelegateAdapter.Adapter<HomeMallEntranceAdapter.HomeMallEntranceHolder> {

    private Context context;//上下文
    private String url;
    private RoundedCornersTransformation transformation;//圆角
    private String logoUrl;//logo地址

    public HomeMallEntranceAdapter(Context context, String mallEntranceInfo, String logoUrl) {
        this.url = mallEntranceInfo;
        this.context = context;
        this.logoUrl = logoUrl;
        // Built once from 6dp in pixels and reused on every bind instead of being created per
        // load.
        transformation = new RoundedCornersTransformation(ConvertUtils.dp2px(context, 6), 0);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public HomeMallEntranceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_mall_entrance, parent, false);
        return new HomeMallEntranceHolder(inflate);
    }

    @Override
    public void onBindViewHolder(HomeMallEntranceHolder holder, int position) {
        // An empty logo URL still starts a load, using the fixed string "mexue", so the same
        // transform, placeholder and error drawables apply on both paths.
        if (!TextUtils.isEmpty(logoUrl)) {
            Picasso.with(context).load(logoUrl).transform(transformation)
                    .placeholder(R.drawable.home_activity_default)
                    .error(R.drawable.home_activity_default).into(holder.mallLogo);
        } else {
            Picasso.with(context).load("mexue").transform(transformation)
                    .placeholder(R.drawable.home_activity_default)
                    .error(R.drawable.home_activity_default).into(holder.mallLogo);
        }
        holder.mallLogo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                WebViewLauncher.of(context).setModuleCode("mallEntrance")
                        .setEntryCode("1").setUrl(url).startCommonActivity();
            }
        });
    }

    @Override
    public int getItemCount() {
        // The section always has exactly one cell, even when the URL or the logo is empty.
        return 1;
    }

    /**
     * ViewHolder
     */
    static class HomeMallEntranceHolder extends RecyclerView.ViewHolder {
        ImageView mallLogo;//mallLogo图标

        public HomeMallEntranceHolder(View itemView) {
            super(itemView);
            mallLogo = (ImageView) itemView.findViewById(R.id.mall_logo);
        }
    }
}
