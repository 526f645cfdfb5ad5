/*
 * Wraps one list of TopicItem values; getList returns null if no list was set.
 */
package com.belneren.mexue.topic.bean;

import java.util.List;

public class TopicList {
    private List<TopicItem> list;

    public List<TopicItem> getList() {
        return list;
    }
}
