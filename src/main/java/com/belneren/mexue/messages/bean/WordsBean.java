package com.belneren.mexue.messages.bean;

import java.io.Serializable;

/**
 * A traditional-culture word card that a page hands over to be given or asked for in a chat
 * (action "get" asks for it). type picks the card picture (0 to 6); linkurl is the page the card
 * opens, with listType telling that page which list to show to the receiver (he) and the sender (my).
 */
public class WordsBean implements Serializable {
    private int type;
    private String action;
    private String linkurl;
    private ListType listType;
    private String activityId;
    private String wordId;
    private String fromId;

    public int getType() {
        return type;
    }

    public String getAction() {
        return action;
    }

    public String getLinkurl() {
        return linkurl;
    }

    public ListType getListType() {
        return listType;
    }

    public String getActivityId() {
        return activityId;
    }

    public String getWordId() {
        return wordId;
    }

    public String getFromId() {
        return fromId;
    }

    public static class ListType implements Serializable {
        private String he;
        private String my;

        public String getHe() {
            return he;
        }

        public String getMy() {
            return my;
        }
    }
}
