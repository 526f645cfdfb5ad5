/*
 * Renders a three-row appraisal panel inside a GrowthBaseView page. setData turns the first three
 * PjBean entries of a MoralityData into colored rows, and each row has a rating bar, a
 * self-appraisal text and a button that opens an ExpressivePopuWindow. Entries after the third are
 * ignored, and fewer than three means no rows are drawn. Completeness is reported to the hosting
 * PagingActivity through updateNotCompleteNumber, with the flush flag set only from refreshPaging.
 * When the user changes a rating or a self-appraisal, setCurrentViewWithTemplate is called with
 * this view and the value is saved through saveExtraItem, under a key chosen by row position 0, 1
 * or 2.
 */
package com.belneren.mexue.web.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.dialog.InputDialogs;
import com.belneren.mexue.web.activity.PagingActivity;
import com.belneren.mexue.web.bean.MoralityData;
import com.belneren.mexue.web.bean.PjBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 品德 评价
 */

public class IdeologyAppraiseWall extends GrowthBaseView {

    /**
     * Looked up in initViews, so initViews must run before setData, which clears this container
     * and refills it with one inflated row per appraisal item.
     */
    LinearLayout introduceLayout;
    /**
     * Rebuilt on every setData call. Each map holds the keys color, rating, subject, expressive
     * and selfAppraise, and setData reads them back by index.
     */
    List<Map<String,Object>> appraiseItems;
    /**
     * Holds only the most recently inflated row; earlier rows stay reachable only as children of
     * introduceLayout.
     */
    View itemView;
    MoralityData morality;




    public IdeologyAppraiseWall(Context context) {
        super(context);
    }

    @Override
    public void initViews() {
        introduceLayout = (LinearLayout)layoutView.findViewById(R.id.layout_introduce);

    }

    /**
     * Recomputes completeness without rebuilding any rows, passing isFlush true where setData
     * passes false. getPj is called on the argument directly, so a null MoralityData throws.
     */
    public void refreshPaging(MoralityData morality){
        this.morality = morality;
        List<PjBean> pj = this.morality.getPj();
        updatePagingState(pj,true);


    }

    @Override
    public int getLayoutId() {
        return R.layout.ideology_and_morality_appraise;
    }


    /**
     * The page counts as complete only when each of the first three entries has a non-empty desc
     * and a non-empty level. A null list or fewer than three entries returns without reporting
     * anything. For example, levels "4", "" and "3" stop the loop at index 1 and report the page
     * incomplete.
     */
    private void updatePagingState(List<PjBean> pj,boolean isFlush){
        if(pj==null||pj.size()<3)
            return;
        boolean isDeologyComplete = true;
        for (int i = 0; i < 3; i++) {
            String level = pj.get(i).getLevel();
            if(TextUtils.isEmpty(pj.get(i).getDesc())||TextUtils.isEmpty(level)){
                isDeologyComplete = false;
                break;
            }

        }
        ((PagingActivity)mContext).updateNotCompleteNumber(pageNumber, isDeologyComplete, isFlush);
    }


    public  void setData(MoralityData morality){

        this.morality = morality;
        // Removing the old rows first keeps repeated setData calls from stacking duplicate rows.
        introduceLayout.removeAllViews();
        appraiseItems = new ArrayList<>();
        List<PjBean> pj = this.morality.getPj();
        updatePagingState(pj,false);
        List<PjBean> items = this.morality.getPj();
        if(items!=null&&items.size()>=3){
            buildAppraiseItems(items);
            for ( int  i =  0; i <appraiseItems.size() ; i++) {
                Map<String, Object> map = appraiseItems.get(i);
                // The rating was stored as an Integer, so joining it to an empty string and
                // parsing again returns the same int; for example, 4 becomes "4" and then 4.
                addAppraiseItem(i, (int) map.get("color"), Integer.parseInt("" + map.get("rating")), (String) map.get("subject"), (String) map.get("selfAppraise"), (String) map.get("expressive"));
            }
        }

    };

