/*
 * Binds the security screen's five views under the root view and attaches debouncing click
 * listeners to the two row layouts, both forwarding to onViewClicked. The two row views are kept
 * in fields so unbind can detach their listeners, and unbind can run only once.
 */
package com.belneren.mexue.mine.activity;

import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity_ViewBinding;
import com.belneren.mexue.widget.PhoneTextView;

public class SafeNumberActivity_ViewBinding extends BaseActivity_ViewBinding {

    /**
     * The bound activity; it is set to null by unbind, which marks this binding as released.
     */
    private SafeNumberActivity target;

    /**
     * Kept only so unbind can remove the click listeners they hold.
     */
    private View llSafeMobileView;
    private View llSafePassView;

    @UiThread
    public SafeNumberActivity_ViewBinding(SafeNumberActivity target) {
        // Uses the window's decor view as the root, so the content view must be set before
        // binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SafeNumberActivity_ViewBinding(final SafeNumberActivity target, View source) {
        super(target, source);

        this.target = target;

        target.tvSafeMobileText = Utils.findRequiredViewAsType(source, R.id.tv_safe_mobile_text, "field 'tvSafeMobileText'", TextView.class);
        // The number view is looked up as PhoneTextView, so the layout must declare that type for
        // this id or the lookup throws.
        target.tvSafeMobileNumber = Utils.findRequiredViewAsType(source, R.id.tv_safe_mobile_number, "field 'tvSafeMobileNumber'", PhoneTextView.class);
        View safeMobileView = Utils.findRequiredView(source, R.id.ll_safe_mobile, "field 'llSafeMobile' and method 'onViewClicked'");
        target.llSafeMobile = Utils.castView(safeMobileView, R.id.ll_safe_mobile, "field 'llSafeMobile'", ConstraintLayout.class);
        llSafeMobileView = safeMobileView;
        // Rapid repeat taps are dropped, so one tap opens the change-mobile screen only once.
        safeMobileView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvSafePassText = Utils.findRequiredViewAsType(source, R.id.tv_safe_pass_text, "field 'tvSafePassText'", TextView.class);
        View safePassView = Utils.findRequiredView(source, R.id.ll_safe_pass, "field 'llSafePass' and method 'onViewClicked'");
        target.llSafePass = Utils.castView(safePassView, R.id.ll_safe_pass, "field 'llSafePass'", ConstraintLayout.class);
        llSafePassView = safePassView;
        safePassView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SafeNumberActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSafeMobileText = null;
        target.tvSafeMobileNumber = null;
        target.llSafeMobile = null;
        target.tvSafePassText = null;
        target.llSafePass = null;

        // Removing the listeners drops their references to the activity held through target.
        llSafeMobileView.setOnClickListener(null);
        llSafeMobileView = null;
        llSafePassView.setOnClickListener(null);
        llSafePassView = null;
        // The base class releases its own bindings after this class's fields are cleared.
        super.unbind();
    }
}
