/*
 * Star counts for each medal item, as an int array that stays null until filled.
 */
package com.belneren.sdk.model;

/**
 * 我的勋章: 各项的星数
 */
public class GrowupStarResult extends BaseResponse {

    private int[] starArray;

    public int[] getStarArray() {
        return starArray;
    }
}
