/*
 * Declares the Retrofit service that the mall presenters call. It has three POST endpoints, and
 * each takes the query parameter m. Type and paging values are sent as strings. Each endpoint
 * returns an RxJava Observable of the shared Response wrapper.
 */
package com.belneren.mexue.mall.api;

import com.belneren.mexue.mall.address.CategoryItem;
import com.belneren.mexue.network.response.Response;

import io.reactivex.Observable;

import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.List;

public interface ProductApi {

/*
*清空我的足迹
* */

    @POST("???")
    Observable<Response<Object>> clearRecords(@Query("m") String m);

/*
*清除商品数据
* */
    @POST("???")
    Observable<Response<Object>> removeProduct(@Query("m") String m,@Query("productId")String productId);



   /*
*我的订单
* */
    @POST("???")
    Observable<Response<List<CategoryItem>>> queryOrders(@Query("m") String m,
                                                 @Query("type") String type,
                                                 @Query("pageNum") String pageNum,
                                                 @Query("pageSize") String pageSize);
}
