/*
 * Collects a guardian's name and relation plus a child's name, birthday and gender, then submits
 * them to create a child record. onCreate reads the intent action, and "action.nologin" marks the
 * first-run flow: it changes the welcome text, shows the top icon, may offer the trial button, and
 * makes leaving log the user out. Text watchers keep the submit button's look in step with the
 * four required fields. submitInfo validates the form and hands it to UserInfoSubmitPresenter, and
 * onUserInfoUpdated then opens AddClassActivity and broadcasts the new child. Settings are fetched
 * only when none are cached, to decide whether trial use is offered.
 */
package com.belneren.mexue.login.activity;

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
import com.belneren.mexue.callback.SettingInfoCallback;
import com.belneren.mexue.login.callback.UserInfoUpdateCallback;
import com.belneren.mexue.login.presenter.UserInfoSubmitPresenter;
import com.belneren.mexue.main.activity.MainActivity;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.response.SettingInfoBean;
import com.belneren.mexue.sharepreferences.SharedPreferenceUtil;
import com.belneren.mexue.sharepreferences.UserInfoItem;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.upload.ReportDataPresenter;
import com.belneren.mexue.util.DateUtils2;
import com.belneren.mexue.util.PickerDialogUtil;
import com.belneren.mexue.util.StatUtils;
import com.belneren.mexue.util.ToastUtil;
import com.belneren.mexue.widget.PhoneEditText;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 监护人填写界面
 */

public class FillInInfoStuActivity extends BaseActivity implements TextWatcher, CompoundButton.OnCheckedChangeListener, SettingInfoCallback, UserInfoUpdateCallback {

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

    @BindView(R.id.parent_name_layout)
    RelativeLayout parentNameLayout;
    @BindView(R.id.select_identity)
    RelativeLayout parentTypeLayout;
    /**
     * Calls back into this activity through UserInfoUpdateCallback, and is disposed in onDestroy.
     */
    UserInfoSubmitPresenter presenter;
    /**
     * Created only on the first-run path when no settings are cached, so it stays null on every
     * other path.
     */
    private ReportDataPresenter settingPresenter;
    /**
     * Replaced in onCreate by the intent's action, so an intent with no action leaves null here;
     * each check puts the literal first, so null simply takes the non-first-run branch.
     */
    String action = "action.nologin";
    /**
     * Index into identityList, kept so the picker reopens on the last choice; it starts at the
     * first option.
     */
    int identityIndex = 0;
    /**
     * Empty until a successful submit stores the returned child id; any later submit sends that id
     * back.
     */
    String childId = "";
    private String childName;
    private String birthday;
    private String gender;
    private String parentName;
    /**
     * Set only from the stored profile or the relation picker; submitInfo refuses to send while it
     * is empty.
     */
    private String parentType;

    private String childManagerType;

    List<String> identityList = new ArrayList<>();
    /**
     * The action selects the flow, and childManagerType is passed on to AddClassActivity after a
     * successful submit.
     */
    public static Intent newIntent(Context context, String action, String childManagerType) {
        Intent intent = new Intent(context, FillInInfoStuActivity.class);

        intent.putExtra("childManagerType", childManagerType);

        intent.setAction(action);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fill_info_stu);
        setTitleContainerBg(R.color.white);
        setBackground(backView,R.drawable.back_btn_bg);
        presenter = new UserInfoSubmitPresenter(this);
        // Must run before the branches below and before initIdentityOptions, which all test it.
        action = getIntent().getAction();
        childManagerType = getIntent().getStringExtra("childManagerType");

        if ("action.nologin".equals(action)) {
            tvWelcom.setText(getString(R.string.personal_msg_complete));
        } else {
            tvWelcom.setText(getString(R.string.add_children));
        }

        loadParentInfo();

        // Called explicitly because the watchers are attached only afterwards, so text prefilled
        // by loadParentInfo would not otherwise update the button.
        updateSubmitButton();

        initIdentityOptions();

        bindTextWatchers();


