package com.belneren.mexue.bean;

/**
 * Function 空额---列表没有数据或者出现异常,占用状态面页
 */
public class EmptyBean {
}
