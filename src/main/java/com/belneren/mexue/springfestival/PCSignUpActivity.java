/*
 * Shows a PC sign-up screen with an address passed in through the intent. Every button closes the
 * screen. getIntent writes the extras under the same keys that onCreate reads back. initView must
 * run before initData, because initData writes to a view that initView looks up.
 */
package com.belneren.mexue.springfestival;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;

public class PCSignUpActivity extends BaseActivity {
    private String PCUrl;
    private String userid;
    private boolean isWeb;
    private boolean isList;
    private TextView back_btn,pcsignup_website,pcsignup_verification;
    private Button pcsignup_sumb,pcsignup_blank;
    /**
     * Builds the launch intent. The key strings must match those read in onCreate.
     */
    public static Intent getIntent(Context context,String PCUrl,String userid,boolean isweb,boolean islist){
        Intent intent=new Intent(context,PCSignUpActivity.class);
        intent.putExtra("PCUrl",PCUrl);
        intent.putExtra("userId",userid);
        intent.putExtra("isWeb",isweb);
        intent.putExtra("isList",islist);
        return intent;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pc_signup);
        PCUrl=getIntent().getStringExtra("PCUrl");
        userid=getIntent().getStringExtra("userId");
        isWeb= getIntent().getBooleanExtra("isWeb",false);
        isList=getIntent().getBooleanExtra("isList",false);
        initView();
        initData();
    }

    private void initData() {
        // The address view is filled only when a non-empty URL was passed, so the layout's default
        // text stays otherwise.
        if(!TextUtils.isEmpty(PCUrl)){
            pcsignup_website.setText(PCUrl);
        }
    }

    private void initView() {
        back_btn=(TextView)findViewById(R.id.back_btn);
        pcsignup_website=(TextView)findViewById(R.id.pcsignup_website);
        pcsignup_verification=(TextView)findViewById(R.id.pcsignup_verification);
        pcsignup_sumb=(Button)findViewById(R.id.pcsignup_sumb);
        pcsignup_blank=(Button)findViewById(R.id.pcsignup_blank);
        // Passing this as the listener relies on BaseActivity implementing View.OnClickListener.
        back_btn.setOnClickListener(this);
        pcsignup_sumb.setOnClickListener(this);
        pcsignup_blank.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The back, submit and blank buttons all finish the activity, whatever the isWeb flag is.
        switch (v.getId()){
            case R.id.back_btn:
                finish();
                break;
            case R.id.pcsignup_sumb:
                if(isWeb){
                    finish();
                }else{
                    finish();
                }
                break;
            case R.id.pcsignup_blank:
                finish();
                break;
        }
    }
}
