// Stand-in for the Easemob chat SDK 2.x (served by no registry): a chat group, by its id, with the name
// (the nick) and description its record holds.
package com.easemob.chat;

public class EMGroup extends EMContact {
    private String description;

    public EMGroup(String groupId) {
        super(groupId);
    }

    public String getGroupId() {
        return username;
    }

    public String getDescription() {
        return description;
    }
}
