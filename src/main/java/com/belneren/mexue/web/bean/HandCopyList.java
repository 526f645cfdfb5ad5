/*
 * Pairs an int maxOpus with a list of UserWorkInfo entries, both readable only through getters.
 */
package com.belneren.mexue.web.bean;

import java.util.List;

public class HandCopyList {
    private int maxOpus;
    private List<UserWorkInfo> opusList;

    public List<UserWorkInfo> getOpusList() {
        return opusList;
    }

    public int getMaxOpus() {
        return maxOpus;
    }
}
