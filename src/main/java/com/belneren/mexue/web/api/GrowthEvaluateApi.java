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

import d.a.ab;

import h.c.o;
import h.c.t;

/**
 * 成长评价部分接口
 */

public interface GrowthEvaluateApi {

    /**
     * Most calls in this interface share the address /mobile/api/evaluate/growth/record. The m
     * value and the other named fields are what set one request apart from another.
     */
    @o(a = "http://evaluate.school.example//mobile/api/evaluate/growth/record")
    ab<Response<ReportDataBean>> fetchReportData(@t(a = "m") String method,
                                                 @t(a = "termId") String templateId,
                                                 @t(a = "defaultValueTemplateId") String defaultValueTemplateId);
    /**
     * 返回体系数据，注意不同的项返回的响应体有些不同
     *
     * @param method 方法名
     * @param type 类型
     * @param termId 学期id
     * @param templateId 模板id
     * @param defaultValueTemplateId 模板编号
     */
    @o(a = "http://evaluate.school.example//mobile/api/evaluate/growth/record")
    ab<Response<MoralityData>> fetchMoralityData(@t(a = "m") String method,
                                                 @t(a = "type") String type,
                                                 @t(a = "termId") String termId,
                                                 @t(a = "templateId") String templateId,
                                                 @t(a = "areaId") String areaId,
                                                 @t(a = "areaId2") String areaId2,
                                                 @t(a = "defaultValueTemplateId") String defaultValueTemplateId);

    /**
     * This call has the same fields and address as fetchMoralityData. Only the declared response
     * type differs, so m and type must be values that return an IntelligenceData body.
     */
    @o(a = "http://evaluate.school.example//mobile/api/evaluate/growth/record")
    ab<Response<IntelligenceData>> fetchIntelligenceData(@t(a = "m") String method,
                                                         @t(a = "type") String type,
                                                         @t(a = "termId") String termId,
                                                         @t(a = "templateId") String templateId,
                                                         @t(a = "areaId") String areaId,
                                                         @t(a = "areaId2") String areaId2,
                                                         @t(a = "defaultValueTemplateId") String defaultValueTemplateId);

    /**
     * Same fields as fetchMoralityData. Here m and type must yield a PhysicalData body.
     */
    @o(a = "http://evaluate.school.example//mobile/api/evaluate/growth/record")
    ab<Response<PhysicalData>> fetchPhysicalData(@t(a = "m") String method,
                                                 @t(a = "type") String type,
                                                 @t(a = "termId") String termId,
                                                 @t(a = "templateId") String templateId,
                                                 @t(a = "areaId") String areaId,
                                                 @t(a = "areaId2") String areaId2,
                                                 @t(a = "defaultValueTemplateId") String defaultValueTemplateId);

    /**
     * Same fields as fetchMoralityData. Here m and type must yield an ArtisticData body.
     */
    @o(a = "http://evaluate.school.example//mobile/api/evaluate/growth/record")
    ab<Response<ArtisticData>> fetchArtisticData(@t(a = "m") String method,
                                                 @t(a = "type") String type,
                                                 @t(a = "termId") String termId,
                                                 @t(a = "templateId") String templateId,
                                                 @t(a = "areaId") String areaId,
                                                 @t(a = "areaId2") String areaId2,
                                                 @t(a = "defaultValueTemplateId") String defaultValueTemplateId);

    /**
     * Same fields as fetchMoralityData. Here m and type must yield a PracticeData body.
     */
    @o(a = "http://evaluate.school.example//mobile/api/evaluate/growth/record")
    ab<Response<PracticeData>> fetchPracticeData(@t(a = "m") String method,
                                                 @t(a = "type") String type,
                                                 @t(a = "termId") String termId,
                                                 @t(a = "templateId") String templateId,
                                                 @t(a = "areaId") String areaId,
                                                 @t(a = "areaId2") String areaId2,
                                                 @t(a = "defaultValueTemplateId") String defaultValueTemplateId);

    /**
     * The first argument is named template, but it is sent under the key m, like the method
     * argument of the other calls.
     */
    @o(a = "http://evaluate.school.example//mobile/api/evaluate/growth/record")
    ab<Response<MessageSummingData>> fetchMessageSumming(@t(a = "m") String template,
                                                         @t(a = "termId") String termId,
                                                         @t(a = "defaultValueTemplateId") String defaultValueTemplateId);


    /**
     * 保存体系留言数据
     * @param method 方法名
     * @param termId 记录id
     * @param content 留言
     * @param defaultValueTemplateId 模板编号
     * @return 返回基本的响应体
     * @see EmptyBean
     */
    @o(a = "http://evaluate.school.example//mobile/api/evaluate/growth/record")
    ab<Response<EmptyBean>> saveGrowthContent(@t(a = "m") String method,
                                              @t(a = "id") String termId,
                                              @t(a = "content") String content,
                                              @t(a = "defaultValueTemplateId") String defaultValueTemplateId);

