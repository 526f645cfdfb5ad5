/*
 * Shows a student's per-subject scores in two forms: a three-column grid through ScoresAdapter,
 * and a polygon chart that compares grade average, class average and the student's own score.
 * setData reports completeness to the hosting PagingActivity, counting three or more scores as
 * complete. It then refreshes the grid and either builds the polygon series and hands them to
 * PolygonCustomeView, or sets the chart's side count to zero. initViews must run before setData
 * because it finds the views and creates the adapter. Each series holds one value per subject,
 * divided by 100, in the same order as the names list.
 */
package com.belneren.mexue.web.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.belneren.mexue.R;
import com.belneren.mexue.web.activity.PagingActivity;
import com.belneren.mexue.web.adapter.ScoresAdapter;
import com.belneren.mexue.web.bean.IntelligenceData;
import com.belneren.mexue.web.bean.ScoresBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 智慧 成绩
 */

public class IntelligenceGrade extends GrowthBaseView {
    RecyclerView gradeList;
    ScoresAdapter gradeAdapter;
    ImageView noSubjectIcon;
    /**
     * Passed to the adapter when it is created, before any data arrives, and reset to a new empty
     * list in buildPolygonData. The grid receives real data through setScores instead.
     */
    List<ScoresBean> scores;
    PolygonCustomeView polygon;
    IntelligenceData intelligenceData;
    private List<List<Float>> polygonValues ;//代表年级平均,班级平均,自己此次考试成绩的平均值
    private List<String> polygonNames ;//多边形 成绩类型

    public IntelligenceGrade(Context context) {
        super(context);
    }
    @Override
    public void initViews(){
        polygon = (PolygonCustomeView)layoutView.findViewById(R.id.polygon);
        gradeList = (RecyclerView)layoutView.findViewById(R.id.inigence_grade_recyclerView);
        noSubjectIcon = (ImageView)layoutView.findViewById(R.id.no_subject_bt);
        initRecycler();
    }

    @Override
    public int getLayoutId() {
        return R.layout.intelligence_grade_wall;
    }

    public void setData(IntelligenceData intelligenceData){

        this.intelligenceData = intelligenceData;

        List<ScoresBean> scores = intelligenceData.getScores();
        // Three or more scores count as complete; null or fewer report incomplete, and the flush
        // flag is always false here.
        if(scores!=null&&scores.size()>=3){
            ((PagingActivity)mContext).updateNotCompleteNumber(pageNumber, true, false);
        }else{
            ((PagingActivity)mContext).updateNotCompleteNumber(pageNumber, false, false);
        }
        updateGradeList(scores);
        // With no scores, the chart is cleared by drawing zero sides instead of keeping the
        // previous polygon.
        if (scores!=null&&scores.size()!=0) {
            buildPolygonData(scores);
            setPolygon(scores);
        }else{
            polygon.setSideCount(0);
            polygon.invalidate();
        }
    }

    /**
     * Pads the passed list itself with default subjects until it holds five, skipping any default
     * whose name is already present. A null list returns the five defaults, and a list of five or
     * more comes back unchanged. For example, a list whose only entry has the same name as the
     * second default gains the first, third, fourth and fifth defaults, then returns at size five.
     */
    private List<ScoresBean> ensureMinScores(List<ScoresBean> scores){

        if(scores==null||scores.size()<0)
            return defaultScores();
        if(scores.size()>=5)
            return scores;
        List<ScoresBean> defaultScores = defaultScores();
        for (int i = 0; i < defaultScores.size(); i++) {
            boolean isAdd = true;
            for (int j = 0; j < scores.size(); j++) {
                if(scores.get(j).getName().equals(defaultScores.get(i).getName())){
                    isAdd = false;
                    break;
                }
            }
            if(isAdd){
                scores.add(defaultScores.get(i));
            }
            if(scores.size()>=5)
                return scores;
        }
        return scores;

    }

