/*
 * ButterKnife view binding for HeaderNoticeView: it finds the container and the flipper by id
 * under the source view, and unbind sets both fields back to null.
 */
package com.belneren.mexue.main.widget;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;

public class HeaderNoticeView_ViewBinding implements Unbinder {
    private HeaderNoticeView target;

    @UiThread
    public HeaderNoticeView_ViewBinding(HeaderNoticeView target) {
        // Uses the view itself as the lookup root.
        this(target, target);
    }

    @UiThread
    public HeaderNoticeView_ViewBinding(HeaderNoticeView target, View source) {
        this.target = target;

        target.informContainer = Utils.findRequiredViewAsType(source, R.id.inform_container, "field 'informContainer'", LinearLayout.class);
        target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.filpper, "field 'viewFlipper'", ViewFlipper.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HeaderNoticeView target = this.target;
        // Calling unbind a second time throws because the target reference is already gone.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.informContainer = null;
        target.viewFlipper = null;
    }
}
