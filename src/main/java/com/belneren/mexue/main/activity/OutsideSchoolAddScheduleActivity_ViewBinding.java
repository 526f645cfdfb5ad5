/*
 * Connects OutsideSchoolAddScheduleActivity to its layout. It finds the switch, the add-time
 * button and the recycler view under the given root and stores them in the activity's fields. It
 * also routes clicks on the add-time button and on the update-take-time view to the activity's
 * onClick. unbind reverses all of this and may run only once per binding.
 */
package com.belneren.mexue.main.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity_ViewBinding;
import com.belneren.mexue.widget.switchButton.SwitchButton;

/**
 * 校外上课
 * 增加排课
 */

public class OutsideSchoolAddScheduleActivity_ViewBinding extends BaseActivity_ViewBinding{
    private OutsideSchoolAddScheduleActivity target;

    private View viewUpdateTakeTime;


    private View viewAddTimeBtn;


    @UiThread
    public OutsideSchoolAddScheduleActivity_ViewBinding(OutsideSchoolAddScheduleActivity target) {
        // Without an explicit root, the window's decor view is searched, so the content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OutsideSchoolAddScheduleActivity_ViewBinding(final OutsideSchoolAddScheduleActivity target, View source) {
        super(target, source);
        this.target = target;

        View view;
        target.switchButton = Utils.findRequiredViewAsType(source, R.id.switchButton, "field 'switchButton'", SwitchButton.class);
        view = Utils.findRequiredView(source, R.id.aosas_add_time_btn, "field 'addTimeBtn' and method 'onClick'");
        target.addTimeBtn = Utils.castView(view, R.id.aosas_add_time_btn, "field 'addTimeBtn'", TextView.class);
        this.viewAddTimeBtn = view;
        // DebouncingOnClickListener forwards the click through doClick; both handlers call the
        // same onClick, which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.aosas_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.aosas_update_take_time, "method 'onClick'");
        this.viewUpdateTakeTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        OutsideSchoolAddScheduleActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.switchButton = null;
        target.addTimeBtn = null;
        target.mRecyclerView = null;

        // Detaching the listeners drops the anonymous handlers that hold a reference to the
        // activity.
        viewAddTimeBtn.setOnClickListener(null);
        this.viewAddTimeBtn = null;

        viewUpdateTakeTime.setOnClickListener(null);
        this.viewUpdateTakeTime = null;

        // The base class's bindings are released last, after this class's own.
        super.unbind();
    }

}
