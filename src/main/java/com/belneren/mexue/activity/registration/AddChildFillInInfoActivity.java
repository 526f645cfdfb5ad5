/*
 * Collects a child's name, gender and birthday, and in some modes the parent's name and relation
 * to the child, then posts them as a "register" request and routes on the reply. The intent extra
 * "isContinueAddChild" is stored in mFrom and picks which fields are shown. It also picks which
 * credentials are sent and where a successful reply leads. The radio listener and the date picker
 * keep childSex, relativeChild and the birthday text current. A submit tap runs Verification, then
 * initVolley, then requestListener. isFirst blocks further submits until a reply or error arrives,
 * and mSingNum allows one automatic retry after a network error.
 */
package com.belneren.mexue.activity.registration;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.http.LoadControler;
import com.android.http.RequestManager;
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

import java.io.StringReader;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * 填写宝贝信息界面
 *
 */
public class AddChildFillInInfoActivity extends BaseActivity {
    /**
     * Request id attached to the register POST; onSuccess parses a reply and onError retries only
     * when the callback carries this id.
     */
    private static final int WelcomLogin = ConstulInfo.ActionNet.LoginFir
            .ordinal();

    private RequestManager rmInstance;
    private TsApplication app;
    // 标题头部控件
    private TextView title_name;
    // 返回按钮
    private ImageButton back;
    // 选择出生日期
    private RelativeLayout select_birthday;
    // 显示具体时间
    private TextView birthdayTv;
    // 家长姓名
    private EditText nameEdit;
    // 宝贝姓名
    private EditText childNameEdit;
    // 提交按钮
    private Button submit;
    /**
     * Parsed reply of the latest register request, written in onSuccess before it is checked.
     */
    private UserInfoLogin userInfoLogin;

    /**
     * Seeded in initView from the checked relation button only when mFrom is 0 or 1; in other
     * modes it stays null, so initVolley sends no "relation".
     */
    private String relativeChild;// 于孩子的关系问题
    private String childSex;
    /**
     * Filled by onDateSet, but Verification and initVolley read the birthday from birthdayTv's
     * text, not from this field.
     */
    private String birthday = "";

    private Resources mResources;

    /**
     * Handle of the pending register request, kept so onBackPressed can cancel it.
     */
    private LoadControler mLoadControler = null;
    /**
     * Submit gate: cleared once input passes Verification and set back to true in both onSuccess
     * and onError, so taps while a request is pending do nothing.
     */
    private boolean isFirst = true;
    /**
     * Counts automatic retries after a network error; onError allows one retry, then resets it to
     * 0 and reports failure.
     */
    private int mSingNum = 0;

