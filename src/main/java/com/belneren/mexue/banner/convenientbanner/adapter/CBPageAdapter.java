/*
 * Supplies the pages of a looping banner pager. When looping is on, it reports 300 times the real
 * item count so the pager can scroll far in either direction, and getRealPosition maps each
 * virtual position back to a data index with modulo. Each page is built by getView, which gets a
 * holder from the factory, tags the view with it and binds the matching data item. After every
 * update pass, finishUpdate moves the attached CBLoopViewPager off the first or last virtual page,
 * so setViewPager must be called before the pager runs an update.
 */
package com.belneren.mexue.banner.convenientbanner.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.belneren.mexue.R;
import com.belneren.mexue.banner.convenientbanner.holder.ItemHolder;
import com.belneren.mexue.banner.convenientbanner.holder.ViewHolderCreator;
import com.belneren.mexue.banner.convenientbanner.view.CBLoopViewPager;

import java.util.List;

/**
 * @desc 轮播适配器
 */
public class CBPageAdapter<T> extends PagerAdapter {

    protected ViewHolderCreator holderCreator;
    protected List<T> dataList;
    private boolean loopEnabled = true;

    /**
     * Multiplier for the virtual page count when looping, e.g. 5 items give 1500 virtual pages.
     */
    private final int loopCount = 300;
    private CBLoopViewPager viewPager;

    public CBPageAdapter(ViewHolderCreator holderCreator, List<T> dataList) {
        this.holderCreator = holderCreator;
        this.dataList = dataList;
    }

    public int getRealPosition(int position) {
        int realCount = getRealCount();
        // Guards the modulo below against division by zero when there is no data.
        if (realCount == 0) {
            return 0;
        }
        // Example: position 1502 with 5 items maps to index 2.
        return position % realCount;
    }

    /**
     * 开启循环时返回真实数量的loopCount倍，否则返回真实数量
     */
    @Override
    public int getCount() {
        return loopEnabled ? getRealCount() * loopCount : getRealCount();
    }

    /**
     * 真实数据数量
     */
    public int getRealCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so an identity check is
        // enough.
        return view == object;
    }

    /**
     * 创建条目
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int realPosition = getRealPosition(position);
        // Passing null as convertView means a new holder and view are created for every page, with
        // no view reuse.
        View view = getView(realPosition, null, container);
        container.addView(view);
        return view;
    }

    /**
     * 销毁条目
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        //无限循环重设位置
        //第一页
        int currentItem = viewPager.getCurrentItem();
        // Only the two edge positions are redirected, to positions supplied by the loop pager; any
        // other page is set again to its current item.
        if (currentItem == 0) {
            currentItem = viewPager.getFristItem();
            //最后一页
        } else if (currentItem == getCount() - 1) {
            currentItem = viewPager.getLastItem();
        }
        try {
            // false means the jump is not animated. An IllegalStateException from this call is
            // caught and dropped, so the update pass still completes.
            viewPager.setCurrentItem(currentItem, false);
        } catch (IllegalStateException e) {
        }
    }

    /**
     * 设置是否开启循环,默认为true开启
     */
    public void setLoop(boolean loop) {
        loopEnabled = loop;
    }

    public void setViewPager(CBLoopViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder = null;
        if (convertView == null) {
            // The creator must return an ItemHolder, or this cast throws ClassCastException; the
            // tag lets a reused view find its holder again.
            holder = (ItemHolder) holderCreator.createHolder();
            convertView = holder.createView(parent.getContext());
            convertView.setTag(R.id.cb_item_tag, holder);
        } else {
            holder = (ItemHolder) convertView.getTag(R.id.cb_item_tag);
        }
        // With a null or empty list the view is still returned, only left unbound.
        if (dataList != null && !dataList.isEmpty()) {
            holder.bindView(parent.getContext(), position, dataList.get(position));
        }
        return convertView;
    }
}
