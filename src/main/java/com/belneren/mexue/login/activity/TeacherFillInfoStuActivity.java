/*
 * Collects a parent name, child name, birthday, gender and relation, then sends them with the
 * intent's user name to ThirdPartyBindPresenter. The relation comes from a list picker, the
 * birthday from a date dialog and the gender from two radio buttons. Text watchers on four views
 * re-decide after every edit whether submit is clickable. submitInfo then re-checks the inputs
 * with length and content rules before showing a progress dialog and calling the presenter. The
 * presenter answers through onLoginResultLoaded, which on success stores the returned LoginBean
 * and credentials and opens MainActivity. Leaving through either back path blanks the stored token
 * and user id instead.
 */
package com.belneren.mexue.login.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.login.callback.LoginResultView;
import com.belneren.mexue.login.presenter.ThirdPartyBindPresenter;
import com.belneren.mexue.login.bean.LoginBean;
import com.belneren.mexue.main.activity.MainActivity;
import com.belneren.mexue.mine.share.BusPoster;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.sharepreferences.SharedPreferenceUtil;
import com.belneren.mexue.util.DateUtils2;
import com.belneren.mexue.util.PickerDialogUtil;
import com.belneren.mexue.util.ToastUtil;
import com.belneren.mexue.widget.PhoneEditText;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TeacherFillInfoStuActivity extends BaseActivity implements TextWatcher, CompoundButton
        .OnCheckedChangeListener, LoginResultView {


    @BindView(R.id.tv_welcome)
    TextView tvWelcom;
    @BindView(R.id.try_use_btn)
    Button tryUseBtn;
    @BindView(R.id.top_icon_layout)
    RelativeLayout iconLayout;
    @BindView(R.id.fill_info_Name)
    EditText nameEdit;
    @BindView(R.id.fill_info_stu_childName)
    EditText childNameEdit;
    @BindView(R.id.fill_info_stu_birthday)
    TextView birthdayTv;
    @BindView(R.id.rb_boy)
    RadioButton boyRadio;
    @BindView(R.id.rb_girl)
    RadioButton girlRadio;
    @BindView(R.id.tv_identity)
    TextView tvIdentity;
    @BindView(R.id.fill_info_submit)
    Button submit;


    String userName;
    String password;

    private String parentName;
    private String childName;
    private String birthday;
    private String gender;

    private String identity;
    int identityIndex = 0;
    List<String> identityList = new ArrayList<>();

    ThirdPartyBindPresenter presenter;

    /**
     * userName and password travel as extras read back in onCreate; password is only used again
     * when saveLoginInfo stores it.
     */
    public static Intent createIntent(Context context, String userName, String password) {
        Intent intent = new Intent(context, TeacherFillInfoStuActivity.class);
        intent.putExtra("userName", userName);
        intent.putExtra("password", password);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fill_info_stu);
        setTitleContainerBg(R.color.white);
        setBackground(backView, R.drawable.back_btn_bg);
        // Created before any click can reach submitInfo, and disposed in onDestroy.
        presenter = new ThirdPartyBindPresenter(this);
        userName = getIntent().getStringExtra("userName");
        password = getIntent().getStringExtra("password");

        tvWelcom.setText(getString(R.string.add_children));
        // Runs before bindListeners so the button state matches the form's initial contents; later
        // updates come from afterTextChanged.
        refreshSubmitButton();
        initData();
        bindListeners();
        tryUseBtn.setVisibility(View.GONE);
    }

    @Override
    protected void onClickDescView() {
        super.onClickDescView();
        // 本次内容暂时选择跳过，跳转到mainActivity，为注册
        Intent intent = MainActivity.createIntent(this, "register");
        startActivity(intent);
    }

    private void initData() {
        iconLayout.setVisibility(View.VISIBLE);
        // Copies the relation options into identityList so the picker and showSelectedIdentity can
        // index them by identityIndex.
        String[] temp = this.getResources().getStringArray(R.array.select_identity);
        for (String str : temp) {
            identityList.add(str);
        }
        // Gender defaults to the boy button's label, so a submit without touching the radios still
        // sends a value.
        gender = boyRadio.getText().toString();

    }

    private void bindListeners() {
        nameEdit.addTextChangedListener(this);
        childNameEdit.addTextChangedListener(this);
        birthdayTv.addTextChangedListener(this);
        tvIdentity.addTextChangedListener(this);

        boyRadio.setOnCheckedChangeListener(this);
        girlRadio.setOnCheckedChangeListener(this);

    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both radios call back on a change, the unchecked one with isChecked false; only the
        // newly checked one updates gender.
        if (isChecked) {
            switch (buttonView.getId()) {
                case R.id.rb_boy:
                    gender = getResources().getString(R.string.boy);
                    break;
                case R.id.rb_girl:
                    gender = getResources().getString(R.string.girl);
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * One handler for the birthday, submit and relation-selection views, told apart by id; the
     * keyboard is hidden before each picker opens.
     */
    @Override
    @OnClick({R.id.fill_info_stu_birthday, R.id.fill_info_submit,
            R.id.select_identity})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.fill_info_stu_birthday:
                hideKeyboard(view);
                showBirthdayPicker();
                break;
            case R.id.fill_info_submit:
                submitInfo();
                break;
            case R.id.select_identity:
                hideKeyboard(view);
                PickerDialogUtil.showOptionPicker(this,
                        identityList, identityIndex, new PickerDialogUtil.OnOptionSelectListener() {
                            @Override
                            public void onOptionSelect(int value) {
                                // Keeping the chosen position makes the next picker open start
                                // from the same option.
                                identityIndex = value;
                                showSelectedIdentity();
                            }
                        });
                break;
            default:
                break;
        }
    }

    private void submitInfo() {
        // Without a user name from the intent there is nothing to bind, so submit silently does
        // nothing.
        if (TextUtils.isEmpty(userName)) {
            return;
        }
        parentName = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(parentName)) {
            ToastUtil.showToast(getString(R.string.parents_name));
            return;
        } else if (parentName.length() < 2 || parentName.length() > 10) {
            ToastUtil.showToast(getString(R.string.modify_name_count_sut));
            return;
        }

        childName = childNameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(childName)) {
            ToastUtil.showToast(getString(R.string.input_child_name));
            return;
        } else if (childName.length() < 2 || childName.length() > 10) {
            ToastUtil.showToast(getString(R.string.modify_name_count_sut));
            return;
        }

        birthday = birthdayTv.getText().toString().trim();
        if (TextUtils.isEmpty(birthday)) {
            ToastUtil.showToast(getString(R.string.input_child_birthday));
            return;
        }

        // identity is set only by showSelectedIdentity, so a relation must have been picked in the
        // dialog.
        if (TextUtils.isEmpty(identity)) {
            ToastUtil.showToast(getString(R.string.select_relation));
            return;
        }

        // Names containing the literal 示例 are rejected, with a separate reminder for the parent
        // and child fields.
        if (parentName.contains("示例")) {
            ToastUtil.showToast(R.string.add_child_parentname_remind);
            return;
        }

        if (childName.contains("示例")) {
            ToastUtil.showToast(R.string.add_child_childname_remind);
            return;
        }

        // The dialog stays up until onLoginResultLoaded dismisses it.
        showSmallDialog();
        presenter.bindThirdParty(userName, parentName, childName, birthday, gender, identity);
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Any edit to the four watched views re-evaluates the button; the other two TextWatcher
     * callbacks do nothing.
     */
    @Override
    public void afterTextChanged(Editable s) {
        refreshSubmitButton();
    }

    /**
     * 填充完整信息的条件下该按钮才可以被点击，否则不允许被点击
     */

    private void refreshSubmitButton() {
        // Toggles clickability and swaps between the light and plain backgrounds; the name is read
        // through PhoneEditText.getText, the other three as trimmed strings.
        if (!TextUtils.isEmpty(PhoneEditText.getText(nameEdit.getText())) &&
                !TextUtils.isEmpty(childNameEdit.getText().toString().trim()) &&
                !TextUtils.isEmpty(birthdayTv.getText().toString().trim()) &&
                !TextUtils.isEmpty(tvIdentity.getText().toString().trim())) {
            submit.setClickable(true);
            submit.setBackgroundResource(R.drawable.login_btn_light_shape);
        } else {
            submit.setClickable(false);
            submit.setBackgroundResource(R.drawable.login_btn_shape);
        }
    }


    private void showBirthdayPicker() {

        // The current text is handed to the picker; it stays empty until a date has been chosen
        // once.
        String birthday = birthdayTv.getText().toString().trim();

        PickerDialogUtil.showBirthdayPicker(this, birthday, new
                PickerDialogUtil.OnDateSelectListener() {
                    @Override
                    public void onSelectClick(Date date) {
                        // Setting the text fires afterTextChanged, which re-checks the submit
                        // button.
                        birthdayTv.setText(DateUtils2.format(date));
                    }
                });
    }

    private void showSelectedIdentity() {
        // With an empty select_identity array no relation is ever set, and submitInfo keeps
        // showing the select_relation reminder.
        if (identityList != null && identityList.size() > 0) {
            identity = identityList.get(identityIndex);
            tvIdentity.setText(identity);
        }
    }

    private void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
    }


    @Override
    public void onLoginResultLoaded(Response<LoginBean> response) {
        dismissSmallDialog();
        // Only a code of "0" counts as success; any other code shows the server message and leaves
        // the form untouched.
        if ("0".equals(response.getCode())) {
            // A teacher account is refused: nothing is stored and this screen stays open with a
            // reminder.
            if ("teacher".equals(response.getData().getUserType())) {
                dismissSmallDialog();
                ToastUtil.showToast(R.string.login_reminder_teacher);
                return;
            }
            // Data goes into the in-memory LoginBean singleton and preferences before goToMain
            // finishes this screen.
            LoginBean.getInstance().putData(response.getData());
            saveLoginInfo(response.getData());
            goToMain();
        } else {
            ToastUtil.showToast(response.getMsg());
        }
    }

    private void saveLoginInfo(LoginBean bean) {
        Gson gson = new Gson();
        String loginInfo = gson.toJson(bean);
        // Stores the token, both ids, the intent's user name and password, the auto-login flag,
        // and the whole bean as Gson JSON under loginInfo.
        SharedPreferenceUtil.putString(SharedPreferenceUtil.TOKEN, bean.getToken());
        SharedPreferenceUtil.putString(SharedPreferenceUtil.SUBUSERID, bean.getSubUserId());
        SharedPreferenceUtil.putString(SharedPreferenceUtil.USERID, bean.getUserId());
        SharedPreferenceUtil.putString("remember_number", userName);
        SharedPreferenceUtil.putString("remember_password", password);
        SharedPreferenceUtil.putBoolean("isAutomatic", true);
        SharedPreferenceUtil.putString("loginInfo", loginInfo);
    }

    @Override
    protected void onClickBack() {
        clearLoginState();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Routes the back key through clearLoginState like the title-bar back button, returning
        // true to stop the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                clearLoginState();
                finish();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    private void clearLoginState() {
        // Blanks the token and user id rather than removing them, and reports RESULT_OK with an
        // empty intent to the caller.
        SharedPreferenceUtil.putString(SharedPreferenceUtil.TOKEN, "");
        SharedPreferenceUtil.putString(SharedPreferenceUtil.USERID, "");
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }


    private void goToMain() {
        // Posts events naming VerifyMobileActivity and LoginActivity, then starts MainActivity
        // with "login" and a slide transition.
        BusPoster.send(VerifyMobileActivity.class);
        BusPoster.send(LoginActivity.class);
        Intent intent = MainActivity.createIntent(this, "login");
        startActivity(intent);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Disposes the presenter before the base class tears down the activity.
        presenter.dispose();
        super.onDestroy();
    }
}
