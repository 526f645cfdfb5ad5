/*
 * Shows the user's profile page, with avatar, school, name and relation read from the
 * UserInformation singleton, plus a set of entries that open other screens, web pages or a share
 * dialog. initView wires the SmartRefreshLayout to an IntegralPresenter that reports back through
 * the MexueConfigView callbacks, and those callbacks only end the refresh. A receiver registered
 * in onCreate and removed in onDetach listens for "parent_chang_child" and re-runs
 * updateCourseEntry, which shows or hides the course entry from a stored flag. Name and relation
 * are re-read in onResume, so changes to the shared UserInformation made while another screen was
 * in front appear on return.
 */
package com.belneren.mexue.main.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseLoadFragment;
import com.belneren.mexue.main.bean.MexueConfigInfoRes;
import com.belneren.mexue.main.bean.PointJiFen;
import com.belneren.mexue.main.presenter.IntegralPresenter;
import com.belneren.mexue.main.view.MexueConfigView;
import com.belneren.mexue.mall.activity.MyOrderActivity;
import com.belneren.mexue.mine.activity.InviteParentsActivity;
import com.belneren.mexue.mine.activity.MyChildrenActivity;
import com.belneren.mexue.mine.activity.MyCourseActivity;
import com.belneren.mexue.mine.activity.PrimaryUserInfoActivity;
import com.belneren.mexue.mine.activity.SettingsActivity;
import com.belneren.mexue.mine.share.ShareConfigDialog;
import com.belneren.mexue.mine.share.ShareHelper;
import com.belneren.mexue.response.SettingInfoBean;
import com.belneren.mexue.sharepreferences.SharedPreferenceUtil;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.BroadcastActions;
import com.belneren.mexue.util.GlideImageUtils;
import com.belneren.mexue.util.ImageUrlUtils;
import com.belneren.mexue.util.StatUtils;
import com.belneren.mexue.web.WebLauncher;
import com.belneren.mexue.widget.CustomerScrollView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class MyPrimaryFragment extends BaseLoadFragment implements MexueConfigView {

    @BindView(R.id.setting_avatar_parent_pic)
    ImageView settingAvatarParentPic;
    @BindView(R.id.setting_user_name_parent)
    TextView settingUserNameParent;
    @BindView(R.id.tv_school_name)
    TextView tvSchoolName;
    @BindView(R.id.tv_child_info)
    TextView tvChildInfo;
    @BindView(R.id.cl_my_wallet)
    ConstraintLayout clMyWallet;
    @BindView(R.id.cl_my_child)
    ConstraintLayout clMyChild;
    @BindView(R.id.cl_class_modify)
    ConstraintLayout clClassModify;
    @BindView(R.id.cl_my_course)
    ConstraintLayout clMyCourse;
    @BindView(R.id.cl_my_notice)
    ConstraintLayout clMyNotice;
    @BindView(R.id.cl_my_help)
    ConstraintLayout clMyHelp;
    @BindView(R.id.cl_my_invite)
    ConstraintLayout clMyInvite;
    @BindView(R.id.cl_my_setting)
    ConstraintLayout clMySetting;
    @BindView(R.id.scrollView)
    CustomerScrollView mScrollView;
    @BindView(R.id.iv_myprimary_head)
    ImageView ivHeaderl;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_my_name)
    TextView tvMyName;
    @BindView(R.id.tv_my_nickname)
    TextView tvMyNickname;
    @BindView(R.id.cl_my_share)
    ConstraintLayout clMyShare;
    @BindView(R.id.cl_my_message)
    ConstraintLayout clMyMessage;
    @BindView(R.id.iv_my_setting)
    ImageView ivMySetting;
    @BindView(R.id.iv_show_gaosi)
    ImageView ivGaosi;
    private boolean refreshed = false;
    /**
     * Assigned in initView and read by updateUserInfo from onResume, so initView must have run
     * before the first onResume or that call dereferences null.
     */
    private UserInformation userInfo;
    /**
     * Built with this fragment as its view, so results from both load calls arrive in
     * onConfigInfoLoaded and onPointInfoLoaded.
     */
    private IntegralPresenter presenter;
    private String classCode, className;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_primary_my;
    }

    /**
     * Stays null until onCreate registers it; onDetach checks it for null before unregistering.
     */
    private BroadcastReceiverMy receiver;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The receiver is registered on the host activity rather than on the fragment, so it has
        // to be unregistered from an activity in onDetach. The filter holds only the one action
        // the receiver handles.
        receiver = new MyPrimaryFragment.BroadcastReceiverMy();
        getActivity().registerReceiver(receiver, BroadcastActions.addAction(new IntentFilter(),
                "parent_chang_child"));
    }

    @Override
    public void initView(View view) {
        // The singleton is cached once here; the views below are filled from its current values
        // only when each value is non-empty.
        userInfo = UserInformation.getInstance();
        classCode = userInfo.getClassCode();
        className = userInfo.getClassName();

        // With no stored photo URL nothing is loaded, so the avatar view keeps whatever image the
        // layout gives it.
        if (!TextUtils.isEmpty(userInfo.getPhotoUrl())) {
            loadAvatar(userInfo.getPhotoUrl());
        }

        if (!TextUtils.isEmpty(userInfo.getSchoolName())) {
            tvSchoolName.setText(userInfo.getSchoolName());
        }
        // The page has no list, so load-more is switched off and only pull-to-refresh triggers
        // requests.
        presenter = new IntegralPresenter(this);
        refreshLayout.setOnRefreshListener(refreshListener);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableAutoLoadMore(false);
        // Applies the stored course flag when the view is built; later changes arrive through the
        // broadcast receiver.
        updateCourseEntry();

    }

    @Override
    public void onResume() {
        super.onResume();
        updateUserInfo();
    }

    private void updateUserInfo() {
        // Each text is only overwritten when the stored value is non-empty, so an empty value
        // leaves the previous text on screen instead of clearing it.
        if (!TextUtils.isEmpty(userInfo.getRealName())) {
            tvMyName.setText(userInfo.getRealName());
        }
        if (!TextUtils.isEmpty(userInfo.getRelation())) {
            tvMyNickname.setText(userInfo.getRelation());
        }
    }

    /**
     * Initialised with the instance, before initView attaches it to refreshLayout.
     */
    OnRefreshListener refreshListener = (layout) -> onRefresh(layout);

    /**
     * Fires two independent requests. Each callback calls finishRefresh, so the indicator stops
     * when the first response arrives, whichever it is.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        refreshed = true;
        presenter.loadMexueConfig();
        presenter.loadIntegralInfo();
    }

    @Override
    public void onConfigInfoLoaded(MexueConfigInfoRes data) {
        // The loaded data is not applied to any view here; the callback only stops the refresh
        // indicator.
        refreshLayout.finishRefresh();
    }

    @Override
    public void onPointInfoLoaded(PointJiFen data) {
        refreshLayout.finishRefresh();
    }

    @Override
    protected void loadData() {

    }

    /**
     * A missing key reads as false, so the course entry stays hidden until the flag is stored as
     * true. GONE also removes the row from layout, so the rows below close the gap.
     */
    public void updateCourseEntry() {
        if (SharedPreferenceUtil.getBoolean("is_open_my_course", false)) {
            clMyCourse.setVisibility(View.VISIBLE);
        } else {
            clMyCourse.setVisibility(View.GONE);
        }
    }

    /**
     * The stored value goes through ImageUrlUtils.toUserPhotoUrl before loading, is cropped to a
     * circle, and uses student_avatar_default as the fallback drawable.
     */
    private void loadAvatar(String avatarUrl) {
        GlideImageUtils.loadCircle(ImageUrlUtils.toUserPhotoUrl(avatarUrl), settingAvatarParentPic, R.drawable.student_avatar_default, new GlideImageUtils.CircleCropTransformation());
    }

    /**
     * Every id listed here is looked up and given a click listener when the view is bound, so each
     * one must exist in the layout. cl_my_order has no field and is bound only for clicks.
     */
    @OnClick({R.id.tv_child_info, R.id.cl_my_wallet, R.id.cl_my_child, R.id.cl_class_modify,
            R.id.cl_my_course, R.id.cl_my_notice, R.id.cl_my_help, R.id.cl_my_invite,
            R.id.cl_my_share, R.id.cl_my_setting, R.id.cl_my_message, R.id.iv_my_setting, R.id.setting_avatar_parent_pic,
            R.id.cl_my_order})
    public void onViewClicked(View view) {
        // cl_my_message and tv_child_info both open PrimaryUserInfoActivity, but only
        // cl_my_message logs a stat event.
        switch (view.getId()) {
            case R.id.cl_my_message:
                startActivity(PrimaryUserInfoActivity.newIntent(getActivity()));
                StatUtils.logConfiguredEvent("my_avater");
                break;
            case R.id.setting_avatar_parent_pic:
                break;
            case R.id.tv_child_info:
                startActivity(PrimaryUserInfoActivity.newIntent(getActivity()));
                break;
            case R.id.cl_my_wallet:

                // The wallet page opens only when a MyWalletUrl string is stored; otherwise the
                // tap does nothing and no event is logged.
                if (!TextUtils.isEmpty(SharedPreferenceUtil.getString("MyWalletUrl"))) {
                    WebLauncher.from(getActivity())
                            .setModuleCode("user_center")
                            .setEntryCode("my_wallet")
                            .setUrl(SharedPreferenceUtil.getString("MyWalletUrl"))
                            .start();
                }
                break;
            case R.id.cl_my_child:
                break;
            case R.id.cl_my_order:
                startActivity(MyOrderActivity.createIntent(getActivity()));
                break;
            case R.id.cl_class_modify:
                startActivity(MyChildrenActivity.createIntent(getActivity()));
                StatUtils.logConfiguredEvent("my_myChildren");
                break;

            case R.id.cl_my_course:
                startActivity(MyCourseActivity.createIntent(getActivity()));
                StatUtils.logConfiguredEvent("my_myCourse");
                break;
            case R.id.cl_my_notice:
                break;
            case R.id.cl_my_help:
                // The help URL comes from the SettingInfoBean singleton. An empty URL opens no
                // page, but the stat event below is still logged.
                String helpUrl = SettingInfoBean.getInstance().getMyHelpUrl();
                if (!TextUtils.isEmpty(helpUrl)) {
                    WebLauncher.from(getActivity())
                            .setTitle(getResources().getString(R.string.help_and_feed_record_title))
                            .setUrl(helpUrl).setActivityType(1)
                            .start();
                }
                StatUtils.logConfiguredEvent("my_helpFeedback");
                break;
            case R.id.cl_my_invite:
                startActivity(InviteParentsActivity.createIntent(getActivity()));
                StatUtils.logConfiguredEvent("my_applyChangeSchool");
                break;
            case R.id.cl_my_share:
                // Share parameters are set on the dialog before its content; show() is called on
                // the value setShareContent returns.
                String inviteUrl = SettingInfoBean.getInstance().getInviteUrl();
                String inviteDesc = getResources().getString(R.string.inviting);
                String inviteTitle = getResources().getString(R.string.welcome_join_mexue);
                ShareConfigDialog shareConfigDialog = new ShareConfigDialog(getActivity());
                shareConfigDialog.setShareParameter(ShareHelper.getShareParameter(getActivity()));

                shareConfigDialog.setShareContent(inviteDesc, inviteTitle, inviteUrl).show();

                StatUtils.logConfiguredEvent("my_shareApp");

                break;
            // The settings screen opens from the iv_my_setting icon, not from the cl_my_setting
            // row.
            case R.id.iv_my_setting:
                startActivity(SettingsActivity.newIntent(getActivity()));
                StatUtils.logConfiguredEvent("my_settings");
                break;
            case R.id.cl_my_setting:
                break;
            default:
                break;
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
        }
    }

    /**
     * Declared as an inner (non-static) class so onReceive can call updateCourseEntry on the
     * fragment that created it.
     */
    public class BroadcastReceiverMy extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only "parent_chang_child" is handled; any other action is ignored.
            switch (action) {
                case "parent_chang_child":
                    updateCourseEntry();
                    break;
            }
        }
    }
}
