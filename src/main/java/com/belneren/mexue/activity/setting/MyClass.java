/*
 * Shows the signed-in user's class details. On creation it sets up the title bar and list, then
 * posts one request carrying the stored token and user id. The shared requestListener checks the
 * reply and either passes a parsed MyClassModel to classInfoSuccess or reports failure through
 * classInfoFail. A reply that parses as an Updata notice in its updating state ends handling with
 * a toast. The pending request is kept in mLoadControler so that pressing back can cancel it.
 */
package com.belneren.mexue.activity.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.http.LoadControler;
import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.adapter.setting.MyClassAdapter;
import com.belneren.mexue.model.Updata;
import com.belneren.mexue.model.settiing.MyClassModel;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.ConstulTokenUserid;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.StaticClass;

import java.io.StringReader;
import java.util.Map;

public class MyClass extends BaseActivity {
    /**
     * Action id sent with the request and passed back to the listener, so onSuccess and onError
     * can pick out this screen's replies. It comes from the enum ordinal.
     */
    private static final int MyClassInfo = ConstulInfo.ActionNet.MyClassInfo.ordinal();
    private TextView title_name;
    private TextView back;
    private ListView classList;
    private MyClassAdapter myClassAdapter;
    private MyClassModel classModel;
    private View headmaster;
    private TextView masterName;
    private TextView ClassName;
    private TextView ClassCode;
    /**
     * Handle of the in-flight request. It stays null until volleyClassInfo runs, which is why
     * onBackPressed checks it first.
     */
    private LoadControler mLoadControler =null;
    private RequestManager rmInstance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_class);
        initView();
        // initView has to run first because it sets rmInstance, which volleyClassInfo posts
        // through.
        volleyClassInfo();

    }

    private void initView(){
        rmInstance=RequestManager.getInstance();
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setVisibility(View.VISIBLE);
        title_name.setText("我的班级");

        back = (TextView) findViewById(R.id.title_return);
        back.setVisibility(View.VISIBLE);
        classList= (ListView) findViewById(R.id.my_class_list);
        // The header is inflated once here, but it is only attached to the list when the reply
        // marks the user as class master.
        headmaster= LayoutInflater.from(this).inflate(R.layout.my_class_master,null);
        back.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_return:
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);

                break;
        }
    }


    private void volleyClassInfo(){
        String tokensp = ConstulTokenUserid.getToken(this);
        String userIdsp = ConstulTokenUserid.getUserId(this);
        RequestMap params = new RequestMap();
        params.put("token", tokensp);
        params.put("userId", userIdsp);
        params.put("m", "getWorkInfo");
        // Sends the form with m=getWorkInfo; the reply comes back on requestListener tagged with
        // MyClassInfo.
        mLoadControler = rmInstance.post("https://api.example/mobile/api/setting", params, requestListener, false,30000, 2, MyClassInfo);
    }

    private RequestManager.RequestListener requestListener = new RequestManager.RequestListener(){
        @Override
        public void onSuccess(String result, Map<String, String> headers, String url, int actionId) {
            Gson gson=new Gson();
            JsonValidator jsonVal=new JsonValidator();
            boolean isjson = jsonVal.validate(result);
            // The update check runs whatever the JSON check said, because isUpdating catches its
            // own parse failures. An update notice ends handling before any class data is parsed.
            if (isUpdating(result, gson)){
                return;
            }
            // Replies that are not JSON are dropped here without calling classInfoFail, so the
            // user sees nothing.
            if (isjson){
                JsonReader reader = new JsonReader(new StringReader(result));
                if (actionId == MyClassInfo){
                    try {
                        // A parse exception leads to the same network-error toast as a failed
                        // request.
                        if (result!=null){
                            classModel= gson.fromJson(reader, MyClassModel.class);
                            classInfoSuccess();
                        }else{
                            classInfoFail();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        classInfoFail();
                    }
                }
            }

        }

        @Override
        public void onRequest() {

        }

        @Override
        public void onError(String result, String url, int actionId) {
            // Only failures carrying this screen's action id show the error toast.
            if (actionId == MyClassInfo){
                classInfoFail();
            }

        }

    };

    /**
     * Returns true only when result is non-empty, parses as Updata, and reports updating; in that
     * case it shows the server message and dismisses the shared progress dialog. Any parse
     * exception returns false so normal handling goes on.
     */
    private boolean isUpdating(String result,Gson gson){
        if (!TextUtils.isEmpty(result)){
            Updata updata;
            try {
                updata=gson.fromJson(result,Updata.class);
            } catch (Exception e) {
                return false;
            }
            if (updata!=null&&updata.isUpdating()){
                // Concatenating with an empty string turns a null message into the text "null"
                // instead of throwing.
                StaticClass.showToast2(this, ""+updata.getMsg());
                ShowDialog.dismissDialog();
                return true;
            }
        }
        return false;
    }
    private void classInfoSuccess(){
        if (classModel!=null){
                //为班主任时显示班主任信息
                if (classModel.getIsMaster().equals("true")){

                    // The header is added before the adapter is set below, since on older Android
                    // versions ListView rejects addHeaderView after setAdapter.
                    classList.addHeaderView(headmaster);
                    masterName = (TextView) headmaster.findViewById(R.id.my_class_subject_name);
                    ClassName = (TextView) headmaster.findViewById(R.id.my_class_class_name);
                    ClassCode = (TextView) headmaster.findViewById(R.id.my_class_class_code);
                    masterName.setText("班主任");
                    ClassName.setText(classModel.getMasterClassName());
                    ClassCode.setText(classModel.getMasterClassCode());
                }

            // When workInfo is missing, the list gets no adapter at all.
            if (classModel.getWorkInfo()!=null){
                myClassAdapter = new MyClassAdapter(this , classModel.getWorkInfo());
                classList.setAdapter(myClassAdapter);
            }
        }else{
            classInfoFail();
        }
    }

    private void classInfoFail(){
        StaticClass.showToast2(this,"网络连接异常，请稍后重试");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Cancels any pending request once the back press has been handed to the superclass.
        if (mLoadControler!=null){
            mLoadControler.cancel();
        }

    }

}
