/*
 * Assigns the fragment's XRecyclerView field from its layout, and unbind nulls it. unbind may run
 * only once, because the target is cleared first and a second call throws IllegalStateException.
 */
package com.belneren.mexue.find.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.belneren.mexue.R;

public class FindFragment_ViewBinding implements Unbinder {
    private FindFragment target;

    @UiThread
    public FindFragment_ViewBinding(FindFragment target, View source) {
        this.target = target;

        // Throws, naming the field, if the layout has no rv_content_listview or that view is not
        // an XRecyclerView.
        target.rvContentListview = Utils.findRequiredViewAsType(source, R.id.rv_content_listview, "field 'rvContentListview'", XRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FindFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvContentListview = null;
    }
}
