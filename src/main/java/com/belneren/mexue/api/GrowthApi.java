/*
 * Retrofit service for the growth album and photo endpoints, where each call wraps its reply in
 * Response and emits it through an RxJava Observable. Every method POSTs to the same path with all
 * arguments as query parameters, so the "m" value picks the server operation. Because the path
 * starts with "/", Retrofit resolves it from the host root and drops any path in the base URL.
 */
package com.belneren.mexue.api;

import com.belneren.mexue.bean.GrowthAlbumBean;
import com.belneren.mexue.bean.PicShowBean;
import com.belneren.mexue.main.bean.PrimaryGrowthCameraBean;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.response.GrowthAlbumResponse;

import io.reactivex.Observable;

import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.List;

public interface GrowthApi {

  @POST("/mobile/api/growth/new")
  Observable<Response<PrimaryGrowthCameraBean>> getGrowthCamera(
      @Query("m") String m);


  /**
   * @param contentType 查询的类型
   */
  @POST("/mobile/api/growth/new")
  Observable<Response<GrowthAlbumResponse>> getGrowthAlbum(
      @Query("m") String m,
      @Query("contentType") String contentType
  );

  /**
   * Paging values are sent as strings, and the server interprets them.
   */
  @POST("/mobile/api/growth/new")
  Observable<Response<List<GrowthAlbumBean>>> getGrowthAlbumList(
      @Query("m") String m,
      @Query("type") String type,
      @Query("pageNum") String pageNum,
      @Query("pageSize") String pageSize
  );

  /**
   * Photos are filtered by type and month and returned one page at a time.
   */
  @POST("/mobile/api/growth/new")
  Observable<Response<List<PicShowBean>>> getPicShowList(
      @Query("m") String m,
      @Query("type") String type,
      @Query("month") String month,
      @Query("pageNum") String pageNum,
      @Query("pageSize") String pageSize
  );


  /**
   * 相册列表相关
   * @param contentType 查询的类型
   */
  @POST("/mobile/api/growth/new")
  Observable<Response<List<GrowthAlbumBean>>> getGrowthAlbumByContentType(
      @Query("m") String m,
      @Query("contentType") String contentType
  );
}
