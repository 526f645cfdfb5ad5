/*
 * Shows a product detail screen. onCreate inflates the layout and creates a RemoveProductPresenter
 * with this activity as its view. It then configures the banner in initView, and initData gives
 * the banner images and sets the formatted price. Clicks reach onClick through the generated
 * binding, and the shop-car entry opens ShopCarActivity. The presenter is disposed in onDestroy
 * before the superclass tears down.
 */
package com.belneren.mexue.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.mall.image.GlideImageLoader;
import com.belneren.mexue.mall.presenter.RemoveProductPresenter;
import com.belneren.mexue.mall.view.RemoveProductView;
import com.belneren.mexue.util.ScreenUtils;
import com.belneren.mexue.util.ToastUtil;
import com.belneren.mexue.widget.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailActivity extends BaseActivity implements RemoveProductView {

    @BindView(R.id.banner)
    Banner banner;

    @BindView(R.id.apd_product_name)
    TextView tvProductName;

    @BindView(R.id.apd_product_price)
    TextView tvProductPrice;

    @BindView(R.id.apd_tag)
    TextView productTag;

    @BindView(R.id.original_price)
    TextView tvOriginalPrice;

    @BindView(R.id.select_layout)
    RelativeLayout selectLayout;

    @BindView(R.id.selected_tag)
    TextView selectedTag;

    @BindView(R.id.selected_text)
    TextView selectedText;

    @BindView(R.id.product_info_layout)
    LinearLayout productInfoLayout;

    @BindView(R.id.apd_product_info_recyclerview)
    RecyclerView productInfoRecyclerView;

    @BindView(R.id.apd_at_once_buy_btn)
    TextView onceBuyBtn;

    @BindView(R.id.apd_add_car_btn)
    TextView addCarBtn;

    Context context;

    RemoveProductPresenter presenter;

    /**
     * Builds an explicit intent with no extras, because this screen reads no arguments from its
     * intent.
     */
    public static Intent getStartIntent(Context context){
        return new Intent(context,ProductDetailActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        context = this;
        // Created before initView and initData, so it exists whenever view callbacks arrive;
        // onDestroy relies on it being non-null.
        presenter = new RemoveProductPresenter(this);
        // initView sets the banner's loader and style before initData hands it images and calls
        // start().
        initView();
        initData();
    }

    private void initView(){
        setTitle(R.string.produce_detail);
        setBackground(rightImage1,R.drawable.mall_share_icon);
        viewLine.setVisibility(View.GONE);

        // Sets the image loader, a page margin converted from 15dp to pixels for the current
        // density, and turns auto-play off.
        banner.setImageLoader(new GlideImageLoader())
                .setBannerStyle(2)
                .setPageMargin(ScreenUtils.dp2px(context,15))
                .isAutoPlay(false);

        // Positions arrive zero-based, so the toast shows position + 1; tapping the first page
        // reports 1.
        banner.setOnBannerListener(position -> ToastUtil.showToast("点击了第" + (position+1) + "个"));
    }

    @Override
    protected void onClickRightBtn1(){
        super.onClickRightBtn1();
        // The share button only shows a toast here, after the base class handles the click first.
        ToastUtil.showToast("分享");
    }

    @Override
    @OnClick({R.id.apd_at_once_buy_btn,R.id.apd_add_car_btn,R.id.shopcar_layout})
    public void onClick(View v){
        // Only the shop-car layout has a case, and it opens ShopCarActivity; the other bound ids
        // reach the switch without a matching case.
        switch (v.getId()){
            case R.id.shopcar_layout:
                startActivity(ShopCarActivity.getStartIntent(context));
                break;
        }
    }

    private void initData(){
        List<String> images = new ArrayList<>();
        images.add("http://img.zcool.cn/community/01b72057a7e0790000018c1bf4fce0.png");
        images.add("http://img.zcool.cn/community/01fca557a7f5f90000012e7e9feea8.jpg");
        images.add("http://img.zcool.cn/community/01996b57a7f6020000018c1bedef97.jpg");
        images.add("http://img.zcool.cn/community/01700557a7f42f0000018c1bd6eb23.jpg");
        images.add("http://img.zcool.cn/community/01ae5656e1427f6ac72531cb72bac5.jpg");

        // start() comes after setImages so the banner renders the five URLs just added.
        banner.setImages(images)
                .start();

        String price = "¥200";
        // Guarantees the string begins with the currency sign, so indexOf below returns 0 and the
        // span ends at 1.
        if (!price.startsWith("¥")){
            price = "¥" + price;
        }
        if (!TextUtils.isEmpty(price)) {
            StringBuffer ppBuilder = new StringBuffer();
            ppBuilder.append(price);
            SpannableString ss = new SpannableString(ppBuilder.toString());
            // Shrinks only the currency sign: for "¥200" the span covers [0, 1) at size 14 in dip
            // units (second argument true), and "200" keeps the view's own size.
            ss.setSpan(new AbsoluteSizeSpan(14, true), 0, price.indexOf("¥") + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvProductPrice.setText(ss);
        }
    }

    @Override
    public void onProductRemoved() {

    }

    @Override
    protected void onDestroy() {
        // Releases the presenter before the superclass runs its own teardown.
        presenter.dispose();
        super.onDestroy();
    }
}
