/*
 * Receives one of two outcomes of a permission request, each with the array of permissions it
 * concerns.
 */
package com.belneren.mexue.permission;

import android.support.annotation.NonNull;

/**
 * PermissionUtils.requestPermissions 的结果: 全部允许, 或有被拒绝的权限
 */
public interface PermissionCallback {
    void onPermissionsGranted(@NonNull String[] permissions);

    void onPermissionsDenied(@NonNull String[] permissions);
}
