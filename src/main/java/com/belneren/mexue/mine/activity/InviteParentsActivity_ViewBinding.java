/*
 * Wires InviteParentsActivity to its layout. It looks up the two input fields, the grid and the
 * two clickable views in the given root and assigns them to the activity's fields. Clicks on the
 * confirm button and on the status link are routed to onViewClicked. unbind reverses all of this,
 * nulling the fields and detaching both listeners, and may run only once per binding.
 */
package com.belneren.mexue.mine.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity_ViewBinding;
import com.belneren.mexue.widget.PhoneEditText;

public class InviteParentsActivity_ViewBinding extends BaseActivity_ViewBinding {
    private InviteParentsActivity target;

    private View viewBtnConfirm;
    private View viewTvInviteStatus;

    /**
     * Binds against the window's decor view, so the whole activity layout is searched.
     */
    @UiThread
    public InviteParentsActivity_ViewBinding(InviteParentsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InviteParentsActivity_ViewBinding(final InviteParentsActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Required lookups: a missing view or one of another type fails here, and the quoted text
        // names the field in that error.
        target.editBeInviterPhone = Utils.findRequiredViewAsType(source, R.id.edit_be_inviter_phone, "field 'editBeInviterPhone'", PhoneEditText.class);
        target.editBeInviterName = Utils.findRequiredViewAsType(source, R.id.edit_be_inviter_name, "field 'editBeInviterName'", EditText.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
        target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
        // Kept so unbind can remove the click listener later.
        viewBtnConfirm = view;
        // Debounced listener, so a fast double tap does not call onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_invite_status, "field 'tvInviteStatus' and method 'onViewClicked'");
        target.tvInviteStatus = Utils.castView(view, R.id.tv_invite_status, "field 'tvInviteStatus'", TextView.class);
        viewTvInviteStatus = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        InviteParentsActivity target = this.target;
        // A second unbind throws, because target is cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editBeInviterPhone = null;
        target.editBeInviterName = null;
        target.recyclerView = null;
        target.btnConfirm = null;
        target.tvInviteStatus = null;

        // Removing the listeners stops clicks from reaching the released activity.
        viewBtnConfirm.setOnClickListener(null);
        viewBtnConfirm = null;
        viewTvInviteStatus.setOnClickListener(null);
        viewTvInviteStatus = null;

        super.unbind();
    }
}
