/*
 * Connects ChangeMobileActivity's fields to its layout. Clicks on the get-code label and the
 * submit button go to onViewClicked through debouncing listeners. Those two views are also kept so
 * that unbind can detach their listeners. unbind then clears every field it assigned and finishes
 * with the base binding.
 */
package com.belneren.mexue.mine.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity_ViewBinding;
import com.belneren.mexue.widget.PhoneEditText;

public class ChangeMobileActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null while bound, and unbind uses null to reject a second call.
     */
    private ChangeMobileActivity target;

    private View getCodeView;
    private View submitView;

    @UiThread
    public ChangeMobileActivity_ViewBinding(ChangeMobileActivity target) {
        // Looks views up from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangeMobileActivity_ViewBinding(final ChangeMobileActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // The field is cast to the app's PhoneEditText, so the layout must use that class for this
        // id or the cast check throws.
        target.etChangeMobileInput = Utils.findRequiredViewAsType(source, R.id.et_change_mobile_input, "field 'etChangeMobileInput'", PhoneEditText.class);
        view = Utils.findRequiredView(source, R.id.tv_change_mobile_get, "field 'tvChangeMobileGet' and method 'onViewClicked'");
        target.tvChangeMobileGet = Utils.castView(view, R.id.tv_change_mobile_get, "field 'tvChangeMobileGet'", TextView.class);
        getCodeView = view;
        // setOnClickListener also makes the view clickable, and the activity later turns that off
        // and on with setClickable to control the button.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llChangeMobile = Utils.findRequiredViewAsType(source, R.id.ll_change_mobile, "field 'llChangeMobile'", LinearLayout.class);
        // The two divider views are taken as plain View, so no cast is needed.
        target.userNameLine = Utils.findRequiredView(source, R.id.user_name_line, "field 'userNameLine'");
        target.etChangeCodeInput = Utils.findRequiredViewAsType(source, R.id.et_change_code_input, "field 'etChangeCodeInput'", EditText.class);
        target.rlChangeCode = Utils.findRequiredViewAsType(source, R.id.rl_change_code, "field 'rlChangeCode'", RelativeLayout.class);
        target.pwdLine = Utils.findRequiredView(source, R.id.pwd_line, "field 'pwdLine'");
        view = Utils.findRequiredView(source, R.id.bt_change_submit, "field 'btChangeSubmit' and method 'onViewClicked'");
        target.btChangeSubmit = Utils.castView(view, R.id.bt_change_submit, "field 'btChangeSubmit'", Button.class);
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvChangeMobileTishi = Utils.findRequiredViewAsType(source, R.id.tv_change_mobile_tishi, "field 'tvChangeMobileTishi'", TextView.class);
    }

    @Override
    public void unbind() {
        ChangeMobileActivity target = this.target;
        // A second unbind throws rather than touching views that are already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etChangeMobileInput = null;
        target.tvChangeMobileGet = null;
        target.llChangeMobile = null;
        target.userNameLine = null;
        target.etChangeCodeInput = null;
        target.rlChangeCode = null;
        target.pwdLine = null;
        target.btChangeSubmit = null;
        target.tvChangeMobileTishi = null;

        // Detaching the listeners drops the references they hold to the activity.
        getCodeView.setOnClickListener(null);
        getCodeView = null;
        submitView.setOnClickListener(null);
        submitView = null;

        super.unbind();
    }
}
