/*
 * Shows the result of a registration from the RegisterBean passed in through createIntent,
 * choosing one of two fixed messages by isSystem. The submit button and the call link both lead
 * into onClick, where only the call link has its own action, calling customer service.
 */
package com.belneren.mexue.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.login.CustomerServiceHelper;
import com.belneren.mexue.login.bean.RegisterBean;

public class RegisterSuccessActivity extends BaseActivity {

    @BindView(R.id.ver_submit)
    Button ver_submit;
    @BindView(R.id.content)
    TextView contentView;
    @BindView(R.id.call_btn)
    TextView callBtn;
    private RegisterBean registerBean;

    public static Intent createIntent(Context context, RegisterBean registerBean) {
        Intent intent = new Intent(context, RegisterSuccessActivity.class);
        // The bean is read back with getSerializableExtra and a cast in onCreate, so it has to
        // travel as a Serializable extra under "register".
        intent.putExtra("register", registerBean);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_success);
        // The extra is required: isSystem is called on it directly.
        registerBean = (RegisterBean) getIntent().getSerializableExtra("register");
        if (registerBean.isSystem()) {
            contentView.setText("您已注册成为云帆的正式用户，点击开启云帆，让我们与你一起共同成长吧。");
        } else {
            contentView.setText("您已注册成为云帆开放学校用户，可使用云帆部分基础功能。如需成为正式用户，请邀请班主任加入吧！");
        }
        ver_submit.setOnClickListener(this);
        callBtn.setOnClickListener(this);
    }

    @Override
    @OnClick({R.id.ver_submit, R.id.call_btn})
    public void onClick(View view) {
        super.onClick(view);
        // Only call_btn has a case; clicks on ver_submit reach only the base class's onClick.
        switch (view.getId()) {
            case R.id.call_btn:
                CustomerServiceHelper.callCustomerService(this, "");
                break;

        }
    }
}