    /**
     * Requires at least three items, which setData checks first. A null level becomes "0" and
     * gives rating 0. A level that does not parse throws inside its try block, so that row keeps
     * the default 5. A null description becomes an empty string.
     */
    private void buildAppraiseItems(List<PjBean> items) {

        int color1 = Color.parseColor("#60b32f");
        int color2 = Color.parseColor("#95de9f");
        int color3 = Color.parseColor("#3eb35c");

        int rating1 = 5;
        int rating2 = 5;
        int rating3 = 5;
        try {
            String level = items.get(0).getLevel()!=null?items.get(0).getLevel():"0";
            rating1 = Integer.parseInt(level);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String level = items.get(1).getLevel()!=null?items.get(1).getLevel():"0";
            rating2 = Integer.parseInt(level);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String level = items.get(2).getLevel()!=null?items.get(2).getLevel():"0";
            rating3 = Integer.parseInt(level);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each row's text is shown only in the popup that its button opens.
        String expressive1 = mContext.getString(R.string.expressiveOne);
        String expressive2 = mContext.getString(R.string.expressiveTwo);
        String expressive3 = mContext.getString(R.string.expressiveThree);

        String appraise1 = items.get(0).getDesc()!=null?items.get(0).getDesc():"";
        String appraise2 = items.get(1).getDesc()!=null?items.get(1).getDesc():"";
        String appraise3 = items.get(2).getDesc()!=null?items.get(2).getDesc():"";

        Map<String,Object> map1 = new HashMap<>();
        map1.put("color",color1);
        map1.put("rating",rating1);
        map1.put("subject","道德品质");
        map1.put("expressive",expressive1);
        map1.put("selfAppraise",appraise1);

        Map<String,Object> map2 = new HashMap<>();
        map2.put("color",color2);
        map2.put("rating",rating2);
        map2.put("subject","行为习惯");
        map2.put("expressive",expressive2);
        map2.put("selfAppraise",appraise2);

        Map<String,Object> map3 = new HashMap<>();
        map3.put("color",color3);
        map3.put("rating",rating3);
        map3.put("subject","心理健康");
        map3.put("expressive",expressive3);
        map3.put("selfAppraise",appraise3);

        // This order fixes positions 0 to 2, and the save keys in addAppraiseItem's listeners
        // depend on those positions.
        appraiseItems.add(map1);
        appraiseItems.add(map2);
        appraiseItems.add(map3);

    }

    /**
     * Inflates one row, fills it, wires three listeners and appends it with a 10dp top margin.
     * position selects the save key, so it must match the row's index in appraiseItems.
     */
    private void addAppraiseItem(final int position, int color , int rating ,final String subject,
                                 final String selfAppraise , final String expressive){
        itemView = LayoutInflater.from(mContext).inflate(R.layout.ideology_appraise_items, null);
        itemView.setBackgroundColor(color);
        RatingBar ratingItems = (RatingBar) itemView.findViewById(R.id.ideology_items_rating);
        TextView appraiseView = (TextView) itemView.findViewById(R.id.self_appraise_ideology);
        TextView subjectName = (TextView) itemView.findViewById(R.id.ideology_subject_name);
        TextView expressiveBt = (TextView) itemView.findViewById(R.id.expressive_btn);

        ratingItems.setRating(rating);
        appraiseView.setText(selfAppraise);
        subjectName.setText(subject);

        expressiveBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mContext is cast to Activity here, so the popup needs an Activity as its
                // context.
                new ExpressivePopuWindow((Activity) mContext,subject,expressive)
                        .showAtLocation(v, Gravity.CENTER, 0, 0);
            }
        });

        appraiseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked TextView itself is passed on, so the dialog result can be written
                // straight into that row.
                editSelfAppraise(position,(TextView) v);
            }
        });

        ratingItems.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Only changes made by the user are saved, so ratings set from code never write
                // back.
                if(fromUser){
                    ((PagingActivity) mContext).setCurrentViewWithTemplate(IdeologyAppraiseWall.this,"","","");
                    switch (position){
                        case 0:
                            ((PagingActivity)mContext).saveExtraItem("handbook.道德品质#level#1#null","" + (int) rating);
                            break;
                        case 1:
                            ((PagingActivity)mContext).saveExtraItem("handbook.行为习惯#level#1#null","" + (int) rating);
                            break;
                        case 2:
                            ((PagingActivity)mContext).saveExtraItem("handbook.心理健康#level#1#null","" + (int) rating);
                            break;

                    }
                }
            }
        });

        // Rows take the full width and their own height; the top margin separates each row from
        // the one above.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, dpToPx(mContext, 10), 0, 0);
        introduceLayout.addView(itemView,layoutParams);
    }



    /**
     * 自我评价
     * @param pos 是哪一条评论
     */
    private void editSelfAppraise(final int pos, final TextView self){
        // Opens an input dialog capped at 80 characters and prefilled with the row's current text.
        // On confirm, saveSelfAppraise receives the entered string.
        new InputDialogs.InputFieldDialog(mContext)
                .setMaxLength(80)
                .setTitle(mContext.getResources().getString(R.string.ziwo_pingjia))
                .setHint(mContext.getResources().getString(R.string.ziwo_pingjia_hint))
                .setContent(self.getText().toString())
                .setOnConfigClickListener(s -> {
                    saveSelfAppraise(self, pos, s);
                })
                .create()
                .show();
    }
    /**
     * Updates the visible text first, then registers this view with the activity and saves under
     * the row's desc key. A position outside 0 to 2 updates the text but saves nothing.
     */
    private void saveSelfAppraise(TextView self, int pos, String data) {
        self.setText(data);
        ((PagingActivity) mContext).setCurrentViewWithTemplate(this,"","","");
        switch (pos){
            case 0:
                ((PagingActivity)mContext).saveExtraItem("handbook.道德品质#desc#1#null",data);
                break;
            case 1:
                ((PagingActivity)mContext).saveExtraItem("handbook.行为习惯#desc#1#null",data);
                break;
            case 2:
                ((PagingActivity)mContext).saveExtraItem("handbook.心理健康#desc#1#null",data);
                break;

        }
    }
    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel. For example, 10dp at density
     * 1.75 gives 17.5, plus 0.5 is 18.0, which casts to 18.
     */
    private int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
