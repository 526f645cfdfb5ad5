/*
 * Binds sports statistics entries to pie-chart legend rows. getHolder supplies a fresh holder for
 * every view type. Each holder inflates xlist_view_item_pie and caches its views in initView, then
 * fills them from its StatisticalData in refreshData.
 */
package com.belneren.mexue.adapter.setting;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.model.settiing.sports.StatisticalData;
import com.belneren.mexue.util.PicassoHelp;
import com.belneren.sdk.base.BaseViewHolder;
import com.belneren.sdk.utils.UrlUtil;

import java.util.List;

/**
 * @description：运动饼形统计适配器
 */
public class SunSportPieStatisticalAdapter extends BasePieStatisticalAdapter {

    public SunSportPieStatisticalAdapter(Context context, List<StatisticalData> list) {
        super(context, list);
    }

    @Override
    public BaseViewHolder getHolder(int viewType) {
        // The view type is ignored, so every row uses the same layout.
        return new SunSportPieViewHolder();
    }

    private class SunSportPieViewHolder extends BaseViewHolder<StatisticalData> {
        private ImageView mPiePhoeoIv;
        private TextView mTimeTv;
        private TextView mProjectTv;
        private TextView mPerTv;

        @Override
        protected View initView() {
            mView = View.inflate(SunSportPieStatisticalAdapter.this.mContext, R.layout.xlist_view_item_pie, null);
            mPiePhoeoIv = (ImageView) mView.findViewById(R.id.iv_pie_photo);
            mTimeTv = (TextView) mView.findViewById(R.id.tv_pie_time);
            mProjectTv = (TextView) mView.findViewById(R.id.tv_project);
            mPerTv = (TextView) mView.findViewById(R.id.tv_pie_per);
            return mView;
        }

        @Override
        protected void refreshData() {
            mProjectTv.setText(mData.getName());
            mPerTv.setText(mData.getPercent());
            mTimeTv.setText(mData.getTime() + "小时");
            String icon_url = UrlUtil.getCompleteUrl(mData.getIcon());
            PicassoHelp.loadImage(SunSportPieStatisticalAdapter.this.mContext, icon_url, mPiePhoeoIv);
        }

    }

}
