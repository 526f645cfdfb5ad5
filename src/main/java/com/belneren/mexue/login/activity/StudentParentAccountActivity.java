/*
 * Shows a class chosen earlier (school, class name, class code and head teacher) for the user to
 * confirm, then submits the child, school and class ids through ModifyPhonePresenter. The intent
 * action picks the layout variant: "action.nologin" shows the top icon and the welcome heading,
 * and any other action uses the title bar instead. On success, "action.islogin" updates the
 * matching child in UserInformation, reloads chat data, sends a broadcast and routes by
 * childManagerType. Any other action posts BusPoster messages naming the earlier signup and login
 * screens and opens MainActivity. The submit button stays disabled from the click until either
 * callback re-enables it.
 */
package com.belneren.mexue.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hyphenate.chat.EMClient;
import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.login.callback.UserInfoCallback;
import com.belneren.mexue.login.presenter.ModifyPhonePresenter;
import com.belneren.mexue.main.activity.MainActivity;
import com.belneren.mexue.mine.activity.ChildrenMessageActivity;
import com.belneren.mexue.mine.share.BusPoster;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.sharepreferences.UserInfoItem;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.ToastUtil;

/**
 * 班级信息确认界面
 */
public class StudentParentAccountActivity extends BaseActivity implements UserInfoCallback {

    /**
     * Compared with childManagerType in onUserInfoLoaded to choose the follow-up step after a
     * successful update in logged-in mode.
     */
    public static final String PERFECT_INFORMATION = "perfect_information";
    public static final String SWITCH_SCHOOL = "switch_school";
    public static final String ADD_CHILD = "addChild";

    /**
     * All of these are filled from intent extras in bindData. childId, schoolId and classId go to
     * the presenter, and on success they are also copied into the child record along with the
     * school and class names.
     */
    private String childId;
    private String schoolId;
    private String schoolName;
    private String classId;
    private String classCode;
    private String className;
    private String teacherName;
    @BindView(R.id.stu_par_headmastername)
    TextView headmasterNameView;
    @BindView(R.id.stu_par_classname)
    TextView classNameView;
    @BindView(R.id.tv_class_num)
    TextView classNumTv;
    @BindView(R.id.stu_par_schoolname)
    TextView schoolNameView;
    @BindView(R.id.ver_submit)
    Button reg_submit;
    @BindView(R.id.top_icon_layout)
    RelativeLayout iconLayout;
    @BindView(R.id.tv_welcome)
    TextView tvWwlcome;
    /**
     * Overwritten with the intent action in onCreate, before bindData uses it.
     */
    String action = "action.nologin";
    private String childManagerType;

    ModifyPhonePresenter presenter;

