/*
 * Badge and switch data for the home core icons: result holds the per-icon core items and an other
 * block of extra settings. HomePointResult is a static nested class, so it is built without an
 * outer instance.
 */
package com.belneren.sdk.model;

import com.belneren.mexue.main.bean.HomeOtherData;
import java.util.List;

/**
 * 首页常用功能的角标与各项开关
 */
public class HomePointModel extends BaseResponse {

    private HomePointResult result;

    public HomePointResult getResult() {
        return result;
    }

    public static class HomePointResult {

        private List<HomePointItem> core;
        private HomeOtherData other;

        public List<HomePointItem> getCore() {
            return core;
        }

        public HomeOtherData getOther() {
            return other;
        }
    }
}
