/*
 * Shows a school-level selection screen, with the welcome text set to school_select and the top
 * icon layout hidden. Its four level buttons (nursery, primary, junior high, high school) reach
 * onClick through their bindings. onClick first hands the view to the base class's onClick and
 * then switches on the button id.
 */
package com.belneren.mexue.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity;

public class TryUseSelectActivity extends BaseActivity {

    @BindView(R.id.tv_welcome)
    TextView tvWelcom;
    @BindView(R.id.top_icon_layout)
    RelativeLayout iconLayout;

    /**
     * No extras are attached; this screen takes no input from its caller.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, TryUseSelectActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_try_use_select);
        setTitleContainerBg(R.color.white);
        setBackground(backView, R.drawable.back_btn_bg);
        tvWelcom.setText(getString(R.string.school_select));
        // Hidden here, whereas TeacherFillInfoStuActivity shows the same top_icon_layout.
        iconLayout.setVisibility(View.GONE);
    }

    @Override
    @OnClick({R.id.high_school_btn, R.id.nursery_school_btn, R.id.primary_school_btn,
            R.id.junior_high_school_btn})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.nursery_school_btn://幼儿园
                break;
            case R.id.primary_school_btn://小学
                break;
            case R.id.junior_high_school_btn://初中
                break;
            case R.id.high_school_btn://高中
                break;
            default:
                break;
        }
    }
}
