/*
 * Shows a child's growth records as either a time axis or a growth axis, chosen with a radio
 * group, with a term picker in growth mode. GrowthDataPresenter loads an axis for a type string
 * and term id and answers through showGrowthTimeAxis. TermPresenter answers through onTermLoaded,
 * which records the current term and shows the picker only when several terms exist. viewMode is
 * set on each radio change and decides which axis a reload asks for and how an empty result is
 * shown.
 */
package com.belneren.mexue.growth.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.bean.TermBean;
import com.belneren.mexue.bean.TermResponse;
import com.belneren.mexue.growth.adapter.GrowthTimeAxisCopyAdapter;
import com.belneren.mexue.growth.bean.GrowthTimeAxisBean;
import com.belneren.mexue.growth.bean.GrowthTimeBean;
import com.belneren.mexue.growth.presenter.GrowthDataPresenter;
import com.belneren.mexue.growth.view.GrowthTimeAxisView;
import com.belneren.mexue.main.presenter.TermPresenter;
import com.belneren.mexue.main.view.TermView;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.widget.popu.NormalManagerPopu;

import java.util.ArrayList;
import java.util.List;

public class GrowthTimeAxisCopyActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, GrowthTimeAxisView, TermView {

    @BindView(R.id.growth_axis_btn)
    RadioButton growthAxisBtn;
    @BindView(R.id.time_axis_btn)
    RadioButton timeAxisBtn;
    @BindView(R.id.rg_time_axis)
    RadioGroup rgTimeAxis;
    @BindView(R.id.term_name)
    TextView termName;
    @BindView(R.id.axis_recyclerview)
    RecyclerView axisRecyclerview;
    @BindView(R.id.ll_axis_tishi)
    LinearLayout llAxisTishi;
    @BindView(R.id.term_name_container)
    LinearLayout termNameContainer;
    /**
     * Null until onTermLoaded runs; the picker is built from whatever list is held here.
     */
    private List<TermBean> terms;

    /**
     * Starts null and is set from currentTerm only when growth mode is chosen. The first growth
     * load, sent before any terms arrive, therefore uses a null id.
     */
    private String termId;
    private int viewMode = 1; // 1: time axis, 2: growth axis
    private GrowthDataPresenter presenter;
    private TermPresenter termPresenter;
    private GrowthTimeAxisCopyAdapter adapter;
    /**
     * Reassigned to the response's own list on each non-empty result.
     */
    private List<GrowthTimeBean> timeAxisItems = new ArrayList<>();
    /**
     * The term flagged current in the latest term list; it keeps its old value if no term is
     * flagged.
     */
    private TermBean currentTerm;
    @BindView(R.id.logo)
    ImageView logoView;
    @BindView(R.id.ll_axis_termid)
    LinearLayout llAxisTermid;

    /**
     * Type strings sent to GrowthDataPresenter to choose which axis to load.
     */
    private static final String TIMELINE_TYPE = "timeline";
    private static final String GROWTH_LINE_TYPE = "growupLine";
    public static Intent newIntent(Context context) {
        return new Intent(context, GrowthTimeAxisCopyActivity.class);
    }

