/*
 * The reply listing out-of-school courses; result is null until it is filled.
 */
package com.belneren.sdk.model;

import java.util.ArrayList;

/**
 * 课外课程列表
 */
public class SubjectModel extends BaseResponse {

    private ArrayList<SubjectItem> result;

    public ArrayList<SubjectItem> getResult() {
        return result;
    }
}
