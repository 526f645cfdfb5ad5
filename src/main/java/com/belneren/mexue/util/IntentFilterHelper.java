/*
 * Adds an action to an IntentFilter only when hasAction reports it absent, so repeated calls
 * register it once.
 */
package com.belneren.mexue.util;

import android.content.IntentFilter;

/**
 * 向 IntentFilter 加入动作(已有则不重复)
 */
public class IntentFilterHelper {

    public static void addAction(IntentFilter filter, String action) {
        if (!filter.hasAction(action)) {
            filter.addAction(action);
        }
    }
}
