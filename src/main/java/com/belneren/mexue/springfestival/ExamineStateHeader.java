/*
 * A header view for a contest entry that shows its review status and drives a single button whose
 * meaning depends on whether the entry is the viewer's own. setData stores the entry and the owner
 * flag, then setStatus maps status 0 to 3 and the edit flag to text, colour and button state.
 * setEditState and revert change the edit flag and redraw. Clicks go to the
 * OnExamineStateListener: a vote for other people's entries, or, for one's own entry, a commit
 * after a Wi-Fi check, an edit confirmation, or a direct reupload. setData must run before
 * setEditState or revert.
 */
package com.belneren.mexue.springfestival;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.util.StaticClass;
import com.belneren.sdk.model.UserWorkInfo;
import com.belneren.sdk.utils.WifiUtil;
import com.belneren.sdk.view.NormalRemindDialog;

/**
 * 审核头头部
 */
public class ExamineStateHeader extends LinearLayout {
    /**
     * Kept for inflating the layout, reading colours, checking the network and building dialogs.
     */
    private Context context;
    private View view;
    /**提交、编辑、投票按钮*/
    private Button saveBtn;
    /**审核状态文字、说明*/
    private TextView contentView,descView;
    /**
     * Wraps the status text and is hidden while the entry is in edit mode.
     */
    private LinearLayout contentContainer;

    /**
     * Chooses between owner behaviour and voter behaviour, both in setStatus and in the click
     * handler.
     */
    private boolean isMySelf;
    /**
     * When true the entry is being edited, so the button becomes the submit button and the status
     * block is hidden.
     */
    private boolean canEditInfo;
    /**
     * Set only by setData; its status drives both the display and the click handling.
     */
    private UserWorkInfo userInfo;

