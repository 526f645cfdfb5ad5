/*
 * Wraps a list of HomeWorkListRowsBean rows, read through a single getter.
 */
package com.belneren.mexue.main.bean;

import java.util.List;

public class HomeWorkBean {
    private List<HomeWorkListRowsBean> rows;

    public List<HomeWorkListRowsBean> getRows() {
        return rows;
    }
}
