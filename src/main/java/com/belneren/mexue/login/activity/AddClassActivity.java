/*
 * Runs the screen where a user enters a class code and, if the code is found, moves on to
 * StudentParentAccountActivity. The intent action picks the layout: "action.nologin" shows the top
 * icon and welcome text, and any other action sets the title from the manager type. The submit
 * button is enabled only while the code field is non-empty. A click shows a progress dialog and
 * asks UserCheckPresenter to check the code. The answer arrives in onClassListLoaded or
 * onNoClassesFound. When no "setting" string is cached, settings are loaded through
 * ReportDataPresenter; onSettingLoaded stores them, and the not-found dialog reads them to decide
 * whether to offer the trial button.
 */
package com.belneren.mexue.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.belneren.mexue.R;
import com.belneren.mexue.listener.DescClickListener;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.dialog.NormalRemindDialog;
import com.belneren.mexue.login.callback.ClassListCallback;
import com.belneren.mexue.login.presenter.UserCheckPresenter;
import com.belneren.mexue.login.bean.ClassBean;
import com.belneren.mexue.main.activity.MainActivity;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.response.SettingInfoBean;
import com.belneren.mexue.sharepreferences.SharedPreferenceUtil;
import com.belneren.mexue.upload.ReportDataPresenter;
import com.belneren.mexue.util.StatUtils;
import com.belneren.mexue.util.ToastUtil;
import com.belneren.mexue.widget.PhoneEditText;

/**
 * TextWatcher lets the code field drive the button state, and ClassListCallback receives the
 * presenter results handled at the end of the class.
 */
public class AddClassActivity extends BaseActivity implements TextWatcher, DescClickListener, ClassListCallback {

    @BindView(R.id.add_class_input_code) EditText input_code;
    @BindView(R.id.add_class_next) Button reg_submit;
    @BindView(R.id.add_class_hint) TextView tvHint;
    @BindView(R.id.tv_welcome)TextView tvWwlcome;
    @BindView(R.id.top_icon_layout) RelativeLayout iconLayout;
    private UserCheckPresenter presenter;
    /**
     * Holds the trimmed code captured at click time, so onClassListLoaded forwards the code that
     * was checked rather than the field's current text.
     */
    String classCode;
    String childId;
    /**
     * This default is replaced in onCreate by the intent's action.
     */
    String action = "action.nologin";
    private String managerType;
    /**
     * Set in onCreate and cleared in onDestroy only while it still points at this activity, so
     * destroying an older instance never wipes a newer one's reference.
     */
    public static AddClassActivity instance;
    boolean childInfoOpen = false;
    private ReportDataPresenter settingPresenter;

