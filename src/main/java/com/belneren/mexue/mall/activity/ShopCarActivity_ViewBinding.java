/*
 * Binds ShopCarActivity's annotated view fields and its four click targets in the activity's view
 * tree, then reverses all of it in unbind. The constructor finds each id in the source view and
 * casts field views to their declared types. Each click target gets a debouncing listener that
 * forwards to target.onClick, where the activity's switch picks the action. References to the
 * click targets are kept so unbind can detach their listeners after nulling the target's fields.
 */
package com.belneren.mexue.mall.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ShopCarActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null from construction until unbind; the null check there depends on it.
     */
    private ShopCarActivity target;

    /**
     * Only select_all_btn is also a field; the other three click targets are held here just so
     * their listeners can be removed.
     */
    private View selectAllBtnView;
    private View selectAllLayoutView;
    private View ascAccountView;
    private View ascDeleteView;

    @UiThread
    public ShopCarActivity_ViewBinding(ShopCarActivity target) {
        // Defaults the source to the window's decor view, so ids are looked up across the whole
        // activity content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShopCarActivity_ViewBinding(ShopCarActivity target, View source) {
        // BaseActivity's bindings are made first, so base fields are set before these.
        super(target, source);

        this.target = target;

        // Throws IllegalStateException with the quoted description if the id is absent or the view
        // is not a TextView.
        target.tvTotal = Utils.findRequiredViewAsType(source, R.id.asc_total, "field 'tvTotal'",
                TextView.class);

        // Found once and used twice: cast into selectAllBtn and given the click listener.
        selectAllBtnView = Utils.findRequiredView(source, R.id.select_all_btn, "field 'selectAllBtn' and method 'onClick'");
        target.selectAllBtn = Utils.castView(selectAllBtnView, R.id.select_all_btn, "field 'selectAllBtn'",
                ImageButton.class);
        // Rapid repeat clicks are dropped by the debouncer, so one quick double tap toggles
        // allSelected once.
        selectAllBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClick(clickView);
            }
        });

        target.editLayout = Utils.findRequiredViewAsType(source, R.id.edit_layout, "field 'editLayout'",
                RelativeLayout.class);
        target.noEditLayout = Utils.findRequiredViewAsType(source, R.id.no_edit_layout, "field 'noEditLayout'",
                RelativeLayout.class);

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.shopcar_recyclerview, "field 'mRecyclerView'",
                RecyclerView.class);
        target.loseLayout = Utils.findRequiredViewAsType(source, R.id.lose_layout, "field 'loseLayout'",
                LinearLayout.class);
        target.loseText = Utils.findRequiredViewAsType(source, R.id.lose_text, "field 'loseText'",
                TextView.class);
        target.loseRecyclerView = Utils.findRequiredViewAsType(source, R.id.lose_recyclerview, "field 'loseRecyclerView'",
                RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'",
                SmartRefreshLayout.class);


        // These three views carry only a click handler and back no field.
        selectAllLayoutView = Utils.findRequiredView(source, R.id.select_all_layout, "method 'onClick'");
        selectAllLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClick(clickView);
            }
        });

        ascAccountView = Utils.findRequiredView(source, R.id.asc_account, "method 'onClick'");
        ascAccountView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClick(clickView);
            }
        });

        ascDeleteView = Utils.findRequiredView(source, R.id.asc_delete, "method 'onClick'");
        ascDeleteView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClick(clickView);
            }
        });
    }

    @Override
    public void unbind() {
        ShopCarActivity target = this.target;
        // A second unbind throws rather than touching views already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvTotal = null;
        target.selectAllBtn = null;
        target.editLayout = null;
        target.noEditLayout = null;

        target.mRecyclerView = null;
        target.loseLayout = null;
        target.loseText = null;
        target.loseRecyclerView = null;

        target.refreshLayout = null;

        // Each listener is detached before its reference is dropped, so the view no longer points
        // back at the activity.
        selectAllBtnView.setOnClickListener(null);
        selectAllBtnView = null;

        selectAllLayoutView.setOnClickListener(null);
        selectAllLayoutView = null;
        ascAccountView.setOnClickListener(null);
        ascAccountView = null;
        ascDeleteView.setOnClickListener(null);
        ascDeleteView = null;

        // Base unbinding runs after this class has cleared its own state.
        super.unbind();
    }
}
