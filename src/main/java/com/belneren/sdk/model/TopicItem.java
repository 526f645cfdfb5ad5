/*
 * Adds the scrolling showTitle to the parent topic item; it is null until filled.
 */
package com.belneren.sdk.model;

/**
 * 首页话题模块中的话题, showTitle 为滚动显示的标题
 */
public class TopicItem extends com.belneren.mexue.topic.bean.TopicItem {

    private String showTitle;

    public String getShowTitle() {
        return showTitle;
    }
}
