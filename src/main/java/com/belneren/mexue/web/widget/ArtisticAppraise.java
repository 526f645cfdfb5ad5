/*
 * Shows an artistic-appraisal page with scores for the yin, mei and sys sections, a star rating
 * and a total, and handles the upload flow. The page has to be set up in order: initViews binds
 * every widget from layoutView, then setData stores the bean, reports this page's completion to
 * the PagingActivity, fills each section and wires the upload button. The upload dialog records
 * which item was chosen in selectedType, and addScore later uses that to raise the matching sys
 * score. The sys scores are kept as doubles in fields so that addScore can recompute the sum
 * without reparsing the displayed text.
 */
package com.belneren.mexue.web.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.dialog.BottomDialog;
import com.belneren.mexue.growth.activity.PublishGrowthActivity;
import com.belneren.mexue.growth.bean.PublishGrowthBean;
import com.belneren.mexue.web.activity.PagingActivity;
import com.belneren.mexue.web.bean.ArtisticData;
import com.belneren.mexue.web.bean.MeiBean;
import com.belneren.mexue.web.bean.ParentMapBean;
import com.belneren.mexue.web.bean.YinBean;

public class ArtisticAppraise extends GrowthBaseView {

    /**
     * Bean from the latest setData call; assigned on every call.
     */
    ArtisticData artisticData;

    /**
     * Left column of the yin section shows the student's own values: rows one to four hold the
     * per-item scores by list index, and row five holds the section sum.
     */
    TextView yinLeftScoreOne;
    TextView yinLeftScoreTwo;
    TextView yinLeftScoreThree;
    TextView yinLeftScoreFour;
    TextView yinLeftScoreFive;

    /**
     * Right column of the yin section shows the average for each row, with row five holding the
     * average of the sum.
     */
    TextView yinRightScoreOne;
    TextView yinRightScoreTwo;
    TextView yinRightScoreThree;
    TextView yinRightScoreFour;
    TextView yinRightScoreFive;

    /**
     * Mei section, laid out like the yin section: left column for the student's own value, right
     * column for the average, row five for the sum.
     */
    TextView meiLeftScoreOne;
    TextView meiLeftScoreTwo;
    TextView meiLeftScoreThree;
    TextView meiLeftScoreFour;
    TextView meiLeftScoreFive;

    TextView meiRightScoreOne;
    TextView meiRightScoreTwo;
    TextView meiRightScoreThree;
    TextView meiRightScoreFour;
    TextView meiRightScoreFive;

    /**
     * Sys section: rows one and two are the two items chosen in the upload dialog, and row three
     * is their sum; left columns hold own values and right columns hold averages.
     */
    TextView sysLeftScoreOne;
    TextView sysLeftScoreTwo;
    TextView sysLeftScoreThree;

    TextView sysRightScoreOne;
    TextView sysRightScoreTwo;
    TextView sysRightScoreThree;
    
    
    RatingBar totalRating;
    TextView totalPoint;
    LinearLayout uploadBtn;
    /**
     * Stays 0 until an upload dialog option is picked; addScore does nothing while it is 0.
     */
    private int selectedType;//1.校外学习 2.艺术特长

    /**
     * Numeric copies of the left sys values, loaded by setSysData and changed by addScore.
     */
    private double sysScoreOne = 0;
    private double sysScoreTwo = 0;
    private double sysScoreSum = 0;


    public ArtisticAppraise(Context context) {
        super(context);
    }

