/*
 * Asks for Android runtime permissions and reports the outcome through PermissionCallback.
 * requestPermissions checks each permission and calls back at once when all are granted. Otherwise
 * it stores the callback under a fresh request code and asks the system through the Activity
 * behind the context. That Activity has to forward its result to onRequestPermissionsResult, which
 * removes the stored request and calls back. Every denial also shows a toast naming the permission
 * group.
 */
package com.belneren.mexue.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import com.belneren.mexue.R;
import com.belneren.mexue.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限: 已允许的直接回调, 未允许的向用户申请, 结果由 BaseLoadActivity 转回这里
 */
public class PermissionUtils {

    public static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Request codes start here and grow by one per request, so each pending request gets its own
     * key.
     */
    private static final int REQUEST_CODE_BASE = 0x300;
    /**
     * Holds each asked-for request until its result arrives; being static, it keeps the stored
     * context alive until then.
     */
    private static final SparseArray<Request> pending = new SparseArray<>();
    private static int nextRequestCode = REQUEST_CODE_BASE;

    private static class Request {
        final Context context;
        final int nameRes;
        final PermissionCallback callback;

        Request(Context context, int nameRes, PermissionCallback callback) {
            this.context = context;
            this.nameRes = nameRes;
            this.callback = callback;
        }
    }

    /**
     * nameRes 是权限的名称(如 "文件存储"), 拒绝时提示
     */
    public static void requestPermissions(Context context, int nameRes, String[] permissions, PermissionCallback callback) {
        // Only permissions not yet granted are asked for; with read storage granted and write not,
        // only write goes to the system.
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            // On this path the callback gets the full input array, while after a system prompt it
            // gets only the permissions that were asked for.
            callback.onPermissionsGranted(permissions);
            return;
        }
        Activity activity = findActivity(context);
        String[] deniedArray = denied.toArray(new String[0]);
        if (activity == null) {
            // Without an Activity no prompt can be shown, so the missing permissions are reported
            // as denied right away.
            onDenied(context, nameRes, callback, deniedArray);
            return;
        }
        int requestCode = nextRequestCode++;
        // Stored before the system call, so the result can find it by request code.
        pending.put(requestCode, new Request(context, nameRes, callback));
        ActivityCompat.requestPermissions(activity, deniedArray, requestCode);
    }

    /**
     * 由页面的 onRequestPermissionsResult 调用
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Request request = pending.get(requestCode);
        if (request == null) {
            return;
        }
        // Removed before calling back, so each stored request is answered at most once.
        pending.remove(requestCode);
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // A missing entry in grantResults counts as denied, so an empty grantResults, which
            // the system can return when the request is cancelled, marks every permission denied.
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        // The length check keeps an empty permission list with no results from counting as
        // granted.
        if (denied.isEmpty() && grantResults.length > 0) {
            request.callback.onPermissionsGranted(permissions);
        } else {
            onDenied(request.context, request.nameRes, request.callback, denied.toArray(new String[0]));
        }
    }

    private static void onDenied(Context context, int nameRes, PermissionCallback callback, String[] denied) {
        // The toast text comes from a format string filled with the name of the permission group.
        ToastUtil.showToast(context.getString(R.string.permission_denied_name, context.getString(nameRes)));
        callback.onPermissionsDenied(denied);
    }

    private static Activity findActivity(Context context) {
        // Unwraps ContextWrapper layers until an Activity appears; a chain with none yields null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * 打开本应用的通知设置
     */
    public static void openNotificationSettings(Context context) {
        Intent intent;
        // API 26 and above can open the app's notification page directly; older versions fall back
        // to the app details page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + context.getPackageName()));
        }
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an Activity needs a new task, or the
            // system throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