        if ("action.nologin".equals(action)) {
            // An empty cache triggers a network load, and onSettingLoaded then sets the trial
            // button; otherwise the SettingInfoBean singleton answers directly.
            if (TextUtils.isEmpty(SharedPreferenceUtil.getString("setting"))) {
                settingPresenter = new ReportDataPresenter(this);
                showSmallDialog();
                settingPresenter.loadReportData();
            } else {
                if (SettingInfoBean.getInstance().isOnProbation()) {
                    tryUseBtn.setVisibility(View.VISIBLE);
                } else {
                    tryUseBtn.setVisibility(View.GONE);
                }
            }
        } else {
            tryUseBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Hides both parent rows only when the stored profile has a real name and a relation. Both
     * values are copied into the hidden views, so validation and the button state still pass. If
     * either value is missing, both rows are shown for input.
     */
    private void loadParentInfo() {
        if (UserInformation.getInstance() != null) {
            parentName = UserInformation.getInstance().getRealName();
            parentType = UserInformation.getInstance().getRelation();
            if (TextUtils.isEmpty(parentName) || TextUtils.isEmpty(parentType)) {
                parentNameLayout.setVisibility(View.VISIBLE);
                parentTypeLayout.setVisibility(View.VISIBLE);
            } else {
                parentNameLayout.setVisibility(View.GONE);
                parentTypeLayout.setVisibility(View.GONE);
                nameEdit.setText(parentName);
                tvIdentity.setText(parentType);
            }
        } else {
            parentNameLayout.setVisibility(View.VISIBLE);
            parentTypeLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onClickDescView() {
        // 跳过进入首页
        super.onClickDescView();
        startActivity(MainActivity.createIntent(this, "register"));
    }

    private void initIdentityOptions() {
        if ("action.nologin".equals(action)) {
            iconLayout.setVisibility(View.VISIBLE);
        } else {
            iconLayout.setVisibility(View.GONE);
        }

        // Relation options come from a string array resource, and the picker's index maps straight
        // into this list.
        String[] identities = getResources().getStringArray(R.array.select_identity);
        for (String identity : identities) {
            identityList.add(identity);
        }
        // Gender defaults to the boy radio's label until onCheckedChanged records a switch.
        gender = boyRadio.getText().toString();
    }

    private void bindTextWatchers() {
        nameEdit.addTextChangedListener(this);
        childNameEdit.addTextChangedListener(this);
        birthdayTv.addTextChangedListener(this);
        tvIdentity.addTextChangedListener(this);
        boyRadio.setOnCheckedChangeListener(this);
        girlRadio.setOnCheckedChangeListener(this);
    }


    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // Both radios report a change, and the one being unchecked arrives with checked false, so
        // only the newly checked one sets gender.
        if (checked) {
            switch (button.getId()) {
                case R.id.rb_boy:
                    gender = getResources().getString(R.string.boy);
                    break;
                case R.id.rb_girl:
                    gender = getResources().getString(R.string.girl);
                    break;
            }
        }
    }


    @OnClick({R.id.fill_info_submit, R.id.try_use_btn, R.id.fill_info_stu_birthday, R.id.select_identity})
    @Override
    public void onClick(View view) {
        // The base class handles its own views first; the switch then covers only this screen's
        // ids.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.fill_info_submit:
                submitInfo();
                break;
            case R.id.try_use_btn:
                // 游客模式
                startActivity(MainActivity.createIntent(this, "register"));
                break;
            case R.id.fill_info_stu_birthday:
                hideKeyboard(view);
                showBirthdayPicker();
                break;
            case R.id.select_identity:
                hideKeyboard(view);
                // Opens at identityIndex; a selection stores the index, then updateIdentityText
                // sets parentType and the label.
                PickerDialogUtil.showOptionPicker(this, identityList, identityIndex,new PickerDialogUtil.OnOptionSelectListener() {
                    @Override
                    public void onOptionSelect(int index) {
                        identityIndex = index;
                        updateIdentityText();
                    }
                });
                StatUtils.logConfiguredEvent("completeInformation_relation");
                break;
        }
    }

    private void submitInfo() {

        // Checks run in order: parent name, child name, birthday, relation, then the 示例 checks.
        // The first failure shows a toast and returns before any request. Names are measured after
        // trimming and must be 2 to 10 characters, so "Al" passes while "A" or an 11-character
        // name fails.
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

        // Tests the field rather than the label, because parentType is set only by the picker or
        // the stored profile.
        if (TextUtils.isEmpty(parentType)) {
            ToastUtil.showToast(getString(R.string.select_relation));
            return;
        }

        if(parentName.contains("示例")){
            ToastUtil.showToast(R.string.add_child_parentname_remind);
            return;
        }

        if(childName.contains("示例")){
            ToastUtil.showToast(R.string.add_child_childname_remind);
            return;
        }

        // The progress dialog is dismissed in both the success and the failure callback.
        showSmallDialog();
        presenter.submitUserInfo(childId, parentName, childName, birthday, gender, parentType);

        StatUtils.logConfiguredEvent("completeInformation_next");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit to any of the four watched views.
        updateSubmitButton();
    }

    /**
     * Changes only the button's look and clickability; submitInfo still validates everything on
     * click.
     */
    private void updateSubmitButton() {
        if (TextUtils.isEmpty(PhoneEditText.getText(nameEdit.getText()))
                || TextUtils.isEmpty(childNameEdit.getText().toString().trim())
                || TextUtils.isEmpty(birthdayTv.getText().toString().trim())
                || TextUtils.isEmpty(tvIdentity.getText().toString().trim())) {
            submit.setClickable(false);
            submit.setBackgroundResource(R.drawable.login_btn_shape);
        } else {
            submit.setClickable(true);
            submit.setBackgroundResource(R.drawable.login_btn_light_shape);
        }
    }

    private void showBirthdayPicker() {
        PickerDialogUtil.showBirthdayPicker(this, birthdayTv.getText().toString().trim(), new PickerDialogUtil.OnDateSelectListener() {
            @Override
            public void onSelectClick(Date date) {
                // Writing the date fires afterTextChanged, which re-evaluates the submit button.
                birthdayTv.setText(DateUtils2.formatDate(date));
            }
        });
    }

    private void updateIdentityText() {
        // The size check keeps get(identityIndex) from throwing when the resource array is empty.
        if (identityList != null && identityList.size() > 0) {
            parentType = identityList.get(identityIndex);
            tvIdentity.setText(parentType);
        }
    }

    private void hideKeyboard(View view) {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void onUserInfoUpdated(Response<UserInfoItem> response) {
        dismissSmallDialog();
        String code = response.getCode();
        // "0" means success; any other code shows the server's message instead.
        if ("0".equals(code)) {
            childId = response.getData().getChildId();
            // The next screen opens before local state is updated; the values used below are those
            // validated in submitInfo.
            startActivity(AddClassActivity.createIntent(this, action, childId, childManagerType,false));

            // Built for the broadcast: realName here holds the child's name, while the parent's
            // name goes to UserInformation below.
            UserInfoItem userInfo = new UserInfoItem();
            userInfo.setChildId(childId);
            userInfo.setRealName(childName);

            userInfo.setBirthday(birthday);
            userInfo.setParentType(parentType);
            userInfo.setGender(gender);
            userInfo.setParentId(response.getData().getParentId());
            userInfo.setGradeCode(response.getData().getGradeCode());
            userInfo.setHxUserId(response.getData().getHxUserId());
            userInfo.setEasePassword(response.getData().getEasePassword());
            userInfo.setGradeName(response.getData().getGradeName());

            UserInformation.getInstance().setRealName(parentName);
            UserInformation.getInstance().setParentType(parentType);

            Intent intent = new Intent("parent_add_or_update_child");
            // setPackage limits delivery of the broadcast to receivers in this app.
            intent.setPackage(getPackageName());
            intent.putExtra("child_info",userInfo);
            sendBroadcast(intent);

        } else {
            ToastUtil.showToast(response.getMsg());
        }
    }

    @Override
    public void onUserInfoUpdateFailed(String erroeMsg) {
        dismissSmallDialog();
        ToastUtil.showToast(getString(R.string.failed_to_add_child_information));
    }

    /**
     * 退出
     */
    @Override
    protected void onClickBack() {
        // In the first-run flow, leaving ends the session and returns to login; otherwise the
        // screen just closes.
        if ("action.nologin".equals(action)) {
            logoutToLogin();
        }
        this.finish();
    }

    /**
     * 系统返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true so the default back handling does not also run after finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ("action.nologin".equals(action)) {
                logoutToLogin();
            }
            this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void logoutToLogin() {
        //用户安全退出
        SharedPreferenceUtil.putString(SharedPreferenceUtil.TOKEN, "");
        SharedPreferenceUtil.putString(SharedPreferenceUtil.USERID, "");
        startActivity(LoginActivity.createIntentWithAccount(this, SharedPreferenceUtil.getString("remember_number", ""), SharedPreferenceUtil.getString("remember_password", "")));
    }

    @Override
    protected void onDestroy() {
        // The presenter is disposed before the base teardown.
        presenter.dispose();
        super.onDestroy();
    }

    @Override
    public void onSettingLoaded(Response<SettingInfoBean> response) {
        dismissSmallDialog();

        // The singleton takes the payload whatever the code. Only a "0" response is cached under
        // "setting", so after a failure the next launch fetches again.
        SettingInfoBean.getInstance().putData(response.getData());

        String reportString = new Gson().toJson(response.getData());

        String code = response.getCode();

        if ("0".equals(code)) {
            SharedPreferenceUtil.putString("setting", reportString);
            if (response.getData().isOnProbation()) {
                tryUseBtn.setVisibility(View.VISIBLE);
            } else {
                tryUseBtn.setVisibility(View.GONE);
            }
        }
    }

}
