/*
 * Holds a list of FlowerRemindPoint plus two flags that have no getter, so only points can be read
 * from outside.
 */
package com.belneren.mexue.main.bean;

import java.util.List;

public class FlowerRemindPointsResult {

    private boolean isStartProcess;
    private boolean isHaveGrowthPoint;
    private List<FlowerRemindPoint> points;

    public List<FlowerRemindPoint> getPoints() {
        return points;
    }

}