    /**
     * Must run before setData, since every setter below writes to these fields and would throw
     * NullPointerException if they were still unbound.
     */
    @Override
    public void initViews() {
        yinLeftScoreOne = (TextView) layoutView.findViewById(R.id.yin_left_score_one);
        yinLeftScoreTwo = (TextView) layoutView.findViewById(R.id.yin_left_score_two);
        yinLeftScoreThree = (TextView) layoutView.findViewById(R.id.yin_left_score_three);
        yinLeftScoreFour = (TextView) layoutView.findViewById(R.id.yin_left_score_four);
        yinLeftScoreFive = (TextView) layoutView.findViewById(R.id.yin_left_score_five);

        yinRightScoreOne = (TextView) layoutView.findViewById(R.id.yin_right_score_one);
        yinRightScoreTwo = (TextView) layoutView.findViewById(R.id.yin_right_score_two);
        yinRightScoreThree = (TextView) layoutView.findViewById(R.id.yin_right_score_three);
        yinRightScoreFour = (TextView) layoutView.findViewById(R.id.yin_right_score_four);
        yinRightScoreFive = (TextView) layoutView.findViewById(R.id.yin_right_score_five);

        meiLeftScoreOne = (TextView) layoutView.findViewById(R.id.mei_left_score_one);
        meiLeftScoreTwo = (TextView) layoutView.findViewById(R.id.mei_left_score_two);
        meiLeftScoreThree = (TextView) layoutView.findViewById(R.id.mei_left_score_three);
        meiLeftScoreFour = (TextView) layoutView.findViewById(R.id.mei_left_score_four);
        meiLeftScoreFive = (TextView) layoutView.findViewById(R.id.mei_left_score_five);

        meiRightScoreOne = (TextView) layoutView.findViewById(R.id.mei_right_score_one);
        meiRightScoreTwo = (TextView) layoutView.findViewById(R.id.mei_right_score_two);
        meiRightScoreThree = (TextView) layoutView.findViewById(R.id.mei_right_score_three);
        meiRightScoreFour = (TextView) layoutView.findViewById(R.id.mei_right_score_four);
        meiRightScoreFive = (TextView) layoutView.findViewById(R.id.mei_right_score_five);

        sysLeftScoreOne = (TextView) layoutView.findViewById(R.id.sys_left_score_one);
        sysLeftScoreTwo = (TextView) layoutView.findViewById(R.id.sys_left_score_two);
        sysLeftScoreThree = (TextView) layoutView.findViewById(R.id.sys_left_score_three);

        sysRightScoreOne = (TextView) layoutView.findViewById(R.id.sys_right_score_one);
        sysRightScoreTwo = (TextView) layoutView.findViewById(R.id.sys_right_score_two);
        sysRightScoreThree = (TextView) layoutView.findViewById(R.id.sys_right_score_three);

        
        
        totalRating = (RatingBar) layoutView.findViewById(R.id.total_rating);
        totalPoint = (TextView) layoutView.findViewById(R.id.total_point);
        uploadBtn = (LinearLayout) layoutView.findViewById(R.id.upload_btn);
    }
    /**
     * Marks the page complete only when both the mei and yin score lists have at least four
     * entries, which is the number of item rows each section shows. For example, three mei scores
     * and four yin scores counts as not complete. A null list also counts as not complete, but
     * getMei() and getYin() themselves must not be null.
     */
    private void updatePaging(ArtisticData data,boolean refreshAll){
        boolean isMeiCompleted = false;
        boolean isYinCompleted = false;
        if(data.getMei().getSocres() != null && data.getMei().getSocres().size() >= 4){
            isMeiCompleted = true;
        }
        if(data.getYin().getSocres() != null && data.getYin().getSocres().size() >= 4){
            isYinCompleted = true;
        }
        boolean isCompleted = isMeiCompleted && isYinCompleted;

        ((PagingActivity)mContext).updateNotCompleteNumber(pageNumber,isCompleted,refreshAll);
    }

