/*
 * Connects FillInInfoStuActivity's view fields to the views in its layout and routes their clicks.
 * The constructor looks up each required view by id and assigns it to the matching field. For the
 * trial, birthday, submit and relation views, it also attaches a DebouncingOnClickListener that
 * forwards to target.onClick. unbind reverses this: it nulls the fields, detaches the four
 * listeners and then lets the base class clean up; a second call throws.
 */
package com.belneren.mexue.login.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity_ViewBinding;

public class FillInInfoStuActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Cleared in unbind; null marks that the bindings are already gone.
     */
    private FillInInfoStuActivity target;

    /**
     * The four clickable views are kept so their listeners can be removed in unbind.
     */
    private View viewSubmit;
    private View viewTryUse;
    private View viewBirthday;
    private View viewSelectIdentity;

    @UiThread
    public FillInInfoStuActivity_ViewBinding(FillInInfoStuActivity target) {
        // Uses the window's decor view as the root, so any id in the activity's window can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FillInInfoStuActivity_ViewBinding(final FillInInfoStuActivity target, View source) {
        // The base binding handles the base activity's views before this class binds its own.
        super(target, source);

        this.target = target;

        View view;
        target.tvWelcom = Utils.findRequiredViewAsType(source, R.id.tv_welcome, "field 'tvWelcom'", TextView.class);
        // findRequiredView throws when the id is absent, and the description string names the
        // field and method in that error.
        view = Utils.findRequiredView(source, R.id.try_use_btn, "field 'tryUseBtn' and method 'onClick'");
        target.tryUseBtn = Utils.castView(view, R.id.try_use_btn, "field 'tryUseBtn'", Button.class);
        viewTryUse = view;
        // Rapid repeat clicks are dropped before forwarding, and all four views share the
        // activity's single onClick switch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.iconLayout = Utils.findRequiredViewAsType(source, R.id.top_icon_layout, "field 'iconLayout'", RelativeLayout.class);
        target.nameEdit = Utils.findRequiredViewAsType(source, R.id.fill_info_Name, "field 'nameEdit'", EditText.class);
        target.childNameEdit = Utils.findRequiredViewAsType(source, R.id.fill_info_stu_childName, "field 'childNameEdit'", EditText.class);
        view = Utils.findRequiredView(source, R.id.fill_info_stu_birthday, "field 'birthdayTv' and method 'onClick'");
        target.birthdayTv = Utils.castView(view, R.id.fill_info_stu_birthday, "field 'birthdayTv'", TextView.class);
        viewBirthday = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.boyRadio = Utils.findRequiredViewAsType(source, R.id.rb_boy, "field 'boyRadio'", RadioButton.class);
        target.girlRadio = Utils.findRequiredViewAsType(source, R.id.rb_girl, "field 'girlRadio'", RadioButton.class);
        target.tvIdentity = Utils.findRequiredViewAsType(source, R.id.tv_identity, "field 'tvIdentity'", TextView.class);
        view = Utils.findRequiredView(source, R.id.fill_info_submit, "field 'submit' and method 'onClick'");
        target.submit = Utils.castView(view, R.id.fill_info_submit, "field 'submit'", Button.class);
        viewSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.parentNameLayout = Utils.findRequiredViewAsType(source, R.id.parent_name_layout, "field 'parentNameLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.select_identity, "field 'parentTypeLayout' and method 'onClick'");
        target.parentTypeLayout = Utils.castView(view, R.id.select_identity, "field 'parentTypeLayout'", RelativeLayout.class);
        viewSelectIdentity = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        FillInInfoStuActivity target = this.target;
        // Guards against a double unbind, which would otherwise dereference the listener views
        // after they were nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvWelcom = null;
        target.tryUseBtn = null;
        target.iconLayout = null;
        target.nameEdit = null;
        target.childNameEdit = null;
        target.birthdayTv = null;
        target.boyRadio = null;
        target.girlRadio = null;
        target.tvIdentity = null;
        target.submit = null;
        target.parentNameLayout = null;
        target.parentTypeLayout = null;

        // Detaching the listeners stops the views from holding references to the activity.
        viewTryUse.setOnClickListener(null);
        viewTryUse = null;
        viewBirthday.setOnClickListener(null);
        viewBirthday = null;
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
        viewSelectIdentity.setOnClickListener(null);
        viewSelectIdentity = null;

        // Base cleanup runs last, after this class's own fields are cleared.
        super.unbind();
    }
}