    /**
     * Each argument is put into a string extra under its own name, and the action becomes the
     * intent action; bindData reads them back with the same keys.
     */
    public static Intent createIntent(Context context, String action, String childId, String schoolId, String schoolName,
                                      String classId, String className, String teacherName, String classCode, String childManagerType){
        Intent intent = new Intent(context, StudentParentAccountActivity.class);
        intent.putExtra("childId", childId);
        intent.putExtra("schoolId", schoolId);
        intent.putExtra("schoolName", schoolName);
        intent.putExtra("classId", classId);
        intent.putExtra("className", className);
        intent.putExtra("teacherName", teacherName);
        intent.putExtra("classCode", classCode);
        intent.putExtra("childManagerType", childManagerType);
        intent.setAction(action);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_info);
        setTitleContainerBg(R.color.white);
        setBackground(backView, R.drawable.back_btn_bg);
        presenter = new ModifyPhonePresenter(this);
        action = getIntent().getAction();
        bindData();
    }

    private void bindData(){
        if ("action.nologin".equals(action)) {
            iconLayout.setVisibility(View.VISIBLE);
        }else {
            iconLayout.setVisibility(View.GONE);
        }
        // This check calls equals on action itself, so the launching intent has to carry an
        // action.
        if (action.equals("action.nologin")){
            tvWwlcome.setVisibility(View.VISIBLE);
            tvWwlcome.setText(getString(R.string.class_info_confirm));
            setBackground(backView, R.drawable.back_btn_bg);
        }else {
            tvWwlcome.setVisibility(View.GONE);
            titleView.setText(R.string.class_info_confirm);
        }

        childId = getIntent().getStringExtra("childId");
        classCode = getIntent().getStringExtra("classCode");
        schoolId = getIntent().getStringExtra("schoolId");
        schoolName = getIntent().getStringExtra("schoolName");
        classId = getIntent().getStringExtra("classId");
        className = getIntent().getStringExtra("className");
        teacherName = getIntent().getStringExtra("teacherName");
        childManagerType = getIntent().getStringExtra("childManagerType");

        // The class code is written only when it is non-empty, so otherwise the layout's own text
        // stays; the other three views are set unconditionally.
        if (!TextUtils.isEmpty(classCode)){
            classNumTv.setText(classCode);
        }
        schoolNameView.setText(schoolName);
        classNameView.setText(className);
        headmasterNameView.setText(teacherName);
    }

    @Override
    @OnClick(R.id.ver_submit)
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.ver_submit){
            // The button is disabled before the request so that further taps cannot send another
            // one; both callbacks re-enable it.
            reg_submit.setEnabled(false);
            showSmallDialog();
            presenter.modifyPhone(childId, schoolId, classId);
        }
    }

    @Override
    public void onUserInfoLoaded(Response<UserInfoItem> response) {
        dismissSmallDialog();
        if ("0".equals(response.getCode())) {
            // Only the logged-in mode edits the in-memory child list; the other mode moves
            // straight on to the main screen.
            if("action.islogin".equals(action)){
                // A linear scan that updates the first child whose childId matches, then stops; if
                // no child matches, nothing is updated but the steps after the loop still run.
                for (int i = 0; i < UserInformation.getInstance().getChildList().size(); i++) {
                    if (childId.equals(UserInformation.getInstance().getChildList().get(i).getChildId())) {
                        UserInfoItem userInfoItem = UserInformation.getInstance().getChildList().get(i);
                        userInfoItem.setChildId(childId);
                        userInfoItem.setSchoolId(schoolId);
                        userInfoItem.setSchoolName(schoolName);
                        userInfoItem.setClassId(classId);
                        userInfoItem.setClassName(className);
                        userInfoItem.setParentId(response.getData().getParentId());
                        userInfoItem.setGradeCode(response.getData().getGradeCode());
                        userInfoItem.setHxUserId(response.getData().getHxUserId());
                        userInfoItem.setEasePassword(response.getData().getEasePassword());
                        userInfoItem.setTermId(response.getData().getTermId());
                        userInfoItem.setGradeName(response.getData().getGradeName());
                        userInfoItem.setGradeId(response.getData().getGradeId());
                        userInfoItem.setRealName(response.getData().getRealName());
                        userInfoItem.setGender(response.getData().getGender());
                        userInfoItem.setBirthday(response.getData().getBirthday());
                        userInfoItem.setCreateTime(response.getData().getCreateTime());
                        userInfoItem.setGraduated(response.getData().isGraduated());
                        userInfoItem.setVisitor(response.getData().isVisitor());
                        break;
                    }
                }
                // The Hyphenate client reloads its groups and conversations after the child's chat
                // user id and password may have been replaced above.
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                // Sends the "parent_add_or_update_child" broadcast for receivers registered
                // elsewhere.
                sendBroadcast(new Intent("parent_add_or_update_child"));
                // PERFECT_INFORMATION opens the main screen with "perfect_information".
                // SWITCH_SCHOOL and ADD_CHILD each post two BusPoster messages naming earlier
                // screens, and any other value adds nothing before finish.
                if (PERFECT_INFORMATION.equals(childManagerType)) {
                    startActivity(MainActivity.createIntent(StudentParentAccountActivity.this, "perfect_information"));
                } else if (SWITCH_SCHOOL.equals(childManagerType)) {
                    BusPoster.send(ChildrenMessageActivity.class);
                    BusPoster.send(AddClassActivity.class);
                }else if (ADD_CHILD.equals(childManagerType)){
                    BusPoster.send(FillInInfoStuActivity.class);
                    BusPoster.send(AddClassActivity.class);
                }
            }else {
                // Not-logged-in mode posts a message for each of five signup and login screens,
                // then starts MainActivity with "login".
                BusPoster.send(AddClassActivity.class);
                BusPoster.send(FillInInfoStuActivity.class);
                BusPoster.send(RegisterSetPwdActivity.class);
                BusPoster.send(RegisterActivity.class);
                BusPoster.send(LoginActivity.class);
                startActivity(MainActivity.createIntent(this, "login"));
            }
            // The screen finishes only on code "0"; any other code keeps it open with the server's
            // message.
            finish();
        } else {
            ToastUtil.showToast(response.getMsg());
        }
        // Runs on both success and failure, so the button is usable again after any response.
        reg_submit.setEnabled(true);
    }

    @Override
    public void onUserInfoError(String errorMsg) {
        // On a transport error, the button and dialog are restored and a fixed failure toast is
        // shown instead of a server message.
        reg_submit.setEnabled(true);
        dismissSmallDialog();
        ToastUtil.showToast(R.string.failed_to_add_child_information);
    }

    @Override
    protected void onDestroy() {
        // The presenter is disposed before the superclass teardown runs.
        presenter.dispose();
        super.onDestroy();
    }
}
