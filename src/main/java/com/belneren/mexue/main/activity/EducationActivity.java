/*
 * Shows a study screen with two tabs, online study and offline activity, each backed by a fragment
 * in one shared container. onCreate builds the tabs, removes tab fragments restored after
 * recreation, and adds a fresh OnlineFragment at once. Later tab clicks hide both fragments, then
 * show the one for the chosen tab, creating it on first use. The tab bar is hidden for public
 * submissions and for visitors, which leaves only the online fragment.
 */
package com.belneren.mexue.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.main.bean.CommonBeanName;
import com.belneren.mexue.main.fragment.OffFragment;
import com.belneren.mexue.main.fragment.OnlineFragment;
import com.belneren.mexue.sharepreferences.UserInfoItem;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.widget.tablayout.CommonTabLayout;
import com.belneren.mexue.widget.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class EducationActivity extends BaseActivity {

    @BindView(R.id.online_commonTabLayout)
    CommonTabLayout onlineCommonTabLayout;
    @BindView(R.id.online_framelayout)
    FrameLayout onlineFramelayout;

    /**
     * Both fragments are created lazily and kept for the screen's lifetime; hideFragments uses
     * these fields to know what to hide.
     */
    private OffFragment offFragment;
    private OnlineFragment onlineFragment;
    private UserInformation userInfo;
    /**
     * A fresh instance; its class id is read only when the offline tab is first opened.
     */
    private UserInfoItem userInfoItem;
    private TextView titleView;
    private String activityId;
    private boolean isPublicRegister;

    /**
     * onCreate treats a missing isPublicRegister extra as false.
     */
    public static Intent createIntent(Context context, String activityId,
                                      boolean isPublicRegister) {
        Intent intent = new Intent(context, EducationActivity.class);
        intent.putExtra("activityId", activityId);
        intent.putExtra("isPublicRegister", isPublicRegister);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_education);
        ButterKnife.bind(this);

        setTitle(R.string.study);

        activityId = getIntent().getStringExtra("activityId");
        isPublicRegister = getIntent().getBooleanExtra("isPublicRegister", false);
        userInfo = UserInformation.getInstance();
        userInfoItem = new UserInfoItem();
        initTabData();
        //如果是公共投稿，默认不显示线下
        //如果是visitor，不显示线下
        if (isPublicRegister || userInfo.isVisitor()) {
            // With the bar gone no tab can be selected, so the offline fragment is never created.
            onlineCommonTabLayout.setVisibility(View.GONE);
        } else {
            onlineCommonTabLayout.setVisibility(View.VISIBLE);
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Restored tab fragments are removed; commitNow drops them before their views load.
        if (savedInstanceState != null && fm.getFragments() != null) {
            // After recreation the fields are null, so restored instances would stay in the
            // container beside the new one, and hideFragments could not hide them.
            for (Fragment f : fm.getFragments()) {
                if (f instanceof OnlineFragment || f instanceof OffFragment) {
                    transaction.remove(f);
                }
            }
        }
        // The first fragment is added with commitNow so it is attached before onCreate returns.
        onlineFragment = new OnlineFragment(activityId);
        transaction.add(R.id.online_framelayout, onlineFragment);
        transaction.commitNow();
        onlineCommonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                //隐藏所有的fragment
                hideFragments(transaction);
                // Positions follow the order in initTabData: 0 is online and 1 is offline. Any
                // other position leaves the transaction uncommitted, so nothing is hidden.
                switch (position) {
                    case 0:
                        if (onlineFragment == null) {
                            onlineFragment = new OnlineFragment(activityId);
                            transaction.add(R.id.online_framelayout, onlineFragment);
                        } else {
                            transaction.show(onlineFragment);
                        }
                        transaction.commit();
                        break;
                    case 1:
                        if (offFragment == null) {
                            // The class id is fetched only at first opening; later switches reuse
                            // this fragment.
                            offFragment = new OffFragment(userInfoItem.getClassId());
                            transaction.add(R.id.online_framelayout, offFragment);
                        } else {
                            transaction.show(offFragment);
                        }
                        transaction.commit(); //提交事务
                        break;
                }


            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    private void initTabData() {
        //初始化标签数据
        ArrayList mTabEntities = new ArrayList<>();
        mTabEntities.add(new CommonBeanName(getString(R.string.on_line_study)));
        mTabEntities.add(new CommonBeanName(getString(R.string.off_line_activity)));
        onlineCommonTabLayout.setTabData(mTabEntities);

    }

    //隐藏所有fragment
    private void hideFragments(FragmentTransaction transaction) {
        // Null fields are skipped, so before the offline tab is first used only the online
        // fragment is hidden.
        if (offFragment != null) {
            transaction.hide(offFragment);
        }
        if (onlineFragment != null) {
            transaction.hide(onlineFragment);

        }

    }
}
