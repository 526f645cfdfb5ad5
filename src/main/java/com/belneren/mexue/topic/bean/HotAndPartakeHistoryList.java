/*
 * Holds two topic lists delivered together, hots and his, each with a separate count field;
 * nothing here keeps those counts equal to the list sizes.
 */
package com.belneren.mexue.topic.bean;

import java.util.List;

public class HotAndPartakeHistoryList {
    private int hotCount;
    private int hisCount;
    private List<TopicItem> hots;
    private List<TopicItem> his;

    public int getHotCount() {
        return hotCount;
    }

    public int getHisCount() {
        return hisCount;
    }

    public List<TopicItem> getHots() {
        return hots;
    }

    public List<TopicItem> getHis() {
        return his;
    }
}
