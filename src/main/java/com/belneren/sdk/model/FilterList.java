package com.belneren.sdk.model;

/**
 * 筛选项
 */
public class FilterList extends com.belneren.mexue.main.bean.FilterList {
}
