// Stand-in for the Easemob chat SDK 2.x (served by no registry): a chat user or group, by name and nick
// (null when none is set).
package com.easemob.chat;

public class EMContact {
    protected String username;
    protected String nick;

    public EMContact(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public String getNick() {
        return nick;
    }
}
