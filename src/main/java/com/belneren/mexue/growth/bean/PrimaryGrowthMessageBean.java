/*
 * Wraps a list of growth messages as one read-only list, which is null when absent.
 */
package com.belneren.mexue.growth.bean;

import com.belneren.mexue.bean.GrowthMessageBean;

import java.util.List;

public class PrimaryGrowthMessageBean {

    private List<GrowthMessageBean> list;

    public List<GrowthMessageBean> getList() {
        return list;
    }

}
