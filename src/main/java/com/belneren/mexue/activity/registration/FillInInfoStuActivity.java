/*
 * Collects a child's name, sex and birthday, plus the parent's name and relation, for a
 * registration flow. It copies them into the RegisterBean from the launching Intent, then either
 * posts them to the member API or passes the bean on to the next screen. initView hides fields by
 * the bean's type and labels the submit button. Every text edit re-runs isEnableSubmit to toggle
 * the button, and onClick runs Verification before writing the bean. requestListener parses the
 * JSON reply and retries a failed post once, using the shared mSingNum counter.
 */
package com.belneren.mexue.activity.registration;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.http.LoadControler;
import com.android.http.RequestManager;
import com.android.http.RequestManager.RequestListener;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.activity.setting.ParentsListActivity;
import com.belneren.mexue.adapter.CrashHandler;
import com.belneren.mexue.adapter.TsApplication;
import com.belneren.mexue.adapter.UMengUtils;
import com.belneren.mexue.model.registration.UserInfoLogin;
import com.belneren.mexue.model.user.UserEntity;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.SharedPreUtil;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.util.UserInfoSP;
import com.belneren.mexue.widge.dialog.RegiserNotDialog;
import com.belneren.mexue.dialog.RegisterHelpDialog;
import com.belneren.sdk.view.PhoneEditText;

