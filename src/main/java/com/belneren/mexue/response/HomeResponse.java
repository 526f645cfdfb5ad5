/*
 * Extends the shared status envelope with the home module list, which is read through
 * getHomeModules.
 */
package com.belneren.mexue.response;

import com.belneren.mexue.main.bean.HomeInfoBean;

import java.util.List;

/**
 * 首页接口
 */
public class HomeResponse extends BaseResponse{

    private List<HomeInfoBean> home_modules;

    public List<HomeInfoBean> getHomeModules() {
        return home_modules;
    }
}
