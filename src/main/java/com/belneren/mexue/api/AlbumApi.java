/*
 * Retrofit endpoints for the class album and the growth album, each returning an RxJava Observable
 * of the wrapped Response. All four methods post to the same path and differ only in the query
 * parameters they send, including m, and in the type they parse.
 */
package com.belneren.mexue.api;

import com.belneren.mexue.bean.GrowthAlbumBean;
import com.belneren.mexue.bean.PicShowBean;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.response.GrowthAlbumResponse;

import io.reactivex.Observable;

import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.List;

/**
 * 相册: 班级相册、我的成长相册首页, 更多照片/视频
 */
public interface AlbumApi {

    /**
     * The class album and the personal growth album index share one response type; the first is
     * keyed by classId, the second by studentId.
     */
    @POST("/mobile/api/growth/new")
    Observable<Response<GrowthAlbumResponse>> getClassAlbum(@Query("m") String m, @Query("classId") String classId);

    @POST("/mobile/api/growth/new")
    Observable<Response<GrowthAlbumResponse>> getMyGrowthAlbumIndex(@Query("m") String m, @Query("studentId") String studentId);

    /**
     * Photo paging sends pageNum, pageSize and flag as strings, not numbers, and returns a plain
     * list of PicShowBean.
     */
    @POST("/mobile/api/growth/new")
    Observable<Response<List<PicShowBean>>> getMorePhotos(@Query("m") String m, @Query("classId") String classId,
                                                         @Query("pageNum") String pageNum, @Query("pageSize") String pageSize,
                                                         @Query("flag") String flag);

    /**
     * Video paging takes the same paging parameters without flag and returns GrowthAlbumBean
     * items.
     */
    @POST("/mobile/api/growth/new")
    Observable<Response<List<GrowthAlbumBean>>> getMoreVideos(@Query("m") String m, @Query("classId") String classId,
                                                              @Query("pageNum") String pageNum, @Query("pageSize") String pageSize);
}
