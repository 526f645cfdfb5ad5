/*
 * Holds one page of TeaInformItem rows along with its paging values total, page, pageSize and
 * records. These are stored as Strings that start as "", so callers must parse them before doing
 * arithmetic.
 */
package com.belneren.mexue.main.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class TeaInform {
    private String total = "";
    private String page = "";
    private String pageSize = "";
    private String records = "";
    /**
     * The row list starts empty and has no setter. getRows and getInformItemList both return this
     * same list instance.
     */
    private List<TeaInformItem> rows = new ArrayList<>();

    public String getTotal() {
        return total;
    }

    public String getPage() {
        return page;
    }

    public String getPageSize() {
        return pageSize;
    }

    public String getRecords() {
        return records;
    }

    public List<TeaInformItem> getRows() {
        return rows;
    }

    public List<TeaInformItem> getInformItemList() {
        return rows;
    }

    public void setInformItemList(JSONArray array) {

    }
}