    /**
     * 保存我的梦想
     * @param method 方法名
     * @param myDream 我的梦想
     * @param defaultValueTemplateId 模板编号
     * @return 返回基本的响应体
     * @see EmptyBean
     */
    @o(a = "http://evaluate.school.example//mobile/api/evaluate/growth/record")
    ab<Response<EmptyBean>> saveMyDream(@t(a = "m") String method,
                                        @t(a = "myDream") String myDream,
                                        @t(a = "defaultValueTemplateId") String defaultValueTemplateId);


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
    @o(a = "http://evaluate.school.example//mobile/api/evaluate/growth/record")
    ab<Response<EmptyBean>> saveGrowthPageImage(@t(a = "m") String method,
                                           @t(a = "pageId") String pageId,
                                           @t(a = "id") String id,
                                           @t(a = "imgId") String imgId,
                                           @t(a = "viewImgId") String viewImgId,
                                           @t(a = "degree") String degree,
                                           @t(a = "bright") String bright,
                                           @t(a = "defaultValueTemplateId") String defaultValueTemplateId);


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
    @o(a = "http://evaluate.school.example//mobile/api/evaluate/growth/record")
    ab<Response<GrowthAddPicResponse>> addGrowthPic(@t(a = "m") String method,
                                                    @t(a = "termId") String termId,
                                                    @t(a = "pageId") String pageId,
                                                    @t(a = "id") String id,
                                                    @t(a = "imgId") String imgId,
                                                    @t(a = "viewImgId") String viewImgId,
                                                    @t(a = "degree") String degree,
                                                    @t(a = "bright") String bright,
                                                    @t(a = "defaultValueTemplateId") String defaultValueTemplateId,
                                                    @t(a = "templateId") String templateId);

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
    @o(a = "http://evaluate.school.example//mobile/api/evaluate/growth/record")
    ab<Response<EmptyBean>> removeGrowthPic(@t(a = "m") String method,
                                                    @t(a = "termId") String termId,
                                                    @t(a = "id") String id,
                                                    @t(a = "defaultValueTemplateId") String defaultValueTemplateId,
                                                    @t(a = "templateId") String templateId);


    /**
     * 获得成长评价页面数据
     *
     * @param method   方法名
     * @param termId   学期id
     * @param defaultValueTemplateId 模板编号
     * @return 返回基本的响应体
     * @see GrowthPicsResponse
     */
    @o(a = "http://evaluate.school.example//mobile/api/evaluate/growth/record")
    ab<Response<GrowthPicsResponse>> fetchGrowthPics(@t(a = "m") String method,
                                                     @t(a = "templateId") String templateId,
                                                     @t(a = "termId") String termId,
                                                     @t(a = "defaultValueTemplateId") String defaultValueTemplateId);


    /**
     * 获得成长档案页面数据
     *
     * @param method 方法名
     * @param termId 学期id
     * @param defaultValueTemplateId 模板编号
     * @return 返回基本的响应体
     * @see GrowthArchivesResponse
     */
    @o(a = "http://evaluate.school.example//mobile/api/evaluate/growth/record")
    ab<Response<GrowthArchivesResponse>> fetchGrowthArchives(@t(a = "m") String method,
                                                       @t(a = "termId") String termId,
                                                             @t(a = "defaultValueTemplateId") String defaultValueTemplateId);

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
    @o(a = "http://evaluate.school.example//mobile/api/evaluate/growth/record")
    ab<Response<EmptyBean>> saveGrowthPhotoSubject(@t(a = "m") String method,
                                                    @t(a = "subject") String subject,
                                                    @t(a = "photoId") String photoId,
                                                    @t(a = "termId") String termId);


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
    @o(a = "http://evaluate.school.example//mobile/api/evaluate/growth/record")
    ab<Response<GrowthPhotoAlbumBean>> fetchPhotoAlbum(@t(a = "m") String method,
                                                       @t(a = "type") String type,
                                                       @t(a = "termId") String termId,
                                                       @t(a = "pageSize") String pageSize,
                                                       @t(a = "pageNum") String pageNum);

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
    @o(a = "http://evaluate.school.example//mobile/api/evaluate/growth/record")
    ab<Response<EmptyBean>> saveGrowthPageContent(@t(a = "m") String method,
                                                  @t(a = "termId") String termId,
                                                  @t(a = "pageId") String pageId,
                                                  @t(a = "content") String content,
                                                  @t(a = "defaultValueTemplateId") String defaultValueTemplateId);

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
    @o(a = "http://evaluate.school.example//mobile/api/evaluate/growth/record")
    ab<Response<EmptyBean>> saveGrowthImageDegree(@t(a = "m") String method,
                                                  @t(a = "termId") String termId,
                                                  @t(a = "imgId") String imgId,
                                                  @t(a = "degree") String degree,
                                                  @t(a = "bright") String bright,
                                                  @t(a = "defaultValueTemplateId") String defaultValueTemplateId);

    /**
     * 获得还需要评价的项数
     *
     * @param method 方法名
     * @param templateId 模板id
     * @param defaultValueTemplateId 模板编号
     * @return 返回基本的响应体
     * @see GrowthNotCompleteNumberResponse
     */
    @o(a = "http://evaluate.school.example//mobile/api/evaluate/growth/record")
    ab<Response<GrowthNotCompleteNumberResponse>> fetchNotCompleteNumber(@t(a = "m") String method,
                                                                         @t(a = "templateId") String templateId,
                                                                         @t(a = "defaultValueTemplateId") String defaultValueTemplateId);


