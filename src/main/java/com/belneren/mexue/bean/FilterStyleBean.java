/*
 * Serializable holder of a filter style name and whether it is selected; select stays false until
 * it is set.
 */
package com.belneren.mexue.bean;

import java.io.Serializable;

/**
 * 图片滤镜样式与是否选中
 */
public class FilterStyleBean implements Serializable {

    private String styleName;
    private boolean select;

    public String getStyleName() {
        return styleName;
    }

    public void setStyleName(String styleName) {
        this.styleName = styleName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
