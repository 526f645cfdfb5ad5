package com.belneren.mexue.mall.api;

import com.belneren.mexue.mall.address.CategoryItem;
import com.belneren.mexue.network.response.Response;

import d.a.ab;

import h.c.o;
import h.c.t;

import java.util.List;

/**
 * Mall product endpoints. Every call takes an m query value, and the paging values are passed as
 * strings.
 */
public interface ProductApi {

/*
*清空我的足迹
* */

    @o(a = "???")
    ab<Response<Object>> clearRecords(@t(a ="m") String m);

/*
*清除商品数据
* */
    @o(a = "???")
    ab<Response<Object>> removeProduct(@t(a = "m") String m,@t(a = "productId")String productId);



   /*
*我的订单
* */
    @o(a = "???")
    ab<Response<List<CategoryItem>>> queryOrders(@t(a ="m") String m,
                                                 @t(a = "type") String type,
                                                 @t(a = "pageNum") String pageNum,
                                                 @t(a = "pageSize") String pageSize);
}
