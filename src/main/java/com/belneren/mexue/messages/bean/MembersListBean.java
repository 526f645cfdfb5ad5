package com.belneren.mexue.messages.bean;

import java.util.List;

/**
 * The members of a group chat.
 */
public class MembersListBean {
    private List<ContactBean> members;

    public List<ContactBean> getMembers() {
        return members;
    }
}
