/*
 * Carries one boolean result, which is false when never set.
 */
package com.belneren.mexue.mine.bean;

public class CheckCodeModifyBean {

    private boolean result;

    public boolean isResult() {
        return result;
    }
}
