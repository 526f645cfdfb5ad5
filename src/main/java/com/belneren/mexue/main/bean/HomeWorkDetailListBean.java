/*
 * Wraps a result list of HomeWorkDetailsBean entries; the list is null until set or parsed.
 */
package com.belneren.mexue.main.bean;

import java.util.List;

public class HomeWorkDetailListBean {

    private List<HomeWorkDetailsBean> result;

    public List<HomeWorkDetailsBean> getResult() {
        return result;
    }

    public void setResult(List<HomeWorkDetailsBean> result) {
        this.result = result;
    }
}
