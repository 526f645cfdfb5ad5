/*
 * Header above a submitted-work page that shows the review status and drives one button whose
 * action depends on editability, the status code and whether editing is under way. setData stores
 * the work info and editable flag and calls setStatus, which sets the status text, color,
 * container visibility and button label. setEditState and resetEditing redraw from the stored
 * status, so setData must have run with non-null info first. onClick sends edit, upload or commit
 * requests to the listener, asking for confirmation before uploading on a non-Wi-Fi network.
 */
package com.belneren.mexue.web.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseView;
import com.belneren.mexue.dialog.NormalRemindDialog;
import com.belneren.mexue.util.ToastUtil;
import com.belneren.mexue.util.NetworkUtil2;
import com.belneren.mexue.web.bean.UserWorkInfo;

public class ExamineStateHeader extends BaseView {

    @BindView(R.id.content_container)
    LinearLayout contentContainer;
    @BindView(R.id.content_view)
    TextView contentView;
    @BindView(R.id.desc_view)
    TextView descView;
    @BindView(R.id.save_btn)
    Button saveBtn;

    private UserWorkInfo workInfo;
    private boolean isEditable;
    private boolean isEditing;

    private OnExamineStateListener listener;

    public ExamineStateHeader(Context context) {
        super(context);
    }

