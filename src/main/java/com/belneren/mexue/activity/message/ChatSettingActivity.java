/*
 * A chat settings screen for one user, named by the "userName" extra. Its toggle adds that user
 * to, or removes them from, the Easemob contact black list. A separate row opens a dialog to
 * confirm clearing chat history. In onCreate the toggle is set from current black-list membership
 * before its listener is attached. Each later change records the new state in the shared mData and
 * runs a ChangeTask, which calls EMContactManager in the background and, if the call fails, turns
 * the toggle back. The confirmation result comes back through onActivityResult and is passed on to
 * this activity's caller.
 */
package com.belneren.mexue.activity.message;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMContactManager;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.StaticClass;
import com.belneren.sdk.view.ToggleButton;
import com.belneren.xhuanxin.widge.dialog.AlertDialog;

import java.util.List;

public class ChatSettingActivity extends BaseActivity {

    /**
     * Links the dialog started in onClick to the check in onActivityResult.
     */
    private static final int REQUEST_CODE_EMPTY_HISTORY = 2;

    private String mUserName;

    private ToggleButton mToggleButton;

    /**
     * One Data object serves every toggle change: the listener writes isChecked before each task,
     * and onPostExecute reads it back to work out which state to restore.
     */
    private Data mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_setting);
        TextView title_name = (TextView) findViewById(R.id.title_name);
        title_name.setVisibility(View.VISIBLE);
        title_name.setText(R.string.chat_info_setting);
        TextView back = (TextView) findViewById(R.id.title_return);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(onClickListener);
        RelativeLayout cleanMessage = (RelativeLayout)findViewById(R.id.rl_clean_message);
        cleanMessage.setOnClickListener(onClickListener);

        mToggleButton = (ToggleButton) findViewById(R.id.toggleButton);
        mUserName = getIntent().getStringExtra("userName");
        mData = new Data();
        mData.userName = mUserName;
        // If the black-list lookup throws, the exception is only printed, and the toggle stays
        // unchecked with no listener attached.
        try {
            List<String> blackUserNames = EMContactManager.getInstance().getBlackListUsernames();
            // The listener is attached only when a user name was passed, so without one, flipping
            // the toggle starts no task.
            if (!TextUtils.isEmpty(mUserName)) {
                // The toggle is set before the listener is attached, so setting its first state
                // does not start a ChangeTask.
                mToggleButton.setChecked(blackUserNames.contains(mUserName));
                mToggleButton.setOnCheckedChangeListener(changeListener);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode==REQUEST_CODE_EMPTY_HISTORY){
            // 用户确认清空聊天记录
            if(resultCode==RESULT_OK){
                // This activity only forwards RESULT_OK to its own caller and shows the success
                // toast.
                setResult(RESULT_OK);
                StaticClass.showToast2(this, getResources().getString(R.string.message_clean_ok));
            }
        }
    }

    private CompoundButton.OnCheckedChangeListener changeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Records the requested state first, because the task and the failure path both read
            // it from mData.
            mData.isChecked = isChecked;
            new ChangeTask().execute(mData);
        }
    };

    class ChangeTask extends AsyncTask<Data, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            // Shows a progress dialog with an empty message on the main thread before the
            // background call; onPostExecute dismisses it on both success and failure.
            ShowDialog.showDialog(ChatSettingActivity.this, "");
        }

        @Override
        protected Boolean doInBackground(Data... params) {
            // Only the first argument is used; execute is always called with mData.
            Data data = params[0];
            boolean result;
            try {
                // Checked means add the user to the black list; unchecked means remove them.
                if (data.isChecked) {
                    EMContactManager.getInstance().addUserToBlackList(data.userName, false);
                }else {
                    EMContactManager.getInstance().deleteUserFromBlackList(data.userName);
                }
                result = true;
            }catch (Exception e) {
                e.printStackTrace();
                result = false;
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            ShowDialog.dismissDialog();
            if (!result) {
                // 操作失败，开关恢复到之前的状态
                boolean isChecked = !mData.isChecked;
                if (isChecked) {
                    StaticClass.showToast2(ChatSettingActivity.this, getResources().getString(R.string.remove_black_list_fail));
                }else {
                    StaticClass.showToast2(ChatSettingActivity.this, getResources().getString(R.string.add_black_list_fail));
                }
                // The listener is detached while reverting; otherwise setChecked would start
                // another ChangeTask for the old state.
                mToggleButton.setOnCheckedChangeListener(null);
                mToggleButton.setChecked(isChecked);
                mToggleButton.setOnCheckedChangeListener(changeListener);
            }
        }
    }

    /**
     * Holds the user name and the requested black-list state passed into ChangeTask.
     */
    static class Data {
        boolean isChecked;
        String userName;
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.title_return:
                    finish();
                    break;
                case R.id.rl_clean_message:
                    // 弹出确认是否清空聊天记录的对话框
                    String st2 = ChatSettingActivity.this.getResources().getString(R.string.Whether_to_empty_all_chats);
                    // The confirmation dialog is an Activity started for a result, and its answer
                    // arrives in onActivityResult under REQUEST_CODE_EMPTY_HISTORY.
                    Intent intent = new Intent(ChatSettingActivity.this,AlertDialog.class);
                    intent.putExtra("titleIsCancel", true);
                    intent.putExtra("msg", st2);
                    intent.putExtra("cancel", true);
                    startActivityForResult(intent, REQUEST_CODE_EMPTY_HISTORY);
                    break;
            }
        }
    };

}
