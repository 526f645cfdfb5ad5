package com.belneren.mexue.model;

import com.belneren.mexue.model.receiveData.ResponseData;

/**
 * The answer to a post, like or comment that may win points: whether it did, how many, and the
 * action they were won for.
 */
public class ReleaseGetIntegral extends ResponseData {

    private boolean integralReward;
    private String integral;
    private String action;

    public boolean isIntegralReward() {
        return integralReward;
    }

    public String getIntegral() {
        return integral;
    }

    public String getAction() {
        return action;
    }
}
