/*
 * Presents an app-update prompt: a version label, a recycler list of strings from setAppList, an
 * update button and a close icon. Each setter returns the dialog, so calls can be chained before
 * the dialog is shown, and setForceUpdate also turns off cancel on the back key. The update button
 * asks for storage permission through PermissionUtils. Once it is granted, the listener's onClose
 * runs and the dialog dismisses itself unless the update is forced. In forced mode the close icon
 * calls onUpdate instead of dismissing, and taps on the outer container do nothing.
 */
package com.belneren.mexue.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.adapter.UpdateAppAdapter;
import com.belneren.mexue.base.BaseDialog;
import com.belneren.mexue.permission.PermissionCallback;
import com.belneren.mexue.permission.PermissionUtils;

import java.util.ArrayList;

public class UpdateAppDialog extends BaseDialog implements View.OnClickListener {

    private RecyclerView recyclerView;
    private TextView versionView;
    private Button updateButton;

    private boolean allowDismiss = true;
    private boolean forceUpdate = false;
    private UpdateAppListener updateListener;
    private UpdateAppAdapter updateAdapter;
    private ArrayList<String> appList = new ArrayList<>();
    private LinearLayout buttonContainer;
    private ImageView closeButton;

    /**
     * initView must run first, since it finds the three views that get click listeners here.
     */
    public UpdateAppDialog(@NonNull Context context) {
        super(context);
        initView();
        updateButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        buttonContainer.setOnClickListener(this);
    }

    private void initView() {
        setContentView(R.layout.dialog_update_app);
        versionView = (TextView) findViewById(R.id.tv_update_app_version);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview_update);
        updateButton = (Button) findViewById(R.id.bt_update_app_click);
        closeButton = (ImageView) findViewById(R.id.iv_update_app_close);
        buttonContainer = (LinearLayout) findViewById(R.id.rl_update_app_container);
        // LinearLayoutManager defaults to a vertical, single-column list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // OVER_SCROLL_NEVER turns off the edge-glow effect when the list is scrolled past its
        // ends.
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        updateAdapter = new UpdateAppAdapter(context);
        recyclerView.setAdapter(updateAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_update_app_click:
                requestStoragePermission(context);
                break;
            case R.id.iv_update_app_close:
                // In forced mode the listener must already be set, because it is called without a
                // null check.
                if (forceUpdate) {
                    updateListener.onUpdate();
                } else {
                    dismiss();
                }
                break;
            // A tap on the outer container only closes a non-forced dialog, so a forced prompt
            // can't be dismissed this way.
            case R.id.rl_update_app_container:
                if (!forceUpdate)
                    dismiss();
                break;
            default:
                break;
        }
    }

    public UpdateAppDialog setVersion(String version) {
        versionView.setText("V" + version);
        return this;
    }

    /**
     * The caller's list itself is kept and handed to the adapter, and notifyDataSetChanged redraws
     * the rows.
     */
    public UpdateAppDialog setAppList(ArrayList<String> appList) {
        this.appList = appList;
        updateAdapter.setList(this.appList);
        updateAdapter.notifyDataSetChanged();
        return this;
    }

    public UpdateAppDialog setCancelableOnBack(boolean cancelOnBack) {
        setCancelable(cancelOnBack);
        return this;
    }

    public UpdateAppDialog setAllowDismiss(boolean allowDismiss) {
        this.allowDismiss = allowDismiss;
        return this;
    }

    /**
     * Passing false does not turn back-key cancel on again; call setCancelableOnBack(true) for
     * that.
     */
    public UpdateAppDialog setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
        if (forceUpdate) {
            setCancelableOnBack(false);
        }
        return this;
    }

    public UpdateAppDialog setUpdateListener(UpdateAppListener updateListener) {
        this.updateListener = updateListener;
        return this;
    }

    public interface UpdateAppListener {
        void onUpdate();
        void onClose();
    }

    /**
     * If the permission is denied, nothing happens and the dialog stays open. If it is granted,
     * onClose runs, so the listener must be set before the update button is tapped.
     */
    private void requestStoragePermission(Context context) {
        PermissionUtils.requestPermissions(context, R.string.file_storage, PermissionUtils.STORAGE_PERMISSIONS, new PermissionCallback() {
            @Override
            public void onPermissionsGranted(@NonNull String[] permissions) {
                updateListener.onClose();
                if (!forceUpdate)
                    dismiss();
            }
            @Override
            public void onPermissionsDenied(@NonNull String[] permissions) {
            }
        });
    }

}
