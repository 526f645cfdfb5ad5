/*
 * Carries one home-page module: a code, a sort value, a banner title and three lists holding
 * banner images, core items and notices. Fields are private with getters only, so values arrive
 * from outside, for example from a JSON parser filling fields by name.
 */
package com.belneren.mexue.main.bean;

import com.belneren.mexue.bean.HomeLoopImgBean;
import com.belneren.mexue.bean.HomeNoticeBean;

import java.util.List;

/**
 * 首页信息bean
 */

public class HomeInfoBean {
    /**
     * String values to compare against getCode(); the class itself never reads them.
     */
    public final static String CORE = "core";
    public final static String INFORM = "inform";
    public final static String BANNER = "banner";

    private String extend;
    private String code;//模块编码
    private String banner_title; //轮播模块标题
    /**
     * An int, so a module whose data leaves it out sorts as 0.
     */
    private int sort;//排序
    private List<HomeLoopImgBean> banner_info;//轮播图片
    private List<HomeCoreInfo> core_info;//核心成长
    private List<HomeNoticeBean> inform_info;//通知

    public String getExtend() {
        return extend;
    }

    public String getCode() {
        return code;
    }

    public String getBanner_title() {
        return banner_title;
    }

    public int getSort() {
        return sort;
    }

    public List<HomeLoopImgBean> getBannerInfo() {
        return banner_info;
    }

    public List<HomeCoreInfo> getCoreInfo() {
        return core_info;
    }

    public List<HomeNoticeBean> getInformInfo() {
        return inform_info;
    }
}
