/*
 * Binds MessageFragment's unread-message text, title container and fragment container by looking
 * them up by id in the given root, and unbind sets the same three fields back to null.
 */
package com.belneren.mexue.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;

public class MessageFragment_ViewBinding implements Unbinder {
    private MessageFragment target;

    @UiThread
    public MessageFragment_ViewBinding(MessageFragment target, View source) {
        this.target = target;

        // Required lookups, so a missing id or a wrong view type fails at bind time rather than at
        // first use.
        target.unreadMessageBtn = Utils.findRequiredViewAsType(source, R.id.unread_message_btn, "field 'unreadMessageBtn'", TextView.class);
        target.homeTitleContainer = Utils.findRequiredViewAsType(source, R.id.home_title_container, "field 'homeTitleContainer'", RelativeLayout.class);
        target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageFragment target = this.target;
        // target is cleared before the fields, so any repeat call hits this check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.unreadMessageBtn = null;
        target.homeTitleContainer = null;
        target.fragmentContainer = null;
    }
}
