package com.belneren.mexue.api;

import com.belneren.mexue.bean.EmptyBean;
import com.belneren.mexue.bean.UpLoadFileBean;
import com.belneren.mexue.mine.bean.UploadAvaterBean;
import com.belneren.mexue.network.response.Response;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.MultipartBody;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * 上传接口
 */
public interface UploadApi {

    /**
     *上传头像
     */
    @retrofit2.http.Multipart
    @POST("/mobile/api/userInfo")
    Observable<Response<UploadAvaterBean>> uploadAvatar(@Part("m") RequestBody mOption, @Part MultipartBody.Part file);

    /**
     * 提交文件路径
     * @param extraParams 文件路径
     */
    @POST("mobile/api/growth")
    Observable<Response<EmptyBean>> updateFilePath(@Query("m") String mOption, @Query("filePath") String extraParams);

    /**
     * 上传文件
     * @param extraParams <设置顺序>
     */
    @POST
    @retrofit2.http.Multipart
    Observable<Response<UpLoadFileBean>> uploadFileWithOrder(@Url String uploadUrl,
                                                     @Query("m") String mOption,
                                                     @Query("listOrder") String extraParams,
                                                     @Part MultipartBody.Part file);
    /**
     * 上传文件
     * @param extraParams termId
     */
    @POST
    @retrofit2.http.Multipart
    Observable<Response<UpLoadFileBean>> uploadFileWithTerm(@Url String uploadUrl,
                                                            @Query("m") String mOption,
                                                            @Query("termId") String extraParams,
                                                            @Part MultipartBody.Part file,
                                                            @Part MultipartBody.Part signature);

    /**
     * 下载文件
     */
    @GET
    Observable<ResponseBody> downloadFile(@Url String downLoadUrl);

    /**
     * 意见反馈: 内容和一张图片
     */
    @POST("/mobile/api/feedBack")
    @retrofit2.http.Multipart
    Observable<Response<UploadAvaterBean>> uploadFeedback(@Part("content") RequestBody content,
                                                   @Part MultipartBody.Part file);
}
