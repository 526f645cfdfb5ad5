/*
 * Wraps a list of TeamFeedBackHotActivitysBean items. The list is null unless filled from outside
 * the class.
 */
package com.belneren.mexue.main.bean;

import java.util.List;

public class TeamFeedBackHotActivitysResponse {
    private List<TeamFeedBackHotActivitysBean> list;

    public List<TeamFeedBackHotActivitysBean> getList() {
        return list;
    }
}
