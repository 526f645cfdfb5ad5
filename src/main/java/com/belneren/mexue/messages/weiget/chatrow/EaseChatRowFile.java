/*
 * Shows a file message row with the file name, a readable size and, for received messages, whether
 * the file already exists locally. Sent rows show the sender's avatar and name instead.
 * onStatusChanged switches among four states that set the progress bar, percentage text and status
 * icon. percentageView and statusView are null-checked because a layout may lack them, while
 * progressBar is assumed present.
 */
package com.belneren.mexue.messages.weiget.chatrow;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMNormalFileMessageBody;
import com.hyphenate.util.TextFormater;
import com.belneren.mexue.R;
import com.belneren.mexue.messages.weiget.EaseImageView;
import com.belneren.mexue.util.GlideImageUtils;

import java.io.File;

/**
 * chat row with file
 */
public class EaseChatRowFile extends EaseChatRow{

    protected TextView fileNameView;
    protected TextView fileSizeView;
    protected TextView fileStateView;
    /**
     * Re-read from the message each time setUpView runs.
     */
    private EMNormalFileMessageBody fileBody;
    private static final String TAG = "EaseChatRowFile";
    EaseImageView avatarView;
    TextView userIdView;

    public EaseChatRowFile(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void inflateLayout() {
        // file message
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ? R.layout.ease_row_received_file
                : R.layout.ease_row_sent_file, this);
    }
    
    @Override
    protected void findViews() {
        
        fileNameView = (TextView) findViewById(R.id.tv_file_name);
        fileSizeView = (TextView) findViewById(R.id.tv_file_size);
        fileStateView = (TextView) findViewById(R.id.tv_file_state);
        
        percentageView = (TextView) findViewById(R.id.percentage);
        avatarView = (EaseImageView) findViewById(R.id.iv_userhead);
        userIdView = (TextView) findViewById(R.id.tv_userid);
    }
    
    @Override
    protected void setUpView() {
        fileBody = (EMNormalFileMessageBody) message.getBody();
        // The local path is used only for received rows, to choose the downloaded label.
        String localUrl = fileBody.getLocalUrl(); //加载的文件本地路径

        fileNameView.setText(fileBody.getFileName());
        // TextFormater turns the byte count into a readable size string.
        fileSizeView.setText(TextFormater.getDataSize(fileBody.getFileSize()));
        // Received rows show only the download state. Avatar and name are set for every other
        // direction.
        if (message.direct() == EMMessage.Direct.RECEIVE) {
            // The existence check runs only when the row is set up, so the label changes only
            // after the row is bound again.
            File file = new File(localUrl);
            if (file.exists()) {
                //底部下载 文件状态
                fileStateView.setText(R.string.Have_downloaded);
            } else {
                //底部下载 文件状态
                fileStateView.setText(R.string.Did_not_download);
            }

        } else {
            String headImage = message.getStringAttribute("headImage", "");
            String userType = message.getStringAttribute("userType", "");
            // Avatar placeholder order: help-desk sender first, then userType "parent", then the
            // teacher default.
            if (message.getFrom().equals("app_helpdesk")) {
                GlideImageUtils.loadCircle(headImage, avatarView, R.drawable.news_icon_service, null);
            } else {
                if (userType.equals("parent")) {
                    GlideImageUtils.loadCircle(headImage, avatarView, R.drawable.student_avatar_default, null);
                } else {
                    GlideImageUtils.loadCircle(headImage, avatarView, R.drawable.teacher_avatar_default, null);
                }
            }

            if(userIdView != null)
                userIdView.setText(message.getStringAttribute("userName", ""));
        }
    }

    @Override
    protected void onStatusChanged(EMMessage message) {
        // CREATE shows only the spinner, INPROGRESS adds the percentage, SUCCESS hides all three,
        // and FAIL shows only the status icon.
        switch (message.status()) {
        case CREATE:
            showSendingState();
            break;
        case SUCCESS:
            showSentState();
            break;
        case FAIL:
            showSendFailedState();
            break;
        case INPROGRESS:
            showProgressState();
            break;
        default:
            break;
        }
    }
    
    private void showSendingState() {
        progressBar.setVisibility(View.VISIBLE);
        if (percentageView != null) {
            // INVISIBLE rather than GONE keeps each view's space, so the row does not shift
            // between states.
            percentageView.setVisibility(View.INVISIBLE);
        }
        if (statusView != null) {
            statusView.setVisibility(View.INVISIBLE);
        }
    }
    
    private void showSentState() {
        progressBar.setVisibility(View.INVISIBLE);
        if (percentageView != null) {
            percentageView.setVisibility(View.INVISIBLE);
        }
        if (statusView != null) {
            statusView.setVisibility(View.INVISIBLE);
        }
    }
    
    private void showSendFailedState() {
        progressBar.setVisibility(View.INVISIBLE);
        if (percentageView != null) {
            percentageView.setVisibility(View.INVISIBLE);
        }
        if (statusView != null) {
            statusView.setVisibility(View.VISIBLE);
        }
    }

    private void showProgressState() {
        progressBar.setVisibility(View.VISIBLE);
        if (percentageView != null) {
            percentageView.setVisibility(View.VISIBLE);
            // The raw progress value is followed by a percent sign; for example, 42 shows as
            // "42%".
            percentageView.setText(message.progress() + "%");
        }
        if (statusView != null) {
            statusView.setVisibility(View.INVISIBLE);
        }
    }
}
