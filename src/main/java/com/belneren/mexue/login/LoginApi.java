/*
 * Retrofit service interface declaring the account endpoints: SMS and image verification codes,
 * login and registration, adding children, class lookup and change, token generation, user info
 * and password reset by SMS code. Methods returning Observable run when subscribed, while
 * generateToken returns a Call that the caller must execute or enqueue itself. Paths without a
 * leading slash are appended to the base URL's path. Methods with @Field parameters carry
 * @FormUrlEncoded, which Retrofit requires. Some parameter names differ from their query keys:
 * sendSmsCode's uuid is sent as code and generateToken's userId as refToken.
 */
package com.belneren.mexue.login;

import com.belneren.mexue.login.bean.ClassBean;
import com.belneren.mexue.login.bean.ForgetPasswordBean;
import com.belneren.mexue.login.bean.GenerateTokenBean;
import com.belneren.mexue.login.bean.LoginBean;
import com.belneren.mexue.login.bean.RegistBean;
import com.belneren.mexue.login.bean.VerificationCodeModel;
import com.belneren.mexue.mine.bean.CheckCodeModifyBean;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.sharepreferences.UserInfoItem;
import com.belneren.mexue.sharepreferences.UserInformation;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Every argument goes in the URL query string or path, but a password goes in a form body. Retrofit
 * leaves out a query parameter whose value is null.
 */
public interface LoginApi {

    /**
     * The leading slash makes Retrofit resolve this path from the host root, discarding any path
     * in the base URL, unlike the relative paths below. All four values travel in the query string
     * of a POST with an empty body, and a null isNewPhone is left out.
     */
    @POST(value = "/mobile/api/common")
    Observable<Response<VerificationCodeModel>> getVerificationCode(@Query(value = "m") String m,
                                                            @Query(value = "phone") String phone,
                                                            @Query(value = "templateCode") String templateCode,
                                                            @Query(value = "isNewPhone") String isNewPhone);


    /**
     * 获取图形验证码
     */
    @GET(value = "api/gt/kaptcha")
    Observable<ResponseBody> getKaptcha();

    /**
     * 登录
     */
    @FormUrlEncoded
    @POST(value = "api/gt/login/{loginType}")
    Observable<Response<LoginBean>> login(@Path(value = "loginType") String loginType,
                                  @Query(value = "phone") String phone,
                                  @Field(value = "password") String password);


    /**
     * 注册
     */
    @FormUrlEncoded
    @POST(value = "api/gt/register")
    Observable<Response<RegistBean>> register(@Query(value = "phone") String phone,
                                      @Field(value = "password") String password);

    /**
     * 根据班级登录账号获取班级信息
     */
    @GET(value = "api/gt/clazz/getByCode")
    Observable<Response<ClassBean>> getClassByCode(@Query(value = "clazzCode") String clazzCode);

    /**
     * 注册和绑定学生
     *
     * @param phone        手机号
     * @param channel      渠道编码
     * @param parentName   家长姓名
     * @param childName    学生姓名
     * @param birthday     学生生日
     * @param sex          学生性别
     * @param relationship 关系
     */
    @POST(value = "api/gt/registerAndAndChild")
    Observable<Response<LoginBean>> registerAndAddChild(@Query(value = "phone") String phone,
                                                @Query(value = "channel") String channel,
                                                @Query(value = "parentName") String parentName,
                                                @Query(value = "childName") String childName,
                                                @Query(value = "birthday") String birthday,
                                                @Query(value = "sex") String sex,
                                                @Query(value = "relationship") String relationship);

    /**
     * 添加子女
     *
     * @param userId        用户id
     * @param newChildId    新的子女Id
     * @param parentName    父母名字
     * @param childName     孩子名字
     * @param birthday      生日
     * @param sex           性别
     * @param relationship  与孩子的关系
     */
    @POST(value = "api/gt/parent/addChild")
    Observable<Response<UserInfoItem>> addChild(@Query(value = "userId") String userId,
                                              @Query(value = "newChildId") String newChildId,
                                              @Query(value = "parentName") String parentName,
                                              @Query(value = "childName") String childName,
                                              @Query(value = "birthday") String birthday,
                                              @Query(value = "sex") String sex,
                                              @Query(value = "relationship") String relationship);


    /**
     * 发送短信验证码
     *
     * @param smsType 短信类型
     * @param phone   手机号
     */
    @POST(value = "api/gt/sms/sendCode")
    Observable<Response<VerificationCodeModel>> sendSmsCode(@Query(value = "smsType") String smsType,
                                                                @Query(value = "phone") String phone,
                                                                @Query(value = "code") String uuid);

    /**
     * 修改真实班级
     *
     * @param studentId 孩子Id
     * @param newSchoolId 新的学校Id
     * @param clazzId 班级Id
     */
    @PUT(value = "api/gt/student/modifySchoolClazz/{studentId}")
    Observable<Response<UserInfoItem>> modifySchoolClazz(@Path(value = "studentId") String studentId,
                                                            @Query(value = "userId") String userId,
                                                            @Query(value = "newSchoolId") String newSchoolId,
                                                            @Query(value = "clazzId") String clazzId);



    /**
     * 生成refToken
     */
    @POST(value = "api/gt/token/generateToken")
    Call<Response<GenerateTokenBean>> generateToken(@Query(value = "refToken") String userId);


    /**
     * 获取用户信息
     */
    @GET(value = "api/gt/user/getUserInfo")
    Observable<Response<UserInformation>> getUserInfo(@Query(value = "userId") String userId);

    /**
     * 验证验证码
     */
    @POST(value = "api/gt/sms/validCode")
    Observable<Response<CheckCodeModifyBean>> validateSmsCode(@Query(value = "smsType") String smsType,
                                                      @Query(value = "phone") String phone,
                                                      @Query(value = "code") String code);

    /**
     * The phone and SMS code are sent as query parameters and the new password in the form body of a
     * single POST.
     */
    @FormUrlEncoded
    @POST(value = "api/gt/modifyPassword/byCode")
    Observable<Response<ForgetPasswordBean>> modifyPasswordByCode(@Query(value = "phone") String phone,
                                                          @Field(value = "password") String password,
                                                          @Query(value = "code") String code);
}
