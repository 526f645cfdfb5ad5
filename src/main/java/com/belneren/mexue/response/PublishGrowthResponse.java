/*
 * Read-only result of publishing a record: the record itself, whether points were awarded for it,
 * and the number of points, which is 0 when unset.
 */
package com.belneren.mexue.response;

import com.belneren.mexue.bean.PublishGrowthRecord;

/**
 * 发布成长记录
 */
public class PublishGrowthResponse {

    private PublishGrowthRecord record;
    private boolean   isIntegralReward;//发布点赞给予用户或家长积分
    private int                 integral;


    public PublishGrowthRecord getRecord() {
        return record;
    }

    public boolean isIntegralReward() {
        return isIntegralReward;
    }

    public int getIntegral() {
        return integral;
    }
}
