/*
 * Butter Knife binding for WaitShipOrderFragment. The constructor finds the four views in source
 * by id and assigns them to the fragment's fields. findRequiredViewAsType throws if a view is
 * absent or of another type. unbind clears the fields so the fragment drops its views.
 */
package com.belneren.mexue.mall.fragment;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.belneren.mexue.R;

public class WaitShipOrderFragment_ViewBinding implements Unbinder {
    private WaitShipOrderFragment target;

    @UiThread
    public WaitShipOrderFragment_ViewBinding(WaitShipOrderFragment target, View source) {
        this.target = target;

        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview_orders, "field 'recyclerview'", XRecyclerView.class);
        target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_item_empty_view, "field 'llEmptyView'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WaitShipOrderFragment target = this.target;
        // A second unbind call fails here, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so this binding no longer holds the fragment.
        this.target = null;

        target.recyclerview = null;
        target.logo = null;
        target.title = null;
        target.llEmptyView = null;
    }
}
