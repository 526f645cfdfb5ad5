/*
 * Holds a list of entries, each with an AM and a PM content string; the list and both strings have
 * only getters and may be null.
 */
package com.belneren.mexue.main.bean;

import java.util.List;

public class BabyTimetableItemBean {
    private List<DataListBean> dataList;

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public static class DataListBean {
        private String amContent;
        private String pmContent;

        public String getAmContent() {
            return amContent;
        }

        public String getPmContent() {
            return pmContent;
        }
    }
}
