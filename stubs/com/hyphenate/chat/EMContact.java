// Stand-in for the Hyphenate chat SDK (not loadable on the JVM host): a chat user, by user name and nick.
package com.hyphenate.chat;

public class EMContact {
    protected String username;
    protected String nick;

    protected EMContact() {
    }

    public EMContact(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public String getNick() {
        return nick == null ? username : nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }
}
