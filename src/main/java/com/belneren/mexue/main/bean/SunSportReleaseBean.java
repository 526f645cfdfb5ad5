/*
 * Holds an action string, an integral amount kept as a string, and the isIntegralReward flag, read
 * through isIsIntegralReward.
 */
package com.belneren.mexue.main.bean;

public class SunSportReleaseBean {
    private String action;
    private String integral;
    private boolean isIntegralReward;

    public String getAction() {
        return action;
    }

    public String getIntegral() {
        return integral;
    }

    public boolean isIsIntegralReward() {
        return isIntegralReward;
    }
}
