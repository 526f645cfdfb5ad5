/*
 * One flash-sale session tab: its id, its name and its status label, which keeps the underscored
 * name status_name.
 */
package com.belneren.mexue.model.carnival;

/**
 * 限时抢购的一个场次：场次id、名称和状态文案
 */
public class GetTimeLimitSaleTabItem {

    private String id;
    private String name;
    private String status_name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getStatus_name() {
        return status_name;
    }
}
