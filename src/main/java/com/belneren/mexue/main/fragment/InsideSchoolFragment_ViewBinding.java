/*
 * Connects the InsideSchoolFragment view fields to views in its layout. The constructor looks up
 * five views by id in the given root and assigns them, and unbind clears those same fields so the
 * fragment stops holding the views. Binding must happen before the fragment reads those fields,
 * which stay null otherwise.
 */
package com.belneren.mexue.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;

public class InsideSchoolFragment_ViewBinding implements Unbinder {
    private InsideSchoolFragment target;

    @UiThread
    public InsideSchoolFragment_ViewBinding(InsideSchoolFragment target, View source) {
        this.target = target;

        // Each lookup fails if source lacks the id or the view has another type; the quoted text
        // names the field in that error.
        target.checkLayout = Utils.findRequiredViewAsType(source, R.id.re_check, "field 'checkLayout'", RelativeLayout.class);
        target.topRecyclerView = Utils.findRequiredViewAsType(source, R.id.fos_linear_recyclerview, "field 'topRecyclerView'", RecyclerView.class);
        target.bottomRecyclerView = Utils.findRequiredViewAsType(source, R.id.fos_grid_project, "field 'bottomRecyclerView'", RecyclerView.class);
        target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.no_data_layout, "field 'noDataLayout'", LinearLayout.class);
        target.buyCart = Utils.findRequiredViewAsType(source, R.id.iv_shopCar, "field 'buyCart'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InsideSchoolFragment target = this.target;
        // Clearing target first means unbind works once and a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.checkLayout = null;
        target.topRecyclerView = null;
        target.bottomRecyclerView = null;
        target.noDataLayout = null;
        target.buyCart = null;
    }
}