    /**
     * Stores the extras under the keys initData reads back; the action chooses the screen mode.
     */
    public static Intent createIntent(Context packageContext, String action, String childId, String managerType, boolean childInfoOpen){
        Intent intent = new Intent(packageContext, AddClassActivity.class);
        intent.putExtra("childId", childId);
        intent.putExtra("childManagerType", managerType);
        intent.putExtra("childInfoOpen", childInfoOpen);
        intent.setAction(action);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dd_class);
        presenter = new UserCheckPresenter(this);
        instance = this;
        // Must be read before initData, because initData branches on it.
        action = getIntent().getAction();
        initData();
        initListeners();
        // Sets the initial button state, because the watcher fires only on later edits.
        updateSubmitButton();
        // 设置信息没有缓存时，请求接口获取
        if(TextUtils.isEmpty(SharedPreferenceUtil.getString("setting"))){
            // The settings presenter is created only on this branch, when nothing is cached yet.
            settingPresenter = new ReportDataPresenter(this);
            showSmallDialog();
            settingPresenter.loadReportData();
        }
    }

    private void initData(){
        childId = getIntent().getStringExtra("childId");
        managerType = getIntent().getStringExtra("childManagerType");
        // Falls back to false when the extra is absent.
        childInfoOpen = getIntent().getBooleanExtra("childInfoOpen", false);
        if ("action.nologin".equals(action)) {
            iconLayout.setVisibility(View.VISIBLE);
        }else{
            iconLayout.setVisibility(View.GONE);
        }
        if(action.equals("action.nologin")){
            tvWwlcome.setVisibility(View.VISIBLE);
            tvWwlcome.setText(getString(R.string.add_to_class));
            setBackground(backView, R.drawable.back_btn_bg);
        }else{
            tvWwlcome.setVisibility(View.GONE);
            if("switch_school".equals(managerType)){
                titleView.setText(R.string.turn_class_in_the_school);
            }else{
                titleView.setText(R.string.add_to_class);
            }
        }

        // Applied after the branches above, so it overrides even the switch_school title.
        if (childInfoOpen)
            titleView.setText(R.string.add_to_class);


        // Android 2.3 使用内边距，其余系统居中显示
        String OS = Build.VERSION.RELEASE;
        // For example, a release of "2.3.7" gets fixed padding, while "4.4" or "10" gets centred
        // text.
        if(OS!=null && !OS.equals("") &&  OS.startsWith("2.3")){
            input_code.setPadding(20, 10, 0, 10);
        }else{
            input_code.setGravity(Gravity.CENTER);
        }
    }

    private void initListeners(){
        input_code.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter hides the soft keyboard and returns true to consume the key; every other
                // key returns false so the field handles it normally.
                if(keyCode == KeyEvent.KEYCODE_ENTER){
                    InputMethodManager inputmethodmanager = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if(inputmethodmanager.isActive())
                        inputmethodmanager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    return true;
                }else{
                    return false;
                }
            }
        });
        input_code.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
         updateSubmitButton();
    }

    private void updateSubmitButton() {
        // The button is enabled only when the value returned by PhoneEditText.getText is
        // non-empty.
        String input = PhoneEditText.getText(input_code.getText());
        if (!TextUtils.isEmpty(input)) {
            reg_submit.setEnabled(true);
            reg_submit.setClickable(true);
            reg_submit.setBackgroundResource(R.drawable.login_btn_light_shape);
        } else {
            reg_submit.setEnabled(false);
            reg_submit.setClickable(false);
            reg_submit.setBackgroundResource(R.drawable.login_btn_shape);
        }
    }


    @Override
    @OnClick({R.id.add_class_next})
    public void onClick(View view) {
        // The base class sees the click before the submit case is handled.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.add_class_next:
                classCode = input_code.getText().toString().trim();
                // Whitespace-only input such as "   " trims to "" and shows this toast instead of
                // sending a request.
                if(TextUtils.isEmpty(classCode)){
                    ToastUtil.showToast(getResources().getString(R.string.class_code_not_null));
                    return;
                }
                // The dialog is dismissed in onClassListLoaded or onNoClassesFound.
                showSmallDialog();
                presenter.checkAccount(classCode);
                StatUtils.logConfiguredEvent("addClass_next");
                break;

        }
    }

    private void showNotFoundDialog(){
        // Only the cancel button acts here, opening MainActivity with "register"; other buttons do
        // nothing in this listener.
        NormalRemindDialog dialog = new NormalRemindDialog(this, new NormalRemindDialog.OnRemindListener() {
                    @Override
                    public void onRemind(View btn) {
                        switch (btn.getId()){
                            case R.id.cancel_btn:
                                Intent intent =  MainActivity.createIntent(AddClassActivity.this, "register");
                                startActivity(intent);
                                break;
                            default:
                                break;
                        }
                    }
                })
                .setTitleRes(R.string.prompt).setContentRes(R.string.not_found_class).setSureTextRes(R.string.enter_again);
        // The trial label needs all three conditions: the no-login action, a cached setting
        // string, and the probation flag. Otherwise the cancel text is set to an empty string.
        if("action.nologin".equals(action) &&
                !TextUtils.isEmpty(SharedPreferenceUtil.getString("setting")) &&
                SettingInfoBean.getInstance().isOnProbation())
            // 若试用账号，则显示此按钮
            dialog.setCancelTextRes(R.string.try_use_mexue);
        else
            dialog.setCancelText("");
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter's pending work before the activity goes away.
        presenter.dispose();
        if (instance == this) {
            instance = null;
        }
        // Elapsed time in whole seconds: for example, 125400 ms gives 125.
        end = (System.currentTimeMillis() - start) / 1000;
        super.onDestroy();
    }

    @Override
    public void onClassListLoaded(Response<ClassBean> response) {
        dismissSmallDialog();
        // This check comes before the response code, so even a successful lookup is dropped when
        // no childId came in with the intent.
        if(TextUtils.isEmpty(childId)){
            ToastUtil.showToast(getString(R.string.child_info_error));
            return;
        }
        // "0" means success; any other code is treated as class not found.
        if("0".equals(response.getCode())){
            String schoolId = response.getData().getSchoolId();
            String schoolName = response.getData().getSchoolName();
            String clazzId = response.getData().getClazzId();
            String clazzName = response.getData().getClazzName();
            String teacherName = response.getData().getTeacherName();
            startActivity(StudentParentAccountActivity.createIntent(this, action, childId, schoolId, schoolName, clazzId, clazzName, teacherName,  classCode, managerType));
        }else{
            showNotFoundDialog();
        }
    }

    @Override
    public void onNoClassesFound() {
        dismissSmallDialog();
        ToastUtil.showToast(R.string.failed_to_get_information);
    }

    @Override
    public void onSettingLoaded(Response<SettingInfoBean> response) {
        dismissSmallDialog();
        // The singleton gets the data whatever the code is, but the cache is written only on "0".
        // A failed load therefore leaves the cache empty, and the next onCreate requests the
        // settings again.
        SettingInfoBean.getInstance().putData(response.getData());
        // Serialised to JSON because SharedPreferences stores it as a string.
        String sSetting = new Gson().toJson(response.getData());
        // 存缓存
        if("0".equals(response.getCode()))
            SharedPreferenceUtil.putString("setting", sSetting);
    }
}
