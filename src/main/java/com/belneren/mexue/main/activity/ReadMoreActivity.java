/*
 * Shows one message in full: avatar, author name, time, title and body, all passed as intent
 * extras by the two factory methods. onCreate copies the extras into fields, and initViews fills
 * the bound views from them. A long press on either body view opens a CopyDialog holding the
 * message text.
 */
package com.belneren.mexue.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.dialog.CopyDialog;
import com.belneren.mexue.util.GlideImageUtils;
import com.belneren.mexue.widget.MexueUrlTextView;

public class ReadMoreActivity extends BaseActivity {

    public static Intent newIntent(Context context, String photoUrl, String name, String time, String title, String content) {
        Intent intent = new Intent(context, ReadMoreActivity.class);
        intent.putExtra("photoUrl", photoUrl);
        intent.putExtra("name", name);
        intent.putExtra("time", time);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        return intent;
    }

    /**
     * Takes the same extras as newIntent plus isHomeWork, which only changes the default avatar
     * placeholder used when loading photoUrl.
     */
    public static Intent newHomeWorkIntent(Context context, String photoUrl, String name, String time, String title, String content,boolean isHomeWork) {
        Intent intent = new Intent(context, ReadMoreActivity.class);
        intent.putExtra("photoUrl", photoUrl);
        intent.putExtra("name", name);
        intent.putExtra("time", time);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("isHomeWork",isHomeWork);
        return intent;
    }

    private String photoUrl;
    private String name;
    private String time;
    private String title;
    private String content;
    /**
     * Defaults to false, and onCreate also reads it with a false default, so intents built by
     * newIntent get the student placeholder.
     */
    private boolean isHomeWork = false;
    @BindView(R.id.history_notice_item_content)
    MexueUrlTextView notice_content;
    @BindView(R.id.iv_head)
    ImageView headIv;
    @BindView(R.id.tv_tea_name)
    TextView teaNameTv;
    @BindView(R.id.tv_time)
    TextView timeTv;
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.tv_content)
    TextView contentTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_more);
        Intent intent = getIntent();
        photoUrl = intent.getStringExtra("photoUrl");
        name = intent.getStringExtra("name");
        time = intent.getStringExtra("time");
        title = intent.getStringExtra("title");
        content = intent.getStringExtra("content");
        isHomeWork = intent.getBooleanExtra("isHomeWork", false);
        initViews();
    }

    private void initViews() {
        setTitle(R.string.read_more);
        // When isHomeWork is true the teacher placeholder is used; otherwise the student one.
        if (isHomeWork){
            GlideImageUtils.loadWithPlaceholder(photoUrl,
                    headIv, R.drawable.teacher_avatar_default);
        }else {
            GlideImageUtils.loadWithPlaceholder(photoUrl,
                    headIv, R.drawable.student_avatar_default);
        }
        teaNameTv.setText(name);
        timeTv.setText(time);

        titleTv.setText(title);
        // The body text is set on both notice_content and contentTv.
        notice_content.setText(content);
        notice_content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                CopyDialog dialog = new CopyDialog(ReadMoreActivity.this,content);
                dialog.show();
                // Returning false reports the long press as not consumed, so the view's own
                // long-press handling may still run after the dialog opens.
                return false;
            }
        });
        contentTv.setText(content);
        // TextUtils.isEmpty is also true for null, so a missing title extra hides the title row.
        if (TextUtils.isEmpty(title)){
            titleTv.setVisibility(View.GONE);
        }

        contentTv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Copies the same content string as the other long-press handler.
                CopyDialog dialog = new CopyDialog(ReadMoreActivity.this,content);
                dialog.show();
                return false;
            }
        });
    }


}
