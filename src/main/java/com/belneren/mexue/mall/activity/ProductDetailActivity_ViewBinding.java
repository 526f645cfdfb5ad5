/*
 * Wires ProductDetailActivity's annotated fields and click handlers to views in a source view, and
 * clears them again on unbind. The constructor looks up each id, casts the view to the field's
 * type and stores it on the target. Three clickable views also get a debouncing listener that
 * forwards to target.onClick. Those views are kept in fields so unbind can detach the listeners,
 * and the superclass binding handles BaseActivity's own fields.
 */
package com.belneren.mexue.mall.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity_ViewBinding;
import com.belneren.mexue.widget.banner.Banner;

public class ProductDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Holds the activity until unbind and is null afterwards; that null is how a second unbind is
     * detected.
     */
    private ProductDetailActivity target;

    /**
     * Kept only so unbind can remove the listeners installed on them.
     */
    private View onceBuyView;
    private View addCarView;
    private View shopCarView;

    @UiThread
    public ProductDetailActivity_ViewBinding(ProductDetailActivity target) {
        // With no source given, the window's decor view is searched, so every id must exist
        // somewhere in the activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProductDetailActivity_ViewBinding(ProductDetailActivity target, View source) {
        // Base bindings are made first, so BaseActivity's fields are ready before this class fills
        // in its own.
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws IllegalStateException naming the quoted field if the id is
        // missing or the view has another type, so a layout change fails at bind time rather than
        // later as a null.
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'",
                Banner.class);
        target.tvProductName = Utils.findRequiredViewAsType(source, R.id.apd_product_name, "field 'tvProductName'",
                TextView.class);
        target.tvProductPrice = Utils.findRequiredViewAsType(source, R.id.apd_product_price, "field 'tvProductPrice'",
                TextView.class);
        target.productTag = Utils.findRequiredViewAsType(source, R.id.apd_tag, "field 'productTag'",
                TextView.class);
        target.tvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.original_price, "field 'tvOriginalPrice'",
                TextView.class);
        target.selectLayout = Utils.findRequiredViewAsType(source, R.id.select_layout, "field 'selectLayout'",
                RelativeLayout.class);
        target.selectedTag = Utils.findRequiredViewAsType(source, R.id.selected_tag, "field 'selectedTag'",
                TextView.class);
        target.selectedText = Utils.findRequiredViewAsType(source, R.id.selected_text, "field 'selectedText'",
                TextView.class);
        target.productInfoLayout = Utils.findRequiredViewAsType(source, R.id.product_info_layout, "field 'productInfoLayout'",
                LinearLayout.class);

        target.productInfoRecyclerView = Utils.findRequiredViewAsType(source, R.id.apd_product_info_recyclerview, "field 'productInfoRecyclerView'",
                RecyclerView.class);

        // The button is both a field and a click target, so it is found once, cast into the field,
        // and the same view gets the listener.
        onceBuyView = Utils.findRequiredView(source, R.id.apd_at_once_buy_btn, "field 'onceBuyBtn' and method 'onClick'");
        target.onceBuyBtn = Utils.castView(onceBuyView, R.id.apd_at_once_buy_btn, "field 'onceBuyBtn'",
                TextView.class);
        // DebouncingOnClickListener drops clicks that arrive before its reset runs, so a rapid
        // double tap calls onClick once.
        onceBuyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClick(clickView);
            }
        });

        addCarView = Utils.findRequiredView(source, R.id.apd_add_car_btn, "field 'addCarBtn' and method 'onClick'");
        target.addCarBtn = Utils.castView(addCarView, R.id.apd_add_car_btn, "field 'addCarBtn'",
                TextView.class);
        addCarView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClick(clickView);
            }
        });

        // No field backs this view; it is bound only for its click, which onClick turns into
        // opening the cart.
        shopCarView = Utils.findRequiredView(source, R.id.shopcar_layout, "method 'onClick'");
        shopCarView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClick(clickView);
            }
        });
    }

    @Override
    public void unbind() {
        ProductDetailActivity target = this.target;
        // Calling unbind twice throws instead of clearing views that are already gone.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target reference is cleared first, then every view field it owns, so the binding
        // holds no activity after this.
        this.target = null;

        target.banner = null;
        target.tvProductName = null;
        target.tvProductPrice = null;
        target.productTag = null;
        target.tvOriginalPrice = null;
        target.selectLayout = null;
        target.selectedTag = null;
        target.selectedText = null;
        target.productInfoLayout = null;
        target.productInfoRecyclerView = null;
        target.onceBuyBtn = null;
        target.addCarBtn = null;

        // Listeners are removed before the view references are dropped, because each listener
        // captures target.
        onceBuyView.setOnClickListener(null);
        onceBuyView = null;

        addCarView.setOnClickListener(null);
        addCarView = null;

        shopCarView.setOnClickListener(null);
        shopCarView = null;

        // Superclass unbinding runs last, the reverse of the constructor's order.
        super.unbind();
    }
}
