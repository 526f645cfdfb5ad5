/*
 * Shows one notice in full from values passed as intent extras: the sender's avatar, name, time,
 * title and content. getdata has to run before iniView because iniView reads the fields it fills.
 * The content is written into two views, and a long press on either opens a CopyDialog with the
 * text.
 */
package com.belneren.mexue.activity.message;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.util.PicassoHelp;
import com.belneren.mexue.view.MexueUrlTextView;
import com.belneren.mexue.widge.dialog.CopyDialog;
import com.belneren.sdk.utils.UrlUtil;

public class ReadMoreActivity extends BaseActivity implements View.OnClickListener {

    private Resources resources;
    private MexueUrlTextView notice_content;
    private String photoUrl;
    private String time;
    private String title;
    private String name;
    private String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_more);
        getdata();
        iniView();
    }

    //获取参数
    private void getdata() {
        Bundle extras = getIntent().getExtras();
        // Without extras every field stays null, so the views get null text and the title view is
        // hidden.
        if (extras != null) {
            photoUrl = extras.getString("photoUrl");
            name = extras.getString("name");
            time = extras.getString("time");
            title = extras.getString("title");
            content = extras.getString("content");
        }
    }


    private void iniView() {
        resources = getResources();
        notice_content = (MexueUrlTextView) findViewById(R.id.history_notice_item_content);
        TextView titleN = ((TextView) findViewById(R.id.title_name));
        titleN.setText(resources.getString(R.string.read_more));
        titleN.setVisibility(View.VISIBLE);

        TextView backBtn = ((TextView) findViewById(R.id.title_return));
        backBtn.setOnClickListener(this);
        backBtn.setVisibility(View.VISIBLE);

        ImageView headIv = (ImageView) findViewById(R.id.iv_head);
        TextView teaNameTv = (TextView) findViewById(R.id.tv_tea_name);
        TextView timeTv = (TextView) findViewById(R.id.tv_time);
        TextView titleTv = (TextView) findViewById(R.id.tv_title);
        TextView contentTv = (TextView) findViewById(R.id.tv_content);


        // The avatar path goes through UrlUtil.getCompleteUrl before Picasso loads it.
        String avatarUrl = UrlUtil.getCompleteUrl(photoUrl);
        PicassoHelp.loadImage(this, avatarUrl, headIv);
        teaNameTv.setText(name);
        timeTv.setText(time);
        titleTv.setText(title);
        notice_content.setText(content);
        //复制
        notice_content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                CopyDialog copyDialog = new CopyDialog(ReadMoreActivity.this, content);
                copyDialog.show();
                // Returning false leaves the long click unconsumed, so the view's own long-click
                // handling can still run after the dialog opens.
                return false;
            }
        });
        contentTv.setText(content);
        // The title view is removed from the layout when the title is null or empty.
        if (TextUtils.isEmpty(title)) {
            titleTv.setVisibility(View.GONE);
        }
        contentTv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                CopyDialog copyDialog = new CopyDialog(ReadMoreActivity.this, content);
                copyDialog.show();
                return false;
            }
        });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_return:
                finish();
                // Closes with the same left-to-right slide used when the notice list returns to
                // the main screen.
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            default:
                break;
        }
    }


}
