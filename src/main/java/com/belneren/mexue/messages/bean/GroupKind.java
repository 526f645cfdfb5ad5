package com.belneren.mexue.messages.bean;

/**
 * One group chat of the group list; groupType "group_class" marks a class group.
 */
public class GroupKind {
    private String groupName;
    private String groupId;
    private String groupType;

    public String getName() {
        return groupName;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupType() {
        return groupType;
    }
}
