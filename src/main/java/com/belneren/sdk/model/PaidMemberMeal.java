/*
 * Paid member entry holding the list of package goods to choose from.
 */
package com.belneren.sdk.model;

import java.util.List;

/**
 * 付费会员的套餐
 */
public class PaidMemberMeal extends PaidMemberItem {

    private List<PaidMemberMealItem> lists;

    public List<PaidMemberMealItem> getLists() {
        return lists;
    }
}
