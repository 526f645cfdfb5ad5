/*
 * Same shape as HomePointBean: a core list and an other block, both with getters and setters. Both
 * stay null until set.
 */
package com.belneren.mexue.main.bean;

import java.util.List;

/**
 * 【编码】A/B/C/module/core-->list模块数据bean
 */

public class HomePointResultBean {
    private List<HomePointItem> core;
    private HomeOtherData other;

    public void setCore(List<HomePointItem> core) {
        this.core = core;
    }

    public List<HomePointItem> getCore() {
        return core;
    }

    public void setOther(HomeOtherData other) {
        this.other = other;
    }

    public HomeOtherData getOther() {
        return other;
    }


}
