/*
 * Holds the list of works and the maximum number of works read from a response, exposed through
 * getters only.
 */
package com.belneren.mexue.springfestival;

import com.belneren.sdk.model.UserWorkInfo;

import java.util.List;

/**
 * 手抄报列表实体类
 */
public class HandCopyList {

    private List<UserWorkInfo> opusList;
    private int maxOpus;

    public List<UserWorkInfo> getOpusList() {
        return opusList;
    }

    public int getMaxOpus() {
        return maxOpus;
    }
 
}
