/*
 * Wires the settings activity to its layout: the constructor finds each view by id, fills the
 * activity's fields and gives each of the six clickable views a listener that calls onViewClicked.
 * The clickable views are also kept in fields here, so unbind can remove their listeners after it
 * has nulled the activity's fields. unbind works once and reverses everything, clearing this
 * class's views before the base class's.
 */
package com.belneren.mexue.mine.activity;

import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity_ViewBinding;

public class SettingsActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Set to null by unbind, which makes a second unbind detectable.
     */
    private SettingsActivity target;

    /**
     * Kept separately because unbind nulls the matching activity fields before it removes these
     * listeners.
     */
    private View viewSettingSafe;
    private View viewSettingClear;
    private View viewSettingAbout;
    private View viewSettingUpdate;
    private View viewSettingLogout;
    private View viewSettingNotice;

    @UiThread
    public SettingsActivity_ViewBinding(SettingsActivity target) {
        // Uses the window's decor view as the search root, so any id in the activity's content can
        // be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
        // The base binding binds the BaseActivity fields before this class binds its own.
        super(target, source);

        this.target = target;

        View view;
        // Throws if the id is missing or the view is not a TextView; the quoted text names the
        // field in that error.
        target.tvSettingSafeText = Utils.findRequiredViewAsType(source, R.id.tv_setting_safe_text, "field 'tvSettingSafeText'", TextView.class);
        // Lookup and cast are separate steps because the same view must also receive a click
        // listener.
        view = Utils.findRequiredView(source, R.id.ll_setting_safe, "field 'llSettingSafe' and method 'onViewClicked'");
        target.llSettingSafe = Utils.castView(view, R.id.ll_setting_safe, "field 'llSettingSafe'", ConstraintLayout.class);
        viewSettingSafe = view;
        // The debouncing listener filters rapid repeat taps before onViewClicked is called.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All six listeners call the same method, and the activity tells the taps apart by
                // view id.
                target.onViewClicked(v);
            }
        });
        target.tvSettingClearText = Utils.findRequiredViewAsType(source, R.id.tv_setting_clear_text, "field 'tvSettingClearText'", TextView.class);
        target.tvSettingClearNumber = Utils.findRequiredViewAsType(source, R.id.tv_setting_clear_number, "field 'tvSettingClearNumber'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_setting_clear, "field 'llSettingClear' and method 'onViewClicked'");
        target.llSettingClear = Utils.castView(view, R.id.ll_setting_clear, "field 'llSettingClear'", ConstraintLayout.class);
        viewSettingClear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvSettingAboutText = Utils.findRequiredViewAsType(source, R.id.tv_setting_about_text, "field 'tvSettingAboutText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_setting_about, "field 'llSettingAbout' and method 'onViewClicked'");
        target.llSettingAbout = Utils.castView(view, R.id.ll_setting_about, "field 'llSettingAbout'", ConstraintLayout.class);
        viewSettingAbout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvSettingUpdateText = Utils.findRequiredViewAsType(source, R.id.tv_setting_update_text, "field 'tvSettingUpdateText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_setting_update, "field 'llSettingUpdate' and method 'onViewClicked'");
        target.llSettingUpdate = Utils.castView(view, R.id.ll_setting_update, "field 'llSettingUpdate'", ConstraintLayout.class);
        viewSettingUpdate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_setting_logout, "field 'btSettingLogout' and method 'onViewClicked'");
        target.btSettingLogout = Utils.castView(view, R.id.bt_setting_logout, "field 'btSettingLogout'", Button.class);
        viewSettingLogout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The id begins with ll but the field is clSettingNotice; both match the activity's own
        // annotation.
        view = Utils.findRequiredView(source, R.id.ll_setting_notice, "field 'clSettingNotice' and method 'onViewClicked'");
        target.clSettingNotice = Utils.castView(view, R.id.ll_setting_notice, "field 'clSettingNotice'", ConstraintLayout.class);
        viewSettingNotice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local first because this.target is cleared before the fields are nulled
        // through it.
        SettingsActivity target = this.target;
        // A second unbind fails here instead of throwing a null pointer error further down.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields stops the activity from keeping the views after unbind.
        target.tvSettingSafeText = null;
        target.llSettingSafe = null;
        target.tvSettingClearText = null;
        target.tvSettingClearNumber = null;
        target.llSettingClear = null;
        target.tvSettingAboutText = null;
        target.llSettingAbout = null;
        target.tvSettingUpdateText = null;
        target.llSettingUpdate = null;
        target.btSettingLogout = null;
        target.clSettingNotice = null;

        // Removing the listeners drops each view's reference to the anonymous listener that still
        // holds the activity.
        viewSettingSafe.setOnClickListener(null);
        viewSettingSafe = null;
        viewSettingClear.setOnClickListener(null);
        viewSettingClear = null;
        viewSettingAbout.setOnClickListener(null);
        viewSettingAbout = null;
        viewSettingUpdate.setOnClickListener(null);
        viewSettingUpdate = null;
        viewSettingLogout.setOnClickListener(null);
        viewSettingLogout = null;
        viewSettingNotice.setOnClickListener(null);
        viewSettingNotice = null;

        // Base bindings are cleared last, the reverse of the constructor's order.
        super.unbind();
    }
}
