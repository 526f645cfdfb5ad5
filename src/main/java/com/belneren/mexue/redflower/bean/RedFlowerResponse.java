/*
 * Carries the parent-side flower payload: a RedFlowerResult, two boolean flags and an advert URL
 * string. Values are read through getters only, and the class never assigns any field itself.
 */
package com.belneren.mexue.redflower.bean;

import com.belneren.mexue.main.bean.RedFlowerResult;

public class RedFlowerResponse {

    private RedFlowerResult result;
    private String SchoolGradeStartDate;
    private String templateId;
    private boolean isStartProcess;
    private boolean isOpenReadFlower;
    private String advertUrl;

    public RedFlowerResult getResult() {
        return result;
    }

    public boolean isStartProcess() {
        return isStartProcess;
    }

    public boolean isOpenReadFlower() {
        return isOpenReadFlower;
    }

    public String getAdvertUrl() {
        return advertUrl;
    }
}
