package com.belneren.mexue.web.api;

import com.belneren.mexue.bean.EmptyBean;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.web.bean.ArtisticData;
import com.belneren.mexue.web.bean.CoverImage;
import com.belneren.mexue.web.bean.GrowthAddPicResponse;
import com.belneren.mexue.web.bean.GrowthArchivesResponse;
import com.belneren.mexue.web.bean.GrowthNotCompleteNumberResponse;
import com.belneren.mexue.web.bean.GrowthPhotoAlbumBean;
import com.belneren.mexue.web.bean.GrowthPicsResponse;
import com.belneren.mexue.web.bean.IntelligenceData;
import com.belneren.mexue.web.bean.MessageSummingData;
import com.belneren.mexue.web.bean.MoralityData;
import com.belneren.mexue.web.bean.PhysicalData;
import com.belneren.mexue.web.bean.PracticeData;
import com.belneren.mexue.web.bean.ReportDataBean;
import com.belneren.mexue.web.bean.TemplateIdResponse;

import io.reactivex.Observable;

import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 成长评价部分接口
 */

public interface GrowthEvaluateApi {

    /**
     * Most calls in this interface share the address /mobile/api/evaluate/growth/record. The m
     * value and the other named fields are what set one request apart from another.
     */
    @POST("https://evaluate.school.example//mobile/api/evaluate/growth/record")
    Observable<Response<ReportDataBean>> fetchReportData(@Query("m") String method,
                                                 @Query("termId") String termId,
                                                 @Query("defaultValueTemplateId") String defaultValueTemplateId);
    /**
     * 返回体系数据，注意不同的项返回的响应体有些不同
     *
     * @param method 方法名
     * @param type 类型
     * @param termId 学期id
     * @param templateId 模板id
     * @param defaultValueTemplateId 模板编号
     */
    @POST("https://evaluate.school.example//mobile/api/evaluate/growth/record")
    Observable<Response<MoralityData>> fetchMoralityData(@Query("m") String method,
                                                 @Query("type") String type,
                                                 @Query("termId") String termId,
                                                 @Query("templateId") String templateId,
                                                 @Query("areaId") String areaId,
                                                 @Query("areaId2") String areaId2,
                                                 @Query("defaultValueTemplateId") String defaultValueTemplateId);

    /**
     * This call has the same fields and address as fetchMoralityData. Only the declared response
     * type differs, so m and type must be values that return an IntelligenceData body.
     */
    @POST("https://evaluate.school.example//mobile/api/evaluate/growth/record")
    Observable<Response<IntelligenceData>> fetchIntelligenceData(@Query("m") String method,
                                                         @Query("type") String type,
                                                         @Query("termId") String termId,
                                                         @Query("templateId") String templateId,
                                                         @Query("areaId") String areaId,
                                                         @Query("areaId2") String areaId2,
                                                         @Query("defaultValueTemplateId") String defaultValueTemplateId);

    /**
     * Same fields as fetchMoralityData. Here m and type must yield a PhysicalData body.
     */
    @POST("https://evaluate.school.example//mobile/api/evaluate/growth/record")
    Observable<Response<PhysicalData>> fetchPhysicalData(@Query("m") String method,
                                                 @Query("type") String type,
                                                 @Query("termId") String termId,
                                                 @Query("templateId") String templateId,
                                                 @Query("areaId") String areaId,
                                                 @Query("areaId2") String areaId2,
                                                 @Query("defaultValueTemplateId") String defaultValueTemplateId);

    /**
     * Same fields as fetchMoralityData. Here m and type must yield an ArtisticData body.
     */
    @POST("https://evaluate.school.example//mobile/api/evaluate/growth/record")
    Observable<Response<ArtisticData>> fetchArtisticData(@Query("m") String method,
                                                 @Query("type") String type,
                                                 @Query("termId") String termId,
                                                 @Query("templateId") String templateId,
                                                 @Query("areaId") String areaId,
                                                 @Query("areaId2") String areaId2,
                                                 @Query("defaultValueTemplateId") String defaultValueTemplateId);

