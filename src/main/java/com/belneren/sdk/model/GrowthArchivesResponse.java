/*
 * Growth archive cover plus principal, teacher and student details, held in data.
 */
package com.belneren.sdk.model;

import com.belneren.mexue.web.bean.GrowthArchivesBean;

/**
 * 成长档案的封面、校长、老师与学生信息
 */
public class GrowthArchivesResponse extends BaseResponse {

    private GrowthArchivesBean data;

    public GrowthArchivesBean getData() {
        return data;
    }
}
