/*
 * Runs the settings screen: each row tap goes to onViewClicked, which opens another screen, asks
 * before clearing the image cache, checks for an app update, asks before logging out or opens
 * notification settings. The update path runs from the update row to
 * updatePresenter.checkUpdate(1), then to onAppUpdateLoaded. That method stores the result in
 * appUpData and either downloads at once or first calls permissionsFile on Android 6.0 and later,
 * with requestGranted starting the download. The cache row shows the size of Glide's disk cache
 * folder. downloadManager's receivers are registered only between onResume and onPause.
 */
package com.belneren.mexue.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.main.presenter.UpdatePresenter;
import com.belneren.mexue.main.bean.AppUpData;
import com.belneren.mexue.main.view.AppUpdateView;
import com.belneren.mexue.mine.download.AppDownloader;
import com.belneren.mexue.mine.presenter.DeleteRecordPresenter;
import com.belneren.mexue.mine.view.RefreshView;
import com.belneren.mexue.permission.PermissionUtils;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.LogoutUtils;
import com.belneren.mexue.util.NetworkUtil;
import com.belneren.mexue.util.ToastUtil;
import com.belneren.mexue.util.DialogUtils;

import java.io.File;
import java.math.BigDecimal;

/**
 * 设置界面
 */

public class SettingsActivity extends BaseActivity implements AppUpdateView, RefreshView {

    @BindView(R.id.ll_setting_notice)
    ConstraintLayout clSettingNotice;
    @BindView(R.id.tv_setting_safe_text)
    TextView tvSettingSafeText;
    @BindView(R.id.ll_setting_safe)
    ConstraintLayout llSettingSafe;
    @BindView(R.id.tv_setting_clear_text)
    TextView tvSettingClearText;
    @BindView(R.id.tv_setting_clear_number)
    TextView tvSettingClearNumber;
    @BindView(R.id.ll_setting_clear)
    ConstraintLayout llSettingClear;
    @BindView(R.id.tv_setting_about_text)
    TextView tvSettingAboutText;
    @BindView(R.id.ll_setting_about)
    ConstraintLayout llSettingAbout;
    @BindView(R.id.tv_setting_update_text)
    TextView tvSettingUpdateText;
    @BindView(R.id.ll_setting_update)
    ConstraintLayout llSettingUpdate;
    @BindView(R.id.bt_setting_logout)
    Button btSettingLogout;
    private UpdatePresenter updatePresenter;
    private AppDownloader downloadManager;
    /**
     * Latest update result, null until onAppUpdateLoaded runs; requestGranted reads it after the
     * permission prompt, so it must be set before permissionsFile is called.
     */
    private AppUpData appUpData;
    /**
     * Receives the user name in logout(); the local logout itself happens later in hideLoading.
     */
    private DeleteRecordPresenter logoutPresenter;