    /**
     * Same fields as fetchMoralityData. Here m and type must yield a PracticeData body.
     */
    @POST("https://evaluate.school.example//mobile/api/evaluate/growth/record")
    Observable<Response<PracticeData>> fetchPracticeData(@Query("m") String method,
                                                 @Query("type") String type,
                                                 @Query("termId") String termId,
                                                 @Query("templateId") String templateId,
                                                 @Query("areaId") String areaId,
                                                 @Query("areaId2") String areaId2,
                                                 @Query("defaultValueTemplateId") String defaultValueTemplateId);

    /**
     * The first argument is named template, but it is sent under the key m, like the method
     * argument of the other calls.
     */
    @POST("https://evaluate.school.example//mobile/api/evaluate/growth/record")
    Observable<Response<MessageSummingData>> fetchMessageSumming(@Query("m") String template,
                                                         @Query("termId") String termId,
                                                         @Query("defaultValueTemplateId") String defaultValueTemplateId);


    /**
     * 保存体系留言数据
     * @param method 方法名
     * @param termId 记录id
     * @param content 留言
     * @param defaultValueTemplateId 模板编号
     * @return 返回基本的响应体
     * @see EmptyBean
     */
    @POST("https://evaluate.school.example//mobile/api/evaluate/growth/record")
    Observable<Response<EmptyBean>> saveGrowthContent(@Query("m") String method,
                                              @Query("id") String termId,
                                              @Query("content") String content,
                                              @Query("defaultValueTemplateId") String defaultValueTemplateId);

    /**
     * 保存我的梦想
     * @param method 方法名
     * @param myDream 我的梦想
     * @param defaultValueTemplateId 模板编号
     * @return 返回基本的响应体
     * @see EmptyBean
     */
    @POST("https://evaluate.school.example//mobile/api/evaluate/growth/record")
    Observable<Response<EmptyBean>> saveMyDream(@Query("m") String method,
                                        @Query("myDream") String myDream,
                                        @Query("defaultValueTemplateId") String defaultValueTemplateId);


    /**
     * 成长评价页编辑成长评价页的图片
     *
     * @param method   方法名
     * @param pageId 成长页id
     * @param id 成长页区域id
     * @param imgId 图片id
     * @param viewImgId  预览图id
     * @param degree 调节程度
     * @param bright 亮度
     * @param defaultValueTemplateId 模板编号
     * @return 返回基本的响应体
     * @see EmptyBean
     */
    @POST("https://evaluate.school.example//mobile/api/evaluate/growth/record")
    Observable<Response<EmptyBean>> saveGrowthPageImage(@Query("m") String method,
                                           @Query("pageId") String pageId,
                                           @Query("id") String id,
                                           @Query("imgId") String imgId,
                                           @Query("viewImgId") String viewImgId,
                                           @Query("degree") String degree,
                                           @Query("bright") String bright,
                                           @Query("defaultValueTemplateId") String defaultValueTemplateId);


    /**
     * 添加一张图片到成长评价页
     *
     * @param method   方法名
     * @param termId   学期id
     * @param pageId 成长页id
     * @param id 成长页区域id
     * @param imgId 图片id
     * @param viewImgId  预览图id
     * @param degree 调节程度
     * @param bright 亮度
     * @param defaultValueTemplateId 模板编号
     * @param templateId 模板Id
     * @return 返回基本的响应体
     * @see GrowthAddPicResponse
     */
    @POST("https://evaluate.school.example//mobile/api/evaluate/growth/record")
    Observable<Response<GrowthAddPicResponse>> addGrowthPic(@Query("m") String method,
                                                    @Query("termId") String termId,
                                                    @Query("pageId") String pageId,
                                                    @Query("id") String id,
                                                    @Query("imgId") String imgId,
                                                    @Query("viewImgId") String viewImgId,
                                                    @Query("degree") String degree,
                                                    @Query("bright") String bright,
                                                    @Query("defaultValueTemplateId") String defaultValueTemplateId,
                                                    @Query("templateId") String templateId);

