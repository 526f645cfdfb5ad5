/*
 * Base activity that gives each screen a loading dialog, toast messages for network failures and
 * runtime permission requests. Two permission paths share onRequestPermissionsResult. The
 * permissionsXxx methods report through the overridable requestGranted and requestDenied. The
 * requestXxxPerssion methods report to a PermissionCallback that is held until the answer arrives.
 * Any other request code is handed to PermissionUtils. The loading dialog is created in onCreate
 * and dismissed in onDestroy.
 */
package com.belneren.mexue.base;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.belneren.mexue.R;
import com.belneren.mexue.dialog.LoadingDialog;
import com.belneren.mexue.messages.permission.PermissionCallback;
import com.belneren.mexue.permission.PermissionUtils;
import com.belneren.mexue.sharepreferences.SharedPreferenceUtil;
import com.belneren.mexue.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有页面的基类: 加载中的小对话框、网络失败提示、登录状态和运行时权限
 */
public abstract class BaseLoadActivity extends AppCompatActivity implements NetFailCallback {

    /** 文件读写、相机、录音、视频的权限请求码 */
    private static final int REQUEST_PERMISSIONS = 100;
    /**
     * Request code for the callback path. Only one callback is held at a time, so a second request
     * made before the first answer replaces it.
     */
    private static final int REQUEST_CALLBACK_PERMISSIONS = 101;

