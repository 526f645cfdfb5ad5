/*
 * One switchable entry of the core list: a code, a description, an enable flag and a red-dot flag.
 */
package com.belneren.mexue.main.bean;

/**
 * 【编码】A/B/C/module/core-->item模块数据bean
 */

public class HomePointItem {
    private String code;
    private String desc;
    private boolean enable;
    private boolean showRedDot;


    public String getCode() {
        return code;
    }

    public boolean isShowRedDot() {
        return showRedDot;
    }

    public String getDesc() {
        return desc;
    }

    public boolean isEnable() {
        return enable;
    }

    /**
     * The only setter here. The other three fields are filled from outside and read-only in code.
     */
    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
