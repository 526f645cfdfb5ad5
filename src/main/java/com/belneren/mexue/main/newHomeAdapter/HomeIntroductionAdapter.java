/*
 * Lists recommended courses as a vertical run of cards, each with a rounded cover image, title,
 * description, price and a purchase or join count. The cards sit on a tinted background, with 1 dp
 * dividers and a 10 dp bottom margin. One RoundedCornersTransformation, built in the constructor,
 * is shared by every cover load. Tapping a card opens its target in a web view through
 * WebViewLauncher and reports the "recommend" event to UMengUtils.onEvent.
 */
package com.belneren.mexue.main.newHomeAdapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.webview.utils.WebViewLauncher;
import com.belneren.mexue.adapter.UMengUtils;
import com.belneren.mexue.util.RoundedCornersTransformation;
import com.belneren.sdk.model.HomeRecommendInfo;
import com.belneren.sdk.utils.ConvertUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HomeIntroductionAdapter extends DelegateAdapter.Adapter<HomeIntroductionAdapter.HomeIntroductionHolder> {

    private Context mContext;
    private List<HomeRecommendInfo> mData ;
    /**
     * Shared by all cover loads so every card gets the same corner rounding.
     */
    private RoundedCornersTransformation transformation;
    public HomeIntroductionAdapter(Context context, List<HomeRecommendInfo> list) {
        this.mData = list;
        this.mContext = context;
        // The 6 dp radius is converted to pixels once here, which is why the constructor needs a
        // Context.
        transformation = new RoundedCornersTransformation(ConvertUtils.dp2px(mContext,6),0);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper helper = new LinearLayoutHelper();
        // parseColor reads the #AARRGGBB form; the colour tints the area behind the cards.
        helper.setBgColor(Color.parseColor("#FFF5F8F9"));
        helper.setMarginBottom(ConvertUtils.dp2px(mContext,10));
        helper.setDividerHeight(ConvertUtils.dp2px(mContext,1));
        return helper;
    }

    @Override
    public HomeIntroductionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_introduction_item, parent, false);
        HomeIntroductionHolder holder = new HomeIntroductionHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(HomeIntroductionHolder holder, int position) {
        // Matches getItemCount, which already reports 0 for a null list, so binds only arrive with
        // a non-null list.
        if (mData!=null){
            final HomeRecommendInfo homeRecommendInfo = mData.get(position);

            ImageView iv_cover = holder.iv_cover;
            // Uses the ImageView's own context for Picasso.with rather than mContext.
            Picasso.with(iv_cover.getContext()).load(homeRecommendInfo.getImg()).transform(transformation).into(iv_cover);

            TextView course_title = holder.course_title;
            course_title.setText(homeRecommendInfo.getImgTitle());

            TextView course_content = holder.course_content;
            course_content.setText(homeRecommendInfo.getImgDesc());

            TextView course_current_price = holder.course_current_price;
            course_current_price.setText(homeRecommendInfo.getPrice());

            TextView course_purchase_num = holder.course_purchase_num;//购买人数，参加人数
            String joinNumber = homeRecommendInfo.getJoinNumber();
            String buyNum = homeRecommendInfo.getBuyNum();
            // buyNum takes precedence over joinNumber: with buyNum "120" and joinNumber "300" the
            // view shows "120", and with buyNum empty it shows "300". When both are empty, setText
            // is not called, so the view keeps whatever text it already had.
            if (!TextUtils.isEmpty(buyNum)) {
                course_purchase_num.setText(buyNum);
            } else if(!TextUtils.isEmpty(joinNumber)){
                course_purchase_num.setText(joinNumber);
            }
            // A new listener is attached on every bind, so a click always uses the entry bound to
            // this holder at that moment.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opened with startCommonActivity, not the version-appending launch used by
                    // the feature icons.
                    WebViewLauncher.of(v.getContext()).setUrl(homeRecommendInfo.getTarget()).startCommonActivity();
                    UMengUtils.onEvent(mContext, "recommend");
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mData!=null?mData.size():0;
    }


    /**
     * Looks up the five card views once per inflated view so binds do not repeat findViewById.
     */
    static class HomeIntroductionHolder extends RecyclerView.ViewHolder{
        ImageView iv_cover;
        TextView course_title;
        TextView course_content;
        TextView course_current_price;
        TextView course_purchase_num;
        public HomeIntroductionHolder(View itemView) {
            super(itemView);
            iv_cover = (ImageView) itemView.findViewById(R.id.iv_cover);
            course_title= (TextView) itemView.findViewById(R.id.course_title);
            course_current_price = (TextView) itemView.findViewById(R.id.course_current_price);
            course_purchase_num = (TextView) itemView.findViewById(R.id.course_purchase_num);
            course_content = (TextView) itemView.findViewById(R.id.course_content);
        }
    }
}
