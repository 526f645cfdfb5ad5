/*
 * Binds the views of a GrowthTimeAxisCopyActivity to its fields and sends taps on the term-name
 * container to the activity's onViewClicked. The constructor finds each view by id under a source
 * view, casts it to the field's type and assigns it. unbind reverses this by nulling every field
 * and detaching the one click listener. The base binding sets up first on construction and
 * releases last on unbind.
 */
package com.belneren.mexue.growth.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity_ViewBinding;

public class GrowthTimeAxisCopyActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Held until unbind. A null value marks the bindings as cleared, so a second unbind throws
     * instead of clearing fields twice.
     */
    private GrowthTimeAxisCopyActivity target;

    /**
     * Kept only so unbind can still reach the container after target.termNameContainer has been
     * nulled.
     */
    private View termNameContainerView;

    @UiThread
    public GrowthTimeAxisCopyActivity_ViewBinding(GrowthTimeAxisCopyActivity target) {
        // The window's decor view is used as the root, so ids are searched across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GrowthTimeAxisCopyActivity_ViewBinding(final GrowthTimeAxisCopyActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.logoView = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logoView'", ImageView.class);
        target.timeAxisBtn = Utils.findRequiredViewAsType(source, R.id.time_axis_btn, "field 'timeAxisBtn'", RadioButton.class);
        target.growthAxisBtn = Utils.findRequiredViewAsType(source, R.id.growth_axis_btn, "field 'growthAxisBtn'", RadioButton.class);
        target.rgTimeAxis = Utils.findRequiredViewAsType(source, R.id.rg_time_axis, "field 'rgTimeAxis'", RadioGroup.class);
        target.termName = Utils.findRequiredViewAsType(source, R.id.term_name, "field 'termName'", TextView.class);
        // One lookup serves both the field and the click handler. findRequiredView fails when the
        // id is missing and puts this description, which names both uses, in the error.
        view = Utils.findRequiredView(source, R.id.term_name_container, "field 'termNameContainer' and method 'onViewClicked'");
        target.termNameContainer = Utils.castView(view, R.id.term_name_container, "field 'termNameContainer'", LinearLayout.class);
        termNameContainerView = view;
        // The debouncing listener ignores a repeat tap until the current one has been handled, so
        // a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.llAxisTermid = Utils.findRequiredViewAsType(source, R.id.ll_axis_termid, "field 'llAxisTermid'", LinearLayout.class);
        target.tipView = Utils.findRequiredViewAsType(source, R.id.tip_view, "field 'tipView'", TextView.class);
        target.llAxisTishi = Utils.findRequiredViewAsType(source, R.id.ll_axis_tishi, "field 'llAxisTishi'", LinearLayout.class);
        target.axisRecyclerview = Utils.findRequiredViewAsType(source, R.id.axis_recyclerview, "field 'axisRecyclerview'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        GrowthTimeAxisCopyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.logoView = null;
        target.timeAxisBtn = null;
        target.growthAxisBtn = null;
        target.rgTimeAxis = null;
        target.termName = null;
        target.termNameContainer = null;
        target.llAxisTermid = null;
        target.tipView = null;
        target.llAxisTishi = null;
        target.axisRecyclerview = null;

        // The listener is cleared through the saved view because the target's own field was
        // already set to null above.
        termNameContainerView.setOnClickListener(null);
        termNameContainerView = null;

        // The parent releases its bindings only after this class has released its own.
        super.unbind();
    }
}