    /**
     * Explicit intent with no extras; callers start it with startActivity.
     */
    public static Intent newIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SettingsActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setTitle(getResources().getString(R.string.setting));
        //下载管理器
        downloadManager = new AppDownloader(this);
        updatePresenter = new UpdatePresenter(this);
        logoutPresenter = new DeleteRecordPresenter(this);
        // The size is computed once here and again only after a cache clear; it is an empty string
        // if measuring fails.
        tvSettingClearNumber.setText(getCacheSize(this) + "");
    }

    @Override
    public void onAppUpdateLoaded(AppUpData data) {
        // Closes the small dialog that the update-row click opened before checkUpdate was called.
        dismissSmallDialog();
        this.appUpData = data;
        String currentVersionName = appUpData.getCurrentVersion().getVersionNum();
        String newVersionName = appUpData.getNewVersion().getVersionNum();
        int currentVersion = Integer.valueOf(currentVersionName.replace(".", ""));
        int newVersion = Integer.valueOf(newVersionName.replace(".", ""));
        if (currentVersion < newVersion) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                this.permissionsFile(this, false);
            } else {
                downloadUpdate(appUpData);
            }
        } else {
            ToastUtil.showToast(R.string.already_new_version);
        }
    }

    /**
     * Runs after the base permission request succeeds and reuses the appUpData saved by
     * onAppUpdateLoaded.
     */
    @Override
    public void requestGranted() {
        super.requestGranted();
        downloadUpdate(appUpData);
    }

    /**
     * Reached through the binding class's listeners for all six views; the id of the tapped view
     * picks the branch.
     */
    @OnClick({R.id.ll_setting_safe, R.id.ll_setting_clear, R.id.ll_setting_about, R.id.ll_setting_update, R.id.bt_setting_logout, R.id.ll_setting_notice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_setting_safe:
                //安全号码
                startActivity(SafeNumberActivity.newIntent(this));
                break;
            case R.id.ll_setting_clear:
                //清除缓存
                DialogUtils.showConfirmDialog(this, getResources().getString(R.string.prompt), getResources().getString(R.string.setting_dialog_title), getResources().getString(R.string.cancel),
                        getResources().getString(R.string.determine), () -> clearCache());
                break;
            case R.id.ll_setting_about:
                //关于
                startActivity(AboutMexueActivity.newIntent(this));
                break;
            case R.id.ll_setting_update:
                //版本更新
                showSmallDialog();
                // A network type of -1 is treated as no connection, so no update request is sent.
                if (NetworkUtil.getNetworkType(this) == -1) {
                    ToastUtil.showToast("网络连接异常，请稍后重试");
                } else {
                    updatePresenter.checkUpdate(1);
                }
                break;
            case R.id.bt_setting_logout:
                //登出
                LogoutUtils.showLogoutDialog(this, () -> logout());
                break;
            case R.id.ll_setting_notice:
                openNotificationSettings();
                break;
        }
    }

    //清除缓存
    private void clearCache() {
        // Memory is cleared on this thread and disk on a new thread, but the size refresh is tied
        // to a fixed 3000 ms delay, not to that thread finishing, so it shows whatever is left on
        // disk at that moment.
        showSmallDialog();
        clearGlideCache();
        (new Handler()).postDelayed(() -> {
            onCacheCleared();
        }, 3000);
    }

    private void onCacheCleared() {
        dismissSmallDialog();
        tvSettingClearNumber.setText(getCacheSize(this) + "");
    }

    /**
     * With no stored user name no request is sent, so hideLoading never runs and the user stays
     * logged in.
     */
    private void logout() {
        if (!TextUtils.isEmpty(UserInformation.getInstance().getUserName())) {
            logoutPresenter.deleteRecord(UserInformation.getInstance().getUserName());
        }

    }

    /**
     * 跳转到系统设置
     */
    private void openNotificationSettings() {
        PermissionUtils.openNotificationSettings(this);
    }

    /**
     * Does nothing when the URL is null or empty; otherwise the download is titled with the app
     * name and described as a version update.
     */
    private void downloadUpdate(AppUpData data) {
        String downloadUrl = data.getNewVersion().getVersionUrl();
        if (!TextUtils.isEmpty(downloadUrl)) {
            ToastUtil.showToast(R.string.has_entered_background_download);
            downloadManager.startDownload(downloadUrl, getResources().getString(R.string.app_name), "版本更新");
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause keeps the download receivers active only
        // while this screen is in the foreground.
        if (downloadManager != null) {
            downloadManager.registerReceivers();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (downloadManager != null) {
            downloadManager.unregisterReceivers();
        }
    }

    /**
     * Used as the completion callback of the logout request; it clears the login through
     * LogoutUtils.logoutAll.
     */
    @Override
    public void hideLoading() {
        LogoutUtils.logoutAll(this);
    }

    /**
     * 清除Glide所有已缓存的图片
     */
    private void clearGlideCache() {
        // Glide requires clearMemory on the main thread and clearDiskCache off it, which is why
        // only the disk clear gets its own thread.
        Glide.get(this).clearMemory();
        new Thread(() -> clearGlideDiskCache()).start();
    }

    private void clearGlideDiskCache() {
        Glide.get(this).clearDiskCache();
    }

    /**
     * 获取Glide缓存的大小
     *
     * @return 带单位的字符串
     */
    public String getCacheSize(Context context) {
        // "image_manager_disk_cache" is Glide's default internal disk cache folder, so only Glide
        // images are counted.
        try {
            return formatSize(getFileSize(new File(context.getCacheDir() + "/image_manager_disk_cache")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Sums file lengths recursively. listFiles returns null for a missing folder, and the
     * resulting exception is caught, so an absent cache counts as 0 bytes and is shown as "0.0B".
     */
    private long getFileSize(File file) throws Exception {
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    size += getFileSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * Divides by 1024 until the value drops below 1 and rounds to two places with mode 4
     * (ROUND_HALF_UP). For example, 1536 bytes gives 1.5 KB, shown as "1.50KB", and 5242880 bytes
     * gives "5.00MB". Values under 1024 keep the raw double, for example "512.0B".
     */
    private static String formatSize(double size) {
        double returnSize = size;
        double kbsize = returnSize / 1024.0D;
        if (kbsize < 1.0D) {
            return returnSize + "B";
        } else {
            double mbsize = kbsize / 1024.0D;
            if (mbsize < 1.0D) {
                BigDecimal bigSize = new BigDecimal(Double.toString(kbsize));
                return bigSize.setScale(2, 4).toPlainString() + "KB";
            } else {
                double gbsize = mbsize / 1024.0D;
                if (gbsize < 1.0D) {
                    BigDecimal bigSize = new BigDecimal(Double.toString(mbsize));
                    return bigSize.setScale(2, 4).toPlainString() + "MB";
                } else {
                    double tbsize = gbsize / 1024.0D;
                    if (tbsize < 1.0D) {
                        BigDecimal bigSize = new BigDecimal(Double.toString(gbsize));
                        return bigSize.setScale(2, 4).toPlainString() + "GB";
                    } else {
                        BigDecimal bigSize = new BigDecimal(tbsize);
                        return bigSize.setScale(2, 4).toPlainString() + "TB";
                    }
                }
            }
        }
    }

}
