/*
 * Binds the more-pictures screen's grid RecyclerView and its SmartRefreshLayout to the activity's
 * fields by id, and nulls both again on unbind.
 */
package com.belneren.mexue.growth.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GrowthTimeAxisMoreActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Becomes null on unbind, and a second unbind then throws IllegalStateException.
     */
    private GrowthTimeAxisMoreActivity target;

    @UiThread
    public GrowthTimeAxisMoreActivity_ViewBinding(GrowthTimeAxisMoreActivity target) {
        // Looks up views across the whole window through its decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GrowthTimeAxisMoreActivity_ViewBinding(GrowthTimeAxisMoreActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.growth_history_listview, "field 'mRecyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        GrowthTimeAxisMoreActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.refreshLayout = null;

        // The base class unbinds last, after this class's fields are cleared.
        super.unbind();
    }
}
