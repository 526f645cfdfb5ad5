/*
 * Connects PSContactsBookThemeActivity to its layout by finding the refresh layout and the
 * recycler view under a root view and assigning them to the activity's fields. unbind clears those
 * fields again, and this binding wires no click handlers.
 */
package com.belneren.mexue.main.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 联系簿主题
 */

public class PSContactsBookThemeActivity_ViewBinding extends BaseActivity_ViewBinding {
    private PSContactsBookThemeActivity target;



    @UiThread
    public PSContactsBookThemeActivity_ViewBinding(PSContactsBookThemeActivity target) {
        // Uses the window's decor view as the search root when none is given.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PSContactsBookThemeActivity_ViewBinding(final PSContactsBookThemeActivity target, View source) {
        super(target, source);
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.contacts_book_recyclerView, "field 'mRecyclerView'", RecyclerView.class);

    }

    @Override
    public void unbind() {
        PSContactsBookThemeActivity target = this.target;
        // target is cleared on the first unbind, so calling it again throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.refreshLayout = null;
        target.mRecyclerView = null;

        super.unbind();
    }

}
