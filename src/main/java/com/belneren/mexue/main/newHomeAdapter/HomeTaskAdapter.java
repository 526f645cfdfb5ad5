/*
 * Shows the first HomeActivityInfo of a list as one promotional card. The card has a rounded image
 * with a placeholder, an optional strip with a time description and join count, and a click that
 * opens the activity target in a web view and reports "activity" via UMengUtils.onEvent. The
 * rounded-corner transformation is built on the first bind because it needs a context for the dp
 * conversion. getHeight exposes the last bound card's height, or 0 before any bind.
 */
package com.belneren.mexue.main.newHomeAdapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.webview.utils.WebViewLauncher;
import com.belneren.mexue.adapter.UMengUtils;
import com.belneren.mexue.util.RoundedCornersTransformation;
import com.belneren.sdk.model.HomeActivityInfo;
import com.belneren.sdk.utils.ConvertUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HomeTaskAdapter extends DelegateAdapter.Adapter<HomeTaskAdapter.HomeTaskHoler> {

    private List<HomeActivityInfo> mData;
    /**
     * Created on the first bind with data and reused by later binds.
     */
    private RoundedCornersTransformation transformation;
    /**
     * Item view from the latest bind; null until then, which is why getHeight falls back to 0.
     */
    private View itemView;
    public HomeTaskAdapter(List<HomeActivityInfo> data) {
        this.mData = data;
    }


    public int getHeight() {
        return itemView!=null?itemView.getHeight():0;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public HomeTaskHoler onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).
                inflate(R.layout.layout_home_task, parent, false);
        HomeTaskHoler holer = new HomeTaskHoler(view);
        return holer;
    }

    @Override
    public void onBindViewHolder(HomeTaskHoler holder, int position) {
        // Recorded before the null check so the height is available even without data.
        this.itemView=holder.itemView;
        if (mData!=null){
            // Only entry 0 is shown, whatever the list's length.
            final HomeActivityInfo data = mData.get(0);
            ImageView imageView = holder.imageView;
            // Created here rather than in the constructor, which gets no Context; the 6 dp radius
            // needs the view's display density.
            if (transformation ==null){
                transformation = new RoundedCornersTransformation(ConvertUtils.dp2px(imageView.getContext(),6), 0);
            }
            // The same drawable serves as placeholder and error image, so loading and failure look
            // the same.
            Picasso.with(imageView.getContext()).load(data.getImg()).placeholder(R.drawable.home_activity_default)
                    .error(R.drawable.home_activity_default).transform(transformation).into(imageView);

            String timeDesc = data.getTimeDesc();
            String joinNumber = data.getJoinNumber();

            // The strip is made visible when either string has text, and both are then set, so
            // with timeDesc present and joinNumber empty the count view is simply blank.
            if (!TextUtils.isEmpty(timeDesc) || !TextUtils.isEmpty(joinNumber)) {
                holder.fl_desc.setVisibility(View.VISIBLE);
                holder.tv_task_time.setText(timeDesc);
                holder.tv_task_in_num.setText(joinNumber);
            }

            // The listener captures this bind's entry, so it is replaced on each bind.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebViewLauncher.of(v.getContext()).setUrl(data.getTarget()).startCommonActivity();
                    UMengUtils.onEvent(v.getContext(),"activity");
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Always one cell, laid out by SingleLayoutHelper.
        return 1;
    }

    /**
     * Looks up the card's views once per inflated view.
     */
    static class HomeTaskHoler extends RecyclerView.ViewHolder{
        ImageView imageView;
        TextView tv_task_time;
        TextView tv_task_in_num;
        FrameLayout fl_desc;

        public HomeTaskHoler(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            tv_task_time = (TextView) itemView.findViewById(R.id.tv_task_time);
            tv_task_in_num = (TextView) itemView.findViewById(R.id.tv_task_in_num);
            fl_desc = (FrameLayout) itemView.findViewById(R.id.fl_desc);
        }
    }
}
