/*
 * ButterKnife binding for ContactListFragment. The constructor looks up each view by id in source
 * and casts it to the field's type; it fails if a required view is missing or of another type.
 * unbind sets every bound field and the target to null, so the fragment holds no views once its
 * view is destroyed.
 */
package com.belneren.mexue.messages.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;
import com.belneren.mexue.widget.SideBarView;

public class ContactListFragment_ViewBinding implements Unbinder {
    private ContactListFragment target;

    @UiThread
    public ContactListFragment_ViewBinding(ContactListFragment target, View source) {
        this.target = target;

        target.rvContacts = Utils.findRequiredViewAsType(source, R.id.rv_contacts, "field 'rvContacts'", RecyclerView.class);
        target.sidebar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'sidebar'", SideBarView.class);
        target.dialog = Utils.findRequiredViewAsType(source, R.id.dialog, "field 'dialog'", TextView.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.historicalNoticeTeacherNoNoticeRel = Utils.findRequiredViewAsType(source, R.id.historical_notice_teacher_no_notice_rel, "field 'historicalNoticeTeacherNoNoticeRel'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ContactListFragment target = this.target;
        // The target is cleared on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvContacts = null;
        target.sidebar = null;
        target.dialog = null;
        target.etSearch = null;
        target.historicalNoticeTeacherNoNoticeRel = null;
    }
}
