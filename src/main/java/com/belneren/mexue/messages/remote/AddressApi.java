/*
 * Retrofit interface for the communication endpoint: both calls POST to the same path and differ
 * only by the m query value the presenter supplies, with the user name sent as userName.
 */
package com.belneren.mexue.messages.remote;

import com.belneren.mexue.messages.bean.AddressListBean;
import com.belneren.mexue.messages.bean.GroupKindJson;
import com.belneren.mexue.network.response.Response;

import io.reactivex.Observable;

import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AddressApi {

    @POST("mobile/api/communication/")
    Observable<Response<AddressListBean>> getPersonList(@Query("m") String method, @Query("userName") String useName);

    @POST("mobile/api/communication/")
    Observable<Response<GroupKindJson>> getGroups(@Query("m") String method, @Query("userName") String useName);
}
