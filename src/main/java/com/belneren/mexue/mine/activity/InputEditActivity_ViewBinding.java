/*
 * Butter Knife binding for InputEditActivity: the constructor finds the two edit fields and the
 * counter in the given root and assigns them to the activity's @BindView fields. unbind sets them
 * to null so the views are not held after the activity is gone.
 */
package com.belneren.mexue.mine.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity_ViewBinding;

public class InputEditActivity_ViewBinding extends BaseActivity_ViewBinding {
    private InputEditActivity target;

    @UiThread
    public InputEditActivity_ViewBinding(InputEditActivity target) {
        // Uses the window's decor view as the search root when none is given.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InputEditActivity_ViewBinding(InputEditActivity target, View source) {
        super(target, source);

        this.target = target;

        // Throws when the view is missing or is not of the named type; the quoted field name is
        // used in that error message.
        target.etInputEdit = Utils.findRequiredViewAsType(source, R.id.et_input_edit, "field 'etInputEdit'", EditText.class);
        target.etInputEditSignsure = Utils.findRequiredViewAsType(source, R.id.et_input_edit_signsure, "field 'etInputEditSignsure'", EditText.class);
        target.tvInputNumber = Utils.findRequiredViewAsType(source, R.id.tv_input_number, "field 'tvInputNumber'", TextView.class);
    }

    @Override
    public void unbind() {
        InputEditActivity target = this.target;
        // Guards against unbinding twice, since the first unbind sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etInputEdit = null;
        target.etInputEditSignsure = null;
        target.tvInputNumber = null;

        super.unbind();
    }
}
