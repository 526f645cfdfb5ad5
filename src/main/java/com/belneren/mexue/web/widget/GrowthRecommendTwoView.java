/*
 * Builds a second recommendation page with three titled sections, each filled from a RecommendData
 * list by the shared fillItems helper. setData sets a section's title and fills its container only
 * when that section's list is non-empty; otherwise it leaves both untouched. fillItems does the
 * grid layout. It caps the item count, starts a new horizontal row every column items, inserts
 * spacer views between columns and sizes every image from contentWidth.
 */
package com.belneren.mexue.web.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.util.GlideImageUtils;
import com.belneren.mexue.util.ScreenUtils;
import com.belneren.mexue.web.bean.RecommendBean;
import com.belneren.mexue.web.bean.RecommendData;

import java.util.List;

public class GrowthRecommendTwoView extends GrowthBaseView {
    private TextView attendTitle;
    private TextView lifeSkillsTitle;
    private TextView activitysTitle;
    private LinearLayout attendContainer;
    private LinearLayout lifeSkillsContainer;
    private LinearLayout activitysContainer;

    public GrowthRecommendTwoView(Context context) {
        super(context);
    }

    @Override
    public void initViews() {
        attendTitle = (TextView)layoutView.findViewById(R.id.attend_title);
        lifeSkillsTitle = (TextView)layoutView.findViewById(R.id.life_skills_title);
        activitysTitle = (TextView)layoutView.findViewById(R.id.activitys_title);
        attendContainer = (LinearLayout)layoutView.findViewById(R.id.attend_container);
        lifeSkillsContainer = (LinearLayout)layoutView.findViewById(R.id.life_skills_container);
        activitysContainer = (LinearLayout)layoutView.findViewById(R.id.activitys_container);
    }

    public void setData(RecommendData attendData, RecommendData lifeSkillsData,
                        RecommendData activitysData) {
        if(attendData != null && attendData.getData() != null && attendData.getData().size() > 0){
            List<RecommendBean> list = attendData.getData();

            attendTitle.setText(attendData.getTitle());

            // Up to six items in three columns gives at most two rows; the other two sections are
            // capped at three, a single row.
            fillItems(attendContainer, list, 6, 3, 26);
        }
        if(lifeSkillsData != null && lifeSkillsData.getData() != null && lifeSkillsData.getData().size() > 0){
            List<RecommendBean> list = lifeSkillsData.getData();

            lifeSkillsTitle.setText(lifeSkillsData.getTitle());

            fillItems(lifeSkillsContainer, list, 3, 3, 26);
        }
        if(activitysData != null && activitysData.getData() != null && activitysData.getData().size() > 0){
            List<RecommendBean> list = activitysData.getData();

            activitysTitle.setText(activitysData.getTitle());

            fillItems(activitysContainer, list, 3, 3, 26);
        }
    }

    /**
     * maxCount caps the items, column sets the items per row, and width is the spacer width in dp;
     * the container is appended to, not cleared.
     */
    private void fillItems(LinearLayout container, List<RecommendBean> list, int maxCount, int column, int width) {
        if(list == null || list.size() <= 0){
            return;
        }
        int count = list.size() > maxCount ? maxCount : list.size();
        LinearLayout hLayout = null;
        for (int i = 0; i < count; i++) {
            // A row is created at each index divisible by column, including index 0, so hLayout is
            // set before the first addView.
            int col = i % column;
            if(col == 0){
                hLayout = new LinearLayout(mContext);
                container.addView(hLayout);
            }
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.growth_recommend_view_outdoors_item, null);
            ImageView logo = (ImageView)itemView.findViewById(R.id.logo_view);
            TextView title = (TextView)itemView.findViewById(R.id.name_view);
            hLayout.addView(itemView);
            // No spacer follows the last column, so a row of three holds two gaps.
            if(col != column - 1){
                View view = new View(mContext);
                hLayout.addView(view);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)view.getLayoutParams();
                lp.width = ScreenUtils.dpToPx(mContext, width);
                lp.height = 1;
                view.setLayoutParams(lp);
            }
            RecommendBean bean = list.get(i);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)logo.getLayoutParams();
            // Subtracts the gaps from contentWidth and divides by column; if 26 dp is 52 px, a 720
            // px width gives (720-104)/3 = 205 px.
            lp.width = (contentWidth - ScreenUtils.dpToPx(mContext, width) * (column - 1))/column;
            // Multiplying before dividing keeps the 154:106 ratio without early truncation:
            // 106*205/154 = 141 px.
            lp.height = 106 * lp.width / 154;
            logo.setLayoutParams(lp);
            GlideImageUtils.loadRounded(bean.getPhotoUrl(), logo, R.drawable.soccccccra6,
                    new GlideImageUtils.RoundedCornersTransformation(6));
            title.setText(bean.getName());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.growth_recommend_two_view;
    }
}
