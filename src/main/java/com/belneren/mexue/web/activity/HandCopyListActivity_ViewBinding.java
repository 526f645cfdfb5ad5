/*
 * Binds and unbinds the list view of HandCopyListActivity on top of the base activity bindings.
 */
package com.belneren.mexue.web.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity_ViewBinding;

public class HandCopyListActivity_ViewBinding extends BaseActivity_ViewBinding {
    private HandCopyListActivity target;

    /**
     * Binds against the window's decor view, so the content view must already be set.
     */
    @UiThread
    public HandCopyListActivity_ViewBinding(HandCopyListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HandCopyListActivity_ViewBinding(HandCopyListActivity target, View source) {
        super(target, source);

        this.target = target;

        // Throws an exception naming mListView if the layout has no view with this id or that view
        // is not a ListView.
        target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", ListView.class);
    }

    /**
     * Clearing target first makes a second unbind throw. The subclass field is cleared before the
     * base bindings.
     */
    @Override
    public void unbind() {
        HandCopyListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;

        super.unbind();
    }
}
