/*
 * Growth page that lists up to three famous quotes and shows one wide picture. setDate inflates
 * one item row per quote into mottoContainer and tells the host PagingActivity whether the page
 * counts as complete. It then fills the page's own motto texts from string resources and sizes and
 * loads the picture. initViews must have run first, which the base constructor guarantees.
 */
package com.belneren.mexue.web.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.util.GlideImageUtils;
import com.belneren.mexue.util.ScreenUtils;
import com.belneren.mexue.web.activity.PagingActivity;
import com.belneren.mexue.web.adapter.FamousMottoAdapter;
import com.belneren.mexue.web.bean.FamousMottoBean;
import com.belneren.mexue.widget.NoScrollListView;

import java.util.List;

/**
 * Description:growth page showing celebrity mottos
 */
public class GrowthCelebrityMottoView extends GrowthBaseView {
    private ImageView logoView;
    private TextView mottoView;
    private TextView nameView;
    private NoScrollListView listView;
    private FamousMottoAdapter adapter;
    private LinearLayout mottoContainer;

    /**
     * Instantiates a new Base view.
     *
     * @param context the context
     */
    public GrowthCelebrityMottoView(Context context) {
        super(context);
    }

    @Override
    public void initViews() {
        mottoContainer = layoutView.findViewById(R.id.celebrity_motto_container);
        listView = (NoScrollListView) layoutView.findViewById(R.id.mlistview);
        adapter = new FamousMottoAdapter(mContext);
        listView.setAdapter(adapter);
        mottoView = layoutView.findViewById(R.id.motto_view);
        nameView = layoutView.findViewById(R.id.name_view);
        logoView = layoutView.findViewById(R.id.logo_view);
    }

    /**
     * @param mottos motto list, at most MIN_ITEM_COUNT are shown
     * @param imgUrl image url
     */
    public void setDate(List<FamousMottoBean> mottos, String imgUrl) {
        if (mottos != null && mottos.size() > 0) {
            // Clamps the row count to MIN_ITEM_COUNT: five quotes show three, two quotes show two.
            // Rows are appended, so a second call adds rows after the first ones.
            int motoSize = mottos.size() < MIN_ITEM_COUNT ? mottos.size() : MIN_ITEM_COUNT;
            for (int i = 0; i < motoSize; i++) {
                View itemView = LayoutInflater.from(mContext).inflate(R.layout.growth_celebrity_motto_view_page_item, null);
                // These locals shadow the fields of the same names. The fields are used after the
                // loop for the page's own picture and texts.
                ImageView logoView = itemView.findViewById(R.id.logo_view);
                TextView mottoView = itemView.findViewById(R.id.motto_view);
                TextView nameView = itemView.findViewById(R.id.name_view);

                mottoContainer.addView(itemView);
                FamousMottoBean bean = mottos.get(i);
                GlideImageUtils.loadWithPlaceholder(bean.getPhotoUrl(), logoView, R.drawable.img_headportrait);
                mottoView.setText(bean.getContent());
                nameView.setText(bean.getName());
            }
        }

        // The page counts as complete only when a picture URL is given; the quotes play no part.
        // The host context must be a PagingActivity, or the cast throws ClassCastException.
        if (!TextUtils.isEmpty(imgUrl)) {
            ((PagingActivity) mContext).updateNotCompleteNumber(pageNumber, true, false);
        } else {
            ((PagingActivity) mContext).updateNotCompleteNumber(pageNumber, false, false);
        }
        mottoView.setText(mContext.getResources().getString(R.string.growth_celebrity_motto_desc));
        nameView.setText(mContext.getResources().getString(R.string.growth_celebrity_motto_author));

        // Picture width is the content width plus 5dp on each side, and the height keeps a 518:262
        // ratio. Example: contentWidth 810 and 5dp = 15 px give 840, and 840 * 262 / 518 = 424
        // after integer division. Multiplying before dividing keeps the rounding loss under one
        // pixel.
        int widthArg = contentWidth + ScreenUtils.dp2px(mContext, 5) * 2;
        int heightArg = widthArg * 262 / 518;

        // The cast assumes logoView sits directly in a LinearLayout.
        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) logoView.getLayoutParams();
        params3.width = widthArg;
        params3.height = heightArg;
        logoView.setLayoutParams(params3);
        GlideImageUtils.loadWithPlaceholder(imgUrl, logoView, R.drawable.img_school_right);


    }

    @Override
    public int getLayoutId() {
        return R.layout.growth_celebrity_motto_view_page;
    }
}
