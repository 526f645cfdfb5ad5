/*
 * Looks up the medal screen's rating container, medal grid and reload button by id and assigns
 * them to the activity's fields, then nulls them again on unbind.
 */
package com.belneren.mexue.growth.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity_ViewBinding;

public class MyMedalActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Cleared on unbind, so a second unbind throws instead of nulling the fields twice.
     */
    private MyMedalActivity target;

    @UiThread
    public MyMedalActivity_ViewBinding(MyMedalActivity target) {
        // The root is the window's decor view, which covers the whole layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyMedalActivity_ViewBinding(MyMedalActivity target, View source) {
        super(target, source);

        this.target = target;

        target.linearLayout_rattingbar = Utils.findRequiredViewAsType(source, R.id.ratingbar_ly, "field 'linearLayout_rattingbar'", LinearLayout.class);
        target.mGridView = Utils.findRequiredViewAsType(source, R.id.gv_star_list, "field 'mGridView'", GridView.class);
        target.reloadBtn = Utils.findRequiredViewAsType(source, R.id.btn_reload, "field 'reloadBtn'", Button.class);
    }

    @Override
    public void unbind() {
        MyMedalActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.linearLayout_rattingbar = null;
        target.mGridView = null;
        target.reloadBtn = null;

        // The parent's bindings are released after this class's fields.
        super.unbind();
    }
}
