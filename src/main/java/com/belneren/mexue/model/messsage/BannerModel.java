package com.belneren.mexue.model.messsage;

/**
 * 按用户存下的广告数据(BannerSharedPreference 读回); 调用方只判断是否存在
 */
public class BannerModel {
}