import java.io.StringReader;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class FillInInfoStuActivity extends BaseActivity implements TextWatcher{
    /**
     * Flag sent with the post and compared in onSuccess and onError, so the listener only acts on
     * replies to this registration request.
     */
    private static final int WelcomLogin = ConstulInfo.ActionNet.LoginFir.ordinal();
    private EditText nameEdit,childNameEdit;
    private TextView title_name,birthdayTv;
    private ImageButton back ;
    private Button submit;
    /**
     * childSex and relativeChild hold the text of the checked radio buttons, seeded in initView
     * and updated by onCheckedChangeListener; birthday holds the last accepted date as
     * year-month-day.
     */
    private String childSex,birthday="",relativeChild;
    private Resources mResources;

    private RegisterHelpDialog registerHelpDialog;
    /**
     * Parallel arrays of help questions and answers loaded from resources in initView and handed
     * together to RegisterHelpDialog.
     */
    private String[] asks;
    private String[] answers;
    private LoadControler mLoadControler = null;
    private UserInfoLogin userInfoLogin;
    private RequestManager rmInstance;
    /**
     * Read from the "register" extra in initView, filled from the form in onClick, then sent by
     * initVolley or forwarded to ChooseInfoActivity.
     */
    private RegisterBean registerBean;
    private TsApplication app;

    /**
     * Stores the bean under the "register" key, which initView reads back with
     * getSerializableExtra, so the two keys must stay the same.
     */
    public static Intent getIntent(Context context,RegisterBean registerBean){
        Intent intent = new Intent(context, FillInInfoStuActivity.class);
        intent.putExtra("register",registerBean);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fill_info_stu);
        app = (TsApplication) getApplication();
        rmInstance = RequestManager.getInstance();
        // Pushes this activity onto the application's activity stack held by TsApplication.
        TsApplication.getAppInstance().getMfStacks().push(this);
        // SharedPreUtil is initialised here because initVolley later reads the stored user through
        // SharedPreUtil.getInstance().
        SharedPreUtil.initSharedPreference(this);
        mResources = getResources();
        initView();
    }

    private void initView() {
        RadioGroup rgParent = (RadioGroup) findViewById(R.id.rg_parent);
        // One listener serves both groups and switches on the checked button id, so ids in the sex
        // and parent groups must stay distinct.
        rgParent.setOnCheckedChangeListener(onCheckedChangeListener);

        try {
            RadioButton rbFather = (RadioButton) rgParent.findViewById(R.id.rb_father);
            RadioButton rbMother = (RadioButton) rgParent.findViewById(R.id.rb_mother);
            RadioButton mRbRelative = (RadioButton) rgParent.findViewById(R.id.rb_relative);
        } catch (Exception e) {
            e.printStackTrace();
        }

        RadioGroup rgSex = (RadioGroup) findViewById(R.id.rg_sex);
        rgSex.setOnCheckedChangeListener(onCheckedChangeListener);

        try {
            RadioButton rbBoy = (RadioButton) rgSex.findViewById(R.id.rb_boy);
            RadioButton rbGirl = (RadioButton) rgSex.findViewById(R.id.rb_girl);
        } catch (Exception e) {
            e.printStackTrace();
        }

        asks = mResources.getStringArray(R.array.fill_info_stu_ask);
        answers = mResources.getStringArray(R.array.fill_info_stu_answer);

        title_name = (TextView) findViewById(R.id.vice_title_name);
        title_name.setText("基本信息");
        back = (ImageButton) findViewById(R.id.vice_title_back);
        birthdayTv = (TextView) findViewById(R.id.fill_info_stu_birthday);
        nameEdit = (EditText) findViewById(R.id.fill_info_Name);
        childNameEdit = (EditText) findViewById(R.id.fill_info_stu_childName);
        submit = (Button) findViewById(R.id.fill_info_submit);

        // The activity itself watches all three fields, so any edit, including the birthday text
        // set by the date dialog, reaches afterTextChanged.
        nameEdit.addTextChangedListener(this);
        childNameEdit.addTextChangedListener(this);
        birthdayTv.addTextChangedListener(this);

        Button helpBtn = (Button) findViewById(R.id.btn_register_help);
        helpBtn.setVisibility(View.VISIBLE);
        helpBtn.setOnClickListener(this);

        back.setOnClickListener(this);

        birthdayTv.setOnClickListener(this);
        submit.setOnClickListener(this);

        // Seeds childSex from the button checked in the layout, because onCheckedChanged only
        // fires on later changes; this expects the layout to check one button by default.
        RadioButton rbSex = (RadioButton) findViewById(rgSex.getCheckedRadioButtonId());
        childSex = rbSex.getText().toString();
        registerBean = (RegisterBean) getIntent().getSerializableExtra("register");
        // Type 0 shows every field, and type 1 hides the parent-name field but keeps the relation
        // row. Any other type hides both the name and the relation rows, so relativeChild stays
        // null. Types 0 and 1 seed relativeChild from the default checked parent button.
        if(registerBean.getType() == 0) {
            RadioButton rbPanter = (RadioButton) findViewById(rgParent.getCheckedRadioButtonId());
            relativeChild = rbPanter.getText().toString();
        } else if(registerBean.getType() == 1){
            RadioButton rbPanter = (RadioButton) findViewById(rgParent.getCheckedRadioButtonId());
            relativeChild = rbPanter.getText().toString();
            findViewById(R.id.fill_info_Name).setVisibility(View.GONE);
        }else{
            findViewById(R.id.fill_info_Name).setVisibility(View.GONE);
            findViewById(R.id.re_relation).setVisibility(View.GONE);
            submit.setText(R.string.add_child_comment);

        }
        // Runs after the type branch, so the label set there for other types is replaced either
        // way; isSystem also decides in onClick whether to post now or continue.
        if(registerBean.isSystem()) {
            submit.setText("确认并完成注册");
        }else{
            submit.setText("下一步");
        }
    }

    @Override
    public void onClick(View v){
        switch (v.getId()) {
            case R.id.fill_info_stu_birthday:
                showDialogDate();
                break;
            case R.id.fill_info_submit:
                // The bean is written only after Verification passes. A hidden name field gives
                // its current text, normally empty, which initVolley then leaves out of the
                // request.
                if(Verification()){
                    registerBean.setParentName(nameEdit.getText().toString().trim());
                    registerBean.setChildName(childNameEdit.getText().toString().trim());
                    registerBean.setBirthday(birthdayTv.getText().toString().trim());
                    registerBean.setSex(childSex);
                    registerBean.setRelativeChild(relativeChild);
                    if(registerBean.isSystem()){
                        initVolley();
                    }else {
                        startActivity(ChooseInfoActivity.getIntent(this,registerBean));
                    }
                }
                break;
            case R.id.vice_title_back:
                finish();
                // Slide-out animation applied after finish so the screen leaves to the right.
                overridePendingTransition (R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.btn_register_help:
                // The help dialog is built once on the first click and reused afterwards.
                if (registerHelpDialog == null) {
                    registerHelpDialog = new RegisterHelpDialog(this, asks, answers);
                }
                registerHelpDialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the addRegister request from the bean and the application's registration code.
     * relation and realName are added only when non-empty. The reply goes to requestListener,
     * whose onError calls this method again for the single retry.
     */
    private void initVolley() throws NullPointerException{
        RequestMap params = new RequestMap();
        params.put("m","addRegister");
        params.put("code",app.getRegisterCode());
        params.put("stuRealName",registerBean.getChildName());
        params.put("birthday",registerBean.getBirthday());
        params.put("gender",registerBean.getSex());

        if(!TextUtils.isEmpty(registerBean.getRelativeChild())){
            params.put("relation",registerBean.getRelativeChild());
        }

        if(!TextUtils.isEmpty(registerBean.getParentName())){
            params.put("realName",registerBean.getParentName());
        }

        String phone_number = "";
        String register_pwd = "";
        // Type 3 always sends the stored user's credentials. Other types use the phone and
        // password kept on the application, falling back to the stored user when no phone was set.
        if(registerBean.getType()==3) {
            UserEntity entity = SharedPreUtil.getInstance().getUser();
            phone_number = entity.getUserName();
            register_pwd = entity.getPassword();
        }else {
            phone_number = app.getRegisterPhone();
            register_pwd = app.getRegisterPassword();
            // fall back to the stored user when no registration phone is set
            if(TextUtils.isEmpty(phone_number)){
                UserEntity entity = SharedPreUtil.getInstance().getUser();
                phone_number = entity.getUserName();
                register_pwd = entity.getPassword();
            }
        }

        params.put("userName",phone_number);
        params.put("password",register_pwd);
        params.put("classId",registerBean.getClassId());

        params.put("userId",registerBean.getUserId());
        params.put("studentId", registerBean.getStudentId());

        // Posts to the member endpoint with a 30000 ms timeout and flag WelcomLogin; the returned
        // controller lets onBackPressed cancel the request.
        mLoadControler = rmInstance.post(ConstulInfo.URL_API + "member", params, requestListener, false, 30000, 0, WelcomLogin);

        // An empty user name after the fallback is reported through CrashHandler, but the request
        // above has already been sent.
        if(TextUtils.isEmpty(phone_number)){
            CrashHandler.getInstance().sendExceptionToServer(new NullPointerException("phone_number is null!"), "userName");
        }
    }

    private void showDialogDate() {
        Calendar calendar = Calendar.getInstance();
        final int thisYear = calendar.get(Calendar.YEAR);
        OnDateSetListener dateListener = new OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                // If the current year is Y, only years Y-19 to Y-5 are accepted. Any other year
                // shows a toast naming the range and clears the field.
                int start = thisYear - 19;
                int end = thisYear - 5;
                if(year >= start && year <= end){
                    // Remembers the accepted date so that reopening the dialog starts from it
                    // instead of the default.
                    FillInInfoStuActivity.this.yearNext=year;
                    FillInInfoStuActivity.this.monthNext=month;
                    FillInInfoStuActivity.this.dayOfMonthNext=dayOfMonth;
                    StringBuilder date = new StringBuilder();
                    // DatePicker months are 0-based, hence month+1, and month and day are
                    // zero-padded: year Y, month 2, day 5 gives "Y-03-05".
                    date.append(year).append("-").append(String.format("%02d", month+1)).append("-").append(String.format("%02d", dayOfMonth));
                    birthday = date.toString();
                    birthdayTv.setText(birthday);
                }else{
                    StaticClass.showToast2(FillInInfoStuActivity.this, "请选择正常学龄，从 "+start+"年到"+end+"年");
                    // Clearing the text triggers afterTextChanged, which disables submit until a
                    // valid date is chosen.
                    birthdayTv.setText(null);
                }
            }
        };

        try {
            DatePickerDialog dialogDate = null;
            if(!isFinishing()){
                // An empty field opens the picker eight years before today; otherwise it opens at
                // the date stored in yearNext, monthNext and dayOfMonthNext.
                if(birthdayTv == null || birthdayTv.getText().toString().equals("")) {
                    dialogDate = getDatePickerDialog(dateListener, calendar.get(Calendar.YEAR)-8, calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                }else{
                    dialogDate = getDatePickerDialog(dateListener, yearNext,monthNext,dayOfMonthNext);
                }
            }

            dialogDate.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("NewApi")
    private DatePickerDialog getDatePickerDialog(OnDateSetListener dateListener, int year, int monthOfYear, int dayOfMonth) {
        DatePickerDialog mDialog = new DatePickerDialog(this, dateListener, year, monthOfYear, dayOfMonth);
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.HONEYCOMB) {
            DatePicker datePicker = mDialog.getDatePicker();
            GregorianCalendar cal = new GregorianCalendar();
            GregorianCalendar limt = new GregorianCalendar(cal.get(Calendar.YEAR) - 19, 0, 1);
            datePicker.setMinDate(limt.getTimeInMillis());
            limt.set(cal.get(Calendar.YEAR) - 5, 11, 31);
            datePicker.setMaxDate(limt.getTimeInMillis());
        }
        return mDialog;
    }
    /**
     * Returns false after a toast at the first failing check. The parent name is checked only
     * while visible, and both names must be 2 to 15 characters after trimming: "  A " trims to
     * "A", length 1, and is rejected. The birthday must be non-blank.
     */
    private boolean Verification(){
        boolean result = false;
        if(nameEdit != null && nameEdit.getVisibility() == View.VISIBLE){
            String name = nameEdit.getText().toString().trim();
            if(TextUtils.isEmpty(name)){
                StaticClass.showToast2(this,"请输入您的姓名");
                return result;
            }else if(name.length() <2 || name.length()>15){
                StaticClass.showToast2(this,"请填写2~15个字");
                return result;
            }
        }

        // The child name is checked whatever the registration type, since its field is never
        // hidden.
        if(childNameEdit != null){
            String childName = childNameEdit.getText().toString().trim();
            if(TextUtils.isEmpty(childName)){
                StaticClass.showToast2(this,"请输入孩子姓名");
                return result;
            }else if(childName.length() <2 || childName.length()>15){
                StaticClass.showToast2(this,"请填写2~15个字");
                return result;
            }
        }

        if(birthdayTv != null && !birthdayTv.getText().toString().trim().equals("")){
            result = true;
        } else{
            StaticClass.showToast2(this,"请输入孩子生日");
        }

        return result;
    }

    private RequestListener requestListener = new RequestListener() {
        Gson gson = new Gson();
        @Override
        public void onRequest() {

        }
        @Override
        public void onSuccess(String result, Map<String, String> map, String requestUrl, int flag) {
            Log.v("http result", result);
            // Any reply resets the retry counter, so the next failed submit gets its own retry.
            mSingNum = 0;

            JsonValidator jv = new JsonValidator();
            boolean flag2 = jv.validate(result);
            // Dismisses the progress dialog before parsing, so it closes even when the reply is
            // not valid JSON.
            ShowDialog.dismissDialog();
            if(flag2){
                JsonReader reader = new JsonReader(new StringReader(result));
                // Only replies carrying the WelcomLogin flag are parsed; others fall through and
                // just reset isFirst.
                if(flag == WelcomLogin) {
                    userInfoLogin = gson.fromJson(reader, UserInfoLogin.class);
                    if(userInfoLogin != null) {
                        // For type 3, success opens ParentsListActivity. On failure, an alert type
                        // of "0" shows the server's message in a dialog, and anything else shows a
                        // generic toast.
                        if(registerBean.getType()==3){
                            if(userInfoLogin.isSuccess()){
                                Intent intent2 = new Intent();
                                intent2.setClass(FillInInfoStuActivity.this, ParentsListActivity.class);
                                startActivity(intent2);
                            }else{
                                String type = userInfoLogin.getAlertType();
                                if("0".equals(type)){
                                    showNoDialog(userInfoLogin.getMsg());
                                }else{
                                    StaticClass.showToast2(FillInInfoStuActivity.this,"添加失败");
                                }
                            }
                        }else {
                            // For other types, the returned login info is stored through
                            // UserInfoSP before success is checked. On success,
                            // RegisterSuccessActivity starts with NEW_TASK and CLEAR_TASK, which
                            // clears the task so back does not return into the registration
                            // screens.
                            UserInfoSP.pullUserInfoLogin(FillInInfoStuActivity.this,userInfoLogin);
                            if (userInfoLogin.isSuccess()) {
                                Intent intent = RegisterSuccessActivity.getIntent(FillInInfoStuActivity.this,registerBean);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);

                            } else {
                                String type = userInfoLogin.getAlertType();
                                if("0".equals(type)){
                                    showNoDialog(userInfoLogin.getMsg());
                                }else{
                                    StaticClass.showToast2(FillInInfoStuActivity.this,"注册失败");
                                }
                            }
                        }
                    }
                }
            }else{
                // A reply that fails JSON validation is treated as a failed registration.
                StaticClass.showToast2(FillInInfoStuActivity.this,"注册失败");
            }

            isFirst = true;
        }

        @Override
        public void onError(String errorMsg, String requestUrl, int flag) {
            // retry once before reporting a network failure
            if(flag == WelcomLogin){
                // The first error re-sends the same request, and the second resets the counter and
                // shows the network toast, so each submit makes at most two attempts.
                if(mSingNum < 1){
                    mSingNum ++;
                    initVolley();
                }else{
                    mSingNum = 0;
                    logingFail();
                }
            }
            isFirst = true;
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Cancels a pending post so its reply is not handled after the user leaves this screen.
        if(mLoadControler != null) {
            mLoadControler.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name "register.detail" is started here and ended in onPause, so the two calls
        // must stay paired.
        UMengUtils.onPageStart("register.detail");
        UMengUtils.onActivityResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMengUtils.onPageEnd("register.detail");
        UMengUtils.onActivityPause(this);
    }

    /**
     * Removes every character that is not an ASCII letter or in the CJK range U+4E00 to U+9FA5,
     * then trims: "Li 明1" becomes "Li明".
     */
    public static String stringFilter(String str) throws PatternSyntaxException {
        String regEx = "[^a-zA-Z\u4E00-\u9FA5]";// 只允许字母和中文
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }
    /**
     * Filters its EditText through stringFilter on each change. setText re-enters this watcher,
     * but the second pass finds the text unchanged and stops; the caret is moved to the end of the
     * filtered text.
     */
    private class MyTextWatcher implements TextWatcher {
        EditText editText;
        public MyTextWatcher(EditText editText) {
            this.editText = editText;
        }
        @Override
        public void afterTextChanged(Editable arg0) {
        }
        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
        }
        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            String editable = editText.getText().toString();
            String str = stringFilter(editable.toString());
            if (!editable.equals(str)) {
                editText.setText(str);
                editText.setSelection(str.length());
            }
        }
    }

    /**
     * Submit is allowed only when the parent name (if shown), child name and birthday are all non-empty.
     */
    private boolean isEnableSubmit() {
        // A hidden name field counts as filled. No length check happens here, so submit can be
        // enabled and still rejected by Verification on click.
        boolean entryFlag = ((nameEdit.getVisibility() != View.VISIBLE || !PhoneEditText.getText(nameEdit.getText()).equals(""))
                &&!childNameEdit.getText().toString().trim().equals("")
                &&!birthdayTv.getText().toString().trim().equals(""));

        return entryFlag;
    }
    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit in the three watched fields, keeping the button's state in step
        // with isEnableSubmit.
        if(isEnableSubmit()) {
            enableSubmit();
        }else{
            disableSubmit();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Disabling uses setClickable(false) plus a different background, so the button still shows
     * but ignores taps until enableSubmit restores it.
     */
    private void disableSubmit() {
        submit.setClickable(false);
        submit.setBackgroundResource(R.drawable.login_btn_focuesd);
    }

    private void enableSubmit() {
        submit.setClickable(true);
        submit.setBackgroundResource(R.drawable.login_btn);
    }

    private boolean isFirst = true;
    /**
     * Shows the server's failure message in a RegiserNotDialog; used when the reply's alert type
     * is "0".
     */
    private void showNoDialog(String message) {
        RegiserNotDialog registDi = new RegiserNotDialog(this,message);
        registDi.show();
    }

    private int mSingNum = 0;
    /**
     * Reached only after the retry in onError also fails; it dismisses the progress dialog and
     * shows a network error toast.
     */
    private void logingFail(){
        ShowDialog.dismissDialog();
        StaticClass.showToast2(FillInInfoStuActivity.this, "网络连接异常，请稍后重试");
    }

    /**
     * Sets the values from string resources rather than from the buttons' text, while initView
     * seeds them from the button text, so the two sources should agree.
     */
    private RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
            switch (checkedId) {
                case R.id.rb_boy:
                    childSex = mResources.getString(R.string.boy);
                    break;
                case R.id.rb_girl:
                    childSex = mResources.getString(R.string.girl);
                    break;
                case R.id.rb_father:
                    relativeChild = mResources.getString(R.string.father);
                    break;
                case R.id.rb_mother:
                    relativeChild = mResources.getString(R.string.mother);
                    break;
                case R.id.rb_relative:
                    relativeChild = mResources.getString(R.string.relative);
                    break;
            }
        }
    };
    /**
     * Written by onDateSet on an accepted date and read by showDialogDate when the birthday field
     * is not empty; they start at 0 until a date is chosen.
     */
    public int yearNext,monthNext,dayOfMonthNext;
}
