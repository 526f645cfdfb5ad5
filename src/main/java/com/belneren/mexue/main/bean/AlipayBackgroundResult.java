/*
 * Wraps one ALiPayResultBean under result, which stays null until assigned.
 */
package com.belneren.mexue.main.bean;

public class AlipayBackgroundResult {
    private ALiPayResultBean result;

    public ALiPayResultBean getResult() {
        return result;
    }
}