    /**
     * 删除卡片
     * @param method 方法名
     * @param termId 学期Id
     * @param id 卡片id
     * @param defaultValueTemplateId 模板编号
     * @param templateId 模板Id
     * @return 返回基本的响应体
     * @see EmptyBean
     */
    @POST("https://evaluate.school.example//mobile/api/evaluate/growth/record")
    Observable<Response<EmptyBean>> removeGrowthPic(@Query("m") String method,
                                                    @Query("termId") String termId,
                                                    @Query("id") String id,
                                                    @Query("defaultValueTemplateId") String defaultValueTemplateId,
                                                    @Query("templateId") String templateId);


    /**
     * 获得成长评价页面数据
     *
     * @param method   方法名
     * @param termId   学期id
     * @param defaultValueTemplateId 模板编号
     * @return 返回基本的响应体
     * @see GrowthPicsResponse
     */
    @POST("https://evaluate.school.example//mobile/api/evaluate/growth/record")
    Observable<Response<GrowthPicsResponse>> fetchGrowthPics(@Query("m") String method,
                                                     @Query("templateId") String templateId,
                                                     @Query("termId") String termId,
                                                     @Query("defaultValueTemplateId") String defaultValueTemplateId);


    /**
     * 获得成长档案页面数据
     *
     * @param method 方法名
     * @param termId 学期id
     * @param defaultValueTemplateId 模板编号
     * @return 返回基本的响应体
     * @see GrowthArchivesResponse
     */
    @POST("https://evaluate.school.example//mobile/api/evaluate/growth/record")
    Observable<Response<GrowthArchivesResponse>> fetchGrowthArchives(@Query("m") String method,
                                                       @Query("termId") String termId,
                                                             @Query("defaultValueTemplateId") String defaultValueTemplateId);

    /**
     * 保存照片主题
     *
     * @param method 方法名
     * @param termId 学期id
     * @param photoId 照片id
     * @param subject 主题
     * @return 返回基本的响应体
     * @see EmptyBean
     */
    @POST("https://evaluate.school.example//mobile/api/evaluate/growth/record")
    Observable<Response<EmptyBean>> saveGrowthPhotoSubject(@Query("m") String method,
                                                    @Query("subject") String subject,
                                                    @Query("photoId") String photoId,
                                                    @Query("termId") String termId);


    /**
     * 获得成长相册数据
     *
     * @param method 方法名
     * @param termId 学期id
     * @param type 类型
     * @param pageSize 页面大小
     * @param pageNum 页数
     * @return 返回基本的响应体
     * @see GrowthPhotoAlbumBean
     */
    @POST("https://evaluate.school.example//mobile/api/evaluate/growth/record")
    Observable<Response<GrowthPhotoAlbumBean>> fetchPhotoAlbum(@Query("m") String method,
                                                       @Query("type") String type,
                                                       @Query("termId") String termId,
                                                       @Query("pageSize") String pageSize,
                                                       @Query("pageNum") String pageNum);

    /**
     * 编辑成长评价页的留言
     *
     * @param method 方法名
     * @param termId 学期id
     * @param pageId 成长页id
     * @param content  留言内容
     * @param defaultValueTemplateId 模板编号
     * @return 返回基本的响应体
     * @see EmptyBean
     */
    @POST("https://evaluate.school.example//mobile/api/evaluate/growth/record")
    Observable<Response<EmptyBean>> saveGrowthPageContent(@Query("m") String method,
                                                  @Query("termId") String termId,
                                                  @Query("pageId") String pageId,
                                                  @Query("content") String content,
                                                  @Query("defaultValueTemplateId") String defaultValueTemplateId);

