/*
 * Declares Retrofit endpoints for the user-profile area: version check, profile and password
 * edits, file and feedback uploads, phone change, and parent and child lookups. Each method
 * returns an RxJava Observable that emits the server's Response wrapper around a typed payload,
 * and the request runs when a caller subscribes. Paths with a leading slash resolve from the host
 * root, and the others resolve from the base URL's path.
 */
package com.belneren.mexue.mine.api;

import com.belneren.mexue.bean.EmptyBean;
import com.belneren.mexue.bean.UpLoadFileBean;
import com.belneren.mexue.main.bean.AppUpData;
import com.belneren.mexue.mine.bean.FriendBean;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.sharepreferences.UserInfoItem;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import java.util.List;

public interface MineApi {

    @GET("/mobile/api/versionInfo")
    Observable<Response<AppUpData>> getVersionInfo(@Query("m") String m, @Query("appType") String appType);

    /**
     * Each profile field is a query parameter on a PUT; Retrofit drops a query parameter whose
     * value is null, so passing null leaves that field out.
     */
    @PUT("api/gt/user/modify/{userId}")
    Observable<Response<EmptyBean>> modifyUser(@Path("userId") String userId, @Query("photoId") String photoId, @Query("realName") String realName, @Query("gender") String gender, @Query("nickName") String nickName, @Query("signRemark") String signRemark);

    /**
     * Form encoding puts both passwords in the request body, not the URL.
     */
    @FormUrlEncoded
    @POST("api/gt//modifyPassword/byOldPassword")
    Observable<Response<EmptyBean>> modifyPassword(@Field("oldPassword") String oldPassword, @Field("newPassword") String newPassword);

    @POST("api/gt/upload/{num}")
    @Multipart
    Observable<Response<UpLoadFileBean>> uploadFile(@Path("num") String num, @Part("ext") RequestBody ext, @Part MultipartBody.Part file);

    @POST("mobile/api/feedBack")
    Observable<Response<EmptyBean>> submitFeedback(@Query("m") String m, @Query("content") String content, @Query("quessionType") String quessionType);

    @POST("api/gt//user/modifyMobile")
    Observable<Response<EmptyBean>> modifyMobile(@Query("mobile") String mobile, @Query("code") String code);

    @GET("api/gt/parent/queryParentList/{studentId}")
    Observable<Response<List<FriendBean>>> queryParentList(@Path("studentId") String studentId);

    /**
     * Same feedback path as submitFeedback but sent as multipart, with m and listOrder as text
     * parts beside the file part.
     */
    @POST("/mobile/api/feedBack")
    @Multipart
    Observable<Response<UpLoadFileBean>> uploadFeedback(@Part("m") RequestBody m, @Part("listOrder") RequestBody listOrder, @Part MultipartBody.Part file);

    @GET("api/gt/student/queryChildList")
    Observable<Response<List<UserInfoItem>>> queryChildList(@Query("parentId") String parentId);

}
