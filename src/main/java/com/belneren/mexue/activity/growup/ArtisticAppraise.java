/*
 * Fills a growth-record page with an appraisal's scores and lets the user add extra points from
 * it. setData reads the yin and mei sections, each with four item scores and a sum, plus three
 * extracurricular rows, a star rating and a total; each value sits beside its matching average. It
 * also tells the hosting PagingActivity the page is complete once both sections have four scores.
 * The upload button opens a bottom dialog whose two upload choices start HairGrowth for a result
 * and record which choice was made in publishType. notifyScore later raises that extracurricular
 * row locally, using the numbers setSysData kept.
 */
package com.belneren.mexue.activity.growup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.sdk.model.AritsticBean;
import com.belneren.mexue.web.bean.MeiBean;
import com.belneren.mexue.web.bean.ParentMapBean;
import com.belneren.mexue.web.bean.YinBean;
import com.belneren.sdk.view.ArtisticBottomDialog;
import com.belneren.sdk.view.ArtisticCenterPopu;
import com.belneren.sdk.view.GrowthBaseView;

/**
 * Growth page showing music, art and extracurricular scores of the artistic appraisal.
 */
public class ArtisticAppraise extends GrowthBaseView {

    /**
     * "Left" labels show this record's value and "Right" labels its average; One to Four take list
     * positions 0 to 3, yin and mei Five show the section sum, and sys One, Two and Three show the
     * xwxxnum, ystcnum and record-sum rows.
     */
    TextView yinLeftOne, yinLeftTwo, yinLeftThree, yinLeftFour, yinLeftFive,
            yinRightOne, yinRightTwo, yinRightThree, yinRightFour, yinRightFive,
            meiLeftOne, meiLeftTwo, meiLeftThree, meiLeftFour, meiLeftFive,
            meiRightOne, meiRightTwo, meiRightThree, meiRightFour, meiRightFive,
            sysLeftOne, sysLeftTwo, sysLeftThree, sysRightOne, sysRightTwo, sysRightThree,
            totalPoint;
    LinearLayout uploadBtn;
    AritsticBean.ArtisticData artisticData;
    RatingBar mRatingBar;
    /**
     * Stays 0 until a dialog upload choice sets it to 1 (right button, sys row one) or 2 (left
     * button, sys row two); notifyScore does nothing while it is 0.
     */
    private int publishType;

    /**
     * Numeric copies of sys rows one and two and their total, kept so notifyScore can update the
     * labels without new data.
     */
    private double xwNum = 0, ystcNum = 0, record = 0;

    public ArtisticAppraise(Context context) {
        super(context);
    }

    /**
     * Supplies the layout resource for the base view; the ids looked up in initView must exist in
     * it.
     */
    @Override
    public int getLayoutId() {
        return R.layout.artistic_appraise_layout;
    }

    @Override
    public void initView() {
        yinLeftOne = (TextView) view.findViewById(R.id.yin_left_score_one);
        yinLeftTwo = (TextView) view.findViewById(R.id.yin_left_score_two);
        yinLeftThree = (TextView) view.findViewById(R.id.yin_left_score_three);
        yinLeftFour = (TextView) view.findViewById(R.id.yin_left_score_four);
        yinLeftFive = (TextView) view.findViewById(R.id.yin_left_score_five);
        yinRightOne = (TextView) view.findViewById(R.id.yin_right_score_one);
        yinRightTwo = (TextView) view.findViewById(R.id.yin_right_score_two);
        yinRightThree = (TextView) view.findViewById(R.id.yin_right_score_three);
        yinRightFour = (TextView) view.findViewById(R.id.yin_right_score_four);
        yinRightFive = (TextView) view.findViewById(R.id.yin_right_score_five);
        meiLeftOne = (TextView) view.findViewById(R.id.mei_left_score_one);
        meiLeftTwo = (TextView) view.findViewById(R.id.mei_left_score_two);
        meiLeftThree = (TextView) view.findViewById(R.id.mei_left_score_three);
        meiLeftFour = (TextView) view.findViewById(R.id.mei_left_score_four);
        meiLeftFive = (TextView) view.findViewById(R.id.mei_left_score_five);
        meiRightOne = (TextView) view.findViewById(R.id.mei_right_score_one);
        meiRightTwo = (TextView) view.findViewById(R.id.mei_right_score_two);
        meiRightThree = (TextView) view.findViewById(R.id.mei_right_score_three);
        meiRightFour = (TextView) view.findViewById(R.id.mei_right_score_four);
        meiRightFive = (TextView) view.findViewById(R.id.mei_right_score_five);
        sysLeftOne = (TextView) view.findViewById(R.id.sys_left_score_one);
        sysLeftTwo = (TextView) view.findViewById(R.id.sys_left_score_two);
        sysLeftThree = (TextView) view.findViewById(R.id.sys_left_score_three);
        sysRightOne = (TextView) view.findViewById(R.id.sys_right_score_one);
        sysRightTwo = (TextView) view.findViewById(R.id.sys_right_score_two);
        sysRightThree = (TextView) view.findViewById(R.id.sys_right_score_three);
        mRatingBar = (RatingBar) view.findViewById(R.id.total_rating);
        totalPoint = (TextView) view.findViewById(R.id.total_point);
        uploadBtn = (LinearLayout) view.findViewById(R.id.upload_btn);
    }

