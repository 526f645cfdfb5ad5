/*
 * Evaluation record list with its flower and issue totals.
 */
package com.belneren.mexue.model.evaluate;

import java.util.List;

public class EvaluationRecordData {

    /**
     * 评比记录
     * */
    private List<EvaluationRecord> data;

    /**
     * 红花数
     * */
    private int flowerTotalCount;

    /**
     * 评比数
     * */
    private int issueTotalCount;

    /**
     * data has no initializer, so it is null when absent. The two counts read 0 when their keys
     * are absent.
     */
    public List<EvaluationRecord> getData() {
        return data;
    }

    public int getFlowerTotalCount() {
        return flowerTotalCount;
    }

    public int getIssueTotalCount() {
        return issueTotalCount;
    }
}
