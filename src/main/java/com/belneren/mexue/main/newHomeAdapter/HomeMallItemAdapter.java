/*
 * Pages a list of HomeShopInfo products through a ViewPager, with each page 40% of the pager's
 * width so several cards show at once. instantiateItem inflates a card, fills its image, title,
 * price and buy count, stores its position as the view tag, and attaches one shared click
 * listener. That listener reads the tag back to open the product's target URL in a web page and
 * log a shop event. The page view itself is the key object, so isViewFromObject compares
 * references and destroyItem removes that view.
 */
package com.belneren.mexue.main.newHomeAdapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.webview.utils.WebViewLauncher;
import com.belneren.mexue.adapter.UMengUtils;
import com.belneren.mexue.util.RoundedCornersTransformation;
import com.belneren.sdk.model.HomeShopInfo;
import com.belneren.sdk.utils.ConvertUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HomeMallItemAdapter extends PagerAdapter {

    private List<HomeShopInfo> mData;//家长APP主页商品信息
    private RoundedCornersTransformation transformation;
    /**
     * One listener serves every page and finds its product only through the position tag set in
     * instantiateItem, so the tag must stay an Integer index into mData.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            HomeShopInfo homeShopInfo = mData.get(position);
            WebViewLauncher.of(v.getContext()).setUrl(homeShopInfo.getTarget())
                    .startCommonActivity();
            UMengUtils.onEvent(v.getContext(), "shop");
        }
    };

    public HomeMallItemAdapter(List<HomeShopInfo> data) {
        mData = data;
    }

    @Override
    public int getCount() {
        return mData != null ? mData.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Created from the first container's context and reused for every later page.
     */
    LayoutInflater inflater;

    //初始化一个Item项
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (inflater == null) {
            inflater = LayoutInflater.from(container.getContext());
        }

        View view = inflater.inflate(R.layout.layout_home_mall_item, container, false);

        container.addView(view);

        view.setTag(position);

        view.setOnClickListener(onClickListener);

        HomeShopInfo homeShopInfo = mData.get(position);

        ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
        // Built lazily because converting 6dp to pixels needs a context, and the constructor
        // receives none.
        if (transformation == null) {
            transformation = new RoundedCornersTransformation(ConvertUtils.dp2px(imageView.getContext(), 6), 0);
        }
        Picasso.with(imageView.getContext()).load(homeShopInfo.getGoodsImg())
                .placeholder(R.drawable.home_list_default)//商品默认图标
                .error(R.drawable.home_list_default)//商品默认图标
                .transform(transformation)
                .into(imageView);

        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText(homeShopInfo.getGoodsTitle());

        String goodsDesc = homeShopInfo.getGoodsDesc();
        // The description is shown only when text exists; pages are inflated fresh each time
        // rather than recycled, so the empty case needs no explicit hiding.
        if (!TextUtils.isEmpty(goodsDesc)) {
            TextView tv_desc = (TextView) view.findViewById(R.id.tv_desc);
            tv_desc.setVisibility(View.VISIBLE);
            tv_desc.setText(goodsDesc);
        }

        TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
        tv_price.setText(homeShopInfo.getPrice());

        TextView tv_num = (TextView) view.findViewById(R.id.tv_num);
        tv_num.setText(homeShopInfo.getBuyNum());

        return view;
    }

    /**
     * Casts the container to ViewPager and removes the page view that instantiateItem returned as
     * its key.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public float getPageWidth(int position) {
        // Every page takes 0.4 of the pager's width; a 1000px pager lays out pages 400px wide, two
        // and a half per screen.
        return 0.4f;
    }
}
