/*
 * Builds one day's menu page with five meal slots, each a text view paired with an image view, and
 * fills them from a recipes item. createView must be called first, as bindData writes to the views
 * it looks up. The same inflated page can be bound again with another item.
 */
package com.belneren.mexue.main.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.main.bean.TodayRecipesListBean;
import com.belneren.mexue.util.GlideImageUtils;

public class TodayRecipesPager {
    private Context context;

    TextView breakfastContent;
    TextView breakfastSnackContent;
    TextView lunchContent;
    TextView lunchSnackContent;
    TextView dinnerContent;

    ImageView breakfastImg;
    ImageView breakfastSnackImg;
    ImageView lunchImg;
    ImageView lunchSnackImg;
    ImageView dinnerImg;


    public TodayRecipesPager(Context context) {
        this.context = context;
    }

    public View createView() {
        View view = View.inflate(context, R.layout.today_recipes_pager, null);
        breakfastContent = (TextView) view.findViewById(R.id.breakfast_content);
        breakfastImg = (ImageView) view.findViewById(R.id.breakfast_img);

        // The breakfast snack slot uses the snack ids and the lunch snack slot uses the dessert
        // ids, so layout ids and field names differ for these two pairs.
        breakfastSnackContent = (TextView) view.findViewById(R.id.snack_content);
        breakfastSnackImg = (ImageView) view.findViewById(R.id.snack_img);

        lunchContent = (TextView) view.findViewById(R.id.lunch_content);
        lunchImg = (ImageView) view.findViewById(R.id.lunch_img);

        lunchSnackContent = (TextView) view.findViewById(R.id.dessert_content);
        lunchSnackImg = (ImageView) view.findViewById(R.id.dessert_img);

        dinnerContent = (TextView) view.findViewById(R.id.dinner_content);
        dinnerImg = (ImageView) view.findViewById(R.id.dinner_img);

        return view;
    }

    public void bindData(TodayRecipesListBean.DataListBean dataListBean) {
        // A null item returns before any view is touched, leaving both texts and images as they
        // were.
        if (dataListBean == null)
            return;

        String breakfastCont = dataListBean.getBreakfastContent();
        String breakfastImgUrl= dataListBean.getBreakfastImg();

        String breakfastSnackCont = dataListBean.getBreakfastSnackContent();
        String breakfastSnackImgUrl = dataListBean.getBreakfastSnackImg();

        String lunchCont = dataListBean.getLunchContent();
        String lunchImgUrl = dataListBean.getLunchImg();

        String lunchSnackCont = dataListBean.getLunchSnackContent();
        String lunchSnackImgUrl = dataListBean.getLunchSnackImg();

        String dinnerCont = dataListBean.getDinnerContent();
        String dinnerImgUrl= dataListBean.getDinnerImg();
        // Each text is set only when non-empty, so a blank meal keeps its previous text. The
        // images below, by contrast, are requested for every slot without such a check, with each
        // URL passed as is to GlideImageUtils.
        if (!TextUtils.isEmpty(breakfastCont)) {
            breakfastContent.setText(breakfastCont);
        }
        if (!TextUtils.isEmpty(breakfastSnackCont)) {
            breakfastSnackContent.setText(breakfastSnackCont);
        }
        if (!TextUtils.isEmpty(lunchCont)) {
            lunchContent.setText(lunchCont);
        }
        if (!TextUtils.isEmpty(lunchSnackCont)) {
            lunchSnackContent.setText(lunchSnackCont);
        }
        if (!TextUtils.isEmpty(dinnerCont)) {
            dinnerContent.setText(dinnerCont);
        }

        GlideImageUtils.load(breakfastImgUrl, breakfastImg);
        GlideImageUtils.load(breakfastSnackImgUrl, breakfastSnackImg);
        GlideImageUtils.load(lunchImgUrl, lunchImg);
        GlideImageUtils.load(lunchSnackImgUrl, lunchSnackImg);
        GlideImageUtils.load(dinnerImgUrl, dinnerImg);

    }

}
