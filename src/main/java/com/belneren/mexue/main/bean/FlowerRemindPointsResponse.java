/*
 * Wraps one FlowerRemindPointsResult under result, which stays null until assigned.
 */
package com.belneren.mexue.main.bean;

public class FlowerRemindPointsResponse {

    private FlowerRemindPointsResult result;

    public FlowerRemindPointsResult getResult() {
        return result;
    }
}
