/*
 * Connects PhoneUploadActivity to its layout. Seven views are found under the root and stored in
 * the activity's fields, and the agreement text and the submit button get click listeners that
 * forward to onViewClicked. unbind nulls every field, detaches both listeners and then hands off
 * to the base binding. It throws if it is run twice.
 */
package com.belneren.mexue.main.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity_ViewBinding;

public class PhoneUploadActivity_ViewBinding extends BaseActivity_ViewBinding {
    private PhoneUploadActivity target;

    private View viewAgreement;
    private View viewBtnSubmit;

    @UiThread
    public PhoneUploadActivity_ViewBinding(PhoneUploadActivity target) {
        // Searches the window's decor view when no root is given, so the layout must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PhoneUploadActivity_ViewBinding(final PhoneUploadActivity target, View source) {
        super(target, source);
        this.target = target;

        View view;
        target.uploadTitle = Utils.findRequiredViewAsType(source, R.id.upload_title, "field 'uploadTitle'", EditText.class);
        target.uploadContent = Utils.findRequiredViewAsType(source, R.id.upload_content, "field 'uploadContent'", EditText.class);
        target.uplaodReadAgreement = Utils.findRequiredViewAsType(source, R.id.uplaod_read_agreement, "field 'uplaodReadAgreement'", CheckBox.class);
        // One lookup serves both the field and the click handler; castView then checks that the
        // found view is a TextView.
        view = Utils.findRequiredView(source, R.id.agreement, "field 'agreement' and method 'onViewClicked'");
        target.agreement = Utils.castView(view, R.id.agreement, "field 'agreement'", TextView.class);
        this.viewAgreement = view;
        // Clicks pass through DebouncingOnClickListener to onViewClicked, which branches on the
        // view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llCheckbox = Utils.findRequiredViewAsType(source, R.id.ll_checkbox, "field 'llCheckbox'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
        // The submit button is bound the same way as the agreement text: one lookup, a typed cast
        // to Button, then a listener.
        target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
        this.viewBtnSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        PhoneUploadActivity target = this.target;
        // target is cleared on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.uploadTitle = null;
        target.uploadContent = null;
        target.uplaodReadAgreement = null;
        target.agreement = null;
        target.llCheckbox = null;
        target.btnSubmit = null;
        target.rootView = null;

        // Removing the listeners drops the anonymous handlers, each of which holds the activity.
        viewAgreement.setOnClickListener(null);
        this.viewAgreement = null;
        viewBtnSubmit.setOnClickListener(null);
        this.viewBtnSubmit = null;

        // The base bindings are released after this class's own.
        super.unbind();
    }
}
