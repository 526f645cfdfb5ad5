/*
 * Collects the region, school, grade and class for a registration that arrives as a RegisterBean
 * extra, then posts the whole registration to the member endpoint. Region and class lists are
 * fetched from the register endpoint through one shared request listener, which routes each reply
 * by its action id. The region JSON is flattened into three parallel province, city and district
 * lists on a background AsyncTask before the cascading picker shows. The school comes back from
 * ChooseSchoolActivity through onActivityResult. Each new region, school or student type clears
 * the fields that depend on it, and a TextWatcher on five views re-checks after every edit whether
 * submit may be pressed.
 */
package com.belneren.mexue.activity.registration;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.login.activity.AddClassActivity;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.model.registration.AllAreaInfo;
import com.belneren.mexue.model.registration.AreaBean;
import com.belneren.mexue.model.registration.UserInfoLogin;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.view.pickerview.JsonParser;
import com.belneren.mexue.view.pickerview.OptionsPickerView;
import com.belneren.mexue.view.pickerview.listener.OnDismissListener;
import com.belneren.sdk.utils.EditTextUtils;
import com.belneren.sdk.utils.ToastUtil;
import com.belneren.sdk.view.NormalRemindDialog;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Map;

/**
 * The activity registers itself as the click listener, the picker dismiss listener and the
 * TextWatcher, so one afterTextChanged serves all five watched views.
 */
