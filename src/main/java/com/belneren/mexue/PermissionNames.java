/*
 * Holds the custom permission strings used for push messaging, grouped in a nested class and
 * namespaced under the application id.
 */
package com.belneren.mexue;

public final class PermissionNames {
    public static final class PushPermissions {
        public static final String C2D_MESSAGE_PERMISSION = "com.belneren.mexue.permission.C2D_MESSAGE";
        public static final String MIPUSH_RECEIVE_PERMISSION = "com.belneren.mexue.permission.MIPUSH_RECEIVE";
        public static final String MESSAGE_PERMISSION = "com.belneren.mexue.push.permission.MESSAGE";
    }
}
