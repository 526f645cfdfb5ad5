/*
 * Binds an ExamineStateHeader's fields to the views under a source view and routes save-button
 * taps to the header's onClick; unbind reverses both.
 */
package com.belneren.mexue.web.widget;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexue.R;

public class ExamineStateHeader_ViewBinding implements Unbinder {
    private ExamineStateHeader target;

    private View saveBtnView;

    @UiThread
    public ExamineStateHeader_ViewBinding(ExamineStateHeader target) {
        this(target, target);
    }

    @UiThread
    public ExamineStateHeader_ViewBinding(final ExamineStateHeader target, View source) {
        this.target = target;

        View view;
        // The required lookups throw if a view id is missing or has the wrong type, so the layout
        // must contain all four views.
        target.contentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'contentContainer'", LinearLayout.class);
        target.contentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'contentView'", TextView.class);
        target.descView = Utils.findRequiredViewAsType(source, R.id.desc_view, "field 'descView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.save_btn, "field 'saveBtn' and method 'onClick'");
        target.saveBtn = Utils.castView(view, R.id.save_btn, "field 'saveBtn'", Button.class);
        // The button is kept here so unbind can remove its listener after the header's field is
        // cleared.
        saveBtnView = view;
        // The debouncing listener drops repeat taps that arrive in quick succession, so one burst
        // of taps reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ExamineStateHeader target = this.target;
        // A second unbind throws, since the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.contentContainer = null;
        target.contentView = null;
        target.descView = null;
        target.saveBtn = null;

        saveBtnView.setOnClickListener(null);
        saveBtnView = null;
    }
}
