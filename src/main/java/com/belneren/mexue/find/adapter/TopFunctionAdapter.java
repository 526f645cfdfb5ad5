/*
 * Shows navigation entries as icon-and-name cells of one fixed width in a horizontal list, and
 * routes taps. The constructor computes the cell width from the screen width and the entry count.
 * bindData applies that width to each cell, loads a circular icon, and sets a handler that
 * dispatches on the entry's type. Some types first require a complete profile, several log a stat
 * event, and each opens either the entry's more-URL in the web launcher or an activity.
 */
package com.belneren.mexue.find.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belneren.mexue.R;
import com.belneren.mexue.find.bean.FindListBean;
import com.belneren.mexue.messages.adapter.AdapterViewHolder;
import com.belneren.mexue.messages.adapter.BaseListAdapter;
import com.belneren.mexue.meters.activity.MetersActivity;
import com.belneren.mexue.topic.activity.TopicActivity;
import com.belneren.mexue.util.GlideImageUtils;
import com.belneren.mexue.util.ImageUrlUtils;
import com.belneren.mexue.util.PerfectInfoHelper;
import com.belneren.mexue.util.ScreenUtils;
import com.belneren.mexue.util.StatUtils;
import com.belneren.mexue.util.StringUtils;
import com.belneren.mexue.web.WebLauncher;

import java.util.List;

public class TopFunctionAdapter extends BaseListAdapter<FindListBean.DataBean.ListNavigationBean> {
    float itemWidth;

    public TopFunctionAdapter(Context context, List<FindListBean.DataBean.ListNavigationBean> list) {
        super(context, list);
        // At most four entries share the screen width evenly, so 1080 pixels over 3 entries gives
        // 360 each. With more entries each cell is the width divided by 4.5, which is 240 on a
        // 1080-pixel screen.
        float value = (long) ScreenUtils.getScreenWidth(context);
        if (list.size() <= 4){
            itemWidth = value / list.size();
        }else {
            itemWidth = (float) (value/4.5);
        }
    }

    @Override
    public void bindData(AdapterViewHolder holder, final FindListBean.DataBean.ListNavigationBean item) {
        ImageView ivTitle = (ImageView) holder.findView(R.id.iv_top_bar);
        LinearLayout linearLayout = (LinearLayout) holder.findView(R.id.layout);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
        // The cast drops any fraction; for example, 1000 / 3 = 333.33 becomes 333.
        lp.width = (int) itemWidth;
        linearLayout.setLayoutParams(lp);
        // ImageUrlUtils.RESIZE_P80_URL is appended to the URL before loading, and no load starts
        // when the URL is empty.
        if (!StringUtils.isEmpty(item.getImgUrl())) {
            GlideImageUtils.loadCircle(item.getImgUrl() + ImageUrlUtils.RESIZE_P80_URL, ivTitle, R.drawable.home_function_default,new GlideImageUtils.CircleCropTransformation());
        }
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty type becomes "" because switching on a null String throws; ""
                // then takes the default web launch.
                String itemType = StringUtils.isEmpty(item.getType()) ? "" : item.getType();
                Intent intent;
                switch (itemType) {
                    case "store":
                        // For store, mxt, toPic and meCount, an incomplete profile shows the
                        // completion dialog and returns before any stat event or navigation. jxgy
                        // and the default case skip this check.
                        if (PerfectInfoHelper.isInfoIncomplete()) {
                            PerfectInfoHelper.showPerfectInfoDialog(context);
                            return;
                        }
                        StatUtils.logConfiguredEvent("find_mexueShop");
                        WebLauncher.from(context).setUrl(item.getMoreUrl()).start();
                        break;
                    case "mxt":
                        if (PerfectInfoHelper.isInfoIncomplete()) {
                            PerfectInfoHelper.showPerfectInfoDialog(context);
                            return;
                        }
                        StatUtils.logConfiguredEvent("find_mexueClass");
                        WebLauncher.from(context).setUrl(item.getMoreUrl()).start();
                        break;
                    case "jxgy":
                        StatUtils.logConfiguredEvent("find_homeSchool");
                        WebLauncher.from(context).setUrl(item.getMoreUrl()).start();
                        break;
                    case "toPic":
                        if (PerfectInfoHelper.isInfoIncomplete()) {
                            PerfectInfoHelper.showPerfectInfoDialog(context);
                            return;
                        }
                        // For toPic the stat event is logged after the activity starts, while the
                        // web cases log it before launching.
                        intent = TopicActivity.newIntent(context);
                        context.startActivity(intent);
                        StatUtils.logConfiguredEvent("find_topic");
                        break;
                    case "meCount":
                        if (PerfectInfoHelper.isInfoIncomplete()) {
                            PerfectInfoHelper.showPerfectInfoDialog(context);
                            return;
                        }
                        intent = MetersActivity.newIntent(context);
                        context.startActivity(intent);
                        break;
                    default:
                        WebLauncher.from(context).setUrl(item.getMoreUrl()).start();
                        break;

                }
            }
        });
        holder.setText(item.getName(), R.id.tv_title);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_find_top;
    }
}