    @BindView(R.id.tip_view)
    TextView tipView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_growthtime_axis_copy);
        setTitle(getResources().getString(R.string.growth_time_axis));
        presenter = new GrowthDataPresenter(this);
        termPresenter = new TermPresenter(this);
        rgTimeAxis.setOnCheckedChangeListener(this);
        adapter = new GrowthTimeAxisCopyAdapter(this);
        final LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        axisRecyclerview.setLayoutManager(manager);
        axisRecyclerview.setHasFixedSize(true);
        axisRecyclerview.setNestedScrollingEnabled(false);
        axisRecyclerview.setAdapter(adapter);
        // No axis is requested here; loading starts from a radio change or from onReloadDate.
        showDefaultView(true);
    }
    @Override
    public void onReloadDate() {
        showSmallDialog();
        // A reload asks for the axis of the selected mode.
        presenter.loadData(viewMode == 2 ? GROWTH_LINE_TYPE : TIMELINE_TYPE, termId);
    }

    @OnClick({R.id.term_name_container})
    public void onViewClicked() {
        showTermPicker();
    }

    private void showTermPicker() {
        NormalManagerPopu<TermBean> popu =
                new NormalManagerPopu<>(this, terms, (NormalManagerPopu.IListener<TermBean>) (data, position) -> onTermSelected(data, position));
        popu.show();
    }

    private void onTermSelected(TermBean data, int position) {

        // The picked term's id goes only into this request; termId keeps its previous value for
        // later reloads and mode switches.
        termName.setText(getResources().getString(R.string.current_term1) + data.getTermYear());
        showSmallDialog();
        presenter.loadData(GROWTH_LINE_TYPE, data.getId());
    }
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.time_axis_btn:
                viewMode = 1;
                llAxisTishi.setVisibility(View.GONE);
                axisRecyclerview.setVisibility(View.VISIBLE);
                // The term picker is hidden in time-axis mode.
                termNameContainer.setVisibility(View.GONE);
                showSmallDialog();
                presenter.loadData(TIMELINE_TYPE, termId);
                break;
            case R.id.growth_axis_btn:
                viewMode = 2;
                llAxisTishi.setVisibility(View.GONE);
                axisRecyclerview.setVisibility(View.VISIBLE);
                // The current term is known only after an earlier onTermLoaded, so the first
                // switch to growth mode keeps the existing termId.
                if (currentTerm != null) {
                    termId = currentTerm.getId();
                }
                showSmallDialog();
                presenter.loadData(GROWTH_LINE_TYPE, termId);
                // Terms are fetched again on every switch to growth mode, after the axis request
                // has been sent.
                termPresenter.loadTerm();
                break;
            default:
                break;
        }
    }
    @Override
    public void showGrowthTimeAxis(Response<GrowthTimeAxisBean> response) {
        dismissSmallDialog();
        // An empty result covers a null response, a null result list, or zero items.
        if (response == null || response.getData().getResult() == null || response.getData().getResult().size() == 0) {
            // In growth mode an empty result clears the list without showing the hint.
            if (viewMode == 1) {
                llAxisTishi.setVisibility(View.VISIBLE);
                axisRecyclerview.setVisibility(View.GONE);
            } else {
                timeAxisItems = new ArrayList<>();
                adapter.setList(timeAxisItems);
            }
            return;
        }else{
            timeAxisItems.clear();
            // Whether item actions are shown follows the response's share flag.
            adapter.setShowActions(response.getData().isOpenShare());
            timeAxisItems = response.getData().getResult();
            // In growth mode, each item is stamped with the response's term id.
            if (viewMode == 2) {
                for (int i = 0; i < timeAxisItems.size(); i++) {
                    timeAxisItems.get(i).setTermId(response.getData().getTermId());
                }
            }
            adapter.setList(timeAxisItems);
        }
    }

    @Override
    public void onTermLoaded(TermResponse response) {
        dismissSmallDialog();
        if (response == null) {
            return;
        }
        terms = response.getList();

        // The picker appears only when there are two or more terms and growth mode is checked.
        // With one term or none, there is nothing to choose.
        if (terms != null && terms.size() > 1 && growthAxisBtn.isChecked()) {
            termNameContainer.setVisibility(View.VISIBLE);
            llAxisTermid.setVisibility(View.VISIBLE);
        } else{
            termNameContainer.setVisibility(View.GONE);
            llAxisTermid.setVisibility(View.GONE);
        }
        if (terms != null) {
            // The loop does not stop at a match, so if several terms are flagged current, the last
            // one sets currentTerm and the label.
            for (int i = 0; i < terms.size(); i++) {
                if (terms.get(i).isCurrent()) {
                    currentTerm = terms.get(i);
                    termName.setText(getResources().getString(R.string.current_term1) + terms.get(i).getTermYear());
                }
            }
        }
    }

}
