/*
 * Result of a permission request, with one method for granted and one for denied.
 */
package com.belneren.mexue.messages.permission;

public interface PermissionCallback {
    void onPermissionGranted();

    void onPermissionDenied();
}
