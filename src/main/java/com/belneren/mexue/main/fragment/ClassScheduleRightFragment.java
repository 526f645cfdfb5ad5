/*
 * Shows an out-of-school weekly schedule as a vertical list, with one item per day. On view
 * creation it reads a bundled JSON asset, parses it with Gson and regroups it through
 * formatSchedule, which pairs each entry of the week list with the syllabus list at the same
 * index. Later results from the presenter arrive in onScheduleLoaded and replace the adapter's
 * list in the same way. The add button opens the page for adding a schedule entry, and onDestroy
 * disposes the presenter.
 */
package com.belneren.mexue.main.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseLoadFragment;
import com.belneren.mexue.bean.FormatOutsideScheduleBean;
import com.belneren.mexue.bean.OutsideSchoolScheduleBean;
import com.belneren.mexue.main.activity.OutsideSchoolAddScheduleActivity;
import com.belneren.mexue.main.adapter.ClassScheduleRightOuterAdapter;
import com.belneren.mexue.main.presenter.SyllabusPresenter;
import com.belneren.mexue.main.view.OutsideSchoolScheduleView;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.util.FileHelper;
import com.belneren.mexue.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class ClassScheduleRightFragment extends BaseLoadFragment implements OutsideSchoolScheduleView{

    public ClassScheduleRightFragment() {
        // Both constructors create the presenter with this fragment as its view, so onDestroy
        // always has a presenter to dispose.
        presenter = new SyllabusPresenter(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A context passed to the constructor is kept; otherwise the attaching context is used,
        // which covers the no-argument constructor the system uses when it recreates the fragment.
        if (this.context == null) {
            this.context = context;
        }
    }
    
    public ClassScheduleRightFragment(Context context) {
        this.context = context;
        presenter = new SyllabusPresenter(this);
    }

    @BindView(R.id.go_back_week)
    TextView backWeek;
    @BindView(R.id.add_schedule_btn)
    ImageView addBtn;
    @BindView(R.id.csrf_recyclerview)
    RecyclerView mRecyclerView;
    List<FormatOutsideScheduleBean> formattedItems = new ArrayList<>();

    ClassScheduleRightOuterAdapter adapter;
    private OutsideSchoolScheduleBean scheduleBean;
    Context context;
    SyllabusPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.class_schedule_right_fragment;
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void initView(View view) {
        // The local data is loaded first so that formattedItems is filled before it is handed to
        // the adapter; reading the asset needs context, which is set by the constructor or by
        // onAttach.
        loadLocalSchedule();
        adapter = new ClassScheduleRightOuterAdapter(context);
        //将课表数据进行重组加到adapter的集合中
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(adapter);
        adapter.setList(formattedItems);
    }

    @Override
    @OnClick({R.id.go_back_week, R.id.add_schedule_btn})
    public void onClick(View view) {
        int id = view.getId();
        // Only the add button leads to an action in this method.
        if (id == R.id.add_schedule_btn) {
            startActivity(OutsideSchoolAddScheduleActivity.createIntent(context));
        }
    }

    /**
     * 加载本地数据
     */
    private void loadLocalSchedule() {
        String json = FileHelper.readAsset("temp_json.txt", context);
        Gson gson = new Gson();
        // A null parse result is handled by formatSchedule, which then returns an empty list.
        scheduleBean = gson.fromJson(json, OutsideSchoolScheduleBean.class);
        formattedItems = formatSchedule(scheduleBean);
    }

    /*将数据重组，讲对应一周日期的课表组合到一起*/
    private List<FormatOutsideScheduleBean> formatSchedule(OutsideSchoolScheduleBean scheduleBean) {
        // Returns an empty list when the bean is null or when either of its lists is null or
        // empty.
        List<FormatOutsideScheduleBean> formattedItems = new ArrayList<>();
        if (scheduleBean != null
                && scheduleBean.getWeekList() != null
                && scheduleBean.getWeekList().size() > 0
                && scheduleBean.getWeekSyllabus() != null
                && scheduleBean.getWeekSyllabus().size() > 0) {
            FormatOutsideScheduleBean item;
            // Days are paired by index, so week entry i takes syllabus list i. The loop follows
            // weekList's size, so weekSyllabus needs at least as many entries; with seven week
            // entries and seven syllabus lists, the result has seven items.
            for (int i = 0; i < scheduleBean.getWeekList().size(); i++) {
                item = new FormatOutsideScheduleBean();
                item.setCurrent(scheduleBean.getWeekList().get(i).isIsCurrent());
                item.setDay(scheduleBean.getWeekList().get(i).getDay());
                item.setWeekDay(scheduleBean.getWeekList().get(i).getWeekDay());
                item.setList(scheduleBean.getWeekSyllabus().get(i));
                formattedItems.add(item);
            }
        }
        return formattedItems;
    }

    @Override
    public void onScheduleLoaded(Response<OutsideSchoolScheduleBean> response) {
        dismissLoadingDialog();
        // Because the check is written as "0".equals(...), a null code goes to the toast branch
        // instead of throwing. This path relies on the adapter that initView creates.
        if ("0".equals(response.getCode())) {
            scheduleBean = response.getData();
            formattedItems = formatSchedule(scheduleBean);
            adapter.setList(formattedItems);
        } else {
            ToastUtil.showToast(getString(R.string.no_selected_record));
        }
    }

    @Override
    public void getNetFail() {
        // The base handling runs first, and then the network error message is shown.
        super.getNetFail();
        ToastUtil.showToast(getString(R.string.err_net));
    }

    @Override
    public void onDestroy() {
        // The presenter is disposed before the base class teardown runs.
        presenter.dispose();
        super.onDestroy();
    }
}