    /**
     * The parameter named record hides the double field of the same name here. getMei() and
     * getYin() must not be null. Completion is reported only when both score lists hold at least
     * four entries; otherwise nothing is sent, so an incomplete page is never counted.
     */
    private void isFinish(AritsticBean.ArtisticData record, boolean isTotal) {
        boolean isFinish = true;
        if (record.getMei().getSocres() == null || record.getMei().getSocres().size() < 4) {
            isFinish = false;
        }
        if (record.getYin().getSocres() == null || record.getYin().getSocres().size() < 4) {
            isFinish = false;
        }

        if (isFinish) {
            ((PagingActivity) context).changeCompleteNumber(pageNumber, isTotal);
        }
    }

    /**
     * data and data.getTotal() must not be null, and the view fields from initView must already be
     * bound. Each call overwrites every label it sets and replaces the upload button's listener.
     */
    public void setData(AritsticBean.ArtisticData data) {
        artisticData = data;
        isFinish(data, false);
        setYin(data.getYin());
        setMei(data.getMei());
        setSysData(data.getParentMap());
        // getTotalScore() is appended as is, so a total of 85 shows as "85分".
        mRatingBar.setRating(data.getTotal().getStarNum());
        totalPoint.setText(data.getTotal().getTotalScore() + "分");
        uploadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((PagingActivity) context).saveView(ArtisticAppraise.this);
                new ArtisticBottomDialog.Builder(context)
                        .setOnBtnClick(new ArtisticBottomDialog.OnBtnClickListener() {
                            @Override
                            public void onRightBtnClick(View view) {
                                // publishType is set before the launch so that notifyScore, called
                                // later, knows which row to raise. The two upload branches differ
                                // only in this value and in pointName, and both use request code
                                // 5.
                                publishType = 1;
                                Intent intent = new Intent(context, HairGrowth.class);
                                intent.putExtra("type", "Artistic_Accomplishment");
                                Bundle bundle = new Bundle();
                                bundle.putString("tagsid", "12");
                                bundle.putString("pointName", "校外学习");
                                bundle.putString("source", "print");
                                bundle.putString("termId", termId);
                                intent.putExtra("bundle", bundle);
                                intent.putExtra("isArtistic", true);
                                ((PagingActivity) context).startActivityForResult(intent, 5);
                            }

                            @Override
                            public void onLeftBtnClick(View view) {
                                publishType = 2;
                                Intent intent = new Intent(context, HairGrowth.class);
                                intent.putExtra("type", "Artistic_Accomplishment");
                                Bundle bundle = new Bundle();
                                bundle.putString("tagsid", "12");
                                bundle.putString("pointName", "艺术特长");
                                bundle.putString("source", "print");
                                bundle.putString("termId", termId);
                                intent.putExtra("bundle", bundle);
                                intent.putExtra("isArtistic", true);
                                ((PagingActivity) context).startActivityForResult(intent, 5);
                            }

                            @Override
                            public void onBottomClick(View view) {
                                // The third dialog action only shows a centered popup over this
                                // page's root view and leaves publishType unchanged.
                                ArtisticCenterPopu centerPopu = new ArtisticCenterPopu(((Activity) context));
                                centerPopu.showAtLocation(ArtisticAppraise.this.view, Gravity.CENTER, 0, 0);
                            }
                        }).create().show();
            }
        });
    }

    private void setYin(YinBean yinBean) {
        // TextUtils.isEmpty is true for both null and "", so a missing sum shows as "0分".
        yinLeftFive.setText((TextUtils.isEmpty(yinBean.getScoreSum()) ? "0" : yinBean.getScoreSum()) + "分");
        yinRightFive.setText((TextUtils.isEmpty(yinBean.getScoreSumAvg()) ? "0" : yinBean.getScoreSumAvg()) + "分");
        // With a null list or fewer than four entries, the labels for rows one to four keep
        // whatever text they already had. Entries after index 3 are never shown.
        if (yinBean.getSocres() == null || yinBean.getSocres().size() < 4) {
        } else {
            yinLeftOne.setText(yinBean.getSocres().get(0).getData() + "分");
            yinRightOne.setText(yinBean.getSocres().get(0).getAvgData() + "分");
            yinLeftTwo.setText(yinBean.getSocres().get(1).getData() + "分");
            yinRightTwo.setText(yinBean.getSocres().get(1).getAvgData() + "分");
            yinLeftThree.setText(yinBean.getSocres().get(2).getData() + "分");
            yinRightThree.setText(yinBean.getSocres().get(2).getAvgData() + "分");
            yinLeftFour.setText(yinBean.getSocres().get(3).getData() + "分");
            yinRightFour.setText(yinBean.getSocres().get(3).getAvgData() + "分");
        }
    }

    /**
     * Mirrors setYin for the mei section: the same "0" fallback for missing sums and the same
     * four-entry requirement.
     */
    private void setMei(MeiBean meiBean) {
        meiLeftFive.setText((TextUtils.isEmpty(meiBean.getScoreSum()) ? "0" : meiBean.getScoreSum()) + "分");
        meiRightFive.setText((TextUtils.isEmpty(meiBean.getScoreSumAvg()) ? "0" : meiBean.getScoreSumAvg()) + "分");
        if (meiBean.getSocres() == null || meiBean.getSocres().size() < 4) {
        } else {
            meiLeftOne.setText(meiBean.getSocres().get(0).getData() + "分");
            meiRightOne.setText(meiBean.getSocres().get(0).getAvgData() + "分");
            meiLeftTwo.setText(meiBean.getSocres().get(1).getData() + "分");
            meiRightTwo.setText(meiBean.getSocres().get(1).getAvgData() + "分");
            meiLeftThree.setText(meiBean.getSocres().get(2).getData() + "分");
            meiRightThree.setText(meiBean.getSocres().get(2).getAvgData() + "分");
            meiLeftFour.setText(meiBean.getSocres().get(3).getData() + "分");
            meiRightFour.setText(meiBean.getSocres().get(3).getAvgData() + "分");
        }
    }

    private void setSysData(ParentMapBean parentMapBean) {
        sysLeftOne.setText((TextUtils.isEmpty(parentMapBean.getXwxxnum()) ? "0" : parentMapBean.getXwxxnum()) + "分");
        sysRightOne.setText((TextUtils.isEmpty(parentMapBean.getXwxxnumAvg()) ? "0" : parentMapBean.getXwxxnumAvg()) + "分");
        sysLeftTwo.setText((TextUtils.isEmpty(parentMapBean.getYstcnum()) ? "0" : parentMapBean.getYstcnum()) + "分");
        sysRightTwo.setText((TextUtils.isEmpty(parentMapBean.getYstcnumAvg()) ? "0" : parentMapBean.getYstcnumAvg()) + "分");
        // getRecordScoreSum() is appended without an empty check, unlike the other rows.
        sysLeftThree.setText(parentMapBean.getRecordScoreSum() + "分");
        sysRightThree.setText((TextUtils.isEmpty(parentMapBean.getRecordScoreSumAvg()) ? "0" : parentMapBean.getRecordScoreSumAvg()) + "分");
        // Double.parseDouble throws NumberFormatException if the text is non-empty but not a
        // number; empty or null becomes 0.
        xwNum = Double.parseDouble(TextUtils.isEmpty(parentMapBean.getXwxxnum()) ? "0" : parentMapBean.getXwxxnum());
        ystcNum = Double.parseDouble(TextUtils.isEmpty(parentMapBean.getYstcnum()) ? "0" : parentMapBean.getYstcnum());
        // This value shows until notifyScore replaces it with the sum of the two rows above.
        record = parentMapBean.getRecordScoreSum();
    }

    /**
     * Adds 10 to the chosen row, caps it at 10, then sets the total to ystcNum + xwNum. Example
     * with publishType 1, xwNum 4 and ystcNum 3: xwNum becomes 14 and is capped to 10, record
     * becomes 13, and the labels read "10分" and "13分". The (int) cast truncates, so 12.5 would
     * show as 12.
     */
    public void notifyScore() {
        switch (publishType) {
            case 1:
                xwNum = xwNum + 10;
                if (xwNum > 10) xwNum = 10;
                record = ystcNum + xwNum;
                sysLeftOne.setText((int) xwNum + "分");
                sysLeftThree.setText((int) record + "分");
                break;
            // Same steps for row two. Repeated calls cannot push ystcNum past 10, so the total is
            // at most xwNum + 10.
            case 2:
                ystcNum = ystcNum + 10;
                if (ystcNum > 10) ystcNum = 10;
                record = ystcNum + xwNum;
                sysLeftTwo.setText((int) ystcNum + "分");
                sysLeftThree.setText((int) record + "分");
                break;
        }
    }
}