public class ChooseInfoActivity extends BaseActivity implements
        OnDismissListener ,TextWatcher {

    private TextView tvBack, tvTitleName, tvNoSchool;
    private RadioGroup radioGroup;
    private RadioButton student0, student1, student2;
    private EditText personNameEdit, schoolNameEdit;
    private TextView schoolNameText, classNameView, addressView;
    private Button ver_submit;

    /**
     * The region picker. A new one is created on every address tap, after the branch that may show
     * the current one.
     */
    private OptionsPickerView<AreaBean> pvOptions;
    private AllAreaInfo allAreaInfo;
    /**
     * These three lists are parallel. options2Items.get(p) holds the cities of province p, and
     * options3Items.get(p).get(c) holds the districts of city c, so one index triple from the
     * picker addresses one district.
     */
    private ArrayList<AreaBean> options1Items = new ArrayList<AreaBean>();
    private ArrayList<ArrayList<AreaBean>> options2Items = new ArrayList<ArrayList<AreaBean>>();
    private ArrayList<ArrayList<ArrayList<AreaBean>>> options3Items = new ArrayList<ArrayList<ArrayList<AreaBean>>>();
    /**
     * These hold the names and ids of the last confirmed region. The ids are sent on register, and
     * selectedDstrictId also decides whether the school chooser may open.
     */
    private String selectedProvince; // 省份
    private String selectedCity;// 城市
    private String selectedDstrict;// 地区
    private String selectedProvinceId; // 省份
    private String selectedCityId;// 城市
    private String selectedDstrictId;// 地区
    /**
     * These are the picker indexes of the last confirmation. They are fed back as the default
     * selection the next time the picker opens, and they start at 0, 0, 0.
     */
    private int oriProv, oriCity, oriArea;// 记录当前位置

    /**
     * gradeItems and classItems are parallel: classItems.get(g) is the class list of
     * gradeItems.get(g), and both are rebuilt on every class response.
     */
    private ArrayList<GradeBean> gradeItems = new ArrayList<GradeBean>();
    private ArrayList<ArrayList<GradeBean>> classItems = new ArrayList<ArrayList<GradeBean>>();
    private String gradeId, classId, gradeName, className;
    private OptionsPickerView<GradeBean> classOptions;
    private int gradePosition, classPosition;

    /**
     * Action ids passed with each post and echoed back to requestListener.onSuccess, which uses
     * them to tell which reply arrived.
     */
    private static final int GETADDRESS = 13;// 获取地址请求码
    private static final int GETCLASS = 10;// 获取班级请求码
    private static final int REGISTER = 12;// 注册请求码
    private UserInfoLogin userInfoLogin;
    /**
     * Sent as gradeCode when fetching classes and as studentType on register. The radio group sets
     * it to "1", "2" or "3".
     */
    private String studentType;// 学生类型
    private RegisterBean registerBean;
    private Resources mResources;

    /**
     * Builds the launch intent. The bean is stored under "register" and read back as a
     * Serializable in initView, so the key must match in both places.
     */
    public static Intent getIntent(Context context, RegisterBean register) {
        Intent intent = new Intent(context, ChooseInfoActivity.class);
        intent.putExtra("register", register);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_experience_school);
        mResources = getResources();
        initView();
    }

    /**
     * Binds the views and listeners, disables submit, sets the default student type and reads the
     * registration bean from the launch intent.
     */
    private void initView() {
        tvBack = (TextView) findViewById(R.id.title_return);
        tvBack.setVisibility(View.VISIBLE);
        radioGroup = (RadioGroup) findViewById(R.id.choose_radio);
        student0 = (RadioButton) findViewById(R.id.student0);
        student1 = (RadioButton) findViewById(R.id.student1);
        student2 = (RadioButton) findViewById(R.id.student2);

        tvTitleName = (TextView) findViewById(R.id.title_name);
        tvTitleName.setVisibility(View.VISIBLE);
        tvTitleName.setText("班级信息");
        tvNoSchool = (TextView) findViewById(R.id.title_right_tv);
        tvNoSchool.setVisibility(View.GONE);
        tvNoSchool.setText(mResources.getString(R.string.cant_find_school));
        tvNoSchool.setOnClickListener(this);

        personNameEdit = (EditText) findViewById(R.id.person_name);

        schoolNameEdit = (EditText) findViewById(R.id.school_edit);
        schoolNameText = (TextView) findViewById(R.id.school_text);
        classNameView = (TextView) findViewById(R.id.class_name);
        addressView = (TextView) findViewById(R.id.address);
        ver_submit = (Button) findViewById(R.id.ver_submit);

        // All five views feed afterTextChanged, so any change to name, school, class or address
        // re-evaluates the submit state. personNameEdit is watched, though isEnableSubmit does not
        // read it.
        personNameEdit.addTextChangedListener(this);
        schoolNameEdit.addTextChangedListener(this);
        schoolNameText.addTextChangedListener(this);
        classNameView.addTextChangedListener(this);
        addressView.addTextChangedListener(this);

        tvBack.setOnClickListener(this);
        schoolNameText.setOnClickListener(this);
        classNameView.setOnClickListener(this);
        addressView.setOnClickListener(this);
        ver_submit.setOnClickListener(this);
        // This must follow setOnClickListener on ver_submit, because setting a click listener
        // makes a view clickable again. The button stays disabled until isEnableSubmit holds.
        disableSubmit();
        // 默认身份
        student1.setTextColor(Color.parseColor("#4A4A4A"));
        // Starts as "1", the same code the student0 branch assigns, until the radio group reports
        // a change.
        studentType = "1";
        radioGroup
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Each branch sets its type code, turns the checked button's text white
                        // and clears school and class. This stops a choice made for the previous
                        // type from being submitted, and the cleared text also disables submit
                        // through the TextWatcher.
                        switch (checkedId) {
                            case R.id.student0:
                                studentType = "1";
                                student0.setTextColor(Color.parseColor("#ffffff"));
                                student1.setTextColor(Color.parseColor("#4A4A4A"));
                                student2.setTextColor(Color.parseColor("#4A4A4A"));
                                // 切换身份，清空班级和学校显示，需要手动选择才行
                                schoolNameText.setText("");
                                classNameView.setText("");

                                schoolNameEdit.setText("");
                                schoolNameEdit.setVisibility(View.GONE);
                                break;
                            case R.id.student1:
                                studentType = "2";
                                student0.setTextColor(Color.parseColor("#4A4A4A"));
                                student1.setTextColor(Color.parseColor("#ffffff"));
                                student2.setTextColor(Color.parseColor("#4A4A4A"));
                                // 切换身份，清空班级和学校显示，需要手动选择才行
                                schoolNameText.setText("");
                                classNameView.setText("");

                                schoolNameEdit.setText("");
                                schoolNameEdit.setVisibility(View.GONE);
                                break;
                            case R.id.student2:
                                studentType = "3";
                                student0.setTextColor(Color.parseColor("#4A4A4A"));
                                student1.setTextColor(Color.parseColor("#4A4A4A"));
                                student2.setTextColor(Color.parseColor("#ffffff"));
                                // 切换身份，清空班级和学校显示，需要手动选择才行
                                schoolNameText.setText("");
                                classNameView.setText("");

                                schoolNameEdit.setText("");
                                schoolNameEdit.setVisibility(View.GONE);
                                break;
                        }
                    }
                });

        // Read after the listeners are set. The school id and name chosen later are written into
        // this same bean and sent on register.
        registerBean = (RegisterBean) getIntent().getSerializableExtra(
                "register");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_return:
                finish();
                break;
            case R.id.address:
                EditTextUtils.hideSoftInput(this, addressView);
                // The region list is fetched only while allAreaInfo is null. In that case the
                // picker is shown later by ParseTask, once the reply has been parsed.
                if (allAreaInfo == null) {
                    requestAllArea();
                } else {
                    // This shows the picker created on an earlier tap, because the assignment
                    // below runs afterwards.
                    sanjiLianDong();
                }

                // A fresh picker is created on each tap. It is the one that ParseTask or the next
                // tap will show.
                pvOptions = new OptionsPickerView<AreaBean>(this);
                pvOptions.setOnDismissListener(this);
                break;
            case R.id.school_text:
                // 去选择学校
                EditTextUtils.hideSoftInput(this, classNameView);
                // Schools are listed per district, so the chooser opens only after a district id
                // has been confirmed in the region picker. Request code 1 is matched in
                // onActivityResult.
                if (TextUtils.isEmpty(selectedDstrictId)) {
                    ToastUtil.showToast(this, "请先选择省市区");
                } else {
                    startActivityForResult(ChooseSchoolActivity.getIntent(this,
                            selectedDstrictId, studentType), 1);
                }
                break;
            case R.id.class_name:
                // && binds tighter than ||, so this reads as (edit visible and empty) or (school
                // text empty). Example: after choosing another school, the text is "其他学校" and the
                // edit is visible; with the edit still empty, the first part is true and the toast
                // shows.
                if (schoolNameEdit.getVisibility() == View.VISIBLE
                        && TextUtils.isEmpty(schoolNameEdit.getText()
                        .toString().trim())
                        || TextUtils.isEmpty(schoolNameText.getText()
                        .toString().trim())) {
                    StaticClass.showToast2(getApplicationContext(), "请选择所对应的学校");
                } else {
                    EditTextUtils.hideSoftInput(this, classNameView);
                    // The class list depends on the school id in registerBean and on studentType,
                    // so the picker is filled only after this request returns.
                    getClassInfo();
                }
                break;
            case R.id.ver_submit:
                register();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with any other code, such as a cancelled chooser, leave school and class
        // untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // Any returned school makes the class picked for the previous school stale.
                    classNameView.setText("");
                    // No data means the user chose a school not in the list. The edit box appears
                    // for a typed name, and the bean's id and name are cleared, so register sends
                    // the typed name instead.
                    if (data != null) {
                        schoolNameEdit.setVisibility(View.GONE);
                        SchoolBean schoolBean = (SchoolBean) data
                                .getSerializableExtra("school");
                        if (schoolBean != null) {
                            schoolNameText.setText(schoolBean.getName());
                            registerBean.setSchoolId(schoolBean.getId());
                            registerBean.setSchoolName(schoolBean.getName());
                        }
                    } else {
                        schoolNameEdit.setVisibility(View.VISIBLE);
                        schoolNameText.setText("其他学校");
                        registerBean.setSchoolId("");
                        registerBean.setSchoolName("");
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * 获取所有地址
     */
    private void requestAllArea() {
        // The GETADDRESS action id routes the reply to the branch of requestListener that starts
        // ParseTask.
        RequestMap params = new RequestMap();
        params.put("m", "getRegionList");
        mLoadControler = rmInstance.post(ConstulInfo.URL_API + "register",
                params, requestListener, false, 30000,
                1, GETADDRESS);
    }

    /**
     * Shows the cascading region picker built from the three parallel lists, with the last
     * confirmed indexes preselected.
     */
    private void sanjiLianDong() {
        pvOptions.setPicker(options1Items, options2Items, options3Items, true);
        pvOptions.setTitle("");
        pvOptions.setCyclic(false, false, false);
        // 设置默认选中的三级项目
        pvOptions.setSelectOptions(oriProv, oriCity, oriArea);
        // 监听确定选择按钮
        pvOptions
                .setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

                    @Override
                    public void onOptionsSelect(int options1, int option2,
                                                int options3) {
                        oriProv = options1;
                        oriCity = option2;
                        oriArea = options3;
                        // 收集
                        if (options1Items.size() > options1) {
                            selectedProvinceId = options1Items
                                    .get(options1).getId();
                            selectedProvince = options1Items
                                    .get(options1).getName();
                            if (options2Items.get(options1).size() > option2) {
                                selectedCityId = options2Items
                                        .get(options1).get(option2).getId();
                                selectedCity = options2Items
                                        .get(options1).get(option2).getName();
                                if (options3Items.get(options1).get(option2)
                                        .size() > options3) {
                                    selectedDstrictId = options3Items.get(options1)
                                            .get(option2).get(options3).getId();
                                    selectedDstrict = options3Items
                                            .get(options1).get(option2)
                                            .get(options3).getName();
                                }
                            }

                        }
                        // 显示
                        addressView.setText(selectedProvince + selectedCity
                                + selectedDstrict);
                        addressView.setTextColor(getResources().getColor(
                                R.color.dark_setting_tit));

                        // 地址改变，清空
                        schoolNameText.setText("");
                        classNameView.setText("");
                    }
                });
        pvOptions.show();
    }

    /**
     * Creates the grade and class picker once and reuses it. Each call loads fresh lists and
     * preselects the last confirmed grade and class indexes.
     */
    private void showClass(ArrayList<GradeBean> grades,
                           ArrayList<ArrayList<GradeBean>> gradeClass) {
        if (classOptions == null) {
            classOptions = new OptionsPickerView<GradeBean>(this);
            classOptions.setOnDismissListener(this);
        }
        classOptions.setPicker(grades, gradeClass, true);
        classOptions.setTitle("");
        classOptions.setCyclic(false, false, false);
        // 设置默认选中的项目
        classOptions.setSelectOptions(gradePosition, classPosition);

        classOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // The indexes are kept for the next preselection. Ids and names change only when
                // each index is within its list, as in the region picker.
                gradePosition = options1;
                classPosition = option2;
                if (gradeItems.size() > options1) {
                    gradeId = gradeItems.get(options1).getGradeId();
                    gradeName = gradeItems.get(options1).getGradeName();
                    if (classItems.get(options1).size() > option2) {
                        classId = classItems.get(options1).get(option2)
                                .getClassId();
                        className = classItems.get(options1).get(option2)
                                .getClassName();
                    }
                }

                // Shows the grade and class names joined. Setting this text runs afterTextChanged
                // and may enable submit.
                classNameView.setText(gradeName + className);
            }
        });
        classOptions.show();
    }

    /**
     * Dismissing either picker needs no action, and a dismissed picker leaves the previous
     * selection in place.
     */
    @Override
    public void onDismiss(Object o) {

    }

    /**
     * 注册
     */
    private void register() throws NullPointerException {
        // Builds the full registration from the bean, the region ids, the school and the class,
        // then posts it with action REGISTER. The reply is handled in requestListener.
        RequestMap params = new RequestMap();
        params.put("m", "addPublicParent");

        params.put("birthday", registerBean.getBirthday());
        params.put("userName", registerBean.getUserName());
        params.put("stuRealName", registerBean.getChildName());
        params.put("gender", registerBean.getSex());
        params.put("relation", registerBean.getRelativeChild());
        // code is filled from the user name, the same value that is sent as userName.
        params.put("code", registerBean.getUserName());
        params.put("password", registerBean.getPassword());
        params.put("realName", registerBean.getParentName());

        // 地址
        params.put("province", selectedProvinceId);
        params.put("city", selectedCityId);
        params.put("district", selectedDstrictId);
        // 根据学校输入框是否显示来判断提交选择的学校还是手动输入的学校
        if (schoolNameEdit.getVisibility() == View.GONE) {
            if (registerBean != null) {
                params.put("schoolId", registerBean.getSchoolId());
                params.put("schoolName", registerBean.getSchoolName());
            }
        } else {
            // 其他
            params.put("schoolName", schoolNameEdit.getText().toString().trim());
        }

        // 班级，年级
        params.put("grade", gradeId);
        params.put("class", classId);
        params.put("gradeName", gradeName);
        params.put("className", className);

        params.put("teacherMobile", registerBean.getTeacherMobile());
        // 注册的时候用到studentType,选择默认学生
        params.put("studentType", studentType);
        params.put("userId", registerBean.getUserId());
        params.put("studentId", registerBean.getStudentId());
        // The REGISTER action id sends the reply to the first branch of onSuccess.
        mLoadControler = rmInstance.post(ConstulInfo.URL_API + "member",
                params, requestListener, false, 30000,
                0, REGISTER);
    }

    /**
     * 返回班级信息
     */
    private void getClassInfo() {
        RequestMap params = new RequestMap();
        params.put("m", "getOpenClasses");
        params.put("schoolId", registerBean.getSchoolId());
        // gradeCode takes the student type, so the classes offered depend on which radio button is
        // selected.
        params.put("gradeCode", studentType);

        mLoadControler = rmInstance.post(ConstulInfo.URL_API + "register",
                params, requestListener, false, 30000,
                0, GETCLASS);
    }

    // 按钮点击之前改变
    private void disableSubmit() {
        // Makes the button not clickable and gives it the disabled background; enableSubmit
        // reverses both.
        ver_submit.setClickable(false);
        ver_submit.setBackgroundResource(R.drawable.login_btn_focuesd);
    }

    /**
     * 班主任手机号验证
     */
    protected void dialog() {
        // Shown when the register response has code 4000. The confirm button opens
        // AddClassActivity for the bean's student so the user can enter the class code again.
        NormalRemindDialog dialog = new NormalRemindDialog(this,
                "请核对手机号后重新输入", "该班级班主任手机号与您输入的班主任手机号不符", "重新输入", "",
                new NormalRemindDialog.OnNormalRemindListener() {

                    @Override
                    public void onRemind(View view) {
                        // Only the confirm button starts a new screen; any other id does nothing
                        // here.
                        switch (view.getId()) {
                            case R.id.sure_btn:
                                startActivity(AddClassActivity.createIntent(
                                        ChooseInfoActivity.this, "action.nologin", registerBean.getStudentId(), null, false));
                                overridePendingTransition(
                                        R.anim.in_from_right,
                                        R.anim.out_to_left);
                                break;
                        }
                    }
                });
        dialog.show();
    }

    /**
     * Shared by all three requests. actionId tells the replies apart, and one Gson instance parses
     * every reply.
     */
    private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

        Gson gson = new Gson();

        @Override
        public void onSuccess(String response, Map<String, String> headers,
                              String url, int actionId) {
            Log.v("http result", response);
            // The loading dialog is dismissed for every reply before the reply is checked.
            ShowDialog.dismissDialog();
            JsonValidator jsonVal = new JsonValidator();
            // Replies that are not JSON skip parsing and show the registration failure toast,
            // whatever the action id.
            boolean isJson = jsonVal.validate(response);
            if (isJson) {
                JsonReader reader = new JsonReader(new StringReader(response));
                if (actionId == REGISTER) {
                    userInfoLogin = gson.fromJson(reader,
                            UserInfoLogin.class);
                    if (userInfoLogin != null) {
                        // Code 4000 is tested before isSuccess, so that code shows the teacher
                        // mobile dialog whatever the success flag says.
                        if (userInfoLogin.getCode() == 4000) {
                            dialog();
                        } else {
                            if (userInfoLogin.isSuccess()) {
                                Intent intent = RegisterSuccessActivity
                                        .getIntent(ChooseInfoActivity.this,
                                                registerBean);
                                // NEW_TASK with CLEAR_TASK removes the registration screens from
                                // the back stack, so pressing back does not return to them.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                            } else {
                                StaticClass.showToast2(ChooseInfoActivity.this,
                                        "注册失败");
                            }
                        }
                    }

                } else if (actionId == GETCLASS) {
                    ClassResponse classResponse = gson.fromJson(reader,
                            ClassResponse.class);
                    if (classResponse != null) {
                        if (classResponse.isSuccess()) {
                            // Replaces the grade list and rebuilds classItems from each grade's
                            // classes in the same order, which keeps both lists index-aligned for
                            // the picker.
                            gradeItems = classResponse.getResult();
                            if (gradeItems != null && gradeItems.size() > 0) {
                                classItems.clear();
                                for (int i = 0; i < gradeItems.size(); i++) {
                                    classItems.add(gradeItems.get(i).getClasses());
                                }
                                // 请求成功，显示数据
                                showClass(gradeItems, classItems);
                            } else {
                                // An empty or missing grade list shows the server message. The +
                                // "" makes it a String even when the message is null.
                                StaticClass.showToast2(ChooseInfoActivity.this,
                                        classResponse.getMsg() + "");
                            }
                        }
                    }
                } else if (actionId == GETADDRESS) {
                    // ParseTask flattens the region tree off the UI thread and then shows the
                    // picker.
                    allAreaInfo = gson.fromJson(reader,
                            AllAreaInfo.class);

                    ParseTask task = new ParseTask();
                    task.execute();
                }

            } else {
                // 不能解析，返回的不是JSON
                StaticClass.showToast2(ChooseInfoActivity.this,
                        "注册失败");
            }
        }

        @Override
        public void onRequest() {

        }

        // Errors are not handled here, so a failed request leaves the fields unchanged.
        @Override
        public void onError(String errorMessage, String url,
                            int actionId) {

        }
    };

    /**
     * onPreExecute and onPostExecute run on the UI thread and doInBackground runs on a worker
     * thread. The parser is therefore built and read on the UI thread, and only parse runs in the
     * background.
     */
    class ParseTask extends AsyncTask<Void, Void, Void> {

        JsonParser parser;

        @Override
        protected void onPreExecute() {
            ShowDialog.showDialog(ChooseInfoActivity.this, "");
            // Reads allAreaInfo, which onSuccess sets just before calling execute.
            parser = new JsonParser(allAreaInfo.getResult());
        }

        @Override
        protected Void doInBackground(Void... params) {
            parser.parse();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            ShowDialog.dismissDialog();
            // The parsed lists replace the field lists before sanjiLianDong reads them.
            options1Items = parser.getAllProviences();
            options2Items = parser.getAllCities();
            options3Items = parser.getAllAreas();
            sanjiLianDong();
        }

    }

    /**
     * (非 Javadoc)
     *
     * @see android.text.TextWatcher#beforeTextChanged(java.lang.CharSequence,
     *      int, int, int)
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    /**
     * (非 Javadoc)
     *
     * @see android.text.TextWatcher#onTextChanged(java.lang.CharSequence, int,
     *      int, int)
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * (非 Javadoc)
     *
     * @see android.text.TextWatcher#afterTextChanged(android.text.Editable)
     */
    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every change in any watched view and sets the button state from
        // isEnableSubmit.
        if (isEnableSubmit()) {
            enableSubmit();
        } else {
            disableSubmit();
        }
    }

    // 按钮点击之后改变
    private void enableSubmit() {
        ver_submit.setClickable(true);
        ver_submit.setBackgroundResource(R.drawable.login_btn);
    }

    /**
     * Requires a non-empty address, a non-empty school text or typed name, a non-empty class and,
     * when the edit box is visible, a typed name. Example: choosing another school fills the text
     * with "其他学校" and shows an empty edit; the school clause passes but the last clause fails, so
     * submit stays disabled until a name is typed.
     */
    private boolean isEnableSubmit() {
        return !TextUtils.isEmpty(addressView.getText().toString().trim())// 地址
                && (!TextUtils.isEmpty(schoolNameEdit.getText().toString()
                .trim()) || !TextUtils.isEmpty(schoolNameText.getText()
                .toString().trim()))// 学校
                && !TextUtils.isEmpty(classNameView.getText().toString().trim())
                // 班级
                && (schoolNameEdit.getVisibility() != View.VISIBLE || !TextUtils
                .isEmpty(schoolNameEdit.getText().toString().trim()));
        // 学校或其他
    }
}
