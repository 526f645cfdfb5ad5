/*
 * Runs a form with user name and school name fields whose commit button looks active only while
 * both hold text. The title bar is set up first: white background, back button, welcome text, and
 * a hidden icon layout. The activity is the text watcher for both fields, so any edit re-runs
 * updateCommitButton. Clicks on commit_btn reach onClick through the view binding.
 */
package com.belneren.mexue.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.widget.CleanEditText;
import com.belneren.mexue.widget.PhoneEditText;

/**
 * 添加学校
 */
public class AddSchoolActivity extends BaseActivity implements TextWatcher{

    /**
     * Bound by the generated AddSchoolActivity_ViewBinding before onCreate uses these views.
     */
    @BindView(R.id.tv_welcome)
    TextView tvWelcom;
    @BindView(R.id.top_icon_layout)
    RelativeLayout iconLayout;
    @BindView(R.id.user_name)
    CleanEditText userNameEdit;
    @BindView(R.id.school_name)
    CleanEditText schoolNameEdit;
    @BindView(R.id.commit_btn)
    Button commitBtn;

    public static Intent createIntent(Context packageContext){
        Intent intent = new Intent(packageContext, AddSchoolActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_school);
        initTitleView();
        bindTextWatchers();
        // Sets the starting state, because the watchers fire only on later edits.
        updateCommitButton();
    }

    /**
     * 标题栏设置
     */
    private void initTitleView(){
        setTitleContainerBg(R.color.white);
        setBackground(backView, R.drawable.back_btn_bg);
        tvWelcom.setText(getString(R.string.add_school));
        iconLayout.setVisibility(View.GONE);
    }

    /**
     * 信息录入监听
     */
    private void bindTextWatchers(){
        // One watcher serves both fields, so an edit in either one re-checks both.
        userNameEdit.addTextChangedListener(this);
        schoolNameEdit.addTextChangedListener(this);
    }

    @OnClick({R.id.commit_btn})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.commit_btn:
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        updateCommitButton();
    }

    /**
     * 按钮状态更新
     */
    private void updateCommitButton() {
        // The user name goes through PhoneEditText.getText, while the school name is only trimmed,
        // so a school name of "  " counts as empty.
        if (!TextUtils.isEmpty(PhoneEditText.getText(userNameEdit.getText())) &&
                !TextUtils.isEmpty(schoolNameEdit.getText().toString().trim())) {
            // Only clickability and background change here; the enabled flag is left as it is.
            commitBtn.setClickable(true);
            commitBtn.setBackgroundResource(R.drawable.login_btn_light_shape);
        } else {
            commitBtn.setClickable(false);
            commitBtn.setBackgroundResource(R.drawable.login_btn_shape);
        }
    }
}
