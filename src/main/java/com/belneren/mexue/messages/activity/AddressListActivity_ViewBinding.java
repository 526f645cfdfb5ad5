/*
 * Binds AddressListActivity's pager and navigation bar by id when constructed and clears them in
 * unbind; a second unbind throws IllegalStateException because target is nulled on the first call.
 */
package com.belneren.mexue.messages.activity;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity_ViewBinding;
import com.belneren.mexue.widget.NavigationBarView;

public class AddressListActivity_ViewBinding extends BaseActivity_ViewBinding {

    private AddressListActivity target;

    @UiThread
    public AddressListActivity_ViewBinding(AddressListActivity target) {
        // Searches for the views under the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddressListActivity_ViewBinding(AddressListActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup fails if the id is missing or the view has a different type.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
        target.barview = Utils.findRequiredViewAsType(source, R.id.barview, "field 'barview'", NavigationBarView.class);
    }

    @Override
    public void unbind() {
        AddressListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.barview = null;

        super.unbind();
    }
}
