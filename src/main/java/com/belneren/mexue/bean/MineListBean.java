/*
 * One row of the "mine" page list: an int icon and a display name, stored without checks; an unset
 * icon reads as 0.
 */
package com.belneren.mexue.bean;

import java.io.Serializable;

/**
 * 我的页面列表项: 图标与名称
 */
public class MineListBean implements Serializable {

    private int icon;
    private String name;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
