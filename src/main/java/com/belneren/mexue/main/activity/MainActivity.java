/*
 * Hosts the app's main tabbed screen: five fragments swapped by hiding and showing inside one
 * container, a left drawer that only opens from code, and the routing of launch and new intents
 * into web pages, detail screens or the login screen. onCreate builds the fragments and
 * presenters, registers listeners and asks the SmsCodePresenter, which is given this activity as
 * its view, for user data. onUserInformationLoaded stores the user and, one second later, fires a
 * chain of loads whose results return to this activity's view callbacks, which either persist
 * values to SharedPreferenceUtil or update the badge, drawer and tab text. The notice and push
 * results share state that is summed into one unread badge, and the update data is held across a
 * permission request. A static reference to the live activity is set in onCreate and cleared in
 * onDestroy.
 */
package com.belneren.mexue.main.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.belneren.mexue.R;
import com.belneren.mexue.callback.DeleteReasonsView;
import com.belneren.mexue.callback.DescClickListener;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.bean.ReportReasonBean;
import com.belneren.mexue.dialog.UpdateAppDialog;
import com.belneren.mexue.find.fragment.FindFragment;
import com.belneren.mexue.login.callback.UserInformationView;
import com.belneren.mexue.login.presenter.SmsCodePresenter;
import com.belneren.mexue.main.bean.AppUpData;
import com.belneren.mexue.main.bean.GetAdsList;
import com.belneren.mexue.main.bean.MexueConfigInfoRes;
import com.belneren.mexue.main.bean.PointJiFen;
import com.belneren.mexue.main.interaction.WelcomeAdsTask;
import com.belneren.mexue.main.presenter.AdsPresenter;
import com.belneren.mexue.main.presenter.IntegralPresenter;
import com.belneren.mexue.main.presenter.UpdatePresenter;
import com.belneren.mexue.main.view.AdsView;
import com.belneren.mexue.main.view.AppUpdateView;
import com.belneren.mexue.main.view.MexueConfigView;
import com.belneren.mexue.main.fragment.HomeFragment;
import com.belneren.mexue.main.fragment.MessageFragment;
import com.belneren.mexue.main.fragment.MyPrimaryFragment;
import com.belneren.mexue.main.fragment.PrimaryGrowthCopyFragment;
import com.belneren.mexue.messages.bean.NoticeHomeBean;
import com.belneren.mexue.messages.bean.PushHomeBean;
import com.belneren.mexue.messages.remote.MessagePresenter;
import com.belneren.mexue.messages.view.MessageView;
import com.belneren.mexue.messages.view.UnreadCountListener;
import com.belneren.mexue.mine.download.AppDownloader;
import com.belneren.mexue.mine.presenter.DeleteRecordPresenter;
import com.belneren.mexue.mine.receiver.MessageReceiver;
import com.belneren.mexue.mine.view.RefreshView;
import com.belneren.mexue.network.IApiConfig;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.response.SettingInfoBean;
import com.belneren.mexue.sharepreferences.SharedPreferenceUtil;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.tinker.SampleApplicationLike;
import com.belneren.mexue.topic.activity.TopicDetailActity;
import com.belneren.mexue.upload.DeleteReasonsPresenter;
import com.belneren.mexue.upload.ReportDataPresenter;
import com.belneren.mexue.util.AppUtil;
import com.belneren.mexue.util.BroadcastActions;
import com.belneren.mexue.util.ChatAccountUtils;
import com.belneren.mexue.util.FileHelper;
import com.belneren.mexue.util.ListMoveUtil;
import com.belneren.mexue.util.LogoutUtils;
import com.belneren.mexue.util.PerfectInfoHelper;
import com.belneren.mexue.util.PlaceholderUtil;
import com.belneren.mexue.util.ScreenUtils;
import com.belneren.mexue.util.StatUtils;
import com.belneren.mexue.util.ToastUtil;
import com.belneren.mexue.web.activity.HandCopyInfoActivity;
import com.belneren.mexue.web.WebLauncher;
import com.belneren.mexue.widget.HomeLeftView;
import com.mob.pushsdk.MobPush;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tinkerpatch.sdk.TinkerPatch;
import com.tinkerpatch.sdk.server.callback.ConfigRequestCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends BaseActivity implements DeleteReasonsView, DescClickListener,
        UserInformationView, AppUpdateView, AdsView, MexueConfigView, MessageView, UnreadCountListener, RefreshView, HomeLeftView.OnHomeLeftItemClickListener {

    /**
     * Layout root whose drawer is locked closed in onCreate, so it opens only through openDrawer
     * and closes through the back key or a drawer item click.
     */
    @BindView(R.id.drawer_layout)
    DrawerLayout drawer;
    @BindView(R.id.home_tab)
    LinearLayout homeTabView;
    @BindView(R.id.growth_tab)
    LinearLayout growthTabView;
    @BindView(R.id.find_tab)
    LinearLayout findTabView;
    @BindView(R.id.mine_tab)
    LinearLayout mineTabView;
    @BindView(R.id.mine_text)
    TextView mineTextView;
    /**
     * Drawer content; it also receives touches forwarded from the main content while the drawer is
     * sliding.
     */
    @BindView(R.id.left_container)
    HomeLeftView left;
    /**
     * Main content panel that onDrawerSlide re-lays out so it follows the drawer's right edge.
     */
    @BindView(R.id.main_content)
    LinearLayout right;
    /**
     * Badge on the message tab, shown or hidden by onUnreadCountChanged.
     */
    @BindView(R.id.message_red_point)
    ImageView messageRedPoint;
    @BindView(R.id.message_tab)
    RelativeLayout messageTabView;

    public HomeFragment homeFragment;
    private FindFragment findFragment;
    private MessageFragment messageFragment;
    private MyPrimaryFragment myPrimaryFragment;
    private PrimaryGrowthCopyFragment growthFragment;
    /**
     * Static handle to the live activity, set in onCreate and reset to null in onDestroy, so
     * callers must check for null before using it.
     */
    public static MainActivity instance;

    /**
     * Tab code written on each tab switch: "1" home, "2" growth, "3" find, "4" message, "5" mine.
     */
    public String currentTab;
    /**
     * Fragment currently shown; switchFragment hides it before the next one is shown, so it must
     * be updated after every switch.
     */
    public Fragment currentFragment;
    private IntegralPresenter homeDataPresenter;
    private UpdatePresenter badgePresenter;
    private AdsPresenter noticePresenter;
    private AppDownloader updatePresenter;
    private DeleteReasonsPresenter pushPresenter;
    public SmsCodePresenter loginPresenter;
    private ReportDataPresenter adsPresenter;
    private MessagePresenter chatPresenter;
    private DeleteRecordPresenter userInfoPresenter;

    /**
     * Value of the "type" extra from createIntent; "login" or "register" change how onCreate
     * prepares the home fragment and whether onUserInformationLoaded reorders the child list.
     */
    private String launchType;

    /**
     * True from the first drawer slide until the drawer closes; while true, touches on the main
     * panel go to the drawer.
     */
    private boolean drawerOpening;
    private BroadcastReceiverInfo broadcastReceiverInfo;


    /**
     * 启动app的静态方法
     *
     * @param context
     * @param type    login 登录，register 注册
     * @return
     */
    public static Intent createIntent(Context context, String type) {
        // The "type" extra is read back in onCreate into launchType.
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Patch and dynamic config requests are issued before the layout is set, and their results
        // are only logged.
        TinkerPatch.with().fetchPatchUpdate(true);
        TinkerPatch.with().fetchDynamicConfig(new ConfigRequestCallback() {
            public static final String TINKER_TAG = "main-tinker";

            @Override
            public void onSuccess(HashMap<String, String> configs) {
                TinkerLog.w(TINKER_TAG, "request config success, config:" + configs);
            }

            @Override
            public void onFail(Exception e) {
                TinkerLog.w(TINKER_TAG, "request config failed, exception:" + e);
            }


        }, true);

        setContentView(R.layout.activity_main);
        setGoneToobar(true);

        // Published before any fragment or presenter is created, so code reached from them can
        // already find the activity through instance.
        instance = this;

        Intent intent = getIntent();
        launchType = intent.getStringExtra("type");
        // Runs before any fragment exists; when the user is not logged in it starts the login
        // screen instead of routing the link.
        handleDeepLink(intent);

        homeFragment = new HomeFragment();
        // Only a normal launch, neither "login" nor "register", sets the home fragment's checked
        // flag.
        if (!"login".equals(launchType) && !"register".equals(launchType)) {
            homeFragment.setFlagChecked(true);
        }
        findFragment = new FindFragment();
        messageFragment = new MessageFragment(this);
        myPrimaryFragment = new MyPrimaryFragment();
        growthFragment = new PrimaryGrowthCopyFragment();
        currentFragment = homeFragment;
        // Passing null as the old fragment means nothing is hidden and the home fragment is simply
        // added to the container.
        switchFragment(null, currentFragment, false, false);
        currentTab = "1";

        left.setOnHomeLeftItemClickListener(this);
        noticePresenter = new AdsPresenter(this);
        badgePresenter = new UpdatePresenter(this);
        chatPresenter = new MessagePresenter();
        homeDataPresenter = new IntegralPresenter(this);//积分，信息提示等
        updatePresenter = new AppDownloader(this);
        pushPresenter = new DeleteReasonsPresenter(this);
        loginPresenter = new SmsCodePresenter(this);
        adsPresenter = new ReportDataPresenter(this);
        // The message fragment reports unread counts back through onUnreadCountChanged on this
        // activity.
        messageFragment.setCountListener(this);//判断是否显示消息条数
        userInfoPresenter = new DeleteRecordPresenter(this);
        showSmallDialog();

        // Starts the user-data request keyed by the stored user id; the answer is handled in
        // onUserInformationLoaded.
        loginPresenter.sendSmsCode(SharedPreferenceUtil.getString(SharedPreferenceUtil.USERID));
        EMClient.getInstance().addConnectionListener(new ChatAccountUtils.ChatConnectionListener(this));
        // While the drawer is sliding or open, touches on the main panel are dispatched to the
        // drawer view; otherwise returning false lets the panel handle them normally.
        right.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (drawerOpening) {
                    return left.dispatchTouchEvent(event);
                } else {
                    return false;
                }
            }
        });

        drawer.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // Marks the drawer as active so the touch listener above starts forwarding events.
                drawerOpening = true;
                WindowManager wm = (WindowManager) MainActivity.this.getSystemService(Context.WINDOW_SERVICE);

                int width = wm.getDefaultDisplay().getWidth();
                int height = wm.getDefaultDisplay().getHeight();
                //获取状态栏的高度
                right.layout(left.getRight(), ScreenUtils.getStatusBarHeight(MainActivity.this),//预留状态栏的高度
                        left.getRight() + width, height + ScreenUtils.getStatusBarHeight(MainActivity.this));
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Banner flipping on the home fragment is paused while the drawer is fully open
                // and resumed when it closes.
                homeFragment.setBannerFlipping(false);
            }

            @Override
            public void onDrawerClosed(View drawerView) {

                drawerOpening = false;
                homeFragment.setBannerFlipping(true);

            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
        // Marks the home tab selected to match the home fragment added above.
        updateTabSelection(true, false, false, false, false);
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        broadcastReceiverInfo = new BroadcastReceiverInfo();
        // Receives the user and child info actions handled by BroadcastReceiverInfo through the
        // local broadcast manager.
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(broadcastReceiverInfo, BroadcastActions.createUserInfoFilter());

        //打开闪屏广告的链接
        String title = SharedPreferenceUtil.getString("WELCOME_ADS_TITLE");
        // These splash ad values are the ones showAds removes when the server returns no ads.
        String jumpUrl = SharedPreferenceUtil.getString("WELCOME_ADS_JUMP_URL");
        String groupId = SharedPreferenceUtil.getString("WELCOME_ADS_ID");
        // Only a launch carrying a true "webUrl" extra opens the stored splash ad link, with
        // placeholders replaced, ad id attached and the main screen requested to start afterwards.
        if (intent.getBooleanExtra("webUrl", false)) {
            WebLauncher.from(this)
                    .setTitle(title)
                    .setUrl(PlaceholderUtil
                            .replacePlaceholders(jumpUrl))
                    .setAdvertId(groupId).setStartMain(true).start();
        }
    }

    @Override
    @OnClick({R.id.home_tab, R.id.growth_tab, R.id.find_tab, R.id.message_tab, R.id.mine_tab})
    public void onClick(View v) {
        // Each case sets the tab code, toggles the home banner, updates the tab highlight,
        // switches fragments and logs a tab event; switchFragment must run before currentFragment
        // is reassigned because it hides the old value.
        switch (v.getId()) {
            case R.id.home_tab:

                currentTab = "1";
                homeFragment.setBannerFlipping(true);
                updateTabSelection(true, false, false, false, false);
                homeTabView.setSelected(true);
                switchFragment(currentFragment, homeFragment, false, false);
                currentFragment = homeFragment;
                StatUtils.logConfiguredEvent("tabbar_home");
                break;
            case R.id.growth_tab:
                // If the profile is incomplete the growth tab shows the completion dialog and
                // returns, leaving the current tab and fragment unchanged.
                if (PerfectInfoHelper.isInfoIncomplete()) {
                    PerfectInfoHelper.showPerfectInfoDialog(this);
                    return;
                }

                currentTab = "2";
                homeFragment.setBannerFlipping(false);
                updateTabSelection(false, true, false, false, false);
                switchFragment(currentFragment, growthFragment, false, false);
                currentFragment = growthFragment;
                StatUtils.logConfiguredEvent("tabbar_growth");
                break;
            case R.id.find_tab:
                currentTab = "3";
                homeFragment.setBannerFlipping(false);
                updateTabSelection(false, false, true, false, false);
                switchFragment(currentFragment, findFragment, false, false);
                currentFragment = findFragment;
                StatUtils.logConfiguredEvent("tabbar_find");
                break;
            case R.id.message_tab:
                currentTab = "4";
                homeFragment.setBannerFlipping(false);
                updateTabSelection(false, false, false, true, false);
                switchFragment(currentFragment, messageFragment, false, false);
                currentFragment = messageFragment;
                StatUtils.logConfiguredEvent("tabbar_communication");
                break;
            case R.id.mine_tab:
                // An incomplete profile turns the mine tab into a logout prompt; its callback runs
                // loadUserName instead of switching tabs.
                if (PerfectInfoHelper.isInfoIncomplete()) {
                    LogoutUtils.showLogoutDialog(this, () -> loadUserName());
                    return;
                }

                currentTab = "5";
                homeFragment.setBannerFlipping(false);
                updateTabSelection(false, false, false, false, true);
                switchFragment(currentFragment, myPrimaryFragment, false, false);
                currentFragment = myPrimaryFragment;
                StatUtils.logConfiguredEvent("tabbar_me");
                break;
        }
    }

    private void loadUserName() {
        // Skips the delete request when no user name is stored.
        if(!TextUtils.isEmpty(UserInformation.getInstance().getUserName())){
            userInfoPresenter.deleteRecord(UserInformation.getInstance().getUserName());
        }
    }

    @Override
    public void onBackPressed() {
        // Back sends the whole task to the background instead of finishing, so the activity and
        // its fragments stay alive.
        moveTaskToBack(false);
    }

    /**
     * In add mode the old fragment is hidden and the new one shown, or added on first use, so each
     * tab keeps its view and state; replace mode swaps the container's content instead.
     */
    public void switchFragment(Fragment oldFragment, Fragment newFragment, boolean isBackStack, boolean isReplace) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (isReplace) {
            transaction.replace(R.id.activity_main_content, newFragment);
        } else {
            if (oldFragment != null) {
                transaction.hide(oldFragment);
            }
            if (!newFragment.isAdded()) {
                transaction.add(R.id.activity_main_content, newFragment);
            } else {
                transaction.show(newFragment);
            }
        }
        if (isBackStack) {
            transaction.addToBackStack(null);
        }
        // Commits even when the activity state has already been saved, in which case the change
        // can be lost on restore instead of throwing.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The downloader's receivers are registered only while the activity is resumed and
        // unregistered in onPause, so the two calls stay paired.
        if (updatePresenter != null) {
            updatePresenter.registerReceivers();
        }

        // Restarts the push service whenever the screen resumes and push has been stopped.
        if (MobPush.isPushStopped()) {
            MobPush.restartPush();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (updatePresenter != null) {
            updatePresenter.unregisterReceivers();
        }
    }

    /**
     * Held between onAppUpdateLoaded and requestGranted, which runs after the permission request
     * and needs the same data to build the dialog.
     */
    private AppUpData appUpData;

    @Override
    public void onAppUpdateLoaded(AppUpData appUpData) {
        this.appUpData = appUpData;
        String currentVersionNum = appUpData.getCurrentVersion().getVersionNum();
        String newVersionNum = appUpData.getNewVersion().getVersionNum();
        // Version strings are compared as integers after removing every dot, for example "2.3.1"
        // becomes 231 and "2.4.0" becomes 240, so 231 < 240 means an update is offered.
        int currentVersionCode = Integer.valueOf(currentVersionNum.replace(".", ""));
        int newVersionCode = Integer.valueOf(newVersionNum.replace(".", ""));
        if (currentVersionCode < newVersionCode) {
            // On Android M and later file permission is requested first and the dialog is shown
            // from requestGranted; older versions show it immediately.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                permissionsFile(this, false);
            } else {
                showUpdateDialog(appUpData);
            }
        }
    }



    @Override
    public void requestGranted() {
        super.requestGranted();
        showUpdateDialog(appUpData);
    }


    @Override
    public void onAdsLoaded(GetAdsList ads) {
        showAds(ads);
    }

    @Override
    public void showDeleteReasons(List<ReportReasonBean> reasons) {
        // Joins the reasons with commas and no trailing comma, for example reasons a, b and c give
        // "a,b,c"; an empty list stores an empty string.
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < reasons.size(); i++) {
            buffer.append(reasons.get(i).getReason());
            if (i == reasons.size() - 1) {
                continue;
            } else {
                buffer.append(",");
            }
        }
        SharedPreferenceUtil.putString(SharedPreferenceUtil.REPORTREASON, buffer.toString());
    }

    private void onRegisterSuccess() {
    }

    @Override
    public void onConfigInfoLoaded(MexueConfigInfoRes configInfo) {

    }

    public void onRequestFailed() {
    }

    public void onRequestCompleted() {
    }

    @Override
    public void onUserInformationLoaded(Response<UserInformation> response) {
        // On a normal launch the child whose id matches the stored "currentChildId" is swapped to
        // index 0, for example a match at index 2 swaps items 2 and 0; a match already at index 0
        // leaves the list as it is.
        if (!"login".equals(launchType) && !"register".equals(launchType) && response.getData().getChildList() != null) {
            for (int i = 0; i < response.getData().getChildList().size(); i++) {
                if (response.getData().getChildList().get(i).getChildId().equals
                        (SharedPreferenceUtil.getString("currentChildId"))) {
                    if (i != 0) {
                        ListMoveUtil.moveItemBySwap(response.getData().getChildList(), i, 0);
                        break;
                    }
                }
            }
        }
        // The singleton is filled whatever the response code is; persisting and the follow-up
        // loads happen only for code "0".
        UserInformation.getInstance().putData(response.getData());
        String json = new Gson().toJson(response.getData());
        if ("0".equals(response.getCode())) {
            SharedPreferenceUtil.putString(SharedPreferenceUtil.USERID, response.getData().getRootUserId());
            SharedPreferenceUtil.putString("userInfo", json);
            // The drawer is given the child list after the reordering above, so the current child
            // appears first.
            left.setData(UserInformation.getInstance().getChildList());

            // The follow-up loads start one second after the user data is stored, and each reads
            // its values from the UserInformation singleton filled above.
            new  Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if ("login".equals(launchType)) {
                    }
                    ChatAccountUtils.login2(MainActivity.this, UserInformation.getInstance().getHxUserId(),
                            UserInformation.getInstance().getEasePassword());

                    // Results of these loads come back through onPointInfoLoaded,
                    // onAppUpdateLoaded, showDeleteReasons, showReportData, showNotice, showPush
                    // and onAdsLoaded.
                    homeDataPresenter.loadIntegralInfo();

                    badgePresenter.checkUpdate(0);
                    //每次登陆的时候获取删除原因列表
                    pushPresenter.loadDeleteReasons();
                    adsPresenter.loadReportData();

                    homeFragment.refreshData(false);
                    chatPresenter.loadNoticeHome(MainActivity.this);//获取通知首页信息和提示数量的请求
                    chatPresenter.loadPushHome(MainActivity.this);//获取推送首页信息和提示数量的请求
                    noticePresenter.loadAdsList("1", "1_1");
                    //当前是否完善个人信息来设置显示文字
                    PerfectInfoHelper.setExitOrMineText(MainActivity.this, mineTextView);

                    if ("register".equals(launchType)) {
                        onRegisterSuccess();
                    }
                }
            },1000);
        }
    }

    @Override
    public void showReportData(Response<SettingInfoBean> response) {
        // The settings singleton is filled for any response code, while the JSON copy is saved
        // under "setting" only when the code is "0".
        SettingInfoBean.getInstance().putData(response.getData());
        String json = new Gson().toJson(response.getData());
        if ("0".equals(response.getCode())) {
            SharedPreferenceUtil.putString("setting", json);
        }
    }

    @Override
    public void onHomeLeftItemClick() {
        // Closes the drawer only if it is open, then refreshes the mine tab text, which depends on
        // whether the profile is complete.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }
        PerfectInfoHelper.setExitOrMineText(this, mineTextView);
    }

    @Override
    public void onUnreadCountChanged(int count) {
        // Any positive count shows the badge; zero or a negative count hides it.
        if (count > 0) {
            messageRedPoint.setVisibility(View.VISIBLE);
        } else {
            messageRedPoint.setVisibility(View.GONE);
        }
    }

    private NoticeHomeBean noticeHomeBean;

    @Override
    public void showNotice(NoticeHomeBean notice) {
        // The latest notice result is kept so that showPush can add it to its own count, whichever
        // of the two arrives last.
        this.noticeHomeBean = notice;
        if (null == noticeHomeBean || null == noticeHomeBean.getNotice()) {
            return;
        }
        if (null != pushHomeBean) {
            // With both results present the badge count is notices plus pushes plus unread chat
            // messages, for example 2 + 3 + 1 = 6 shows the badge.
            int count = noticeHomeBean.getNotice().getNewInformCount() + pushHomeBean.getPush().getNewPushCount() + EMClient.getInstance().chatManager().getUnreadMessageCount();
            onUnreadCountChanged(count);
            return;
        }
        // Before any push result arrives, only notices and chat messages are counted.
        int count = noticeHomeBean.getNotice().getNewInformCount() + EMClient.getInstance().chatManager().getUnreadMessageCount();
        onUnreadCountChanged(count);
    }

    private PushHomeBean pushHomeBean;

    @Override
    public void showPush(PushHomeBean push) {
        // Kept so a later showNotice can include the push count.
        this.pushHomeBean = push;
        if (null == pushHomeBean || null == pushHomeBean.getPush()) {
            return;
        }
        if (null != noticeHomeBean) {
            // Mirrors showNotice, so the sum is the same whichever callback runs second.
            int count = pushHomeBean.getPush().getNewPushCount() + noticeHomeBean.getNotice().getNewInformCount() + EMClient.getInstance().chatManager().getUnreadMessageCount();
            onUnreadCountChanged(count);
            return;
        }
        int count = pushHomeBean.getPush().getNewPushCount() + EMClient.getInstance().chatManager().getUnreadMessageCount();
        onUnreadCountChanged(count);
    }


    @Override
    public void hideLoading() {
        // In this activity the view callback logs the user out entirely through LogoutUtils.
        LogoutUtils.logoutAll(this);
    }

    @Override
    public void onPointInfoLoaded(PointJiFen pointJiFen) {
        // Copies nine values from the points response into SharedPreferenceUtil under fixed keys;
        // the send-flower push URL is stored under "sendFlowerPushUrl".
        String myIntegralUrl = pointJiFen.getMyIntegralUrl();
        String sendFlowerUrl = pointJiFen.getSendFlowerUrl();
        String pushFlowerUrl = pointJiFen.getSendFlowerPushUrl();
        SharedPreferenceUtil.putString("myIntegralUrl", myIntegralUrl);
        SharedPreferenceUtil.putString("sendFlowerUrl", sendFlowerUrl);
        SharedPreferenceUtil.putString("sendFlowerPushUrl", pushFlowerUrl);
        String sendFlowerButtonMessage = pointJiFen.getSendFlowerButtonMessage();
        String sendFlowerMessage = pointJiFen.getSendFlowerMessage();
        String sendFlowerNextTime = pointJiFen.getSendFlowerNextTime();
        String myIntegralText = pointJiFen.getMyIntegralText();
        String sendFlowerTitle = pointJiFen.getSendFlowerTitle();
        String staminaCardUrl = pointJiFen.getStaminaCardUrl();
        SharedPreferenceUtil.putString("sendFlowerButtonMessage", sendFlowerButtonMessage);
        SharedPreferenceUtil.putString("sendFlowerMessage", sendFlowerMessage);
        SharedPreferenceUtil.putString("sendFlowerNextTime", sendFlowerNextTime);
        SharedPreferenceUtil.putString("myIntegralText", myIntegralText);
        SharedPreferenceUtil.putString("sendFlowerTitle", sendFlowerTitle);
        SharedPreferenceUtil.putString("staminaCardUrl", staminaCardUrl);

    }

    /**
     * Logs in to chat only when both the chat user id and password are non-empty; reloginHuanXin
     * below makes the same call without that check.
     */
    public void loginHuanXin() {
        if (TextUtils.isEmpty(UserInformation.getInstance().getHxUserId()) == false &&
                TextUtils.isEmpty(UserInformation.getInstance().getEasePassword()) == false) {
            ChatAccountUtils.login2(this, UserInformation.getInstance().getHxUserId(), UserInformation.getInstance().getEasePassword());
        }
    }

    public void reloginHuanXin() {
        ChatAccountUtils.login2(this, UserInformation.getInstance().getHxUserId(), UserInformation.getInstance().getEasePassword());
    }

    public void connectHuanXin() {
        // Calls logoutChat with false as its second argument.
        ChatAccountUtils.logoutChat(this, false);
    }

    @Override
    protected void onDestroy() {
        // The drawer view unregisters its own receiver, and the static instance is cleared before
        // the superclass teardown.
        if (left != null) {
            left.unRegisterReceiver(this);
        }
        instance = null;
        super.onDestroy();
    }

    private void showAds(GetAdsList ads) {

        // A non-empty ad list hands the first entry to WelcomeAdsTask; an empty list deletes the
        // cached "ads" file and removes the four stored splash ad keys.
        if (ads != null && ads.getResult() != null && ads.getResult().size() > 0) {
            WelcomeAdsTask welcomeAdsTask = new WelcomeAdsTask();
            welcomeAdsTask.execute(ads.getResult().get(0));
        } else if (ads.getResult() == null || ads.getResult().size() == 0) {
            File filesDirectory = FileHelper.getFilesDirectory(this);
            File file = new File(filesDirectory, "ads");
            file.delete();
            SharedPreferenceUtil.removeString("WELCOME_ADS_TITLE");
            SharedPreferenceUtil.removeString("WELCOME_ADS_JUMP_URL");
            SharedPreferenceUtil.removeString("WELCOME_ADS_ID");
            SharedPreferenceUtil.removeString("WELCOME_ADS_PICTYPE");
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first closes an open drawer and consumes the key; otherwise the task moves to
            // the background, as in onBackPressed, before the default handling runs.
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
                return true;
            }
            moveTaskToBack(false);
        }
        return super.onKeyDown(keyCode, event);
    }

    public interface IntConstants {
        int ZERO = 0;
        int ONE = 1;
        int TWO = 2;
        int THREE = 3;
    }


    /**
     * Exactly one argument is true at each call site, so only the matching tab shows as selected.
     */
    private void updateTabSelection(boolean home, boolean growth, boolean find, boolean message, boolean mine) {
        homeTabView.setSelected(home);
        growthTabView.setSelected(growth);
        findTabView.setSelected(find);
        messageTabView.setSelected(message);
        mineTabView.setSelected(mine);
    }

    /**
     * The only way to open the drawer, since onCreate locks it closed against swipes.
     */
    public void openDrawer() {
        drawer.openDrawer(GravityCompat.START);
    }

    /**
     * Local broadcast receiver registered in onCreate: "updatechildinfo" refreshes the home child
     * photo and the drawer's child info, and "updateuserinfo" refreshes the home child logo; each
     * target is checked for null first.
     */
    public class BroadcastReceiverInfo extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            String action = intent.getAction();
            switch (action) {
                case "updatechildinfo":
                    if (homeFragment != null) {
                        homeFragment.refreshChildPhoto();
                    }
                    if (left != null) {
                        left.notifyChildInfo();
                    }
                    break;
                case "updateuserinfo":
                    if (homeFragment != null) {
                        homeFragment.refreshChildLogo();
                    }
                    break;
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this new intent, which is where the album URL below is
        // read from.
        setIntent(intent);
        handleEvaluation(intent);
        // When MessageReceiver holds a stored intent, its flags drive the branches below in place
        // of the delivered intent's.
        if (MessageReceiver.updateIntent != null) {
            intent = MessageReceiver.updateIntent;
        }
        if (intent.getBooleanExtra("mx_birthday_card", false)) {
        } else if (intent.getBooleanExtra("mx_subscribe_msg", false)) {
            WebLauncher.from(this).setUrl(getIntent().getStringExtra("albumUrl")).start();
        } else if (intent.getBooleanExtra("remind_fill_in_growth",false)) {
            WebLauncher.from(this).setUrl(getIntent().getStringExtra("albumUrl")).start();
        } else if (!"perfect_information".equals(intent.getStringExtra("type"))) {
            handleDeepLink(intent);
        }

    }

    private void handleEvaluation(Intent intent) {
        String evaPraRece = intent.getStringExtra("evaPraRece");
        // Only the value "evafrom" jumps to the message tab, by simulating a click so the normal
        // tab switch logic runs.
        if (!TextUtils.isEmpty(evaPraRece) && evaPraRece.equals("evafrom")) {
            messageTabView.performClick();
        }
    }


    private void handlePushType(Intent intent) {
        if (intent != null) {
            String extra = intent.getStringExtra("type");
            if (extra != null && extra.equals("push_notice")) {//跳转通知
                homeTabView.performClick();
            } else if ("chat".equals(extra)) {//跳转到消息界面

                messageTabView.performClick();
            } else if (!TextUtils.isEmpty(extra)) {
                if ("push_sendflower".equals(extra)) {
                    homeTabView.performClick();
                }
            }
        }
    }

    private void handleDeepLink(Intent intent) {
        // Without a login the stored login data is cleared, chat is logged out and the login
        // screen starts, and the link is dropped.
        if (!isLogin()) {
            LogoutUtils.clearLoginData(this);
            ChatAccountUtils.logout2(this);
            LogoutUtils.startLoginActivity(this, false);
        } else {
            String action = intent.getAction();
            // Links need an action and a query; the first ten characters of the query are dropped
            // and the rest is parsed or opened as a URL.
            if (intent != null && action != null) {
                Uri data = intent.getData();
                if (data != null && data.getQuery() != null) {
                    try {
                        String str = data.getQuery().substring(10);
                        String path = data.getPath();
                        if ("/campus/showDetail".equals(path)) {
                            String otherId = "";
                            String userId = "";
                            String activityId = "";
                            String opusId = "";
                            String isOpenVote = "";
                            String activityType = "";
                            // Parameters are matched by substring and the value is taken after the
                            // first "="; a later pair containing the same key overwrites an
                            // earlier one.
                            String[] params = str.split("&");
                            for (int i = 0; i < params.length; i++) {
                                if (params[i].contains("userId")) {
                                    userId = params[i].split("=")[1];
                                }
                                if (params[i].contains("otherId")) {
                                    otherId = params[i].split("=")[1];
                                }

                                if (params[i].contains("activityId")) {
                                    activityId = params[i].split("=")[1];
                                }
                                if (params[i].contains("opusId")) {
                                    opusId = params[i].split("=")[1];
                                }
                                if (params[i].contains("openVote")) {
                                    isOpenVote = params[i].split("=")[1];
                                }
                                if (params[i].contains("activityType")) {
                                    activityType = params[i].split("=")[1];
                                }

                            }
                            // The web or detail screen is opened only when activityType is "2".
                            if (!"1".equals(activityType) && "2".equals(activityType)) {
                                if ("1".equals(isOpenVote)) {
                                    startActivity(HandCopyInfoActivity.newIntent(MainActivity.this, otherId, activityId, opusId, false));
                                } else {
                                    if (!TextUtils.isEmpty(str) && str.contains("mexue") && str.startsWith("http://")) {
                                        String appVersion = AppUtil.getVersionName(this);
                                        UserInformation userInformation = UserInformation.getInstance();
                                        // Each setUrlParameter call takes the previous result, so
                                        // the user id, sub user id, child id, token, class id,
                                        // school id and app version are added one after another.
                                        String url = IApiConfig.setUrlParameter(str, "userId", userInformation.getUserId());
                                        String subUserId = IApiConfig.setUrlParameter(url, "subUserId", userInformation.getSubUserId());
                                        String childId = IApiConfig.setUrlParameter(subUserId, "childId", userInformation.getChildId());
                                        String token = IApiConfig.setUrlParameter(childId, "token", userInformation.getToken());
                                        String classId = IApiConfig.setUrlParameter(token, "classId", userInformation.getClassId());
                                        String schoolId = IApiConfig.setUrlParameter(classId, "schoolId", userInformation.getSchoolId());
                                        String appVersionUrl = IApiConfig.setUrlParameter(schoolId, "appVersion", appVersion);
                                        WebLauncher.from(this).setUrl(appVersionUrl).startNow();
                                    }
                                }
                            }

                        } else if ("/culture/homeWork".equals(path)) {//打開作业通知
                            String homeWorkId = "";
                            String classIds = "";
                            String[] str1 = str.split("&");
                            for (int i = 0; i < str1.length; i++) {
                                if (str1[i].contains("homeWorkId")) {
                                    homeWorkId = str1[i].split("=")[1];
                                }
                                if (str1[i].contains("classIds")) {
                                    classIds = str1[i].split("=")[1];
                                }
                            }
                            // Opens the homework notice screen with the parsed homework id and
                            // class ids; missing keys leave them as empty strings.
                            startActivity(HomeworkNoticeParentActivity.createIntentWithIds(this, homeWorkId, classIds));
                        } else if ("/campus/topic".equals(path)) {
                            String topicName = "";
                            String[] str1 = str.split("&");
                            for (int i = 0; i < str1.length; i++) {
                                if (str1[i].contains("topicName")) {
                                    topicName = str1[i].split("=")[1];

                                }
                            }
                            // Opens the topic detail screen for the parsed topic name with 0 as
                            // the last argument.
                            startActivity(TopicDetailActity.createIntent(this, topicName, 0));

                        } else {
                            if (!TextUtils.isEmpty(str) && str.contains("mexue") && str.startsWith("http://")) {
                                UserInformation userInformation = UserInformation.getInstance();
                                String url = IApiConfig.setUrlParameter(str, "userId", userInformation.getUserId());
                                String subUserIdUrl = IApiConfig.setUrlParameter(url, "subUserId", userInformation.getSubUserId());
                                String childIdUrl = IApiConfig.setUrlParameter(subUserIdUrl, "childId", userInformation.getChildId());
                                String tokenUrl = IApiConfig.setUrlParameter(childIdUrl, "token", userInformation.getToken());
                                String classIdUrl = IApiConfig.setUrlParameter(tokenUrl, "classId", userInformation.getClassId());
                                String schoolIdUrl = IApiConfig.setUrlParameter(classIdUrl, "schoolId", userInformation.getSchoolId());
                                String appVersion = AppUtil.getVersionName(SampleApplicationLike.mContext);
                                String appVersionUrl = IApiConfig.setUrlParameter(schoolIdUrl, "appVersion", appVersion);
                                String protocolVersionUrl = IApiConfig.setUrlParameter(appVersionUrl, "protocolVersion", "1.6");
                                String typeUserUrl = IApiConfig.setUrlParameter(protocolVersionUrl, "userType", "parent");

                                WebLauncher.from(this).setUrl(typeUserUrl).startNow();
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private void showUpdateDialog(AppUpData appUpData) {
        String upgradeType = null;
        if (appUpData.getCurrentVersion() != null) {
            upgradeType = appUpData.getCurrentVersion().getUpgradeType();
        }
        boolean mandatoryUpgrade = false;
        // An upgrade type of "0" makes the update mandatory; "1" or any other value, including
        // null, leaves it optional.
        if ("0".equals(upgradeType)) {
            mandatoryUpgrade = true;
        } else if ("1".equals(upgradeType)) {
            mandatoryUpgrade = false;
        }
        final String versionUrl = appUpData.getNewVersion().getVersionUrl();
        String version = appUpData.getNewVersion().getVersionNum();
        String tips = appUpData.getNewVersion().getTips();
        // No dialog appears when the new version has no tips; otherwise the tips are split into
        // lines on CRLF.
        if (TextUtils.isEmpty(tips)) return;
        String[] split = tips.split("\r\n");
        List<String> tipList = Arrays.asList(split);
        UpdateAppDialog d = new UpdateAppDialog(this);
        d.setVersion(version).setAppList(new ArrayList<String>(tipList)).setForceUpdate(mandatoryUpgrade).setUpdateListener(new UpdateAppDialog.UpdateAppListener() {
            @Override
            public void onUpdate() {
                // onUpdate finishes the activity, while onClose starts a background download of
                // the new version, with a toast, when its URL is not empty.
                finish();
            }

            @Override
            public void onClose() {
                if (!TextUtils.isEmpty(versionUrl)) {
                    ToastUtil.showToast(R.string.has_entered_background_download);
                    updatePresenter.startDownload(versionUrl, getResources().getString(R.string.app_name), "版本更新");
                }
            }
        }).show();
    }

}
