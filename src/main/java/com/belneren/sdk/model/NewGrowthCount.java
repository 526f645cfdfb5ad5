/*
 * Count of new growth record messages; it reads 0 when unset.
 */
package com.belneren.sdk.model;

/**
 * 成长记录的新消息数
 */
public class NewGrowthCount extends BaseResponse {

    private int newInfoCount;

    public int getNewInfoCount() {
        return newInfoCount;
    }
}
