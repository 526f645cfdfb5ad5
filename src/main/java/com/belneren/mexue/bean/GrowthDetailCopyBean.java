/*
 * Carries a list of HomeItemBean rows plus one photopix string; both are read-only and stay null
 * when unset.
 */
package com.belneren.mexue.bean;

import com.belneren.mexue.main.bean.HomeItemBean;

import java.util.ArrayList;

public class GrowthDetailCopyBean {
    private ArrayList<HomeItemBean> rows;
    private String photopix;

    public String getPhotopix() {
        return photopix;
    }

    public ArrayList<HomeItemBean> getRows() {
        return rows;
    }
}
