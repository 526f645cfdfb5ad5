/*
 * Finds the empty container, the refresh layout and the recycler view by id, assigns them to the
 * activity's fields, and nulls all three on unbind. The one-argument constructor searches the
 * window's decor view. unbind checks and clears the target reference first, so it works only once
 * and throws IllegalStateException on any later call.
 */
package com.belneren.mexue.growth.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GrowthMessageListActivity_ViewBinding extends BaseActivity_ViewBinding {
    private GrowthMessageListActivity target;

    @UiThread
    public GrowthMessageListActivity_ViewBinding(GrowthMessageListActivity target) {
        // Searches from the decor view, which contains the content set by setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GrowthMessageListActivity_ViewBinding(GrowthMessageListActivity target, View source) {
        super(target, source);

        this.target = target;

        target.emptyContainer = Utils.findRequiredViewAsType(source, R.id.empty_container, "field 'emptyContainer'", LinearLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.gmla_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        GrowthMessageListActivity target = this.target;
        // A null target means the bindings were already cleared, so a repeated unbind fails here
        // before touching any field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.emptyContainer = null;
        target.refreshLayout = null;
        target.mRecyclerView = null;

        super.unbind();
    }
}
