package com.belneren.xhuanxin.model;

/**
 * The number of new-message notices shown since the message page was last open.
 */
public class UnReadNum {

    private static int notificationCount;

    /** The message page is open: the count starts again. */
    public static synchronized void mResetNotificationCount() {
        notificationCount = 0;
    }
}
