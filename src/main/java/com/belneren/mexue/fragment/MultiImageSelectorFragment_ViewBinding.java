/*
 * Finds the grid, footer, category text and preview button in the fragment's layout and assigns
 * them to its fields, and unbind sets the same four fields to null. A binding serves one target.
 * Its unbind may run only once, because the target reference is cleared first and a second call
 * throws IllegalStateException.
 */
package com.belneren.mexue.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;

public class MultiImageSelectorFragment_ViewBinding implements Unbinder {
    private MultiImageSelectorFragment target;

    @UiThread
    public MultiImageSelectorFragment_ViewBinding(MultiImageSelectorFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is of another type, naming the field
        // in the message.
        target.mGridView = Utils.findRequiredViewAsType(source, R.id.grid, "field 'mGridView'", GridView.class);
        target.mPopupAnchorView = Utils.findRequiredViewAsType(source, R.id.footer, "field 'mPopupAnchorView'", RelativeLayout.class);
        target.mCategoryText = Utils.findRequiredViewAsType(source, R.id.category_btn, "field 'mCategoryText'", TextView.class);
        target.mPreviewBtn = Utils.findRequiredViewAsType(source, R.id.preview, "field 'mPreviewBtn'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MultiImageSelectorFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mGridView = null;
        target.mPopupAnchorView = null;
        target.mCategoryText = null;
        target.mPreviewBtn = null;
    }
}
