/*
 * Holds a list of Integer values, read through getList; it may be null.
 */
package com.belneren.mexue.web.bean;

import java.util.List;

public class GrowthNotCompleteNumberResponse {

    private List<Integer> list;

    public List<Integer> getList() {
        return list;
    }
}
