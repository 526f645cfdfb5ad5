/*
 * Groups a topic's detail item with a share URL, a list of TopicCalender entries and a continueDay
 * count. continueDay is the only field with a setter, so callers can overwrite it locally while
 * the rest stay read-only.
 */
package com.belneren.mexue.topic.bean;

import com.belneren.mexue.main.bean.TopicCalender;
import com.belneren.mexue.main.bean.TopicDetailItem;

import java.util.List;

public class TopicDetail {
    private TopicDetailItem topic;
    private String shareUrl;
    private List<TopicCalender> dayMap;
    private int continueDay;

    public TopicDetailItem getTopic() {
        return topic;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public List<TopicCalender> getDayMap() {
        return dayMap;
    }

    public int getContinueDay() {
        return continueDay;
    }

    public void setContinueDay(int continueDay) {
        this.continueDay = continueDay;
    }
}
