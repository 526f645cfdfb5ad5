package com.belneren.mexue.main.bean;

/**
 * 全国亲子馆的数据回来统一实现该接口并转成HomeItemBean
 */
public interface INationalHomeBean {
}
