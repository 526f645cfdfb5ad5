/*
 * Shows a growth panel with flower totals in a header and a two-column grid of performance
 * entries, or a no-data image when there are none. initView binds the views and builds the grid
 * adapter once. setData then fills the header, tells the hosting PagingActivity the page is
 * complete when there are enough entries, and passes the entry list to that same adapter through
 * updateRecyclerView. refreshData only stores data and changes no view.
 */
package com.belneren.mexue.activity.growup;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.adapter.growup.RatingsRecyclerViewAdapter;
import com.belneren.sdk.model.IntelligenceBean;
import com.belneren.mexue.web.bean.XueyeBean;
import com.belneren.sdk.view.GrowthBaseView;
import com.belneren.sdk.view.NoScrollRecyclerView;

import java.util.List;

public class IntelligenceWall extends GrowthBaseView {

    NoScrollRecyclerView mRecyclerView;        //RecyclerView Def
    RatingsRecyclerViewAdapter mAdapter;       //RecyclerView的数据 Adapter

    TextView totalNum;        //总数量
    TextView classNum;        //班级平均数量
    TextView teacherNum;      //教师总评分值
    TextView patriarchNum;    //总家长总评分值
    ImageView noData;         //没有数据

    List<XueyeBean> ratingsList;      //所有业绩数据集合

    /**
     * Last data handed in through setData or refreshData.
     */
    IntelligenceBean.IntelligenceData intelligenceData;

    public IntelligenceWall(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.intelligence_wall;
    }

    @Override
    public void initView() {

        mRecyclerView = (NoScrollRecyclerView) view.findViewById(R.id.mRecyclerView);
        totalNum = (TextView) view.findViewById(R.id.total_num);
        classNum = (TextView) view.findViewById(R.id.class_num);
        teacherNum = (TextView) view.findViewById(R.id.teacher_num);
        patriarchNum = (TextView) view.findViewById(R.id.patriarch_num);
        noData = (ImageView) view.findViewById(R.id.no_data_bt);

        setmRecyclerViewData();              //加载RecyclerView数据
    }

    /**
     * Keeps the new data but redraws nothing; views change only through setData.
     */
    public void refreshData(IntelligenceBean.IntelligenceData data) {
        intelligenceData = data;
    }

    public void setData(IntelligenceBean.IntelligenceData data) {
        intelligenceData = data;
        // With four or more entries, e.g. five, the page is reported through changeCompleteNumber;
        // with three, the grid still shows them but nothing is reported. The context must be a
        // PagingActivity for this cast to succeed.
        if (data.getXueye() != null && data.getXueye().size() >= 4) {
            ((PagingActivity) context).changeCompleteNumber(pageNumber, false);

        }

        // getFlower() is read without a null check, so data must carry flower counts.
        totalNum.setText("总数量：" + data.getFlower().getTotal() + "朵");                    //设置头部模块数据
        classNum.setText("班级平均数量：" + data.getFlower().getClassEvgNum() + "朵");
        teacherNum.setText("教师总评：" + data.getFlower().getTeacherNum() + "朵");
        patriarchNum.setText("总家长总评：" + data.getFlower().getParentNum() + "朵");

        ratingsList = data.getXueye();

        updateRecyclerView(ratingsList);
    }

    /**
     * 设置业绩Grid数据
     */
    private void setmRecyclerViewData() {

        // The adapter is built from whatever ratingsList holds now; later lists reach it through
        // setList instead of a new adapter.
        mAdapter = new RatingsRecyclerViewAdapter(context, ratingsList);

        //设置Grid显示列数
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2) {
            @Override
            public boolean canScrollVertically() {
                //禁用RecyclerView的滚动功能
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                //禁用RecyclerView的滚动功能
                return false;
            }
        };
        // Both scroll directions are disabled so the grid does not scroll by itself and its two
        // columns stay laid out in place.
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
    }


    /**
     * 更新RecyclerView内容
     */
    private void updateRecyclerView(List<XueyeBean> list) {

        // A null or empty list hides the grid and shows the no-data image; a list with items does
        // the reverse.
        if (list != null && list.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            noData.setVisibility(View.GONE);

            // The adapter exists only after initView has run, so the list is passed on only then.
            if (mAdapter != null) {
                mAdapter.setList(list);
            }
        } else {
            mRecyclerView.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
        }

    }
}