    /**
     * 成长档案确认提交
     *
     * @param userTemplateId 模板id
     * @param termId 学期id
     * @param defaultValueTemplateId 模板编号
     * @return 返回基本的响应体
     * @see EmptyBean
     */
    @o(a = "http://evaluate.school.example//evaluate/growth/order/check")
    ab<Response<EmptyBean>> checkGrowthOrder(@t(a = "userTemplateId") String userTemplateId,
                                             @t(a = "termId") String termId,
                                             @t(a = "defaultValueTemplateId") String defaultValueTemplateId);


    /**
     * 生成成长打印模板
     *
     * @param templateId 学生id
     * @param termId 模板Id
     * @param teacherId 是否班主任
     * @param printSource 学期id
     * @param defaultValueTemplateId 模板编号
     * @return 返回基本的响应体
     * @see TemplateIdResponse
     */
    @o(a = "http://evaluate.school.example//evaluate/growth/print/make")
    ab<Response<TemplateIdResponse>> makePrintTemplate(@t(a = "stuId") String templateId,
                                                        @t(a = "templateId") String termId,
                                                        @t(a = "isHeadTeacher") String teacherId,
                                                        @t(a = "termId") String printSource,
                                                       @t(a = "defaultValueTemplateId") String defaultValueTemplateId);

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
    @o(a = "http://evaluate.school.example//evaluate/growth/print/make_finish")
    ab<Response<EmptyBean>> finishPrintTemplate(@t(a = "templateId") String templateId,
                                                @t(a = "termId") String termId,
                                                @t(a = "teacherId") String teacherId,
                                                @t(a = "printSource") String printSource,
                                                @t(a = "defaultValueTemplateId") String defaultValueTemplateId);


    /**
     * 获得生成的打印模板Id
     *
     * @param method 方法名
     * @param templateId 模板Id
     * @param defaultValueTemplateId 模板编号
     * @return 返回基本的响应体
     * @see TemplateIdResponse
     */
    @o(a = "http://evaluate.school.example//mobile/api/evaluate/print/record")
    ab<Response<TemplateIdResponse>> fetchPrintTemplateId(@t(a = "m") String method,
                                                           @t(a = "templateId") String templateId,
                                                            @t(a = "defaultValueTemplateId") String defaultValueTemplateId);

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
    @o(a = "http://evaluate.school.example//mobile/api/evaluate/growth/record")
    ab<Response<CoverImage>> fetchCoverImage(@t(a = "m") String method,
                                             @t(a = "templateId") String templateId,
                                             @t(a = "termId") String termId,
                                             @t(a = "defaultValueTemplateId") String defaultValueTemplateId);

    /**
     * 保存体系获得数据
     * @param method 方法名
     * @param queries 学期id
     * @param termId 体系数据
     * @param content 内容
     * @param defaultValueTemplateId 模板编号
     * @return 返回基本的响应体
     * @see EmptyBean
     */
    @o(a = "http://evaluate.school.example/mobile/api/evaluate/print/record")
    ab<Response<EmptyBean>> savePrintQueries(@t(a = "m") String method,
                                             @t(a = "termId") String queries,
                                             @t(a = "queries") String termId,
                                             @t(a = "content") String content,
                                             @t(a = "defaultValueTemplateId") String defaultValueTemplateId);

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
    @o(a = "http://evaluate.school.example//mobile/api/evaluate/growth/record")
    ab<Response<EmptyBean>> saveGrowthPages(@t(a = "m") String method,
                                                                         @t(a = "templateId") String templateId,
                                                                         @t(a = "termId") String termId,
                                                                         @t(a = "pages") String pages,
                                                                        @t(a = "defaultValueTemplateId") String defaultValueTemplateId);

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
    @o(a = "http://evaluate.school.example//mobile/api/evaluate/growth/record")
    ab<Response<EmptyBean>> saveGrowthImage(@t(a = "m") String method,
                                                                         @t(a = "templateId") String templateId,
                                                                         @t(a = "userImgId") String userImgId,
                                                                         @t(a = "degree") String degree,
                                                                        @t(a = "bright") String bright,
                                                                        @t(a = "defaultValueTemplateId") String defaultValueTemplateId);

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
    @o(a = "http://evaluate.school.example//mobile/api/evaluate/growth/record")
    ab<Response<EmptyBean>> submitGrowthTemplate(@t(a = "m") String method,
                                                 @t(a = "templateId") String templateId,
                                                 @t(a = "termId") String termId,
                                                 @t(a = "defaultValueTemplateId") String defaultValueTemplateId);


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
    @o(a = "http://evaluate.school.example//mobile/api/evaluate/print/record")
    ab<Response<EmptyBean>> savePrintRecord(@t(a = "m") String method,
                                               @t(a = "termId") String termId,
                                               @t(a = "queries") String queries,
                                               @t(a = "content") String content,
                                               @t(a = "defaultValueTemplateId") String defaultValueTemplateId);


}
