/*
 * Binds three views of PieStatisticalActivity and clears them again. The constructor looks up each
 * view by id in the given root and stores it in the activity's field. unbind nulls those fields
 * and then lets the base binding clear its own.
 */
package com.belneren.mexue.main.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity_ViewBinding;
import com.belneren.mexue.widget.PanelDountChart;

public class PieStatisticalActivity_ViewBinding extends BaseActivity_ViewBinding {
    private PieStatisticalActivity target;

    @UiThread
    public PieStatisticalActivity_ViewBinding(PieStatisticalActivity target) {
        // With no root given, lookups use the window's decor view, so setContentView must already
        // have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PieStatisticalActivity_ViewBinding(PieStatisticalActivity target, View source) {
        super(target, source);

        this.target = target;

        target.panelDountChart = Utils.findRequiredViewAsType(source, R.id.panelDountChart, "field 'panelDountChart'", PanelDountChart.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.aps_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.noData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noData'", TextView.class);
    }

    @Override
    public void unbind() {
        PieStatisticalActivity target = this.target;
        // A second unbind throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.panelDountChart = null;
        target.mRecyclerView = null;
        target.noData = null;

        super.unbind();
    }
}