    /**
     * 调整成长评价页图片的调节程度和亮度
     *
     * @param method 方法名
     * @param termId 学期id
     * @param imgId 图片id
     * @param degree  调整的程度
     * @param bright 亮度
     * @param defaultValueTemplateId 模板编号
     * @return 返回基本的响应体
     * @see EmptyBean
     */
    @POST("https://evaluate.school.example//mobile/api/evaluate/growth/record")
    Observable<Response<EmptyBean>> saveGrowthImageDegree(@Query("m") String method,
                                                  @Query("termId") String termId,
                                                  @Query("imgId") String imgId,
                                                  @Query("degree") String degree,
                                                  @Query("bright") String bright,
                                                  @Query("defaultValueTemplateId") String defaultValueTemplateId);

    /**
     * 获得还需要评价的项数
     *
     * @param method 方法名
     * @param templateId 模板id
     * @param defaultValueTemplateId 模板编号
     * @return 返回基本的响应体
     * @see GrowthNotCompleteNumberResponse
     */
    @POST("https://evaluate.school.example//mobile/api/evaluate/growth/record")
    Observable<Response<GrowthNotCompleteNumberResponse>> fetchNotCompleteNumber(@Query("m") String method,
                                                                         @Query("templateId") String templateId,
                                                                         @Query("defaultValueTemplateId") String defaultValueTemplateId);


    /**
     * 成长档案确认提交
     *
     * @param userTemplateId 模板id
     * @param termId 学期id
     * @param defaultValueTemplateId 模板编号
     * @return 返回基本的响应体
     * @see EmptyBean
     */
    @POST("https://evaluate.school.example//evaluate/growth/order/check")
    Observable<Response<EmptyBean>> checkGrowthOrder(@Query("userTemplateId") String userTemplateId,
                                             @Query("termId") String termId,
                                             @Query("defaultValueTemplateId") String defaultValueTemplateId);


    /**
     * 生成成长打印模板
     *
     * @param stuId 学生id
     * @param templateId 模板Id
     * @param isHeadTeacher 是否班主任
     * @param termId 学期id
     * @param defaultValueTemplateId 模板编号
     * @return 返回基本的响应体
     * @see TemplateIdResponse
     */
    @POST("https://evaluate.school.example//evaluate/growth/print/make")
    Observable<Response<TemplateIdResponse>> makePrintTemplate(@Query("stuId") String stuId,
                                                        @Query("templateId") String templateId,
                                                        @Query("isHeadTeacher") String isHeadTeacher,
                                                        @Query("termId") String termId,
                                                       @Query("defaultValueTemplateId") String defaultValueTemplateId);

    /**
     * 完成打印模板的生成
     *
     * @param templateId 模板Id
     * @param termId 学期id
     * @param teacherId 教师id
     * @param printSource 打印来源
     * @param defaultValueTemplateId 模板编号
     * @return 返回基本的响应体
     * @see EmptyBean
     */
    @POST("https://evaluate.school.example//evaluate/growth/print/make_finish")
    Observable<Response<EmptyBean>> finishPrintTemplate(@Query("templateId") String templateId,
                                                @Query("termId") String termId,
                                                @Query("teacherId") String teacherId,
                                                @Query("printSource") String printSource,
                                                @Query("defaultValueTemplateId") String defaultValueTemplateId);


    /**
     * 获得生成的打印模板Id
     *
     * @param method 方法名
     * @param templateId 模板Id
     * @param defaultValueTemplateId 模板编号
     * @return 返回基本的响应体
     * @see TemplateIdResponse
     */
    @POST("https://evaluate.school.example//mobile/api/evaluate/print/record")
    Observable<Response<TemplateIdResponse>> fetchPrintTemplateId(@Query("m") String method,
                                                           @Query("templateId") String templateId,
                                                            @Query("defaultValueTemplateId") String defaultValueTemplateId);

