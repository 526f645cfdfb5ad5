package com.belneren.sdk.model;

/**
 * 分享参数
 */
public class ShareParameter extends com.belneren.mexue.share.ShareParameter {
}
