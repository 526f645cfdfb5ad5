/*
 * A BaseResponse that also carries a list of class activity entries, which stays null if no rows
 * were set.
 */
package com.belneren.mexue.model;

import com.belneren.sdk.model.BaseResponse;

import java.util.List;

public class MyClassDynamicModel extends BaseResponse {
    private List<MyClassDynamicItem> rows;

    public List<MyClassDynamicItem> getRows() {
        return rows;
    }
}
