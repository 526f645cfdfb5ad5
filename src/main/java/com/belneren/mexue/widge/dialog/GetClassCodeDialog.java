/*
 * Title-less dialog fragment offering a close button and a button to contact customer service.
 * Every click dismisses it first. The connect button opens a chat with a fixed service id, but
 * only when the chat SDK reports a login and the user has no sub-user id; otherwise a toast
 * explains why. Listeners and the user lookup are set in onStart, after the view exists.
 */
package com.belneren.mexue.widge.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.belneren.mexue.R;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.StaticClass;
import com.belneren.xhuanxin.activity.ChatActivity;
import com.belneren.xhuanxin.hxsdk.DemoHXSDKHelper;

public class GetClassCodeDialog extends DialogFragment implements View.OnClickListener {

    private UserInformation user;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before the dialog's content is set, which happens after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View convertView = inflater.inflate(R.layout.dialog_get_class_code, container, false);
        return convertView;
    }

    @Override
    public void onStart() {
        super.onStart();
        View v = getView();

        v.findViewById(R.id.img_active_push_close).setOnClickListener(this);
        v.findViewById(R.id.bt_connect_cs).setOnClickListener(this);
        // Looked up again on each start, so onClick sees the current user state.
        user = UserInformation.getInstance();
    }

    @Override
    public void onClick(View v) {
        // The close button has no case below, so dismissing is all it does.
        dismiss();
        switch (v.getId()) {
            case R.id.bt_connect_cs:
                // A non-empty sub-user id blocks the chat and shows a toast instead.
                if (user != null && !TextUtils.isEmpty(user.getSubUserId())){
                    StaticClass.showToast2(getActivity(), getString(R.string.sub_no_chat));
                    break;
                }
                fowardtoChat();
                break;
        }
    }

    private void fowardtoChat() {
        if (!DemoHXSDKHelper.getInstance().isLogined()) {
            StaticClass.showToast2(getActivity(), getString(R.string.chat_can_use));
        } else {
            Intent i = new Intent(getActivity(), ChatActivity.class);
            // Fixed chat target and options passed to ChatActivity, with an empty image URL and a
            // nickname from resources.
            i.putExtra("userId", "mexue_kefu");
            i.putExtra("chatType", 1);
            i.putExtra("whichPage", 1);
            i.putExtra("nickName", getString(R.string.mexue_kefu));
            i.putExtra("imageUrl", "");
            startActivity(i);
        }
    }
}