    /**
     * Taps do nothing without a listener, and show a toast without a network connection before any
     * state is checked.
     */
    @Override
    @OnClick(R.id.save_btn)
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        if (!NetworkUtil2.isNetworkAvailable(mContext)) {
            ToastUtil.showToast(R.string.not_found_net);
            return;
        }
        // A status outside 0 to 3 makes an editable tap do nothing.
        if (isEditable) {
            switch (workInfo.getStatus()) {
                case 0:
                    // Status 0 uploads straight away on Wi-Fi; on any other network the user must
                    // confirm in a dialog first.
                    if (NetworkUtil2.isWifiConnected(mContext)) {
                        listener.onUploadRequested();
                    } else {
                        showUploadNetRemind(mContext);
                    }
                    break;
                case 1:
                    // While editing, a tap uploads; otherwise a pending-review reminder appears,
                    // and confirming it requests a commit.
                    if (isEditing) {
                        if (NetworkUtil2.isWifiConnected(mContext)) {
                            listener.onUploadRequested();
                        } else {
                            showUploadNetRemind(mContext);
                        }
                    } else {
                        showPendingAuditRemind(mContext);
                    }
                    break;
                case 2:
                    if (isEditing) {
                        if (NetworkUtil2.isWifiConnected(mContext)) {
                            listener.onUploadRequested();
                        } else {
                            showUploadNetRemind(mContext);
                        }
                    } else {
                        showPendingAuditRemind(mContext);
                    }
                    break;
                case 3:
                    // For a rejected work outside editing, the commit is requested directly with
                    // needRemind true and no dialog.
                    if (isEditing) {
                        if (NetworkUtil2.isWifiConnected(mContext)) {
                            listener.onUploadRequested();
                        } else {
                            showUploadNetRemind(mContext);
                        }
                    } else {
                        if (listener != null) {
                            listener.onCommitRequested(true);
                        }
                    }
                    break;
                default:
                    break;
            }
        } else {
            // A non-editable header only ever asks the listener to start editing.
            listener.onEditRequested();
        }
    }

    /**
     * Null info is ignored, keeping the previous state and button visibility.
     */
    public void setData(UserWorkInfo workInfo, boolean isEditable) {
        if (workInfo == null) {
            return;
        }
        this.workInfo = workInfo;
        this.isEditable = isEditable;
        saveBtn.setVisibility(VISIBLE);
        setStatus(this.workInfo.getStatus());
    }

    /**
     * The status argument only drives the display and is not stored, so setStatus can show a
     * different status than workInfo holds.
     */
    public void setStatus(int status) {
        if (isEditable) {
            switch (status) {
                // Status 0 disables the button; it stays disabled until setBtnEnabled or another
                // status enables it.
                case 0:
                    saveBtn.setEnabled(false);
                    saveBtn.setText(getResources().getString(R.string.commit_hand_copy_work));
                    break;
                case 1:
                    // pending audit
                    descView.setVisibility(GONE);
                    contentView.setTextColor(mContext.getResources().getColor(R.color.rgb4a90e2));
                    contentView.setText(getResources().getString(R.string.hand_copy_work_pendingaudit));
                    // While editing, the status container is hidden and the button shows the
                    // disabled submit label; outside editing the status shows and the button is
                    // enabled with the compile label.
                    if (isEditing) {
                        saveBtn.setEnabled(false);
                        saveBtn.setText(getResources().getString(R.string.commit_hand_copy_work));
                        contentContainer.setVisibility(GONE);
                    } else {
                        saveBtn.setEnabled(true);
                        saveBtn.setText(getResources().getString(R.string.compile));
                        contentContainer.setVisibility(VISIBLE);
                    }
                    break;
                case 2:
                    // audit passed
                    descView.setVisibility(GONE);
                    contentView.setTextColor(mContext.getResources().getColor(R.color.rgb58b70e));
                    contentView.setText(getResources().getString(R.string.hand_copy_work_auditpassed));
                    if (isEditing) {
                        saveBtn.setEnabled(false);
                        saveBtn.setText(getResources().getString(R.string.commit_hand_copy_work));
                        contentContainer.setVisibility(GONE);
                    } else {
                        saveBtn.setEnabled(true);
                        saveBtn.setText(getResources().getString(R.string.compile));
                        contentContainer.setVisibility(VISIBLE);
                    }
                    break;
                case 3:
                    // audit not passed
                    descView.setVisibility(VISIBLE);
                    contentView.setTextColor(mContext.getResources().getColor(R.color.rgbff3e5f));
                    contentView.setText(getResources().getString(R.string.hand_copy_work_auditnotadopt));
                    if (isEditing) {
                        saveBtn.setEnabled(false);
                        saveBtn.setText(getResources().getString(R.string.commit_hand_copy_work));
                        contentContainer.setVisibility(GONE);
                    } else {
                        saveBtn.setEnabled(true);
                        saveBtn.setText(getResources().getString(R.string.compile));
                        contentContainer.setVisibility(VISIBLE);
                    }
                    break;
                // An unknown status hides the status container and leaves the button as it was.
                default:
                    contentContainer.setVisibility(GONE);
                    break;
            }
        } else {
            // A non-editable header always shows an enabled button with the vot label.
            saveBtn.setEnabled(true);
            saveBtn.setText(getResources().getString(R.string.hand_copy_work_vot));
        }
    }

    public void setBtnEnabled(boolean isEnabled) {
        saveBtn.setEnabled(isEnabled);
    }

    /**
     * Redraws from the stored status, so it throws if setData has not stored work info yet.
     */
    public void setEditState(boolean isEditing) {
        this.isEditing = isEditing;
        setStatus(workInfo.getStatus());
    }

    /**
     * Updates only the stored status without redrawing; call setStatus or setEditState afterwards
     * for the header to reflect it.
     */
    public void setWorkStatus(int workStatus) {
        if (workInfo != null)
            this.workInfo.setStatus(workStatus);
    }

    public void resetEditing() {
        this.isEditing = false;
        setEditState(isEditing);
    }

    /**
     * Wi-Fi is checked again here, so if it connected after the caller's check no dialog appears
     * and no upload is requested.
     */
    private void showUploadNetRemind(Context context) {
        if (!NetworkUtil2.isWifiConnected(context)) {
            NormalRemindDialog netRemindDialog = new NormalRemindDialog(context, new NormalRemindDialog.OnRemindListener() {
                @Override
                public void onRemind(View view) {
                    // Only the confirm button starts the upload; other buttons just close the
                    // dialog.
                    if (view.getId() == R.id.sure_btn && listener != null) {
                        listener.onUploadRequested();
                    }
                }
            });
            netRemindDialog.setContentRes(R.string.upload_net_reminds)
                    .setSureTextRes(R.string.continue_upload)
                    .show();
        }
    }

    /**
     * Confirming the reminder requests a commit with needRemind true; dismissing it does nothing.
     */
    private void showPendingAuditRemind(Context context) {
        NormalRemindDialog reminder = new NormalRemindDialog(context, new NormalRemindDialog.OnRemindListener() {
            @Override
            public void onRemind(View view) {
                if (view.getId() == R.id.sure_btn && listener != null) {
                    listener.onCommitRequested(true);
                }
            }
        });
        reminder.setContentRes(R.string.hand_copy_pendingaudit)
                .show();
    }

    public void setOnExamineStateListener(OnExamineStateListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getContentView() {
        return R.layout.header_examine_state;
    }


    /**
     * Callbacks the host implements to act on the header's button taps.
     */
    public interface OnExamineStateListener {
        void onEditRequested();

        void onUploadRequested();

        void onCommitRequested(boolean needRemind);
    }
}
