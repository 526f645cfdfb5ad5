/*
 * Shows and edits the profile of a parent account and its child. On create, the relation, name and
 * gender come from the UserInformation singleton, and onChildResult later fills every row from a
 * server response. Taps on the rows go through onViewClicked to pickers, a popup, a call-confirm
 * dialog or other screens, and edits of name and relation come back through onActivityResult. Each
 * edit calls submitSetting with the shared fields childUserId, parentName, childGender and
 * relation plus a code. showProgressCount gets that code back and copies the new value into the
 * view and the cached user info.
 */
package com.belneren.mexue.mine.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.bean.PopuItemBean;
import com.belneren.mexue.growth.activity.MultiImageSelectorActivity;
import com.belneren.mexue.growth.bean.MultiImageSelectorBean;
import com.belneren.mexue.main.bean.AppUpData;
import com.belneren.mexue.messages.permission.PermissionDeniedDialog;
import com.belneren.mexue.mine.bean.ChildBean;
import com.belneren.mexue.mine.presenter.AccountInfoPresenter;
import com.belneren.mexue.mine.presenter.SettingPresenter;
import com.belneren.mexue.mine.view.ChildView;
import com.belneren.mexue.mine.view.ProgressCountView;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.DateUtils2;
import com.belneren.mexue.util.DialogUtils;
import com.belneren.mexue.util.GlideImageUtils;
import com.belneren.mexue.util.ImageUrlUtils;
import com.belneren.mexue.util.PickerDialogUtil;
import com.belneren.mexue.util.SimCardUtil;
import com.belneren.mexue.util.ToastUtil;
import com.belneren.mexue.widget.popu.NormalManagerPopu;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

//家长的用户信息
public class PrimaryUserInfoActivity extends BaseActivity implements ProgressCountView, ChildView {

