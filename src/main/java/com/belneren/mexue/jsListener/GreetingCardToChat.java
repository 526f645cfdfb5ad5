/*
 * Opens a chat with the recipient of a greeting card when a web page sends the card data as JSON.
 * The checks run in a set order. First the payload must be non-empty valid JSON; then the
 * sub-account check shows a dialog and stops before the parsed data is read. Next an empty chat id
 * shows a toast; otherwise Communal.isCanChat decides, after which ChatActivity starts with the
 * recipient's details and a slide transition.
 */
package com.belneren.mexue.jsListener;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.Communal;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.StaticClass;
import com.belneren.sdk.dialog.SimpleDialog;
import com.belneren.sdk.model.GreetingCardToChatParameter;
import com.belneren.sdk.utils.UrlUtil;
import com.belneren.sdk.webview.JsBaseHandler;
import com.belneren.xhuanxin.activity.ChatActivity;

import java.io.StringReader;

/**
 * 祝福贺卡跳转聊天的jsListener
 * @see com.belneren.sdk.model.GreetingCardToChatParameter
 */
public class GreetingCardToChat extends JsBaseHandler {

    /**
     * Serves as the context for the dialog, toasts and chat Intent.
     */
    private Activity activity;

    public GreetingCardToChat(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponseWebJs(int type, String jsonResult) {
        if (!TextUtils.isEmpty(jsonResult)) {
            JsonValidator validator = new JsonValidator();
            boolean isJson = validator.validate(jsonResult);
            if (isJson) {
                // 解析
                Gson gson = new Gson();
                JsonReader reader = new JsonReader(new StringReader(jsonResult));
                GreetingCardToChatParameter chatParameter = gson.fromJson(reader, GreetingCardToChatParameter.class);
                // 小号登录，不能聊天
                UserInformation info = UserInformation.getInstance();
                // Any non-empty sub-user id blocks the chat whatever the payload holds; the single
                // button only dismisses the dialog.
                if (!TextUtils.isEmpty(info.getSubUserId())) {
                    final SimpleDialog dialog = new SimpleDialog(activity);
                    dialog.setContent(activity.getResources().getString(R.string.sub_no_chat));
                    dialog.setSingleButton(activity.getResources().getString(R.string.ok), new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    return;
                }
                // 聊天ID为空时提示
                if (TextUtils.isEmpty(chatParameter.getTargetUserEaseMobId())) {
                    StaticClass.showToast2(activity, activity.getResources().getString(R.string.chat_can_use));
                } else {
                    // 检查是否允许聊天
                    if (Communal.isCanChat(activity, null)) {
                        Intent intent = new Intent(activity, ChatActivity.class);
                        intent.putExtra("userId", chatParameter.getTargetUserEaseMobId());
                        intent.putExtra("chatType", 1);
                        intent.putExtra("whichPage", 1);
                        intent.putExtra("nickName", chatParameter.getTargetUserRealName());
                        // The photo path is completed by UrlUtil before it is passed on.
                        intent.putExtra("imageUrl", UrlUtil.getCompleteUrl(chatParameter.getTargetUserPhotoUrl()));
                        // defaultMessage carries the card's default chat text into ChatActivity.
                        intent.putExtra("defaultMessage", chatParameter.getDefaultChatStr());
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                    }
                }
            }
        }
    }
}
