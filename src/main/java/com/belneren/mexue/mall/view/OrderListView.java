/*
 * Callback that OrderListPresenter calls with the full response wrapper holding the order list, or
 * with a network failure through NetFailCallback.
 */
package com.belneren.mexue.mall.view;

import com.belneren.mexue.base.NetFailCallback;
import com.belneren.mexue.mall.address.CategoryItem;
import com.belneren.mexue.network.response.Response;

import java.util.List;

/**
 * 我的订单序列接口
 */

public interface OrderListView extends NetFailCallback {
    void showOrders( Response<List<CategoryItem>> response );
}
