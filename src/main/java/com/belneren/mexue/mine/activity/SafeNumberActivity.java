/*
 * Security settings screen with two rows. It shows the stored user name in the phone row, and a
 * tap opens either the change-mobile screen or the change-password screen.
 */
package com.belneren.mexue.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.widget.PhoneTextView;

public class SafeNumberActivity extends BaseActivity {

    @BindView(R.id.tv_safe_mobile_text)
    TextView tvSafeMobileText;
    @BindView(R.id.tv_safe_mobile_number)
    PhoneTextView tvSafeMobileNumber;
    @BindView(R.id.ll_safe_mobile)
    ConstraintLayout llSafeMobile;
    @BindView(R.id.tv_safe_pass_text)
    TextView tvSafePassText;
    @BindView(R.id.ll_safe_pass)
    ConstraintLayout llSafePass;

    /**
     * Builds an explicit intent with no extras, since the screen reads all its data from
     * UserInformation.
     */
    public static Intent newIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context,SafeNumberActivity.class);
        return intent;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe_number);
        setTitle(getResources().getString(R.string.settings_safe));

        // When the user name is null or empty, the phone view keeps its layout text.
        if (!TextUtils.isEmpty(UserInformation.getInstance().getUserName())){
            tvSafeMobileNumber.setText(UserInformation.getInstance().getUserName());
        }
    }

    @OnClick({R.id.ll_safe_mobile, R.id.ll_safe_pass})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_safe_mobile:
                // The stored user name is passed as the current number to the change-mobile
                // screen.
                startActivity(ChangeMobileActivity.newIntent(this, UserInformation.getInstance().getUserName()));//打开修改手机号码页面
                break;
            case R.id.ll_safe_pass:
                startActivity(ChangePassActivity.createIntent(this));//打开修改密码页面
                break;
        }
    }
}
