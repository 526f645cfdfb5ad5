/*
 * Fills the flower-statistics page. setData reports completeness to the hosting PagingActivity,
 * counting at least two excellent entries as complete. From the flower data it writes four count
 * lines and an optional warning, then shows the excellent entries in a two-column grid that does
 * not scroll. With no entries, the grid is hidden and the no-data image is shown. initViews must
 * run first, because it finds the views, sets that image and creates the adapter.
 */
package com.belneren.mexue.web.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.web.activity.PagingActivity;
import com.belneren.mexue.web.adapter.IntelligenceRatingsAdapter;
import com.belneren.mexue.web.bean.ExcellentBean;
import com.belneren.mexue.web.bean.IntelligenceData;

import java.util.List;

/**
 * 智慧 显示墙
 */

public class IntelligenceWall extends GrowthBaseView {
    NoScrollRecyclerView excellentList;
    IntelligenceRatingsAdapter excellentAdapter;
    /**
     * Points at the list from the last setData. The adapter was created from this field before any
     * data existed, so later lists reach it through setItems.
     */
    List<ExcellentBean> excellentItems;
    TextView totalNum,classNum,teacherNum,patriarchNum;
    ImageView noDataIcon;
    IntelligenceData intelligenceData;
    TextView bottomText;

    public IntelligenceWall(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.intelligence_wall;
    }
    @Override
    public void initViews(){
        excellentList = (NoScrollRecyclerView)layoutView.findViewById(R.id.mRecyclerView);
        totalNum = (TextView)layoutView.findViewById(R.id.total_num);
        classNum = (TextView)layoutView.findViewById(R.id.class_num);
        teacherNum = (TextView)layoutView.findViewById(R.id.teacher_num);
        patriarchNum = (TextView)layoutView.findViewById(R.id.patriarch_num);
        noDataIcon = (ImageView)layoutView.findViewById(R.id.no_data_bt);
        bottomText = (TextView)layoutView.findViewById(R.id.bottom_text);
        noDataIcon.setImageResource(R.drawable.no_star_data_img);
        initRecycler();
    }

    /**
     * Only stores the data: nothing is redrawn and no completeness is reported, unlike setData.
     */
    public void setIntelligenceData(IntelligenceData intelligenceData){
        this.intelligenceData = intelligenceData;
    }

    public void setData(IntelligenceData intelligenceData){
        this.intelligenceData = intelligenceData;

        // Two or more excellent entries count as complete; null or fewer report incomplete.
        if (intelligenceData.getExcellent() != null && intelligenceData.getExcellent().size() >= 2) {
            ((PagingActivity)mContext).updateNotCompleteNumber(pageNumber, true, false);
        }else{
            ((PagingActivity)mContext).updateNotCompleteNumber(pageNumber, false, false);
        }
        // Without flower data, the four count lines and the bottom text keep whatever they showed
        // before.
        if(intelligenceData.getFlower()!=null){
            totalNum.setText("总数量："+intelligenceData.getFlower().getTotal()+"朵");
            classNum.setText("班级平均数量："+intelligenceData.getFlower().getClassEvgNum()+"朵");
            teacherNum.setText("教师总评："+intelligenceData.getFlower().getTeacherNum()+"朵");
            patriarchNum.setText("家长总评："+intelligenceData.getFlower().getParentNum()+"朵");
            String flowerWarn = intelligenceData.getFlower().getFlowerWarn();
            // A null or empty warning sets the bottom line to GONE, so it takes no space.
            if(!TextUtils.isEmpty(flowerWarn)) {
                bottomText.setVisibility(View.VISIBLE);
                bottomText.setText(flowerWarn);
            }else{
                bottomText.setVisibility(View.GONE);
            }
        }

        excellentItems = intelligenceData.getExcellent();

        updateExcellentList(excellentItems);

    }

    /**
     * Both scroll directions are turned off, so the grid lays out every entry inside the page.
     */
    private void initRecycler() {
        excellentAdapter = new IntelligenceRatingsAdapter(mContext,excellentItems);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext ,2 ){
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        excellentList.setLayoutManager(gridLayoutManager);
        excellentList.setAdapter(excellentAdapter);
    }


    /**
     * A null or empty list hides the grid and shows the no-data image instead.
     */
    private void updateExcellentList(List<ExcellentBean> excellent){
        if(excellent!=null&&excellent.size()>0) {
            excellentList.setVisibility(View.VISIBLE);
            noDataIcon.setVisibility(View.GONE);
            if (excellentAdapter != null)
                excellentAdapter.setItems(excellent);
        }
        else{
            excellentList.setVisibility(View.GONE);
            noDataIcon.setVisibility(View.VISIBLE);
        }
    }

}
