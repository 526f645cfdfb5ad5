/*
 * Connects MeXueWebActivity to its layout by looking up the web view and bottom button in the
 * source view and wiring the button's clicks to the activity's onClick. On unbind it clears those
 * references again.
 */
package com.belneren.mexue.web.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity_ViewBinding;
import com.belneren.mexue.web.MexueWebView;

public class MeXueWebActivity_ViewBinding extends BaseActivity_ViewBinding {
    private MeXueWebActivity target;
    private View bottomBtnView;

    @UiThread
    public MeXueWebActivity_ViewBinding(MeXueWebActivity target) {
        // With no source given, views are looked up under the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MeXueWebActivity_ViewBinding(final MeXueWebActivity target, View source) {
        super(target, source);
        this.target = target;

        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", MexueWebView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.bottom_btn, "field 'bottomBtn' and method 'onClick'");
        target.bottomBtn = Utils.castView(view, R.id.bottom_btn, "field 'bottomBtn'", TextView.class);
        bottomBtnView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so one tap opens
        // one FeedRecordActivity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        MeXueWebActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
        target.bottomBtn = null;

        // Removing the listener drops the button's reference to the activity.
        bottomBtnView.setOnClickListener(null);
        bottomBtnView = null;

        super.unbind();
    }
}
