/*
 * Screen where the user types a five-character goods code and gets the matching goods back for the
 * calling screen. The code view's listeners enable the confirm button only while exactly five
 * characters are entered. Clicking the button posts the code to the integral API, and the shared
 * request listener parses the reply into a MemberBean. On success, the goods fields are joined
 * with carets, returned under the member extra with RESULT_OK, and the activity finishes. A false
 * success flag shows the server's message, and a request error shows a fixed network toast.
 */
package com.belneren.mexue.main.member;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.sharepreferences.UserInfoItem;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.vollbean.TokUseriChSingle;
import com.belneren.sdk.view.IdentifyingCodeView;

import java.util.Map;

/**
 * 输入商品码获取商品信息
 */
public class MemberActivity extends BaseActivity   {
    private TextView back_btn;
    private UserInformation userInformation;
    private UserInfoItem userInfoItem;

    private Button button;

    private IdentifyingCodeView icv;

    /**
     * Intent extra key for the caret-joined result string; callers read the result with this same
     * constant.
     */
    public static final String MEMBER = "member";

    /**
     * Request code sent with the post; onSuccess handles it under the same name.
     */
    public static final int MEMBERREQUEST = 1;

    /**
     * Replaced with a new drawable on every input change, and only the latest one is attached to
     * the button.
     */
    private GradientDrawable gd;//圆角背景

    /**
     * 请求回调
     */
    private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
        // Acts only when the reply passes JsonValidator. Invalid JSON is dropped without any
        // toast, and request codes other than MEMBERREQUEST are ignored.
        @Override
        public void onSuccess(String result, Map<String, String> headers, String urlStr,
                              int requestCode) {
            JsonValidator jsonValidator = new JsonValidator();
            if (jsonValidator.validate(result)) {
                Gson gson = new Gson();
                switch (requestCode) {
                    case MEMBERREQUEST:
                        try {
                            // Any exception from parsing or field access is caught below and only
                            // printed, so the user sees nothing in that case.
                            MemberBean memberBea = gson.fromJson(result, MemberBean.class);
                            if (null != memberBea) {
                                if (memberBea.isSuccess()) {
                                    Intent intent = new Intent();
                                    // Builds goodsCode^goodsName^price^img. For example, code
                                    // A1234, name Pen, price 3.5 and image p.png give
                                    // "A1234^Pen^3.5^p.png". A null field becomes the text null.
                                    StringBuffer sb = new StringBuffer();
                                    sb.append(memberBea.getGoodsCode()).append("^")
                                            .append(memberBea.getGoodsName()).append("^")
                                            .append(memberBea.getPrice()).append("^")
                                            .append(memberBea.getImg());
                                    intent.putExtra(MEMBER, sb.toString());
                                    // setResult comes before finish so that the result reaches the
                                    // activity that started this one for a result.
                                    setResult(RESULT_OK, intent);
                                    finish();
                                } else {
                                    // A false success flag keeps the screen open so the user can
                                    // correct the code.
                                    StaticClass.showToast2(MemberActivity.this,
                                            memberBea.getMsg());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        }

        // Nothing is shown when the request starts.
        @Override
        public void onRequest() {
        }

        // Every error callback goes through messageFail, whatever the requestCode.
        @Override
        public void onError(String result, String urlStr, int requestCode) {
            messageFail();
        }
    };

    /**
     * 启动活动
     *
     * @param context
     */

    public static Intent getIntent(Context context ) {
        // The result is delivered through setResult, so the caller has to start this intent with
        // startActivityForResult to receive it.
        Intent intent = new Intent(context, MemberActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member);
        // Takes the first child profile when the list is non-empty; otherwise userInfoItem stays
        // null.
        userInformation = TokUseriChSingle.getUserUtils(this);
        if (userInformation != null && userInformation.getChildList() != null && userInformation.getChildList().size() > 0) {
            userInfoItem = (UserInfoItem) userInformation.getChildList().get(0);
        }
        initView();
    }


    /**
     * 控件查找
     */
    private void initView() {
        button = (Button) findViewById(R.id.button);
        back_btn = (TextView) findViewById(R.id.back_btn);
        icv = (IdentifyingCodeView) findViewById(R.id.icv);

        // Both views send their clicks to this activity's onClick.
        back_btn.setOnClickListener(this);
        button.setOnClickListener(this);


        // Both callbacks apply the same rule after each change: exactly five characters enables
        // the button, and any other length disables it.
        icv.setInputCompleteListener(new IdentifyingCodeView.InputCompleteListener() {

            // View.setBackground exists only from API 16, which is why the Jelly Bean target
            // annotation is here.
            @SuppressLint("NewApi")
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void inputComplete() {
                // For example, four characters give a disabled grey button, and the fifth turns it
                // blue and enabled. setCornerRadius takes pixels, so 100 rounds the ends fully on
                // any button shorter than 200 px.
                if(icv.getTextContent().length()==5){
                    button.setEnabled(true);
                    gd = null;
                    gd = new GradientDrawable();//new一个背景
                    gd.setColor(Color.parseColor("#2BC2F4"));
                    gd.setCornerRadius(100);
                    button.setBackground(gd);
                }else {
                    button.setEnabled(false);
                    gd = null;
                    gd = new GradientDrawable();//new一个背景
                    gd.setColor(Color.parseColor("#e0e0e0"));
                    gd.setCornerRadius(100);
                    button.setBackground(gd);
                }

            }

            @SuppressLint("NewApi")
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void deleteContent() {
                // Deleting from five characters drops the button back to the disabled grey state.
                if(icv.getTextContent().length()==5){
                    button.setEnabled(true);
                    gd = null;
                    gd = new GradientDrawable();//new一个背景
                    gd.setColor(Color.parseColor("#2BC2F4"));
                    gd.setCornerRadius(100);
                    button.setBackground(gd);
                }else {
                    button.setEnabled(false);
                    gd = null;
                    gd = new GradientDrawable();//new一个背景
                    gd.setColor(Color.parseColor("#e0e0e0"));
                    gd.setCornerRadius(100);
                    button.setBackground(gd);
                }
            }

        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A disabled button does not fire clicks, and the input listener enables it only at
            // five characters.
            case R.id.button:
                loadDetail();
                break;
            case R.id.back_btn:
                finish();
                break;
        }
    }

    /**
     * 按输入的商品码请求商品信息
     */
    protected void loadDetail() {
        UserInformation.getInstance();
        RequestMap requestMap = new RequestMap();
        requestMap.put("m", "getGoodsConvenientInfo");
        // Sends whatever the code view holds; the button state is what limits this to five
        // characters.
        requestMap.put("goodsCode", icv.getTextContent());
        RequestManager.getInstance().post(ConstulInfo.URL_API + "integral", requestMap, requestListener, false, 30000, 1, MEMBERREQUEST);
    }


    /**
     * Closes the dialog held by ShowDialog, then shows the fixed network error toast.
     */
    private void messageFail() {
        ShowDialog.dismissDialog();
        StaticClass.showToast2(MemberActivity.this, "网络连接异常，请稍后重试");
    }






}
