/*
 * Shows a page of subject scores as a polygon chart plus a three-column grid. initView creates the
 * grid adapter before any data arrives. setData then either switches to the no-data image or
 * scales the scores into three series for the polygon and passes the raw list to the adapter.
 * formatingData must run before setPolygon, because setPolygon reads the lists it builds.
 */
package com.belneren.mexue.activity.growup;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.belneren.mexue.R;
import com.belneren.mexue.adapter.growup.GridRecyclerViewAdapter;
import com.belneren.sdk.model.IntelligenceBean;
import com.belneren.mexue.web.bean.ScoresBean;
import com.belneren.sdk.view.GrowthBaseView;
import com.belneren.sdk.view.PolygonCustomeView;

import java.util.ArrayList;
import java.util.List;

public class IntelligenceGrade extends GrowthBaseView{
    PolygonCustomeView polygonCustomeView;
    RecyclerView mRecyclerView;
    GridRecyclerViewAdapter gridRecyclerViewAdapter;
    List<ScoresBean> gridList;
    private List<List<Float>> pointValue;
    private List<String> pointName;
    IntelligenceBean.IntelligenceData intelligenceData;
    ImageView noData;
    public IntelligenceGrade(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.intelligence_grade_wall;
    }

    @Override
    public void initView() {
        polygonCustomeView=(PolygonCustomeView) view.findViewById(R.id.polygon);
        mRecyclerView=(RecyclerView)view.findViewById(R.id.inigence_grade_recyclerView);
        noData=(ImageView) view.findViewById(R.id.no_subject_bt);
        setmRecyclerViewData();
    }

    /**
     * An empty or null score list sets zero sides, shows the no-data image and returns before any
     * completion report. Three or more scores report the page to the host with false. For example,
     * two scores draw the chart without reporting.
     */
    public void setData(IntelligenceBean.IntelligenceData data) {
        this.intelligenceData=data;
        List<ScoresBean> scoresBeanList=intelligenceData.getScores();
        if(scoresBeanList==null|| scoresBeanList.size()==0){
            polygonCustomeView.setSideCount(0);
            mRecyclerView.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
            return;
        }
        if(scoresBeanList.size()>=3){
            ((PagingActivity) context).changeCompleteNumber(pageNumber,false);
        }
        formatingData(scoresBeanList);
        setPolygon(scoresBeanList);
        updateRecyclerView(scoresBeanList);
    }
    private void setPolygon(List<ScoresBean> scoresBeanList){
        polygonCustomeView.setSideCount(scoresBeanList.size());
        polygonCustomeView.setPointValue(pointValue);
        polygonCustomeView.setPointName(pointName);
    }
    /**
     * At this point gridList is still null, so the adapter starts without rows until setList is
     * called. Scrolling is turned off both ways, so the grid never scrolls.
     */
    private void setmRecyclerViewData(){
        gridRecyclerViewAdapter=new GridRecyclerViewAdapter(context,gridList);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context,3){
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(gridRecyclerViewAdapter);
    }
    /**
     * The visibility switch runs again here, so a later non-empty list hides the no-data image
     * that an earlier empty one showed.
     */
    private void updateRecyclerView(List<ScoresBean>list){

        if (list == null || list.size() <= 0) {
            mRecyclerView.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
            return;
        }
        mRecyclerView.setVisibility(View.VISIBLE);
        noData.setVisibility(View.GONE);
        if(gridRecyclerViewAdapter!=null){
            gridRecyclerViewAdapter.setList(list);
        }
    }
    /**
     * Each value is divided by 100 for the polygon. For example, a score of 85 becomes 0.85 and a
     * class average of "72.5" becomes 0.725. parseFloat throws on a non-numeric or null average.
     */
    private void formatingData(List<ScoresBean>list){
        pointValue=new ArrayList<>();
        pointName=new ArrayList<>();
        gridList=new ArrayList<>();
        List<Float>  personals=new ArrayList<>();
        List<Float>  classAndGrades=new ArrayList<>();
        List<Float> grades=new ArrayList<>();

        for (int i=0;i<list.size();i++){
            personals.add(list.get(i).getScore()/100f);
            classAndGrades.add(Float.parseFloat(list.get(i).getClassAvg())/100f);
            grades.add(Float.parseFloat(list.get(i).getGradeAvg())/100f);
            pointName.add(list.get(i).getName());
        }
        // The series are added in the order grade average, class average, personal score. Each
        // list holds one value per subject, in the same order as pointName.
        pointValue.add(grades);
        pointValue.add(classAndGrades);
        pointValue.add(personals);
    }
}
