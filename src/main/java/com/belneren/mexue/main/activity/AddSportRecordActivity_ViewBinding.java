/*
 * Binds the sport-record activity's share image, day text, calendar button and share layout from
 * the inflated views, and routes clicks on the calendar button and the check layout to the
 * activity's onClick. The constructor stores the target and the two clickable views. Later,
 * unbind() uses that stored state to clear the fields and detach the listeners.
 */
package com.belneren.mexue.main.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity_ViewBinding;

public class AddSportRecordActivity_ViewBinding extends BaseActivity_ViewBinding {

    /**
     * Set to null by unbind(). A second unbind() call detects this and throws.
     */
    private AddSportRecordActivity activityTarget;
    /**
     * Kept only so unbind() can remove the click listener it installed.
     */
    private View calendarBtnView;
    private View checkLayoutView;

    @UiThread
    public AddSportRecordActivity_ViewBinding(AddSportRecordActivity target) {
        // Uses the window's decor view as the root, so all ids are searched across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddSportRecordActivity_ViewBinding(AddSportRecordActivity target, View source) {
        super(target, source);

        this.activityTarget = target;

        // ButterKnife's findRequiredViewAsType throws if the id is missing from the layout or the
        // view has a different type. The quoted text is used in that error message.
        target.shareCheckImg = Utils.findRequiredViewAsType(source, R.id.img_share_check, "field 'shareCheckImg'", ImageView.class);
        target.currentDay = Utils.findRequiredViewAsType(source, R.id.edit_add_sport_time, "field 'currentDay'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.btn_calendar, "field 'calendarBtn' and method 'onClick'");
        target.calendarBtn = Utils.castView(view, R.id.btn_calendar, "field 'calendarBtn'", Button.class);
        this.calendarBtnView = view;
        // The debouncing listener ignores further clicks until the next frame, so a fast double
        // tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.shareLayout = Utils.findRequiredViewAsType(source, R.id.re_share, "field 'shareLayout'", RelativeLayout.class);

        // This view is bound only for its click, so the activity gets no field for it.
        view = Utils.findRequiredView(source, R.id.check_layout, "method 'onClick'");
        this.checkLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AddSportRecordActivity target = this.activityTarget;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activityTarget = null;

        target.shareCheckImg = null;
        target.currentDay = null;
        target.calendarBtn = null;
        target.shareLayout = null;


        // Removing the listeners drops their references to the activity held by the views.
        this.calendarBtnView.setOnClickListener(null);
        this.calendarBtnView = null;

        this.checkLayoutView.setOnClickListener(null);
        this.checkLayoutView = null;

        // The base binding is released last, after this class's own fields.
        super.unbind();
    }
}