    /**
     * Builds an explicit intent with no extras, so everything the screen shows is read from
     * UserInformation or from presenter callbacks.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, PrimaryUserInfoActivity.class);
    }
    /**
     * These codes serve both as request codes and as the "what" value passed to submitSetting and
     * returned to showProgressCount. Name and relation edits use the literal codes 10 and 200 in
     * both roles, so any new code must avoid 10, 100, 101, 102 and 200.
     */
    public static final int UPDATE_GENDER = 100;
    public static final int UPDATE_BIRTHDAY = 101;
    public static final int REQUEST_PICK_AVATAR = 102;
    @BindView(R.id.my_children_avatar)
    ImageView avatar;
    @BindView(R.id.my_children_modify_avatar)
    ConstraintLayout myChildrenModifyAvatar;
    @BindView(R.id.my_school_name)
    TextView schoolName;
    @BindView(R.id.re_school_name)
    ConstraintLayout reSchoolName;
    @BindView(R.id.my_class_name)
    TextView className;
    @BindView(R.id.re_class_name)
    ConstraintLayout reClassName;
    @BindView(R.id.tv_mychild_sex)
    TextView childSexTv;
    @BindView(R.id.re_sex)
    ConstraintLayout reSex;
    @BindView(R.id.my_children_birthday)
    TextView childBirthdayTv;
    @BindView(R.id.re_birthday)
    ConstraintLayout reBirthday;
    @BindView(R.id.tv_relative_name)
    TextView tvRelativeName;
    @BindView(R.id.re_name)
    ConstraintLayout reName;
    @BindView(R.id.tv_phone_num)
    TextView phoneNumTv;
    @BindView(R.id.account_set_modify_phone)
    ConstraintLayout accountSetModifyPhone;
    @BindView(R.id.account_set_modify_password)
    ConstraintLayout accountSetModifyPassword;
    @BindView(R.id.my_children_relationship)
    TextView relationship;
    @BindView(R.id.re_relation)
    ConstraintLayout reRelation;
    /**
     * The school name as displayed, cut to 12 characters plus "..." when longer.
     */
    private String displaySchoolName;
    private UserInformation userInfo;
    private AccountInfoPresenter detailPresenter;//请求家长，学生信息的表现层接口
    private String phoneNumber;
    /**
     * The id sent with every settings submit.
     */
    private String childUserId;
    private String childGender;//孩子的用户性别
    private String parentName;//孩子家长的用户名称
    private String birthdayText;
    private String relation;//孩子的关系
    private SettingPresenter updatePresenter;//上传保存孩子信息的表现层接口

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_primary_userinfo);
        setTitle(getResources().getString(R.string.basic_info));
        // Both presenters receive this activity, which implements ProgressCountView and ChildView,
        // so their results can come back through showProgressCount and onChildResult.
        detailPresenter = new AccountInfoPresenter(this);
        updatePresenter = new SettingPresenter(this);
        userInfo = UserInformation.getInstance();
        // A null or empty sub-user id falls back to the account's own user id.
        if (!TextUtils.isEmpty(userInfo.getSubUserId())) {
            childUserId = userInfo.getSubUserId();
        } else {
            childUserId = userInfo.getUserId();
        }
        // This must run after userInfo is assigned above, because it reads from it.
        showUserInfo();//显示本地用户信息
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 显示本地孩子信息
     */
    private void showUserInfo() {
        // These reads also seed the fields that every later submitSetting sends, so a value
        // missing here is passed as null until the user edits it.
        relation = userInfo.getRelation();//孩子的关系
        parentName = userInfo.getRealName();//孩子家长的用户名称
        childGender = userInfo.getChildGender();//孩子的用户性别
        // Empty values leave the layout's default text in place instead of blanking the row.
        if (!TextUtils.isEmpty(relation)) {
            relationship.setText(relation);
        }
        if (!TextUtils.isEmpty(parentName)) {
            tvRelativeName.setText(parentName);
        }
        if (!TextUtils.isEmpty(childGender)) {
            childSexTv.setText(childGender);
        }
    }

    /**
     * 加载图片
     */
    private void loadAvatar(String userPhoto) {
        GlideImageUtils.loadCircle(ImageUrlUtils.toUserPhotoUrl(userPhoto), avatar, R.drawable.student_avatar_default, new GlideImageUtils.CircleCropTransformation());
    }

    @OnClick({R.id.my_children_modify_avatar, R.id.re_school_name, R.id.re_class_name,
            R.id.re_sex, R.id.re_birthday, R.id.re_name, R.id.account_set_modify_phone,
            R.id.account_set_modify_password,R.id.re_relation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.my_children_modify_avatar://修改头像
                // The avatar picker opens only from the granted callback of the permission
                // request.
                requestCameraPerssion(new PermissionDeniedDialog(this) {
                    @Override
                    public void onPermissionGranted() {
                        pickAvatar();//选择头像图片
                    }
                });
                break;
            // School and class cannot be edited here. Both rows only offer a customer-service
            // call, using an empty title and a message made of the call prompt followed by the
            // number.
            case R.id.re_school_name:
            case R.id.re_class_name:
                String servicePhone = getResources().getString(R.string.customer_service_phone_text);
                showCallConfirm(servicePhone, "", (getResources().getString(R.string.plase_call) + servicePhone), getResources().getString(R.string.cancel), getResources().getString(R.string.call));//拨打客服电话对话框
                break;
            case R.id.re_sex://选择孩子性别
                showSexPicker();//显示选择性别SexPicker
                break;
            case R.id.re_birthday://选择生日设置
                showBirthdayPicker();//显示选择生日Picker
                break;
            case R.id.re_name://选择输入关系人名称
                // The shown name is passed as the starting text. The edited name comes back under
                // request code 10 as a "name" extra.
                String relativeName = tvRelativeName.getText().toString().trim();
                startActivityForResult(InputEditActivity.newIntent(this, getResources().getString(R.string.modify_name_title), relativeName), 10);
                break;
            case R.id.account_set_modify_phone:
                // Reads the number from the row text, which onChildResult fills.
                phoneNumber = phoneNumTv.getText().toString().trim();
                startActivity(ChangeMobileActivity.newIntent(this, phoneNumber));//打开修改手机号码页面
                break;
            case R.id.account_set_modify_password:
                startActivity(ChangePassActivity.createIntent(this));//打开修改密码页面
                break;
            case R.id.re_relation:
                // The chosen relation comes back under request code 200 as a "relation" extra.
                startActivityForResult(ModifyRelationActivity.createIntent(this), 200);
                break;
            default:
                break;
        }
    }

    private void pickAvatar() {

        MultiImageSelectorBean mMultiImageSelectorBean = new MultiImageSelectorBean();
        // Selection is limited to one image. The result comes back under REQUEST_PICK_AVATAR as a
        // "select_result" list.
        mMultiImageSelectorBean.setMaxSelectedCount(1);
        startActivityForResult(MultiImageSelectorActivity.createIntent(this, mMultiImageSelectorBean), REQUEST_PICK_AVATAR);
    }

    private void showBirthdayPicker() {
        // The picker starts from the birthday text currently shown, and the chosen Date is passed
        // to saveBirthday.
        PickerDialogUtil.showBirthdayPicker(this, childBirthdayTv.getText().toString().trim(), date -> saveBirthday(date));
    }

    private void saveBirthday(Date date) {
        birthdayText = DateUtils2.formatDate(date);//设置生日
        updatePresenter.submitSetting(childUserId, parentName, childGender, relation, UPDATE_BIRTHDAY);

    }

    /**
     * 设置性别SexPicker
     */
    private void showSexPicker() {

        // Each array entry becomes an item whose id is its index as a string, so a two-entry array
        // gives ids "0" and "1". No item starts selected.
        final String[] itemString = getResources().getStringArray(R.array.base_message_sex);
        List<PopuItemBean> itemList = new ArrayList<>();
        for (int i = 0; i < itemString.length; i++) {
            itemList.add(new PopuItemBean(String.valueOf(i), itemString[i], false));
        }
        NormalManagerPopu normalManagerPopu = new NormalManagerPopu(this, itemList, new NormalManagerPopu.IListener() {
            @Override
            public void onItemClicked(Object itemData, int position) {
                final PopuItemBean item = (PopuItemBean) itemData;
                // Picking the gender already shown sends nothing. Otherwise childGender changes
                // first so the submit carries it, and the row text changes only when
                // showProgressCount receives UPDATE_GENDER.
                if (!item.getTitle().equals(childSexTv.getText().toString().trim())) {
                    childGender = item.getTitle();
                    updatePresenter.submitSetting(childUserId, parentName, childGender, relation, UPDATE_GENDER);
                }
            }
        });
        normalManagerPopu.show();
    }

    /**
     * 拨打电话确认对话框
     */
    private void showCallConfirm(String mobile, String titleText, String messageText, String cancel_btn_text, String sure_btn_text) {

        // dialPhone runs only from the confirm button's callback.
        DialogUtils.showConfirmDialog(this,
                titleText,
                messageText,
                cancel_btn_text,
                sure_btn_text,
               () -> dialPhone(mobile));
    }

    /**
     * 拨打电话
     */
    private void dialPhone(String mobile) {
        // The dialer opens only when SimCardUtil reports status 1; any other status shows the
        // no-SIM toast. ACTION_DIAL fills in the number without placing the call.
        if (SimCardUtil.getSimStatus(this) == 1) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + mobile));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // If no app handles the dial intent, the ActivityNotFoundException is shown as a toast
            // instead of crashing the screen.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                ToastUtil.showToastText(this, getResources().getString(R.string.callphone_refuse));
            }
        } else {
            ToastUtil.showToastText(this, getResources().getString(R.string.no_install_sim));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent mData) {
        super.onActivityResult(requestCode, resultCode, mData);
        // The switch keys on requestCode only. When mData is null, as on a cancelled return, the
        // resulting exception is caught below and nothing is submitted.
        try {
            switch (requestCode) {
                case 10:
                    // parentName is set before the submit so the request carries the new name.
                    // Code 10 is passed on so showProgressCount updates the name row.
                    parentName = mData.getStringExtra("name");
                    updatePresenter.submitSetting(childUserId, parentName, childGender, relation, 10);
                    break;
                case REQUEST_PICK_AVATAR:
                    List<String> images = mData.getStringArrayListExtra("select_result");
                    int size = images.size();
                    break;
                case 200:
                    // Same pattern as the name edit: relation is set first, and code 200 routes
                    // the confirmation to the relation row.
                    relation = mData.getStringExtra("relation");
                    updatePresenter.submitSetting(childUserId, parentName, childGender, relation, 200);
                    break;
            }
        } catch (Exception e) {

        }

    }


    @Override
    public void onAppUpDataResult(Response<AppUpData> response) {
    }

    @Override
    public void onChildResult(Response<ChildBean> response) {
        // The loading dialog is dismissed before the null check, so it also closes when the
        // response is null.
        dismissSmallDialog();
        if (response != null) {
            // A 15-character school name shows as its first 12 characters plus "...". A null name
            // or one of 12 characters or fewer is shown unchanged.
            if (response.getData().getSchName() != null && response.getData().getSchName().length() > 12) {
                StringBuffer sb = new StringBuffer(response.getData().getSchName());
                displaySchoolName = sb.substring(0, 12) + "...";
            } else {
                displaySchoolName = response.getData().getSchName();
            }
            schoolName.setText(displaySchoolName);
            className.setText(response.getData().getClassName());
            relationship.setText(response.getData().getRelation());
            childBirthdayTv.setText(response.getData().getBirthday());
            // Concatenating with "" turns each value into a String, so a null value appears as the
            // text "null".
            phoneNumTv.setText("" + response.getData().getMobile());
            tvRelativeName.setText("" + response.getData().getParentName());
            childSexTv.setText("" + response.getData().getGender());
        }
    }

    /**
     * 上传修改用户信息到服务器，返回的消息
     */
    @Override
    public void showProgressCount(int what) {
        // Each case shows the value the edit already stored in its field and writes it to the
        // cached user info. Codes without a case, UPDATE_BIRTHDAY included, change nothing here.
        switch (what) {
            case UPDATE_GENDER:
                childSexTv.setText(childGender);
                userInfo.getChildInfo().setGender(childGender);
                break;
            case 10:
                tvRelativeName.setText(parentName);
                userInfo.setRealName(parentName);
                break;
            case 200:
                relationship.setText(relation);
                userInfo.getChildInfo().setParentType(relation);
                break;
        }
    }

    /**
     * 发送用户信息更新广播
     */
    public void sendUserInfoBroadcast() {
        // The broadcast carries only the action string "updateuserinfo" and no extras, so
        // receivers must register for exactly that action.
        sendBroadcast(new Intent("updateuserinfo"));
    }

}
