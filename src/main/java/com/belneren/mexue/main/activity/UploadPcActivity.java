/*
 * Sign-up screen that shows the url and code passed in its intent extras and offers two buttons,
 * both of which close it. The success button first hands a sign-up intent to WebLauncher.
 */
package com.belneren.mexue.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.web.WebLauncher;

public class UploadPcActivity extends BaseActivity {

    @BindView(R.id.tv_url)
    TextView tvUrl;
    @BindView(R.id.bt_uploade_sucess)
    Button btUploadeSucess;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.bt_back)
    Button btBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_pc);
        setTitle("报名页");
        Intent intent= getIntent();
        String code= intent.getStringExtra("code");
        String  url=intent.getStringExtra("url");
        TextView textView=(TextView)findViewById(R.id.tv_url);
        // append keeps any text the layout already holds and adds the extra's value after it.
        textView.append(url);
        TextView tvCode=(TextView)findViewById(R.id.tv_code);
        tvCode.append(code);
        Button btSucess = (Button)findViewById(R.id.bt_uploade_sucess);
        // The activity itself handles both buttons through onClick.
        btSucess.setOnClickListener(this);
        Button btBack = (Button) findViewById(R.id.bt_back);
        btBack.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        //返回报名列表
        if (view.getId() == R.id.bt_uploade_sucess) {
            Intent intent = new Intent();
            // With SINGLE_TOP and CLEAR_TOP, an instance of the target already in the task is
            // brought back to the top instead of a new copy being stacked.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("type", "signup");
            WebLauncher.from(this).startWithIntent(intent);
        }
        // Runs for every click, so the back button and the success button both close this screen.
        finish();
    }

}
