package com.belneren.mexue.activity.webview;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.setting.FeedRecordActivity;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.Communal;
import com.belneren.mexue.vollbean.TokUseriChSingle;
import com.belneren.xhuanxin.activity.ChatActivity;

/**
 * Web screen with a feedback button and a right-hand title button that opens a chat.
 */
public class GuidanceWebViewActivity extends JSWebViewActivity {
    private UserInformation user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user=TokUseriChSingle.getUserUtils(this);
        // This works only because super.onCreate has already called setContentView. The button is
        // in activity_webview_guidance, so it must stay in that layout.
        findViewById(R.id.bt_user_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(GuidanceWebViewActivity.this, FeedRecordActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview_guidance;
    }
    @Override
    protected int getTitleId() {
        return R.id.webview_title;
    }

    @Override
    protected int getWebViewId() {
        return R.id.webview_content;
    }
    @Override
    public void onRightButtonClick() {
        // Opens a chat with the fixed "mexue_kefu" account only when Communal.isCanChat allows it
        // for the stored user. Otherwise the tap does nothing.
        if(Communal.isCanChat(this,user)){
            final Intent intent = new Intent();
            intent.setClass(this, ChatActivity.class);
            intent.putExtra("userId", "mexue_kefu");
            intent.putExtra("chatType", 1);
            intent.putExtra("whichPage", 1);
            intent.putExtra("nickName", getString(R.string.mexue_kefu));
            intent.putExtra("imageUrl", "");
            startActivity(intent);
        }
    }
}
