/*
 * Binds the leave form's views to AskForLeaveActivity fields and sends clicks on the cause, begin
 * time, end time and submit views to its onClick. The reason box, counter and recipient text are
 * bound as fields only. The constructor records the target and the four clickable views. unbind()
 * uses them to null every field and remove each listener, and it may run only once.
 */
package com.belneren.mexue.main.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity_ViewBinding;

public class AskForLeaveActivity_ViewBinding extends BaseActivity_ViewBinding {

    /**
     * Cleared by unbind(). If it is already null, a repeated unbind() throws.
     */
    private AskForLeaveActivity activityTarget;
    /**
     * These four views are held only so unbind() can detach the listeners set on them.
     */
    private View themeView;
    private View beginTimeView;
    private View endTimeView;
    private View submitView;

    @UiThread
    public AskForLeaveActivity_ViewBinding(AskForLeaveActivity target) {
        // Searches for the ids under the window's decor view, which covers the whole content
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AskForLeaveActivity_ViewBinding(AskForLeaveActivity target, View source) {
        super(target, source);

        this.activityTarget = target;

        // One lookup serves both the field and the click handler. It throws if the id is absent.
        View view = Utils.findRequiredView(source, R.id.afl_theme, "field 'tvThem' and method 'onClick'");
        target.tvThem = Utils.castView(view, R.id.afl_theme, "field 'tvThem'", TextView.class);
        this.themeView = view;
        // Every debounced listener here calls the same onClick. The activity tells the views apart
        // by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.afl_begin_time, "field 'tvBeginTime' and method 'onClick'");
        target.tvBeginTime = Utils.castView(view, R.id.afl_begin_time, "field 'tvBeginTime'", TextView.class);
        this.beginTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.afl_end_time, "field 'endTime' and method 'onClick'");
        target.endTime = Utils.castView(view, R.id.afl_end_time, "field 'endTime'", TextView.class);
        this.endTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // These three views get no listener, so they need no stored reference for unbind().
        target.editText = Utils.findRequiredViewAsType(source, R.id.afl_edit, "field 'editText'", EditText.class);
        target.textNum = Utils.findRequiredViewAsType(source, R.id.afl_text_num, "field 'textNum'", TextView.class);
        target.sendTo = Utils.findRequiredViewAsType(source, R.id.afl_send_to, "field 'sendTo'", TextView.class);

        view = Utils.findRequiredView(source, R.id.afl_submit, "field 'submitBtn' and method 'onClick'");
        target.submitBtn = Utils.castView(view, R.id.afl_submit, "field 'submitBtn'", Button.class);
        this.submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AskForLeaveActivity target = this.activityTarget;
        // Guards against a second unbind(). The target is cleared before its fields are nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activityTarget = null;

        target.tvThem = null;
        target.tvBeginTime = null;
        target.endTime = null;
        target.editText = null;
        target.textNum = null;
        target.sendTo = null;
        target.submitBtn = null;


        // Listeners are removed so the views stop referencing the activity after unbinding.
        this.themeView.setOnClickListener(null);
        this.themeView = null;

        this.beginTimeView.setOnClickListener(null);
        this.beginTimeView = null;

        this.endTimeView.setOnClickListener(null);
        this.endTimeView = null;

        this.submitView.setOnClickListener(null);
        this.submitView = null;

        // The base class releases its bindings only after this class has cleared its own.
        super.unbind();
    }
}
