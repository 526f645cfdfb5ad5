/*
 * Connects the fragment's annotated fields to views in its inflated layout and sends clicks on
 * three of them to onViewClicked. unbind undoes each step. The constructor needs the layout
 * already inflated, because every lookup requires its view to be present.
 */
package com.belneren.mexue.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.belneren.mexue.R;

public class PrimaryGrowthCopyFragment_ViewBinding implements Unbinder {
    /**
     * Kept until unbind; null marks bindings that are already cleared.
     */
    private PrimaryGrowthCopyFragment target;

    /**
     * The click views are kept so unbind can remove their listeners.
     */
    private View messageBtnView;
    private View growthTitleContainerView;
    private View growthEditBtnView;

    @UiThread
    public PrimaryGrowthCopyFragment_ViewBinding(final PrimaryGrowthCopyFragment target, View source) {
        this.target = target;

        View view;
        // The description text names the field and method for the error raised when the id is
        // missing.
        view = Utils.findRequiredView(source, R.id.message_btn, "field 'messageBtn' and method 'onViewClicked'");
        target.messageBtn = Utils.castView(view, R.id.message_btn, "field 'messageBtn'", ImageView.class);
        messageBtnView = view;
        // The debouncing listener filters rapid repeated clicks before it calls the fragment's
        // handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.growth_title_container, "field 'growthTitleContainer' and method 'onViewClicked'");
        target.growthTitleContainer = Utils.castView(view, R.id.growth_title_container, "field 'growthTitleContainer'", RelativeLayout.class);
        growthTitleContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.growth_edit_btn, "field 'growthEditBtn' and method 'onViewClicked'");
        target.growthEditBtn = Utils.castView(view, R.id.growth_edit_btn, "field 'growthEditBtn'", ImageView.class);
        growthEditBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These two views are only bound and get no click handler.
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", XRecyclerView.class);
        target.emptyContainer = Utils.findRequiredViewAsType(source, R.id.empty_container, "field 'emptyContainer'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PrimaryGrowthCopyFragment target = this.target;
        // A second unbind fails here instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.messageBtn = null;
        target.growthTitleContainer = null;
        target.growthEditBtn = null;
        target.recycleView = null;
        target.emptyContainer = null;

        // Removing the listeners stops the views from holding a reference to the fragment.
        messageBtnView.setOnClickListener(null);
        messageBtnView = null;
        growthTitleContainerView.setOnClickListener(null);
        growthTitleContainerView = null;
        growthEditBtnView.setOnClickListener(null);
        growthEditBtnView = null;
    }
}
