/*
 * Pairs an int mili value with a miliHistory string; the int is 0 and the string null when the
 * data leaves them out.
 */
package com.belneren.mexue.main.bean;

public class MiliBean {

    /**
     * miliHistory : 首页妙粒的history
     * mili : 90
     */
    private String miliHistory;
    private int mili;

    public String getMiliHistory() {
        return miliHistory;
    }

    public int getMili() {
        return mili;
    }
}
