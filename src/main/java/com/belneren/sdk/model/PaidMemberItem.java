/*
 * Base entry on the paid member page; the int type tells the subtypes apart.
 */
package com.belneren.sdk.model;

/**
 * 付费会员页的一项, type 区分项的种类
 */
public class PaidMemberItem {

    private int type;

    public int getType() {
        return type;
    }
}