    private String[] asks;
    private String[] answers;
    private RegisterHelpDialog registerHelpDialog;
	/**
	 * Mode from the intent: 0 shows every field, 1 hides the parent-name field, and any other
	 * value hides the name and relation rows. initVolley and onSuccess treat 3 specially.
	 */
	private int mFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_child_fill_info_aty);
        app = (TsApplication) getApplication();
        rmInstance = RequestManager.getInstance();
        // Pushes this activity onto the activity stack kept by the application object.
        TsApplication.getAppInstance().getMfStacks().push(this);
        // Must run before initVolley, which reads the stored user through
        // SharedPreUtil.getInstance().
        SharedPreUtil.initSharedPreference(this);
        mResources = getResources();
        initView();
    }

    private void initView() {
        RadioGroup rgParent = (RadioGroup) findViewById(R.id.rg_parent);
        // One listener serves both groups; onCheckedChanged tells them apart by the checked
        // button's id.
        rgParent.setOnCheckedChangeListener(onCheckedChangeListener);

        // A failure while setting the custom radio drawables is only printed, so screen setup
        // carries on.
        try {
            RadioButton txtGender = (RadioButton) rgParent.findViewById(R.id.rb_father);
            txtGender.setButtonDrawable(R.drawable.select_select_sex);
            txtGender = (RadioButton) rgParent.findViewById(R.id.rb_mother);
            txtGender.setButtonDrawable(R.drawable.select_select_sex);

            txtGender = (RadioButton) rgParent.findViewById(R.id.rb_relative);
            txtGender.setButtonDrawable(R.drawable.select_select_sex);
        } catch (Exception e) {
            e.printStackTrace();
        }

        RadioGroup rgSex = (RadioGroup) findViewById(R.id.rg_sex);
        rgSex.setOnCheckedChangeListener(onCheckedChangeListener);

        try {
            RadioButton txtGender = (RadioButton) rgSex.findViewById(R.id.rb_boy);
            txtGender.setButtonDrawable(R.drawable.select_select_sex);
            txtGender = (RadioButton) rgSex.findViewById(R.id.rb_girl);
            txtGender.setButtonDrawable(R.drawable.select_select_sex);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Question and answer texts handed to the help dialog the first time it is opened.
        asks = mResources.getStringArray(R.array.fill_info_stu_ask);
        answers = mResources.getStringArray(R.array.fill_info_stu_answer);
        title_name = (TextView) findViewById(R.id.vice_title_name);
        title_name.setText("基本信息");

        back = (ImageButton) findViewById(R.id.vice_title_back);

        select_birthday = (RelativeLayout) findViewById(R.id.fill_info_stu_select_birthday);

        birthdayTv = (TextView) findViewById(R.id.fill_info_stu_birthday);

        childNameEdit = (EditText) findViewById(R.id.fill_info_stu_childName);
        // Strips disallowed characters as the child's name is typed.
        childNameEdit.addTextChangedListener(
                new MyTextWatcher(childNameEdit));

        submit = (Button) findViewById(R.id.fill_info_submit);
        
        Button mHelpBt = (Button)findViewById(R.id.btn_register_help);
        mHelpBt.setVisibility(View.VISIBLE);

        // The activity itself handles these clicks, dispatched by view id in onClick.
        mHelpBt.setOnClickListener(this);
        back.setOnClickListener(this);
        select_birthday.setOnClickListener(this);
        submit.setOnClickListener(this);

        // The listener only fires on changes, so the starting gender is read from the button
        // checked in the layout; the layout must check one, or findViewById(-1) yields null here.
        RadioButton txtSex = (RadioButton) findViewById(rgSex.getCheckedRadioButtonId());
        childSex = txtSex.getText().toString();
        mFrom = getIntent().getIntExtra("isContinueAddChild", 0);

        // Mode 0 assigns nameEdit; in other modes it stays null, so Verification and initVolley
        // skip the parent name.
        if(mFrom == 0){
            RadioButton radioButtonrRelative = (RadioButton) findViewById(rgParent
                    .getCheckedRadioButtonId());
            relativeChild = radioButtonrRelative.getText().toString();

            nameEdit = (EditText) findViewById(R.id.fill_info_Name);
            nameEdit.addTextChangedListener(
                    new MyTextWatcher(nameEdit));
        } else if(mFrom == 1){
            RadioButton radioButtonrRelative = (RadioButton) findViewById(rgParent
                    .getCheckedRadioButtonId());
            relativeChild = radioButtonrRelative.getText().toString();
            findViewById(R.id.fill_info_Name).setVisibility(View.GONE);
        } else {
        	findViewById(R.id.fill_info_Name).setVisibility(View.GONE);
        	findViewById(R.id.re_relation).setVisibility(View.GONE);
        	findViewById(R.id.fill_info_Name_line).setVisibility(View.GONE);
        	findViewById(R.id.re_relation_line).setVisibility(View.GONE);
        	submit.setText(R.string.add_child_comment);
        }
    }

    private RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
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
                default:
                    break;
            }
        }

    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fill_info_stu_select_birthday:
                showDialogDate();
                break;

            case R.id.fill_info_submit:
                // Validation runs only when no request is pending; a failed check leaves isFirst
                // true so the user can correct the input and retry.
                if (isFirst) {
                    if (Verification()) {
                        isFirst = false;
                        // Progress dialog shown here is dismissed in onSuccess or, after the retry
                        // is used up, in logingFail.
                        ShowDialog.showDialog(this, "registered");
                        initVolley();
                    }
                }
                break;

            case R.id.vice_title_back:
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.btn_register_help:
                // The help dialog is created on first use and reused afterwards.
                if(registerHelpDialog==null){
                    registerHelpDialog = new RegisterHelpDialog(AddChildFillInInfoActivity.this, asks, answers);
                }
                registerHelpDialog.show();
                break;
        }

    }

    /**
     * Last accepted picker date, used to reopen the picker at that date instead of the default.
     */
    public int yearNext;
    public int monthNext;
    public int dayOfMonthNext;

    private void showDialogDate() {
        Calendar calendar = Calendar.getInstance();
        final int thisYear = calendar.get(Calendar.YEAR);
        DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                // Accepts birth years from 14 to 5 years before the current year, inclusive. If
                // the current year is N, that is N-14 through N-5, a span of ten years.
                int startYear = thisYear -14;
                int endYear = thisYear -5;
                if(year >=startYear  && year <=endYear){
                    yearNext = year;
                    monthNext = month;
                    dayOfMonthNext = dayOfMonth;
                    StringBuilder sb = new StringBuilder();
                    sb.append(String.valueOf(year)).append("-");
                    // DatePicker months are 0-based, so 1 is added; month 0 and day 7 give
                    // "-01-07".
                    sb.append(String.format("%02d", month + 1)).append("-");
                    sb.append(String.format("%02d", dayOfMonth));
                    birthday = sb.toString();
                    birthdayTv.setText(birthday);
                }else{
                    StaticClass.showToast2(AddChildFillInInfoActivity.this,"请选择正常学龄，从 "+startYear+"年到"+endYear+"年");
                    // Clearing the text makes Verification reject the form, and the next picker
                    // opens at the default date again.
                    birthdayTv.setText(null);
                }
            }
        };
        try {
            DatePickerDialog dialog = null;
            if (!isFinishing()) {
                // With no birthday chosen yet, the picker opens eight years before today, which
                // falls inside the accepted range.
                if (birthdayTv==null || birthdayTv.getText().toString().equals("")) {
                    dialog = getDatePickerDialog(dateListener, calendar.get(Calendar.YEAR) - 8, calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                } else {
                    dialog = getDatePickerDialog(dateListener, yearNext, monthNext, dayOfMonthNext);
                }
            }
            // When the activity is finishing, dialog stays null; the exception from show() is
            // caught and printed.
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 时间选择器
    @SuppressLint("NewApi")
    private DatePickerDialog getDatePickerDialog(DatePickerDialog.OnDateSetListener dateListener, int year, int monthOfYear, int dayOfMonth) {
        DatePickerDialog mDialog = new DatePickerDialog(AddChildFillInInfoActivity.this, dateListener, year, monthOfYear, dayOfMonth);
        // Picker bounds can only be set on API 11 and above; on older devices only the year check
        // in onDateSet limits the choice.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            DatePicker datePicker = mDialog.getDatePicker();
            GregorianCalendar cal = new GregorianCalendar();
            // Lower bound is 1 January of the year 14 years back, and the upper bound is 31
            // December (month 11) of the year 5 years back. These match the range onDateSet
            // accepts.
            GregorianCalendar limt = new GregorianCalendar(cal.get(Calendar.YEAR)-14,0,1);
            datePicker.setMinDate(limt.getTimeInMillis());
            limt.set(cal.get(Calendar.YEAR) - 5, 11, 31);
            datePicker.setMaxDate(limt.getTimeInMillis());
        }
        return mDialog;
    }

    private class MyTextWatcher  implements TextWatcher{
        EditText editText;

        public MyTextWatcher(EditText editText){
            this.editText = editText;

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Reads the whole field and filters it. setText calls this method again, but that
            // second pass already sees filtered text and changes nothing, so it stops there.
            String editable = editText.getText().toString();
            String str = stringFilter(editable.toString());
            if(!editable.equals(str)){
                editText.setText(str);
                //设置新的光标所在位置
                editText.setSelection(str.length());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * 过滤字符
     */
    public static String stringFilter(String source) throws PatternSyntaxException {
        // 只允许字母和汉字
        String    regEx   = "[^a-zA-Z\u4E00-\u9FA5]";
        // Removes each character that is neither an ASCII letter nor in the CJK range
        // U+4E00–U+9FA5, then trims; for example "Tom 3李" becomes "Tom李".
        Pattern p     = Pattern.compile(regEx);
        Matcher   m     = p.matcher(source);
        return m.replaceAll("").trim();
    }
    

    // 输入合法性筛查
    private boolean Verification() {
        // Checks run in order: parent name, child name, birthday. The first failure shows a toast
        // and returns false. Names are trimmed and must be 2 to 15 chars long.
        if(nameEdit != null) {
            String name = nameEdit.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                StaticClass.showToast2(AddChildFillInInfoActivity.this, "请输入您的姓名");
                return false;
            } else if (name.length() < 2 || name.length() > 15) {
                StaticClass.showToast2(AddChildFillInInfoActivity.this, "请填写2~15个字");
                return false;
            }
        }

        if(childNameEdit != null) {
            String childName = childNameEdit.getText().toString().trim();
            if (TextUtils.isEmpty(childName)) {
                StaticClass.showToast2(AddChildFillInInfoActivity.this, "请输入孩子姓名");
                return false;
            } else if (childName.length() < 2 || childName.length() > 15) {
                StaticClass.showToast2(AddChildFillInInfoActivity.this, "请填写2~15个字");
                return false;
            }
        }

        // The birthday is taken from the displayed text, which onDateSet clears when it rejects a
        // date.
        if (birthdayTv == null || birthdayTv.getText().toString().trim().equals("")) {
            StaticClass.showToast2(AddChildFillInInfoActivity.this, "请输入孩子生日");
            return false;
        }
        return true;
    }

    // 执行网络连接获取信息
    private void initVolley() throws NullPointerException {
        // Builds the form for the "register" endpoint from the current field values and the
        // registration code held by the application.
        RequestMap params = new RequestMap();
        params.put("m", "addRegister");
        params.put("code", app.getRegisterCode());
        params.put("stuRealName", childNameEdit.getText().toString().trim());
        params.put("birthday", birthdayTv.getText().toString().trim());
        params.put("gender", childSex);

        // Relation is omitted when it was never set, as in modes other than 0 and 1.
        if(!TextUtils.isEmpty(relativeChild))
            params.put("relation", relativeChild);

        if(nameEdit != null)
            params.put("realName", nameEdit.getText().toString().trim());

        String userName;
        String password;
        // Mode 3 always sends the stored user's credentials. Other modes send the phone and
        // password kept in the application during registration, and fall back to the stored user
        // when the phone is empty.
        if(mFrom == 3){
            UserEntity user = SharedPreUtil.getInstance().getUser();
            userName = user.getUserName();
            password = user.getPassword();
        } else {
            userName = app.getRegisterPhone();
            password = app.getRegisterPassword();
            if(TextUtils.isEmpty(userName)){
                UserEntity user = SharedPreUtil.getInstance().getUser();
                userName = user.getUserName();
                password = user.getPassword();
            }
        }
        params.put("userName", userName);
        params.put("password", password);
        // Sent with a 30 000 ms timeout and tagged with WelcomLogin so the listener can match the
        // reply.
        mLoadControler = rmInstance.post(ConstulInfo.URL_API + "register", params, requestListener, false, 30 * 1000, 0, WelcomLogin);

        // An empty user name is reported to the crash handler after the request has already been
        // sent.
        if(TextUtils.isEmpty(userName)){
            CrashHandler.getInstance().sendExceptionToServer(new NullPointerException("phone_number is null!"),"userName");
        }
    }

    // 网络请求回调接口实现类
    private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
        // One Gson instance is reused for every reply.
        Gson gson = new Gson();

        @Override
        public void onSuccess(String result, Map<String, String> headers, String url, int id) {
            Log.v("http result", result);
            // The progress dialog is closed before parsing, so it is gone whatever the outcome.
            ShowDialog.dismissDialog();
            JsonValidator jsonVal = new JsonValidator();
            // Only text that passes JsonValidator is parsed; any other reply shows a failure
            // toast.
            boolean isJson = jsonVal.validate(result);
            if (isJson) {
                JsonReader reader = new JsonReader(new StringReader(result));
                if (id == WelcomLogin) {
                    userInfoLogin = gson.fromJson(reader, UserInfoLogin.class);
                    if (userInfoLogin != null) {
                        // In mode 3, success opens the parent list and leaves this screen on the
                        // stack. On failure, alert type "0" shows the server message in a dialog,
                        // and any other type shows a toast.
                        if(mFrom == 3){
                            if(userInfoLogin.isSuccess()){
                                Intent intent = new Intent();
                                intent.setClass(AddChildFillInInfoActivity.this, ParentsListActivity.class);
                                startActivity(intent);
                            } else {
                                String type = userInfoLogin.getAlertType();
                                if("0".equals(type))
                                    showNoDialog(userInfoLogin.getMsg());
                                else
                                    StaticClass.showToast2(AddChildFillInInfoActivity.this, "添加失败");
                            }
                        } else {
                            // The reply is saved through UserInfoSP before success is checked, so
                            // a failed reply is stored too.
                            UserInfoSP.pullUserInfoLogin(AddChildFillInInfoActivity.this, userInfoLogin);
                            if (userInfoLogin.isSuccess()) {
                                ConstulInfo.mRGAddChild++;
                                Intent intent = new Intent();
                                intent.setClass(AddChildFillInInfoActivity.this, AddChildSuccessActivity.class);
                                // NEW_TASK with CLEAR_TASK removes the earlier registration
                                // screens, and the new user id goes along as "userId".
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                intent.putExtra("userId", userInfoLogin.getUserId());
                                startActivity(intent);
                                finish();
                            } else {
                                String type = userInfoLogin.getAlertType();
                                if ("0".equals(type))
                                    showNoDialog(userInfoLogin.getMsg());
                                else
                                    StaticClass.showToast2(AddChildFillInInfoActivity.this, "注册失败");
                            }
                        }

                    }
                }
            } else {
                StaticClass.showToast2(AddChildFillInInfoActivity.this, "注册失败");
            }
            // Re-enables submit whatever the outcome, including after a failure toast.
            isFirst = true;
        }

        @Override
        public void onError(String result, String url, int id) {
            if (id == WelcomLogin) {
                // The first error resends the same request at once, and the progress dialog stays
                // up. A second error resets the counter and reports failure.
                if (mSingNum < 1) {
                    mSingNum++;
                    initVolley();
                } else {
                    mSingNum = 0;
                    logingFail();// 注册失败，提示失败，
                }
            }
            isFirst = true;
        }

        @Override
        public void onRequest() {

        }
    };

    // 注册失败
    private void logingFail() {
        // Closes the progress dialog that onClick opened and shows the network-error toast.
        ShowDialog.dismissDialog();
        StaticClass.showToast2(this, "网络连接异常，请稍后重试");
    }

    // 显示注册失败的提示dialog信息
    private void showNoDialog(String msg) {
        // Shows the server-supplied failure message in its own dialog.
        RegiserNotDialog registDi = new RegiserNotDialog(this, msg);
        registDi.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Stops any pending register request so its callbacks do no work for this closed screen.
        if (mLoadControler != null) {
            mLoadControler.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page name "register.detail" is started here and ended in onPause, so each visible period
        // is timed as one page view.
        UMengUtils.onPageStart("register.detail");
        UMengUtils.onActivityResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMengUtils.onPageEnd("register.detail");
        UMengUtils.onActivityPause(this);
    }

}
