/*
 * Runs the homework publishing screen, binding the text and picture elements held by
 * mPublisherManager to their views and sending picture-element events and picker results back
 * through that manager. Pressing send first passes base validation, then asks for confirmation.
 * Confirming clears a cache directory, shows a progress dialog, arms a 90-second timeout on
 * mHandler and starts a send manager built for HomeworkData. MySendManagerListener then either
 * reports failure or, on success of the SendConstants.HairGrowText step, cancels the timeout,
 * returns RESULT_OK and finishes. Leaving goes through verifyBeforeFinish, which asks before
 * discarding content the manager marks as not exitable.
 */
package com.belneren.mexue.publisher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.growup.PreviewPicture;
import com.belneren.mexue.adapter.UMengUtils;
import com.belneren.mexue.model.drama.GetDramaArticleModel;
import com.belneren.mexue.model.sendData.HomeworkData;
import com.belneren.mexue.publisher.PublisherLanuchUtils;
import com.belneren.mexue.publisher.element.PublisherElement;
import com.belneren.mexue.publisher.elementView.EditTextElementView;
import com.belneren.mexue.publisher.elementView.PicElementView;
import com.belneren.mexue.publisher.manager.PublisherManager;
import com.belneren.mexue.sendQueue.sendmanager.ISendManagerListener;
import com.belneren.mexue.sendQueue.sendmanager.SendManagerConfig;
import com.belneren.mexue.sendQueue.utils.SendConstants;
import com.belneren.mexue.util.FileUtil;
import com.belneren.mexue.util.JsonParse;
import com.belneren.mexue.util.KeyBoardUtils;
import com.belneren.mexue.widge.dialog.SubmissionOfHomeworkDialog;
import com.belneren.sdk.dialog.ConfirmDialog;
import com.belneren.sdk.utils.ToastUtil;

/**
 *  发布作业
 *
 */

public class PublishHomeworkActivity extends BasePublisherActivity {

    /**
     * Main-looper handler shared with the send manager; the timeout runnable posted here has to be
     * removed on success, on failure and in onDestroy, or it would later toast a network error and
     * finish the screen.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Submission confirmation dialog, built anew each time validation passes; this activity is its
     * click listener, so its clicks arrive in onClick.
     */
    private SubmissionOfHomeworkDialog confirmDialog;
    /**
     * Discard confirmation, created lazily once and reused for later back presses.
     */
    private ConfirmDialog confirmQuitDialog;

