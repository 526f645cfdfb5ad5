/*
 * Retrofit service that fetches report reasons from the growth endpoint, selected by the "m"
 * operation parameter.
 */
package com.belneren.mexue.api;

import com.belneren.mexue.bean.ReportReasonResponse;
import com.belneren.mexue.network.response.Response;

import io.reactivex.Observable;

import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ReportApi {

  /**
   * 举报
   */
  @POST("/mobile/api/growth")
  Observable<Response<ReportReasonResponse>> getReportReasons(
      @Query("m") String m);

}
