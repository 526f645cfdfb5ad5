package com.belneren.sdk.model;

/**
 * 我的声音 (朗读作品)
 */
public class MyvoiceResult extends com.belneren.mexue.languagesumming.bean.MyvoiceResult {
}
