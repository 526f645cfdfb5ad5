package com.belneren.sdk.model;

/**
 * 网页发来的友盟统计事件
 */
public class UMengStatisticModel extends com.belneren.mexue.web.bean.StatisticBean {
}
