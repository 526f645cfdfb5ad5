/*
 * Listener given the new total unread count each time it changes.
 */
package com.belneren.mexue.messages.view;

public interface UnreadCountListener {
    void onUnreadCountChanged(int totalUnreadCount);
}