    private EditTextElementView editTextElementView;
    private PicElementView mPicElementView;
    /**
     * Taken from the "homeworkId" intent extra and copied into HomeworkData just before sending;
     * stays null if the extra is absent.
     */
    private String homeworkId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because its findViewById calls return views from
        // it.
        setContentView(R.layout.publisher_homework_layout);
        homeworkId = getIntent().getStringExtra("homeworkId");
        initView();
        // Runs after initView so the element views are already bound when saved state is applied.
        updateFromRestore(savedInstanceState);
    }
    private void initView(){
        editTextElementView = (EditTextElementView) findViewById(R.id.editText_elementView);
        PublisherElement publisherEditTextElement = mPublisherManager.getELement(PublisherManager.ELEMENT_TEXT);
        editTextElementView.bindElement(publisherEditTextElement);
        // Only the text view gets setGrowth(false); the picture view is bound without it.
        editTextElementView.setGrowth(false);
        mPicElementView = (PicElementView) findViewById(R.id.pic_elementView);
        // The picture view reports its events through mElementViewListener.
        mPicElementView.addElementViewEventListener(mElementViewListener);
        // ELEMENT_PIC (36866) is the same id that onElementViewEvent and onActivityResult use for the picture
        // element.
        PublisherElement picElement = mPublisherManager.getELement(PublisherManager.ELEMENT_PIC);
        mPicElementView.bindElement(picElement);
        // The back and send buttons are both handled in onClick.
        findViewById(R.id.growth_return_finish).setOnClickListener(this);
        findViewById(R.id.growth_send).setOnClickListener(this);
    }

    @Override
    protected void onElementViewEvent(int source, Bundle args) {
        KeyBoardUtils.hideKeyboard(this);
        switch (source) {
            // 36866 opens the picture preview with PreviewPicture and 36869 opens the photo album;
            // any other source is ignored after the keyboard is hidden.
            case 36866:
                responseForPreview(args);
                break;
            case 36869:
                responseForDeaultPic(args);
                break;
            default:
                break;

        }

    }

    @Override
    protected void onDestroy() {
        // Cancelling the timeout stops its toast and finish() from running after the activity is
        // destroyed, and dismissing dialogs before super avoids leaking their windows.
        if(mHandler!=null){
            mHandler.removeCallbacks(runnable);
        }
        dismissConfirmDialog();
        dismissQuitDialog();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored. 28673 passes only the data to the picture
        // element, while 28674 also passes its own request code to the manager.
        if(resultCode== RESULT_OK){
            switch (requestCode){
                case 28673:
                    mPublisherManager.update(PublisherManager.ELEMENT_PIC,data);
                    break;
                case 28674:
                    mPublisherManager.update(PublisherManager.ELEMENT_PIC,28674,data);
                    break;
                default:
                    break;
            }
        }}

    @Override
    public void onClick(View v) {
        KeyBoardUtils.hideKeyboard(this);
        super.onClick(v);
        switch (v.getId()) {
            case R.id.growth_return_finish:
                verifyBeforeFinish();
                break;
            case R.id.growth_send:
                // Send only opens the confirmation; the upload starts from the submit_homework
                // case.
                showConfirmDialog();
                break;
            case R.id.cancle_homework:
                dismissConfirmDialog();
                break;
            case R.id.submit_homework:
                // The confirmation is dismissed before sendTask shows the progress dialog, so both
                // are never on screen together.
                dismissConfirmDialog();
                sendTask();
                break;
            default:
                break;
        }
    }

    @Override
    protected void verifyBeforeFinish() {
        // When the manager reports nothing to lose, the screen closes at once with the slide-out
        // animation.
        if (mPublisherManager.isExitable()) {
            finish();
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        } else {
            showVerificationDialog();
        }
    }
    private void showVerificationDialog() {
        // The OK path finishes without the slide animation used by the direct exit.
        if (confirmQuitDialog == null) {
            confirmQuitDialog = new ConfirmDialog(this, R.string.dialog_homework_quit_text, true);
            confirmQuitDialog.setOkClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissQuitDialog();
                    finish();
                }
            });
            confirmQuitDialog.setCancaleClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissQuitDialog();

                }
            });
        }
        // Showing a dialog on a finishing activity can throw a window token error, and the
        // isShowing check prevents showing it twice.
        if (this != null && !isFinishing() && !confirmQuitDialog.isShowing()) {
            confirmQuitDialog.show();
        }
    }

    private void responseForPreview(Bundle args) {
        PublisherLanuchUtils.lanuchPreviewPicture(args,this,PreviewPicture.class);

    }

    private void responseForDeaultPic(Bundle args) {
        PublisherLanuchUtils.lanuchPhotoAlbum(args,this);

    }

    @Override
    protected void sendTask() {
        // A failure while clearing the cache is only logged; the finally block still starts the
        // upload.
        try {
            FileUtil.deleteDirFiles(FileUtil.getInternalSdCardPath(this) + "/mexue/cache");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            showDialog(this);
            // 90 * 1000 = 90,000 ms. If neither a failure nor a HairGrowText success arrives by
            // then, the runnable shows a network error and finishes.
            mHandler.postDelayed(runnable,90*1000);
            volleyUploadFile();
            UMengUtils.onEvent(this, "homework_submit_click_send_33");
        }

    }
    /**
     * A new listener is created for each send and kept in this field while the send runs.
     */
    private MySendManagerListener mySendManagerListener = null;
    private void volleyUploadFile() {
        // SEND_HOMEWORK selects the send manager type. If no manager comes back, the failure path runs
        // with null data.
        int sendManageType = SendManagerConfig.SEND_HOMEWORK;

        HomeworkData homeworkData = mPublisherManager.getHomeworkData();
        homeworkData.setHomeworkId(homeworkId);
        mySendManagerListener = new MySendManagerListener();
        // HomeworkData.class is passed along with the data object and the shared handler.
        sendGrowthManager = SendManagerConfig.getClassInstance(sendManageType,this,homeworkData,mySendManagerListener,mHandler, HomeworkData.class);
        if(sendGrowthManager!=null){
            sendGrowthManager.send();
        }else{
            failturedProcess(null);
        }

    }


    private class MySendManagerListener implements ISendManagerListener {
        @Override
        public void onListenerSendMangerResponse(boolean isSuccess, int sendType, String currentStepResultData, String allStepInit, String errMsg) {
            // On failure the timeout is cancelled and a statistic is sent with isSuccess as the
            // string "false" and the step result joined to the error message.
            if (!isSuccess) {
                failturedProcess(currentStepResultData);
                mHandler.removeCallbacks(runnable);
                mPublisherManager.sendCustomStatstic("", isSuccess + "", sendType, currentStepResultData + errMsg, allStepInit,"sendHomework");
            } else if(SendConstants.HairGrowText == sendType) {
                disMissDialog();
                mHandler.removeCallbacks(runnable);
                processForSuccessSend();
                switchInterface();
                showRewardToast(currentStepResultData);
            }
        }
    }
    /**
     * Parses the step result as GetDramaArticleModel and toasts its message. An empty or null
     * string, or a parse exception, shows nothing.
     */
    public void showRewardToast(String currentStepResultData){
        if(!TextUtils.isEmpty(currentStepResultData)){
            GetDramaArticleModel model = null;
            try {
                model = JsonParse.jsonToObject(currentStepResultData, GetDramaArticleModel.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (model != null) {
                ToastUtil.showToast(this,model.getMsg());
            }
        }
    }


    private void switchInterface() {
        // The intent carries no extras; the caller only learns success through RESULT_OK.
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    /**
     * Timeout action armed in sendTask.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            ToastUtil.showToast(PublishHomeworkActivity.this, getResources().getString(R.string.net_exception));
            finish();
        }
    };

    private void dismissConfirmDialog() {
        // Dismisses only a dialog that exists and is showing, so it is safe to call from onDestroy
        // before any dialog was made.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
    }

    private void showConfirmDialog() {
        // When base validation fails, no dialog is created. Otherwise a new dialog replaces the
        // previous reference.
        if (super.validate()) {
            confirmDialog = new SubmissionOfHomeworkDialog(this);
            confirmDialog.setOkClickListener(this);
            confirmDialog.setCancaleClickListener(this);
            if (this != null && !isFinishing() && !confirmDialog.isShowing()) {
                confirmDialog.show();
            }
        }
    }

    /**
     * Same guard as dismissConfirmDialog, applied to the lazily built quit dialog.
     */
    private void dismissQuitDialog() {
        if (confirmQuitDialog != null && confirmQuitDialog.isShowing()) {
            confirmQuitDialog.dismiss();
        }
    }
}
