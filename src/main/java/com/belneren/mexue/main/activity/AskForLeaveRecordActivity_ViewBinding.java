/*
 * Binds the record screen's three views by id onto the activity's fields, leaving the title-bar
 * views to the base binding, and nulls them again on unbind.
 */
package com.belneren.mexue.main.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity_ViewBinding;
import com.belneren.mexue.widget.EmptyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AskForLeaveRecordActivity_ViewBinding extends BaseActivity_ViewBinding{

    private AskForLeaveRecordActivity target;

    @UiThread
    public AskForLeaveRecordActivity_ViewBinding(AskForLeaveRecordActivity target) {
        // Without an explicit root, views are looked up from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AskForLeaveRecordActivity_ViewBinding(AskForLeaveRecordActivity target, View source) {
        super(target, source);
        this.target = target;
        // Each lookup throws if the id is absent from the layout or the view has another type.
        target.noRecordLayout = Utils.findRequiredViewAsType(source, R.id.no_record_layout, "field 'noRecordLayout'", LinearLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.aflr_recyclerview, "field 'mRecyclerView'", EmptyRecyclerView.class);
    }

    @Override
    public void unbind() {
        AskForLeaveRecordActivity target = this.target;
        // A second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.noRecordLayout = null;
        target.refreshLayout = null;
        target.mRecyclerView = null;

        // The base binding is cleared last, after this class's own fields.
        super.unbind();
    }
}
