package com.belneren.mexue.model.messsage;

/**
 * 客服微信数据中的访客(KeFuWeichat.visitor); 调用方不读取其内容
 */
public class KeFuVist {
}