    /**
     * 获得成长相册封面图片
     *
     * @param method 方法名
     * @param templateId 模板id
     * @param termId 学期id
     * @param defaultValueTemplateId 模板编号
     * @return 返回基本的响应体
     * @see CoverImage
     */
    @POST("https://evaluate.school.example//mobile/api/evaluate/growth/record")
    Observable<Response<CoverImage>> fetchCoverImage(@Query("m") String method,
                                             @Query("templateId") String templateId,
                                             @Query("termId") String termId,
                                             @Query("defaultValueTemplateId") String defaultValueTemplateId);

    /**
     * 保存体系获得数据
     * @param method 方法名
     * @param termId 学期id
     * @param queries 体系数据
     * @param content 内容
     * @param defaultValueTemplateId 模板编号
     * @return 返回基本的响应体
     * @see EmptyBean
     */
    @POST("https://evaluate.school.example/mobile/api/evaluate/print/record")
    Observable<Response<EmptyBean>> savePrintQueries(@Query("m") String method,
                                             @Query("termId") String termId,
                                             @Query("queries") String queries,
                                             @Query("content") String content,
                                             @Query("defaultValueTemplateId") String defaultValueTemplateId);

    /**
     * 上传页面数据
     *
     * @param method 方法名
     * @param termId 学期id
     * @param pages 页面
     * @param templateId 模板Id
     * @param defaultValueTemplateId 模板编号
     * @return 返回基本的响应体
     * @see EmptyBean
     */
    @POST("https://evaluate.school.example//mobile/api/evaluate/growth/record")
    Observable<Response<EmptyBean>> saveGrowthPages(@Query("m") String method,
                                                                         @Query("templateId") String templateId,
                                                                         @Query("termId") String termId,
                                                                         @Query("pages") String pages,
                                                                        @Query("defaultValueTemplateId") String defaultValueTemplateId);

    /**
     * 上传封面
     *
     * @param method 方法名
     * @param templateId 模板Id
     * @param userImgId 用户封面图片id
     * @param degree 调节程度
     * @param bright 亮度
     * @param defaultValueTemplateId 模板编号
     * @return 返回基本的响应体
     * @see EmptyBean
     */
    @POST("https://evaluate.school.example//mobile/api/evaluate/growth/record")
    Observable<Response<EmptyBean>> saveGrowthImage(@Query("m") String method,
                                                                         @Query("templateId") String templateId,
                                                                         @Query("userImgId") String userImgId,
                                                                         @Query("degree") String degree,
                                                                        @Query("bright") String bright,
                                                                        @Query("defaultValueTemplateId") String defaultValueTemplateId);

    /**
     * 提交成长模板
     *
     * @param method 方法名
     * @param templateId 模板Id
     * @param termId 学期Id
     * @param defaultValueTemplateId 模板编号
     * @return 返回基本的响应体
     * @see EmptyBean
     */
    @POST("https://evaluate.school.example//mobile/api/evaluate/growth/record")
    Observable<Response<EmptyBean>> submitGrowthTemplate(@Query("m") String method,
                                                 @Query("templateId") String templateId,
                                                 @Query("termId") String termId,
                                                 @Query("defaultValueTemplateId") String defaultValueTemplateId);


    /**
     * 保存打印记录
     *
     * @param method 方法名
     * @param termId 学期id
     * @param queries 体系
     * @param content 内容
     * @param defaultValueTemplateId 模板编号
     * @return 返回基本的响应体
     * @see EmptyBean
     */
    @POST("https://evaluate.school.example//mobile/api/evaluate/print/record")
    Observable<Response<EmptyBean>> savePrintRecord(@Query("m") String method,
                                               @Query("termId") String termId,
                                               @Query("queries") String queries,
                                               @Query("content") String content,
                                               @Query("defaultValueTemplateId") String defaultValueTemplateId);


}
