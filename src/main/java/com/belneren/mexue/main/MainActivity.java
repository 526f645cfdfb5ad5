package com.belneren.mexue.main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.LogoutUtils;
import com.belneren.mexue.vollbean.TokUseriChSingle;
import com.easemob.chat.EMChatManager;

/**
 * 旧版主界面：首页、成长、消息、我的四个标签页。成长页家长和老师各用一个；
 * "type"为growth时打开成长页，为chat时打开消息页
 */
public class MainActivity extends BaseActivity {

    public static MainActivity instance;

    /** 账号在其他设备登录 */
    public boolean isConflict = false;
    /** 账号已被移除 */
    public boolean isCurrentAccountRemoved = false;
    /** 聊天账号是否已登录，未登录时消息页自己登录 */
    public boolean mHXLogin = false;

    private static final String PARENT_USERTYPE = "3";
    private static final int TAB_HOME = 0, TAB_GROWTH = 1, TAB_MESSAGE = 2, TAB_MINE = 3;

    private Fragment[] fragments;
    private TextView[] tabViews;
    private int currentTabIndex = -1;
    private View growthRedPoint;
    private View messageRedPoint;
    private View puls;
    private AlertDialog accountDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_tab_aty);
        instance = this;

        UserInformation user = TokUseriChSingle.getUserUtils(this);
        Fragment growth = (user != null && PARENT_USERTYPE.equals(user.getUserType()))
                ? new GrowUpOfParent() : new GrowUpOfTeacher();
        fragments = new Fragment[]{new NewHomeFragment(), growth, new MessageActivity(), new SettingActivity()};
        tabViews = new TextView[]{
                (TextView) findViewById(R.id.main_tab_home),
                (TextView) findViewById(R.id.main_tab_growth),
                (TextView) findViewById(R.id.main_tab_message),
                (TextView) findViewById(R.id.main_tab_mine)};
        for (TextView tab : tabViews) {
            tab.setOnClickListener(this);
        }
        growthRedPoint = findViewById(R.id.main_growth_red_point);
        messageRedPoint = findViewById(R.id.main_message_red_point);
        puls = findViewById(R.id.main_puls);
        puls.setOnClickListener(this);

        showTab(getTabFromIntent(getIntent()));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        showTab(getTabFromIntent(intent));
    }

    @Override
    protected void onResume() {
        super.onResume();
        visibilityMsgPoint();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    private int getTabFromIntent(Intent intent) {
        String type = intent.getStringExtra("type");
        if ("growth".equals(type)) {
            return TAB_GROWTH;
        } else if ("chat".equals(type)) {
            return TAB_MESSAGE;
        }
        return currentTabIndex < 0 ? TAB_HOME : currentTabIndex;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.main_tab_home:
                showTab(TAB_HOME);
                break;
            case R.id.main_tab_growth:
                showTab(TAB_GROWTH);
                break;
            case R.id.main_tab_message:
                showTab(TAB_MESSAGE);
                break;
            case R.id.main_tab_mine:
                showTab(TAB_MINE);
                break;
            case R.id.main_puls:
                sendGrow(new Intent());
                break;
        }
    }

    /**
     * 切换标签页：显示选中的页面，隐藏当前页
     */
    private void showTab(int index) {
        if (index == currentTabIndex) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentTabIndex >= 0) {
            transaction.hide(fragments[currentTabIndex]);
            tabViews[currentTabIndex].setSelected(false);
        }
        if (!fragments[index].isAdded()) {
            transaction.add(R.id.main_fragment_container, fragments[index]);
        }
        transaction.show(fragments[index]).commitAllowingStateLoss();
        tabViews[index].setSelected(true);
        // 发布按钮只在成长页由老师的成长页打开
        if (index != TAB_GROWTH) {
            puls.setVisibility(View.GONE);
        }
        currentTabIndex = index;
    }

    public int getCurrentTabIndex() {
        return currentTabIndex;
    }

    /**
     * 发布成长的按钮
     */
    public View getPuls() {
        return puls;
    }

    public void setGrowthRedPointVisibility(int visibility) {
        growthRedPoint.setVisibility(visibility);
    }

    /**
     * 有未读消息时显示消息标签的红点
     */
    public void visibilityMsgPoint() {
        int unread = EMChatManager.getInstance().getUnreadMsgsCount();
        messageRedPoint.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
    }

    public boolean getCurrentAccountRemoved() {
        return isCurrentAccountRemoved;
    }

    /**
     * 账号在其他设备登录，确认后重新登录
     */
    public void showConflictDialog() {
        showConflictDialog(0);
    }

    /**
     * type为1时是学年升级后需要重新登录，其他是账号在其他设备登录
     */
    public void showConflictDialog(int type) {
        isConflict = true;
        showAccountDialog(type == 1 ? R.string.main_grade_up_relogin : R.string.main_conflict_relogin);
    }

    /**
     * 账号已被移除，确认后重新登录
     */
    public void showAccountRemovedDialog() {
        isCurrentAccountRemoved = true;
        showAccountDialog(R.string.main_account_removed);
    }

    private void showAccountDialog(int message) {
        if (isFinishing() || (accountDialog != null && accountDialog.isShowing())) {
            return;
        }
        accountDialog = new AlertDialog.Builder(this)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        LogoutUtils.logoutAll(MainActivity.this);
                        finish();
                    }
                }).create();
        accountDialog.show();
    }

    /**
     * 第一次进入消息页时的引导
     */
    public void showGuideChat() {
        showGuideOnce("guide_chat", R.string.main_guide_chat);
    }

    /**
     * 第一次进入我的页面时的引导
     */
    public void showGuideMy() {
        showGuideOnce("guide_my", R.string.main_guide_my);
    }

    private void showGuideOnce(String key, int message) {
        SharedPreferences sp = getSharedPreferences("guide", Context.MODE_PRIVATE);
        if (sp.getBoolean(key, false) || isFinishing()) {
            return;
        }
        sp.edit().putBoolean(key, true).apply();
        new AlertDialog.Builder(this).setMessage(message).setPositiveButton(R.string.ok, null).show();
    }
}
