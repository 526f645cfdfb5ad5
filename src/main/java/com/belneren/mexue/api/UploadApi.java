package com.belneren.mexue.api;

import com.belneren.mexue.bean.EmptyBean;
import com.belneren.mexue.bean.UpLoadFileBean;
import com.belneren.mexue.mine.bean.UploadAvaterBean;
import com.belneren.mexue.network.response.Response;

import d.a.ab;

import f.ad;
import f.af;
import f.y;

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
    ab<Response<UploadAvaterBean>> uploadAvatar(@Part("m") ad mOption, @Part y.b_2 file);

    /**
     * 提交文件路径
     * @param extraParams 文件路径
     */
    @POST("mobile/api/growth")
    ab<Response<EmptyBean>> updateFilePath(@Query("m") String mOption, @Query("filePath") String extraParams);

    /**
     * 上传文件
     * @param extraParams <设置顺序>
     */
    @POST
    @retrofit2.http.Multipart
    ab<Response<UpLoadFileBean>> uploadFileWithOrder(@Url String uploadUrl,
                                                     @Query("m") String mOption,
                                                     @Query("listOrder") String extraParams,
                                                     @Part y.b_2 file);
    /**
     * 上传文件
     * @param extraParams termId
     */
    @POST
    @retrofit2.http.Multipart
    ab<Response<UpLoadFileBean>> uploadFileWithTerm(@Url String uploadUrl,
                                                            @Query("m") String mOption,
                                                            @Query("termId") String extraParams,
                                                            @Part y.b_2 file,
                                                            @Part y.b_2 signature);

    /**
     * 下载文件
     */
    @GET
    ab<af> downloadFile(@Url String downLoadUrl);
}
