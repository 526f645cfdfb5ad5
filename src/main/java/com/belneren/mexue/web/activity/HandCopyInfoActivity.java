/*
 * Shows one hand-copy work in a list view built from three header views over a recommendation
 * adapter, and lets the user edit, save, vote on and share it. onReloadDate asks WorkInfoPresenter
 * for the work, and onUserWorkInfo stores it in workInfo and pushes it into every header. Header
 * callbacks drive edit mode, voting and saving. When the image has changed, a save first goes
 * through ImageUploadManager, and onUploadFinished completes it. workInfo, editMode, hasViewImg
 * and uploadFiles are shared between these callbacks, and workInfo is set only in onUserWorkInfo.
 */
package com.belneren.mexue.web.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.callback.UploadCallback;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.bean.EmptyBean;
import com.belneren.mexue.bean.UpLoadFileBean;
import com.belneren.mexue.dialog.NormalRemindDialog;
import com.belneren.mexue.mine.bean.UploadAvaterBean;
import com.belneren.mexue.mine.share.ShareConfigDialog;
import com.belneren.mexue.mine.share.ShareHelper;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.share.ShareParameter;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.upload.ImageUploadManager;
import com.belneren.mexue.util.ImageUtil;
import com.belneren.mexue.util.ToastUtil;
import com.belneren.mexue.web.adapter.SpecialRecommendAdapter;
import com.belneren.mexue.web.bean.UserWorkInfo;
import com.belneren.mexue.web.view.UserWorkInfoView;
import com.belneren.mexue.web.growth.WorkInfoPresenter;
import com.belneren.mexue.web.widget.ExamineStateHeader;
import com.belneren.mexue.web.widget.HandCopyUserInfoHeader;
import com.belneren.mexue.web.widget.HandCopyWorkInfoHeader;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class HandCopyInfoActivity extends BaseActivity implements UploadCallback, UserWorkInfoView, ExamineStateHeader.OnExamineStateListener, HandCopyWorkInfoHeader.OnWorkInfoListener {

    @BindView(R.id.mlistview)
    ListView mListView;

    private HandCopyUserInfoHeader userInfoHeader;
    private HandCopyWorkInfoHeader workInfoHeader;
    private ExamineStateHeader examineStateHeader;
    private SpecialRecommendAdapter adapter;

    private String userId;
    private String activityId;
    private String opusId;
    private UserWorkInfo workInfo;
    private WorkInfoPresenter workPresenter;
    private ImageUploadManager uploadPresenter;
    /**
     * Result of the last finished upload. onUploadRequested reads it only when hasViewImg is true,
     * and onUploadFinished sets both fields together.
     */
    private LinkedList<UpLoadFileBean> uploadFiles;
    private boolean isList;
    private boolean isChildUser;
    /**
     * Last value reported through onUploadStateChanged, passed as the final argument of
     * compressAndUpload.
     */
    private boolean imageFlag;
    /**
     * Set by onUploadFinished and cleared when a new image is picked in onActivityResult, so a
     * changed image is uploaded again instead of reusing the ids of an earlier upload.
     */
    private boolean hasViewImg;
    private boolean unusedFlag;
    /**
     * Set from onCommitRequested and cleared when the cancel dialog is confirmed; while it is
     * true, back asks for confirmation instead of closing.
     */
    private boolean editMode;

    /**
     * onCreate reads these extras back under the same keys. isList alone decides whether
     * isChildUser can become true.
     */
    public static Intent newIntent(Context context, String userId, String activityId, String opusId, boolean isList) {
        Intent i = new Intent(context, HandCopyInfoActivity.class);
        i.putExtra("userId", userId);
        i.putExtra("activityId", activityId);
        i.putExtra("opusId", opusId);
        i.putExtra("isList", isList);
        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hand_copy_info);
        setTitle(R.string.hand_copu_list_title);
        // The share button starts hidden; onUserWorkInfo and the cancel dialog show it only for
        // status 2.
        setBackground(rightImage1, R.drawable.share_logo_black);
        setVisibility(rightImage1, View.GONE);
        userId = getIntent().getStringExtra("userId");
        activityId = getIntent().getStringExtra("activityId");
        opusId = getIntent().getStringExtra("opusId");
        isList = getIntent().getBooleanExtra("isList", false);
        initHeaders();
        // isChildUser is true only when the screen was opened from the list and userId matches the
        // stored child id. For example, isList false always gives false, whatever the ids are.
        if (isList) {
            if (UserInformation.getInstance().getChildId().equals(userId)) {
                isChildUser = true;
            } else {
                isChildUser = false;
            }
        } else {
            isChildUser = false;
        }
        workPresenter = new WorkInfoPresenter(this);
        uploadPresenter = new ImageUploadManager(this);
        showDefaultView(true);
    }




    /**
     * Headers are added in display order (user, work, examine state) before setAdapter. This
     * activity registers as the listener of the work and examine headers, so their events arrive
     * in the callbacks below.
     */
    private void initHeaders() {
        userInfoHeader = new HandCopyUserInfoHeader(this);
        workInfoHeader = new HandCopyWorkInfoHeader(this);
        examineStateHeader = new ExamineStateHeader(this);
        mListView.addHeaderView(userInfoHeader);
        mListView.addHeaderView(workInfoHeader);
        mListView.addHeaderView(examineStateHeader);
        adapter = new SpecialRecommendAdapter(this);
        mListView.setAdapter(adapter);
        workInfoHeader.setOnWorkInfoListener(this);
        examineStateHeader.setOnExamineStateListener(this);
    }

    /**
     * Makes the same decision as the back key in onKeyDown. With a loaded work that is in edit
     * mode or at status 0, the cancel dialog appears; otherwise the screen closes.
     */
    @Override
    protected void onClickBack() {
        super.onClickBack();
        if (null != workInfo) {
            if(editMode || workInfo.getStatus()==0) {
                showCancelRemindDialog(this, getResources().getString(R.string.edit_info_cancel_remind));
            } else {
                finish();
            }

        } else {
            finish();
        }
    }

    /**
     * Builds the share parameters from the loaded workInfo; the button is only made visible from
     * code paths where workInfo is set.
     */
    @Override
    protected void onClickRightBtn1() {
        super.onClickRightBtn1();
        ShareParameter parameter = new ShareParameter();
        parameter.setUrl(workInfo.getShareUrl());
        parameter.setTitle(workInfo.getShareTitle());
        parameter.setContent(workInfo.getShareContent());
        parameter.setImageId(workInfo.getImageId());
        parameter.setViewImgId(workInfo.getViewImgId());
        parameter.setRegularContent(workInfo.getRegularContent());
        new ShareConfigDialog(this).setPlatforms(ShareHelper.getPlatforms(this))
                .setShareParameter(parameter).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                // Request code 1 carries picked image paths under "select_result", and only the
                // first path is used. Clearing hasViewImg makes the next save upload this new
                // image.
                case 1:
                    List<String> paths = data.getStringArrayListExtra("select_result");
                    if(paths != null && paths.size() > 0) {
                        workInfoHeader.updateLogo(paths.get(0));
                        hasViewImg = false;
                    }
                    break;

                default:
                    break;
            }

        }
    }

    /**
     * Shows the progress dialog that onUserWorkInfo dismisses, then loads the work by user, opus
     * and activity id.
     */
    @Override
    public void onReloadDate() {
        showSmallDialog();
        workPresenter.loadWorkInfo(userId, opusId, activityId);
    }

    /**
     * Forwards the work header's enable state to the examine header's button.
     */
    @Override
    public void onEnableChanged(boolean enabled) {
        examineStateHeader.setBtnEnabled(enabled);
    }

    @Override
    public void onUploadRequested() {
        showSmallDialog(getString(R.string.uploading));
        // There are three paths. If the image is unchanged, save directly with empty ids. If an
        // earlier upload reported a view image, save with its stored ids. Otherwise compress and
        // upload, and saving continues in onUploadFinished.
        if (!TextUtils.isEmpty(workInfo.getOpusImg()) && workInfo.getOpusImg().equals(workInfoHeader.getLogoPath())) {
            workPresenter.saveWorkInfo(opusId, activityId, workInfoHeader.getWorksTitle(), workInfoHeader.getOpusSubject(), "", "");
        } else {
            if (hasViewImg) {
                workPresenter.saveWorkInfo(opusId, activityId, workInfoHeader.getWorksTitle(), workInfoHeader.getOpusSubject(),uploadFiles.get(0).getFileId(), uploadFiles.get(0).getViewImgId());
            } else {
                List<String> list = new ArrayList<>();
                list.add(workInfoHeader.getLogoPath());
                // imageFlag is the last value reported through onUploadStateChanged.
                uploadPresenter.compressAndUpload(this, "/mobile/api/growth", "uploadImg", list, imageFlag);
            }
        }

    }

    /**
     * Shows the progress dialog and sends a vote; onCancelResult handles the reply and dismisses
     * the dialog.
     */
    @Override
    public void onEditRequested() {
        showSmallDialog();
        workPresenter.vote(userId, opusId, activityId);
    }

    /**
     * isCancel becomes editMode. The share button is hidden here, and showCancelRemindDialog
     * restores it for status 2 when editing is abandoned.
     */
    @Override
    public void onCommitRequested(boolean isCancel) {
        setVisibility(rightImage1,View.GONE);
        this.editMode = isCancel;
        workInfoHeader.setEditState(editMode);
        examineStateHeader.setEditState(editMode);
        workInfoHeader.setEnableState();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key, super.onKeyDown is skipped, so only the choice below (dialog or
        // finish) runs, with no default back handling on top of it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (null != workInfo) {
                if(editMode || workInfo.getStatus()==0) {
                    showCancelRemindDialog(this, getResources().getString(R.string.edit_info_cancel_remind));
                } else {
                    finish();
                }
            } else {
                finish();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Discards edits in the work header and ends editing in the examine header.
     */
    private void resetHeaders() {
        workInfoHeader.resetWorkInfo();
        examineStateHeader.resetEditing();
    }

    /**
     * Only the confirm button acts. Status 0 closes the screen; any other status leaves edit mode,
     * restores the share button for status 2 and resets both headers.
     */
    private void showCancelRemindDialog(Context context,String text){
        NormalRemindDialog cancelDialog=new NormalRemindDialog(context, new NormalRemindDialog.OnRemindListener() {
            @Override
            public void onRemind(View view) {
                switch (view.getId()){
                    case R.id.sure_btn:
                            if(workInfo.getStatus()==0){
                                finish();
                            } else {
                                editMode=false;
                                if(null!=workInfo&&workInfo.getStatus()==2){
                                    setVisibility(rightImage1, View.VISIBLE);
                                } else {
                                    setVisibility(rightImage1,View.GONE);
                                }

                                resetHeaders();
                            }
                        break;
                    default:
                        break;
                }
            }
        });
        cancelDialog.setContentText(text).show();
    }

    @Override
    public void onUploadStateChanged(boolean flag) {
        this.imageFlag = flag;
    }

    /**
     * Runs after compressAndUpload. The list must hold at least one file, because its first entry
     * supplies the ids passed to saveWorkInfo. Storing the list and flag lets a later
     * onUploadRequested reuse these ids until a new image is picked.
     */
    @Override
    public void onUploadFinished(LinkedList<UpLoadFileBean> fileIdList, boolean hasViewImg) {
        uploadFiles = fileIdList;
        this.hasViewImg = hasViewImg;
        workPresenter.saveWorkInfo(opusId, activityId, workInfoHeader.getWorksTitle(), workInfoHeader.getOpusSubject(), fileIdList.get(0).getFileId(), fileIdList.get(0).getViewImgId());
    }

    @Override
    public void onUploadProgress(int currentSize, int totalSize) {

    }

    @Override
    public void onAvatarUploaded(Response<UploadAvaterBean> response) {
    }

    /**
     * A response with null data leaves the previous workInfo and headers unchanged but still
     * dismisses the dialog. userId is copied into workInfo before the headers read it.
     */
    @Override
    public void onUserWorkInfo(Response<UserWorkInfo> response) {
        if (response.getData() != null) {
            workInfo = response.getData();
            if(workInfo.getStatus()==2){//页面分享按钮显隐
                setVisibility(rightImage1, View.VISIBLE);
            } else {
                setVisibility(rightImage1,View.GONE);
            }
            workInfo.setUserId(userId);
            userInfoHeader.setData(workInfo, isChildUser);
            workInfoHeader.setData(workInfo, isChildUser);
            examineStateHeader.setData(workInfo, isChildUser);
        }
        dismissSmallDialog();
    }

    /**
     * Whatever the save response contains, reopens the list for this activity id and closes this
     * screen.
     */
    @Override
    public void onSubmitResult(Response<EmptyBean> response) {
        Intent intent = HandCopyListActivity.newIntent(this, activityId);
        startActivity(intent);
        finish();
    }

    /**
     * Clears the image compression directory before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        ImageUtil.deleteRecursively(ImageUtil.getCompressDir());
        super.onDestroy();
    }

    /**
     * Adds one to the local ballot count instead of reloading the work, shows the server message,
     * and broadcasts the parent_hand_copy_vote action.
     */
    @Override
    public void onCancelResult(Response<EmptyBean> response) {
        workInfo.setBallot(workInfo.getBallot() + 1);
        userInfoHeader.setTicket(String.valueOf(workInfo.getBallot()));
        ToastUtil.showToast(response.getMsg());
        sendBroadcast(new Intent("parent_hand_copy_vote"));
        dismissSmallDialog();

    }
}
