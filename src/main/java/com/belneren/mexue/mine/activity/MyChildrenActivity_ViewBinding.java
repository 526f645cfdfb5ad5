/*
 * Looks up the RecyclerView and SmartRefreshLayout of MyChildrenActivity in a root view and stores
 * them in the activity's fields, then clears both fields again in unbind.
 */
package com.belneren.mexue.mine.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyChildrenActivity_ViewBinding extends BaseActivity_ViewBinding {
    private MyChildrenActivity target;

    @UiThread
    public MyChildrenActivity_ViewBinding(MyChildrenActivity target) {
        // The window's decor view is the root, so the lookups cover the whole content the activity
        // has set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyChildrenActivity_ViewBinding(MyChildrenActivity target, View source) {
        super(target, source);
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        MyChildrenActivity target = this.target;
        // A second unbind call finds target already null and throws, so this binding can be
        // released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;

        super.unbind();
    }
}
