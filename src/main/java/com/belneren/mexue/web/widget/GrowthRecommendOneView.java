/*
 * Builds a recommendation page with a book grid and a row of videos from two RecommendData lists,
 * inflating one item view per entry into the containers bound in initViews. A section is skipped
 * when its data is null or empty, so its title and container keep their layout defaults. Items go
 * into horizontal LinearLayouts created here, with fixed-width, 1 px tall spacer views between
 * columns. Image sizes are computed from the inherited contentWidth so that a row fills that
 * width.
 */
package com.belneren.mexue.web.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.util.GlideImageUtils;
import com.belneren.mexue.util.ScreenUtils;
import com.belneren.mexue.web.bean.RecommendBean;
import com.belneren.mexue.web.bean.RecommendData;

import java.util.List;

public class GrowthRecommendOneView extends GrowthBaseView {
    private TextView booksTitle;
    private TextView videoTitle;
    private LinearLayout bookContainer;
    private LinearLayout videoContainer;

    public GrowthRecommendOneView(Context context) {
        super(context);
    }

    @Override
    public void initViews() {
        booksTitle = (TextView)layoutView.findViewById(R.id.books_title);
        videoTitle = (TextView)layoutView.findViewById(R.id.video_title);
        bookContainer = (LinearLayout)layoutView.findViewById(R.id.book_container);
        videoContainer = (LinearLayout)layoutView.findViewById(R.id.video_container);
    }

    public void setData(RecommendData bookData, RecommendData videoData) {
        // Containers are not cleared here, so calling setData again appends another set of rows
        // after the existing ones.
        if(bookData != null && bookData.getData() != null && bookData.getData().size() > 0){
            List<RecommendBean> list = bookData.getData();
            booksTitle.setText(bookData.getTitle());
            // At most eight books are shown, which at four per row gives at most two rows; a list
            // of 10 shows 8.
            int count = list.size() > 8 ? 8 : list.size();
            LinearLayout hLayout = null;
            for (int i = 0; i < count; i++) {
                int col = i % 4;
                // A new row starts at indexes 0 and 4; because index 0 always creates one, hLayout
                // is never null when items are added.
                if(col == 0){
                    hLayout = new LinearLayout(mContext);
                    bookContainer.addView(hLayout);
                }
                View itemView = LayoutInflater.from(mContext).inflate(R.layout.growth_recommend_view_book_item, null);
                LinearLayout logoContainer = (LinearLayout)itemView.findViewById(R.id.logo_container);
                ImageView logo = (ImageView)itemView.findViewById(R.id.logo);
                hLayout.addView(itemView);
                // Spacers go only between columns, so a full row has three 10 dp gaps and none
                // after the fourth item.
                if(col != 3){
                    View view = new View(mContext);
                    hLayout.addView(view);
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)view.getLayoutParams();
                    lp.width = ScreenUtils.dpToPx(mContext, 10);
                    lp.height = 1;
                    view.setLayoutParams(lp);
                }
                RecommendBean bean = list.get(i);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)logo.getLayoutParams();
                // Subtracts the three spacers and 5 dp eight times from the width, then splits the
                // rest four ways; if dpToPx gives 20 for 10 dp and 10 for 5 dp, a 720 px width
                // yields (720-60-80)/4 = 145 px, used for both sides.
                lp.width = (contentWidth - ScreenUtils.dpToPx(mContext, 10) * 3 - ScreenUtils.dpToPx(mContext, 5) * 8)/4;
                lp.height = lp.width;
                logo.setLayoutParams(lp);
                GlideImageUtils.loadRounded(bean.getPhotoUrl(), logo, R.drawable.soccccccra6,
                        new GlideImageUtils.RoundedCornersTransformation(6));
            }
        }
        if(videoData != null && videoData.getData() != null && videoData.getData().size() > 0){
            List<RecommendBean> list = videoData.getData();
            videoTitle.setText(videoData.getTitle());
            // Videos are capped at three, exactly one row, so this loop only ever creates one
            // horizontal layout.
            int count = list.size() > 3 ? 3 : list.size();
            LinearLayout hLayout = null;
            for (int i = 0; i < count; i++) {
                int col = i % 3;
                if(col == 0){
                    hLayout = new LinearLayout(mContext);
                    videoContainer.addView(hLayout);
                }
                View itemView = LayoutInflater.from(mContext).inflate(R.layout.growth_recommend_view_video_item, null);
                ImageView logoView = (ImageView)itemView.findViewById(R.id.logo_view);
                TextView nameView = (TextView)itemView.findViewById(R.id.name_view);
                RatingBar ratingbar = (RatingBar)itemView.findViewById(R.id.ratingbar);
                TextView scoreView = (TextView)itemView.findViewById(R.id.score_view);
                hLayout.addView(itemView);
                if(col != 2){
                    View view = new View(mContext);
                    hLayout.addView(view);
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)view.getLayoutParams();
                    lp.width = ScreenUtils.dpToPx(mContext, 41);
                    lp.height = 1;
                    view.setLayoutParams(lp);
                }
                RecommendBean bean = list.get(i);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)logoView.getLayoutParams();
                // Three logos share the width left after two 41 dp gaps; with 82 px per gap and a
                // 720 px width, each is (720-164)/3 = 185 px square.
                lp.width = (contentWidth - ScreenUtils.dpToPx(mContext, 41) * 2)/3;
                lp.height = lp.width;
                logoView.setLayoutParams(lp);
                GlideImageUtils.loadRounded(bean.getPhotoUrl(), logoView, R.drawable.soccccccra6,
                        new GlideImageUtils.RoundedCornersTransformation(6));
                nameView.setText(bean.getName());
                ratingbar.setRating(bean.getStarNum());
                String score = String.valueOf(bean.getScore());
                // The score is turned into text and gets the unit suffix only if it lacks one, so
                // a value that already has the suffix does not get it twice.
                if(score.indexOf("分") == -1){
                    score += "分";
                }
                scoreView.setText(score);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.growth_recommend_one_view;
    }
}
