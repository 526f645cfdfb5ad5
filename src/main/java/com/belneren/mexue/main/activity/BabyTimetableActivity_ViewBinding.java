/*
 * Binds five views of the timetable screen onto the activity and routes clicks on both arrow
 * buttons to the activity's onClick, which tells them apart by id. The arrow views are also kept
 * here so unbind can detach their listeners after the activity's fields have been nulled; unbind
 * clears everything once and throws on a second call.
 */
package com.belneren.mexue.main.activity;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity_ViewBinding;

public class BabyTimetableActivity_ViewBinding extends BaseActivity_ViewBinding{

    private BabyTimetableActivity target;

    /**
     * Own references to the arrow views, used only to remove their click listeners in unbind.
     */
    private View leftArrowBtn;
    private View rightArrowView;


    @UiThread
    public BabyTimetableActivity_ViewBinding(BabyTimetableActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BabyTimetableActivity_ViewBinding(BabyTimetableActivity target, View source) {
        super(target, source);
        this.target = target;
        View view;
        // Lookup and cast are done separately because the same view also receives a click
        // listener.
        view = Utils.findRequiredView(source, R.id.left_arrow_btn, "field 'leftArrowBtn' and method 'onClick'");
        target.leftArrowBtn = Utils.castView(view, R.id.left_arrow_btn, "field 'leftArrowBtn'", TextView.class);
        leftArrowBtn = view;
        // The debouncing listener filters rapidly repeated clicks before calling onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.right_arrow_btn, "field 'rightArrowBtn' and method 'onClick'");
        target.rightArrowBtn = Utils.castView(view, R.id.right_arrow_btn, "field 'rightArrowBtn'", TextView.class);
        rightArrowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.currentTimeView = Utils.findRequiredViewAsType(source, R.id.current_time, "field 'currentTimeView'", TextView.class);
        target.tabRecyclerView = Utils.findRequiredViewAsType(source, R.id.tr_tab_recyclerview, "field 'tabRecyclerView'", RecyclerView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.tr_viewpager, "field 'mViewPager'", ViewPager.class);

    }

    @Override
    public void unbind() {
        BabyTimetableActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.leftArrowBtn = null;
        target.rightArrowBtn = null;
        target.currentTimeView = null;
        target.tabRecyclerView = null;
        target.mViewPager = null;

        // Listeners are removed through the binding's own references, since the activity's fields
        // were already set to null above.
        leftArrowBtn.setOnClickListener(null);
        leftArrowBtn = null;

        rightArrowView.setOnClickListener(null);
        rightArrowView = null;

        // The base binding is cleared last.
        super.unbind();
    }
}