    public ExamineStateHeader(Context context) {
        super(context);
        this.context = context;
        init();
    }
    private void init(){
        // Inflating with this view as the root attaches the layout here, which is why a plain
        // findViewById finds the save button below.
        view = LayoutInflater.from(context).inflate(R.layout.header_examine_state, this);
        contentContainer = (LinearLayout) view.findViewById(R.id.content_container);
        contentView = (TextView) view.findViewById(R.id.content_view);
        descView = (TextView) view.findViewById(R.id.desc_view);

        saveBtn = (Button) findViewById(R.id.save_btn);
        saveBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // With no listener attached a click does nothing, not even the network check.
                if (listener != null) {
                    if (!WifiUtil.isNetworkAvailable(context)) {
                        StaticClass.showToast2(context, "当前手机未连接网络");
                        return;
                    }
                    if (isMySelf) {// 我的作品
                        switch (userInfo.getStatus()) {
                            // Status 0 always leads to a commit, either at once on Wi-Fi or after
                            // the mobile-data dialog is confirmed.
                            case 0:
                                if (WifiUtil.isWifi(context)) {
                                    listener.onCommitWork();
                                }else {
                                    showRemindWIFI(context);
                                }
                                break;
                            case 1:// 审核中
                                // In edit mode the button submits the entry; outside it,
                                // confirming the dialog calls onUpDateWork(true) to start editing.
                                if (canEditInfo) {
                                    if (WifiUtil.isWifi(context)) {
                                        listener.onCommitWork();
                                    }else {
                                        showRemindWIFI(context);
                                    }
                                } else {// 显示编辑按钮
                                    showRemindDialog(context,"您的作品目前正在审核中，修改作品后需要重新审核，是否确认？",
                                            "确认","取消");
                                }
                                break;
                            case 2:// 审核通过
                                if (canEditInfo) {
                                    if (WifiUtil.isWifi(context)) {
                                        listener.onCommitWork();
                                    }else {
                                        showRemindWIFI(context);
                                    }
                                } else {// 显示编辑按钮
                                    showRemindDialog(context,"修改作品，需要重新审核\n同时票数清零，请慎重选择",
                                            "确认","取消");
                                }
                                break;
                            case 3:// 需要重新上传
                                // Status 3 outside edit mode skips the confirmation and asks for a
                                // reupload directly; it then runs into default, which only breaks.
                                if (canEditInfo) {
                                    if (WifiUtil.isWifi(context)) {
                                        listener.onCommitWork();
                                    }else {
                                        showRemindWIFI(context);
                                    }
                                } else {
                                    if(listener!=null){
                                        listener.onUpDateWork(true);
                                    }
                                }
                            default:
                                break;
                        }

                    } else {// 为他人投票
                        // On someone else's entry every click is a vote, whatever the status.
                        listener.onVote();
                    }
                }
            }
        });
    }
    public void setData(UserWorkInfo userInfo,boolean isMySelf){
        // A null entry is ignored, leaving the earlier entry and display in place.
        if (userInfo != null) {
            this.userInfo = userInfo;
            this.isMySelf = isMySelf;

            saveBtn.setVisibility(View.VISIBLE);

            // Redraws using whatever canEditInfo currently holds.
            setStatus(userInfo.getStatus());
        }
    }
    /**更新状态、显示*/
    public void setStatus(int status){
        // Example: if isMySelf is true, status is 2 and canEditInfo is false, the text turns
        // green, the button reads "编辑" and is enabled, and the container is visible. With
        // canEditInfo true, the button becomes a disabled submit button and the container is
        // hidden.
        if (isMySelf) {// 我的作品
            switch (status) {
                case 0:
                    // Status 0 leaves the text and container unchanged and only disables the
                    // button; setBtnEnabled can enable it.
                    saveBtn.setEnabled(false);
                    saveBtn.setText("提交参赛作品");
                    break;
                case 1:// 审核中
                    descView.setVisibility(View.GONE);
                    contentView.setTextColor(context.getResources().getColor(R.color.rgb2bc2f4));
                    contentView.setText("作品正在审核，请耐心等待\n审核通过后即可参与投票活动");
                    if (canEditInfo) {
                        saveBtn.setEnabled(false);
                        saveBtn.setText("提交参赛作品");
                        contentContainer.setVisibility(View.GONE);
                    } else {// 显示编辑按钮
                        saveBtn.setEnabled(true);
                        saveBtn.setText("编辑");
                        contentContainer.setVisibility(View.VISIBLE);
                    }
                    break;
                case 2:// 审核通过
                    descView.setVisibility(View.GONE);
                    contentView.setTextColor(context.getResources().getColor(R.color.rgb58b70e));
                    contentView.setText("审核已通过\n祝您的作品脱颖而出");
                    if (canEditInfo) {
                        saveBtn.setEnabled(false);
                        saveBtn.setText("提交参赛作品");
                        contentContainer.setVisibility(View.GONE);
                    } else {// 显示编辑按钮
                        saveBtn.setEnabled(true);
                        saveBtn.setText("编辑");
                        contentContainer.setVisibility(View.VISIBLE);
                    }
                    break;
                case 3:// 需要重新上传
                    // Only status 3 shows the description line.
                    descView.setVisibility(View.VISIBLE);
                    contentView.setTextColor(context.getResources().getColor(R.color.rgbFF3E5F));
                    contentView.setText("很抱歉，您的作品未通过审核\n请重新录制并上传");
                    if (canEditInfo) {
                        saveBtn.setEnabled(false);
                        saveBtn.setText("提交参赛作品");
                        contentContainer.setVisibility(View.GONE);
                    } else {
                        saveBtn.setEnabled(true);
                        saveBtn.setText("编辑");
                        contentContainer.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    // An unknown status hides the status block and leaves the button as it was.
                    contentContainer.setVisibility(View.GONE);
                    break;
            }
        } else {
            // Non-owners always get an enabled vote button.
            saveBtn.setEnabled(true);
            saveBtn.setText("投一票");
        }
    }
    /**
     * Changes only the enabled state; the next setStatus call overrides it.
     */
    public void setBtnEnabled(boolean isEnabled){
        saveBtn.setEnabled(isEnabled);
    }
    /**
     * Redraws at once from the stored entry, so userInfo must already be set.
     */
    public void setEditState(boolean canEditInfo) {
        this.canEditInfo = canEditInfo;
        setStatus(userInfo.getStatus());
    }
    /**
     * Updates only the stored status without redrawing; the new state shows after setStatus or
     * setEditState, and nothing happens before setData.
     */
    public void updateUserInfo(int status){
        if(userInfo!=null){
            userInfo.setStatus(status);
        }
    }
    /**
     * Leaves edit mode and redraws the owner view.
     */
    public void revert(){
        canEditInfo = false;
        setEditState(canEditInfo);
    }

    /**
     * The dialog appears only when off Wi-Fi; confirming commits over mobile data, and any other
     * button does nothing.
     */
    private void showRemindWIFI(Context context){
        if (!WifiUtil.isWifi(context)) {
            NormalRemindDialog remindDialog = new NormalRemindDialog(context, "", "上传作品会消耗流量，建议连接wifi后上传", "继续上传", "取消", new NormalRemindDialog.OnNormalRemindListener() {
                @Override
                public void onRemind(View view) {
                    switch (view.getId()) {
                        case R.id.sure_btn:
                            if(listener!=null){
                                listener.onCommitWork();
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
            remindDialog.show();
        }
    }
    /**
     * Confirming calls onUpDateWork(true); any other button just closes the dialog without a
     * callback.
     */
    private void showRemindDialog(Context context,String content,String sure,String cancel){
        NormalRemindDialog remindDialog = new NormalRemindDialog(context, "", content, sure, cancel, new NormalRemindDialog.OnNormalRemindListener() {
            @Override
            public void onRemind(View view) {
                switch (view.getId()) {
                    case R.id.sure_btn:
                        if (listener != null) {
                            listener.onUpDateWork(true);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        remindDialog.show();
    }

    /**
     * May be null; every callback call is guarded against that.
     */
    private OnExamineStateListener listener;
    public void setOnExamineStateListener(OnExamineStateListener listener){
        this.listener = listener;
    }
    public interface OnExamineStateListener{
        // 投票
        void onVote();
        // 重新上传
        void onUpDateWork(boolean isRefresh);
        // 提交参赛作品
        void onCommitWork();
    }
}