    /**
     * Builds five new placeholder beans on each call. Each has score 90, class and grade averages
     * of "80", and the same grade label, so callers can change them freely.
     */
    private List<ScoresBean> defaultScores(){
        List<ScoresBean> scoresBeans = new ArrayList<ScoresBean>();
        ScoresBean bean1 = new ScoresBean();
        bean1.setScore(90);
        bean1.setGrade("优秀");
        bean1.setClassAvg("80");
        bean1.setGradeAvg("80");
        bean1.setName("语文");
        ScoresBean bean2 = new ScoresBean();
        bean2.setScore(90);
        bean2.setGrade("优秀");
        bean2.setClassAvg("80");
        bean2.setGradeAvg("80");
        bean2.setName("数学");
        ScoresBean bean3 = new ScoresBean();
        bean3.setScore(90);
        bean3.setGrade("优秀");
        bean3.setClassAvg("80");
        bean3.setGradeAvg("80");
        bean3.setName("体育");
        ScoresBean bean4 = new ScoresBean();
        bean4.setScore(90);
        bean4.setGrade("优秀");
        bean4.setClassAvg("80");
        bean4.setGradeAvg("80");
        bean4.setName("音乐");
        ScoresBean bean5 = new ScoresBean();
        bean5.setScore(90);
        bean5.setGrade("优秀");
        bean5.setClassAvg("80");
        bean5.setGradeAvg("80");
        bean5.setName("美术");
        scoresBeans.add(bean1);
        scoresBeans.add(bean2);
        scoresBeans.add(bean3);
        scoresBeans.add(bean4);
        scoresBeans.add(bean5);

        return scoresBeans;
    }

    /**
     * The side count comes from the list size, which equals each series length built by
     * buildPolygonData; that method must run first.
     */
    private void setPolygon(List<ScoresBean> scores){
        polygon.setSideCount(scores.size());
        polygon.setPointValue(polygonValues);
        polygon.setPointName(polygonNames);
        polygon.invalidate();
    }

    /**
     * The grid layout manager refuses to scroll in either direction, so every cell is laid out in
     * place within the page.
     */
    private void initRecycler() {

        gradeAdapter = new ScoresAdapter(mContext,scores);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3){
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        gradeList.setLayoutManager(gridLayoutManager);
        gradeList.setAdapter(gradeAdapter);
    }

    /**
     * A null or empty list hides the grid and shows the no-subject icon instead.
     */
    private void updateGradeList(List<ScoresBean> scoresBean){
        if(scoresBean!=null&&scoresBean.size()>0) {
            gradeList.setVisibility(View.VISIBLE);
            noSubjectIcon.setVisibility(View.GONE);
            if (gradeAdapter != null)
                gradeAdapter.setScores(scoresBean);
        }
        else{
            gradeList.setVisibility(View.GONE);
            noSubjectIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds three parallel lists, one value per subject. Averages are parsed from strings with
     * Float.parseFloat, so a null or non-numeric average throws. For example, a class average of
     * "80" becomes 80.0 divided by 100, which is 0.8.
     */
    private void buildPolygonData(List<ScoresBean> scores) {
        polygonValues =new ArrayList<>();
        polygonNames =new ArrayList<>();
        this.scores =new ArrayList<>();
        List<Float> scoresAvg = new ArrayList<>();
        List<Float> classAvg = new ArrayList<>();
        List<Float> gradeAvg = new ArrayList<>();

        for (int i = 0; i < scores.size(); i++) {
            scoresAvg.add(scores.get(i).getScore()/100);
            classAvg.add(Float.parseFloat(scores.get(i).getClassAvg())/100);
            gradeAvg.add(Float.parseFloat(scores.get(i).getGradeAvg())/100);
            polygonNames.add(scores.get(i).getName());
        }
        polygonValues.add(gradeAvg);
        polygonValues.add(classAvg);
        polygonValues.add(scoresAvg);

    }



}
