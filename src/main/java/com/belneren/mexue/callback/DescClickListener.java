package com.belneren.mexue.callback;

/**
 * 首页取设置信息的回调, 同 com.belneren.mexue.contract.DescClickListener
 */
public interface DescClickListener extends com.belneren.mexue.contract.DescClickListener {
}