    /**
     * Fills every section from the bean and adds the upload handler; getYin, getMei and getTotal
     * must be non-null, while getParentMap may be null.
     */
    public void setData(ArtisticData artisticData) {
        this.artisticData = artisticData;
        
        // refreshAll is false here because only this page's completion flag changes.
        updatePaging(artisticData,false);
        
        setYin(artisticData.getYin());

        setMei(artisticData.getMei());

        setSysData(artisticData.getParentMap());
        
        // The rating bar takes the star count and the text shows the numeric total, so the two can
        // differ.
        totalRating.setRating(artisticData.getTotal().getStarNum());
        totalPoint.setText(artisticData.getTotal().getTotalScore()+"分");
        
        // Setting the listener again on a later setData call replaces the earlier one rather than
        // adding a second.
        uploadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((PagingActivity)mContext).setCurrentView(ArtisticAppraise.this);
                // The dialog has three actions. Right sets type 1 and left sets type 2; both open
                // the publish screen with request code 5 and differ only in point name. Bottom
                // opens a popup instead.
                new BottomDialog.BottomDialogBuilder(mContext)
                        .setListener(new BottomDialog.BottomClickListener() {
                            @Override
                            public void onRightClick(View view) {

                                // Must be set before launching, because addScore reads it once the
                                // publish screen is done.
                                selectedType=1;

                                PublishGrowthBean publishGrowthBean =new PublishGrowthBean();
                                // These bean fields are identical in both branches except the
                                // point name, so any change here should be made in both places.
                                publishGrowthBean.setGrowthType(0);
                                publishGrowthBean.setTagIds("1003");
                                publishGrowthBean.setPointName("校外学习");
                                publishGrowthBean.setChannel("evaluate");
                                publishGrowthBean.setTermId(termId);
                                publishGrowthBean.setSource("print");

                                ((PagingActivity) mContext).startActivityForResult(PublishGrowthActivity.newIntent(mContext, publishGrowthBean),5);
                            }

                            @Override
                            public void onLeftClick(View view) {
                                selectedType=2;

                                PublishGrowthBean publishGrowthBean =new PublishGrowthBean();
                                publishGrowthBean.setGrowthType(0);
                                publishGrowthBean.setTagIds("1003");
                                publishGrowthBean.setPointName("艺术特长");
                                publishGrowthBean.setChannel("evaluate");
                                publishGrowthBean.setTermId(termId);
                                publishGrowthBean.setSource("print");

                                ((PagingActivity) mContext).startActivityForResult(PublishGrowthActivity.newIntent(mContext, publishGrowthBean),5);

                            }

                            @Override
                            public void onBottomClick(View view) {
                                // The popup is centred over this page's root view, with no offset.
                                ArtisticPopuWindow popuWindow = new ArtisticPopuWindow((Activity) mContext);
                                popuWindow.showAtLocation(layoutView, Gravity.CENTER,0,0);
                            }
                        })
                        .build()
                        .show();
            }
        });
    }

    /**
     * Blank or null sums fall back to "0", since TextUtils.isEmpty treats null as empty. Item rows
     * are filled only up to the list size: with two scores, rows one and two are updated and rows
     * three and four keep their previous text.
     */
    private void setYin(YinBean yinBean) {
        String yinLeftScoreFiveString = "0";
        if(!TextUtils.isEmpty(yinBean.getScoreSum()))
            yinLeftScoreFiveString = yinBean.getScoreSum();
        yinLeftScoreFive.setText(yinLeftScoreFiveString+"分");
        String yinRightScoreFiveString = "0";
        if(!TextUtils.isEmpty(yinBean.getScoreSumAvg()))
            yinRightScoreFiveString = yinBean.getScoreSumAvg();
        yinRightScoreFive.setText(yinRightScoreFiveString+"分");

        if(yinBean.getSocres() != null){
            if(yinBean.getSocres().size()>=1){
                yinLeftScoreOne.setText(yinBean.getSocres().get(0).getData()+"分");
                yinRightScoreOne.setText(yinBean.getSocres().get(0).getAvgData()+"分");
            }
            if(yinBean.getSocres().size()>=2){
                yinLeftScoreTwo.setText(yinBean.getSocres().get(1).getData()+"分");
                yinRightScoreTwo.setText(yinBean.getSocres().get(1).getAvgData()+"分");
            }
            if(yinBean.getSocres().size()>=3){
                yinLeftScoreThree.setText(yinBean.getSocres().get(2).getData()+"分");
                yinRightScoreThree.setText(yinBean.getSocres().get(2).getAvgData()+"分");
            }
            if(yinBean.getSocres().size()>=4){
                yinLeftScoreFour.setText(yinBean.getSocres().get(3).getData()+"分");
                yinRightScoreFour.setText(yinBean.getSocres().get(3).getAvgData()+"分");
            }
        }
    }

    /**
     * Same fill rules as setYin, applied to the mei rows: "0" for empty sums, and only as many
     * item rows as there are scores.
     */
    private void setMei(MeiBean meiBean) {
        String meiLeftScoreFiveString = "0";
        if(!TextUtils.isEmpty(meiBean.getScoreSum()))
            meiLeftScoreFiveString = meiBean.getScoreSum();
        meiLeftScoreFive.setText(meiLeftScoreFiveString+"分");
        String meiRightScoreFiveString = "0";
        if(!TextUtils.isEmpty(meiBean.getScoreSumAvg()))
            meiRightScoreFiveString = meiBean.getScoreSumAvg();
        meiRightScoreFive.setText(meiRightScoreFiveString+"分");

        if(meiBean.getSocres() != null){
            if(meiBean.getSocres().size()>=1){
                meiLeftScoreOne.setText(meiBean.getSocres().get(0).getData()+"分");
                meiRightScoreOne.setText(meiBean.getSocres().get(0).getAvgData()+"分");
            }
            if(meiBean.getSocres().size()>=2){
                meiLeftScoreTwo.setText(meiBean.getSocres().get(1).getData()+"分");
                meiRightScoreTwo.setText(meiBean.getSocres().get(1).getAvgData()+"分");
            }
            if(meiBean.getSocres().size()>=3){
                meiLeftScoreThree.setText(meiBean.getSocres().get(2).getData()+"分");
                meiRightScoreThree.setText(meiBean.getSocres().get(2).getAvgData()+"分");
            }
            if(meiBean.getSocres().size()>=4){
                meiLeftScoreFour.setText(meiBean.getSocres().get(3).getData()+"分");
                meiRightScoreFour.setText(meiBean.getSocres().get(3).getAvgData()+"分");
            }
        }
    }

    /**
     * A null bean shows "0" in all six cells. The left row-three value comes from
     * getRecordScoreSum without an emptiness check, since it is concatenated rather than tested.
     */
    private void setSysData(ParentMapBean sysParentBean) {
        String sysLeftScoreOneString = "0";
        String sysLeftScoreTwoString = "0";
        String sysLeftScoreThreeString = "0";

        String sysRightScoreOneString = "0";
        String sysRightScoreTwoString = "0";
        String sysRightScoreThreeString = "0";

        if(sysParentBean != null){
            if(!TextUtils.isEmpty(sysParentBean.getXwxxnum()))
                sysLeftScoreOneString = sysParentBean.getXwxxnum();
            if(!TextUtils.isEmpty(sysParentBean.getXwxxnumAvg()))
                sysRightScoreOneString = sysParentBean.getXwxxnumAvg();
            if(!TextUtils.isEmpty(sysParentBean.getYstcnum()))
                sysLeftScoreTwoString = sysParentBean.getYstcnum();
            if(!TextUtils.isEmpty(sysParentBean.getYstcnumAvg()))
                sysRightScoreTwoString = sysParentBean.getYstcnumAvg();
            sysLeftScoreThreeString = sysParentBean.getRecordScoreSum()+"";
            if(!TextUtils.isEmpty(sysParentBean.getRecordScoreSumAvg()))
                sysRightScoreThreeString = sysParentBean.getRecordScoreSumAvg();
        }

        sysLeftScoreOne.setText(sysLeftScoreOneString+"分");
        sysRightScoreOne.setText(sysRightScoreOneString+"分");

        sysLeftScoreTwo.setText(sysLeftScoreTwoString+"分");
        sysRightScoreTwo.setText(sysRightScoreTwoString+"分");

        sysLeftScoreThree.setText(sysLeftScoreThreeString+"分");
        sysRightScoreThree.setText(sysRightScoreThreeString+"分");
        // The left strings for rows one and two must parse as numbers, or Double.parseDouble
        // throws NumberFormatException; the "0" defaults always parse.
        sysScoreOne=Double.parseDouble(sysLeftScoreOneString);
        sysScoreTwo=Double.parseDouble(sysLeftScoreTwoString);

        // When the bean is null, sysScoreSum keeps whatever value it had before this call.
        if(sysParentBean!=null){
            sysScoreSum=sysParentBean.getRecordScoreSum();
        }


    }

    // Adds 10 points (capped at 10) to the item chosen in the upload dialog and refreshes the sum
    public void addScore(){
        // Example for type 1 with sysScoreOne 5 and sysScoreTwo 3: 5 + 10 = 15 is capped to 10,
        // and the sum becomes 13. Only the left cells change; the average cells stay as they were.
        switch (selectedType) {
            case 1:
                sysScoreOne += 10;
                if(sysScoreOne>10){
                    sysScoreOne=10;
                }
                // The sum is rebuilt from the two item scores, so it replaces the record sum
                // loaded by setSysData even when the two differ.
                sysScoreSum=sysScoreTwo+sysScoreOne;
                // The int cast drops any fraction, so 2.5 is shown as "2分".
                sysLeftScoreOne.setText((int)sysScoreOne+"分");
                sysLeftScoreThree.setText((int)sysScoreSum+"分");
                break;
            case 2:
                sysScoreTwo += 10;
                if(sysScoreTwo>10){
                    sysScoreTwo=10;
                }
                sysScoreSum=sysScoreTwo+sysScoreOne;
                sysLeftScoreTwo.setText((int)sysScoreTwo+"分");
                sysLeftScoreThree.setText((int)sysScoreSum+"分");
                break;
            default:
                break;
        }
    }

    /**
     * Layout resource that holds every view id looked up in initViews.
     */
    @Override
    public int getLayoutId() {
        return R.layout.artistic_appraise_layout;
    }
}