    public LoadingDialog smallBgDialog;             //加载中对话框
    private PermissionCallback permissionCallback;  //requestXxxPerssion 的回调
    /**
     * Each permissionsXxx call sets this. Only permissionsFile can make it true; the other three
     * always reset it to false.
     */
    private boolean finishOnDenied;                 //拒绝权限后是否关闭页面

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog is created here, and the dialog methods check for null, so they do nothing if
        // called before onCreate.
        smallBgDialog = new LoadingDialog(this);
    }

    /**
     * 是否已登录: 登录后保存的 token 不为空
     */
    public boolean isLogin() {
        // Logged in means the stored token string is non-empty; a missing token reads as the
        // default and counts as logged out.
        return !TextUtils.isEmpty(SharedPreferenceUtil.getString(SharedPreferenceUtil.TOKEN, ""));
    }

    public void showSmallDialog() {
        // Skipped while the activity is finishing or while the dialog is already up, so repeated
        // calls show a single dialog.
        if (smallBgDialog != null && !isFinishing() && !smallBgDialog.isShowing()) {
            smallBgDialog.show();
        }
    }

    public void showSmallDialog(String message) {
        if (smallBgDialog != null) {
            smallBgDialog.setMessage(message);
            showSmallDialog();
        }
    }

    /**
     * message is a string resource id.
     */
    public void showSmallDialog(int message) {
        showSmallDialog(getResources().getString(message));
    }

    /** 加载中对话框是否正在显示 */
    public boolean isShowingDialog() {
        return smallBgDialog != null && smallBgDialog.isShowing();
    }

    public void dismissSmallDialog() {
        if (smallBgDialog != null && smallBgDialog.isShowing()) {
            smallBgDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog does not outlive its window.
        dismissSmallDialog();
        super.onDestroy();
    }

    /**
     * An empty message falls back to the generic network error text.
     */
    @Override
    public void getNetFail(int networkCode, String msg) {
        dismissSmallDialog();
        // For example, getNetFail(500, "") shows the generic net_error text, while getNetFail(500,
        // "Timeout") shows "Timeout".
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(msg);
        } else {
            ToastUtil.showToast(R.string.net_error);
        }
    }

    @Override
    public void getNetFail(int networkCode, int resMsg) {
        getNetFail(networkCode, getResources().getString(resMsg));
    }

    /**
     * An empty message shows no toast.
     */
    @Override
    public void getNetFail(String msg) {
        dismissSmallDialog();
        // Unlike the coded variant, an empty message here only dismisses the dialog and shows no
        // toast.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(msg);
        }
    }

    @Override
    public void getNetFail(int resMsg) {
        getNetFail(getResources().getString(resMsg));
    }

    @Override
    public void getNetFail() {
        dismissSmallDialog();
        ToastUtil.showToast(R.string.net_error);
    }

    // ------------------------- 权限 -------------------------

    /**
     * 申请文件读写权限, 全部允许后调用 requestGranted; isFinish 为 true 时拒绝即关闭页面
     */
    public void permissionsFile(Activity activity, boolean isFinish) {
        checkPermissions(activity, isFinish, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 申请录音和文件读写权限
     */
    public void permissionsAudio(Activity activity) {
        checkPermissions(activity, false, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 申请相机和文件读写权限
     */
    public void permissionsVideo(Activity activity) {
        checkPermissions(activity, false, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 申请相机、录音和文件读写权限
     */
    public void permissionsVideoAndAudio(Activity activity) {
        checkPermissions(activity, false, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 权限已全部允许时调用, 子类重写以继续工作
     */
    public void requestGranted() {
    }

    /**
     * 有权限被拒绝时调用
     */
    public void requestDenied() {
        ToastUtil.showToast(R.string.permission_denied);
        if (finishOnDenied) {
            finish();
        }
    }

    public void requestReadAndWritePerssion(PermissionCallback callback) {
        requestPermissionsWithCallback(callback, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public void requestCameraPerssion(PermissionCallback callback) {
        requestPermissionsWithCallback(callback, Manifest.permission.CAMERA);
    }

    public void requestAudioPerssion(PermissionCallback callback) {
        requestPermissionsWithCallback(callback, Manifest.permission.RECORD_AUDIO);
    }

    public void requestLocationPerssion(PermissionCallback callback) {
        requestPermissionsWithCallback(callback, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private void checkPermissions(Activity activity, boolean isFinish, String... permissions) {
        // Stored before the check so requestDenied can later decide whether to finish. A result
        // that arrives after another check uses the most recent value.
        finishOnDenied = isFinish;
        String[] denied = deniedPermissions(activity, permissions);
        // When every permission is already granted, requestGranted runs at once and no system
        // dialog appears.
        if (denied.length == 0) {
            requestGranted();
        } else {
            // Only the missing permissions are requested; the answer comes back in
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(activity, denied, REQUEST_PERMISSIONS);
        }
    }

    private void requestPermissionsWithCallback(PermissionCallback callback, String... permissions) {
        String[] denied = deniedPermissions(this, permissions);
        if (denied.length == 0) {
            // Nothing is missing, so the callback runs at once and is never stored. It is called
            // without a null check, so callback must not be null.
            callback.onPermissionGranted();
        } else {
            // Stored for onRequestPermissionsResult; a later request replaces any callback that is
            // still waiting.
            permissionCallback = callback;
            ActivityCompat.requestPermissions(this, denied, REQUEST_CALLBACK_PERMISSIONS);
        }
    }

    private static String[] deniedPermissions(Activity activity, String... permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        // For example, with camera granted and storage not, asking for both returns only the two
        // storage permissions.
        return denied.toArray(new String[0]);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array counts as denied. A single denied entry in the loop below makes
        // the whole request denied.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }
        if (requestCode == REQUEST_PERMISSIONS) {
            if (granted) {
                requestGranted();
            } else {
                requestDenied();
            }
        } else if (requestCode == REQUEST_CALLBACK_PERMISSIONS) {
            PermissionCallback callback = permissionCallback;
            // Cleared before the call, so the callback runs at most once per request and is not
            // kept afterwards.
            permissionCallback = null;
            if (callback != null) {
                if (granted) {
                    callback.onPermissionGranted();
                } else {
                    callback.onPermissionDenied();
                }
            }
        } else {
            // Other request codes come from requests made elsewhere and are passed on to
            // PermissionUtils.
            PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
