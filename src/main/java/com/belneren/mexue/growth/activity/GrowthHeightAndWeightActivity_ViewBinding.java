/*
 * Finds the refresh layout and the recycler view by id in a view tree, assigns them to the
 * activity's fields, and nulls them on unbind. The one-argument constructor searches the window's
 * decor view. Because the target reference is cleared on the first unbind, a second unbind throws
 * IllegalStateException instead of unbinding again.
 */
package com.belneren.mexue.growth.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GrowthHeightAndWeightActivity_ViewBinding extends BaseActivity_ViewBinding {
    private GrowthHeightAndWeightActivity target;

    @UiThread
    public GrowthHeightAndWeightActivity_ViewBinding(GrowthHeightAndWeightActivity target) {
        // Uses the decor view so that every view inflated by setContentView can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GrowthHeightAndWeightActivity_ViewBinding(GrowthHeightAndWeightActivity target, View source) {
        super(target, source);

        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.ghw_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        GrowthHeightAndWeightActivity target = this.target;
        // A null target means the fields were already cleared by an earlier unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.mRecyclerView = null;

        super.unbind();
    }
}
