/*
 * Hosts the online-learning and offline-activity lists for one activity under a two-tab bar.
 * onCreate reads the caller's extras and the stored user, decides whether the tab bar is shown,
 * and commits the online list at once. The offline list is created only when the second tab is
 * first selected. Both fragments share one container and are switched by hiding every existing one
 * and then adding or showing the chosen one, so each keeps its loaded rows between switches.
 */
package com.belneren.mexue.activity.drama.online;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.model.user.UserInfoItem;
import com.belneren.mexue.model.user.UserInformation;
import com.belneren.mexue.vollbean.TokUseriChSingle;
import com.belneren.sdk.view.tablayout.CommonTabLayout;
import com.belneren.sdk.view.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class EducationActivity extends BaseActivity {
	private CommonTabLayout online_commonTabLayout;//切换选项卡
	private UserInformation userInformation;//用户信息
	/**
	 * First entry of the user's class list, or null when the user has none; its class id feeds the
	 * offline tab.
	 */
	private UserInfoItem userInfoItem;//用户班级信息
	private String activityId;//话题Id
	private TextView back_btn;//返回按钮
	private OnlineFragment onlineFragment;//在线学习
	private OffFragment offFragment;//线下参加
	private boolean isPublicRegister;
	/**
	 * Builds the launch intent; the two extra keys must match those read back in onCreate, and a
	 * missing isPublicRegister is read as false.
	 */
	public static Intent getIntent(Context context,String activityId,boolean mIsPublicRegister){
		Intent intent = new Intent(context,EducationActivity.class);
		intent.putExtra("activityId", activityId);
		intent.putExtra("isPublicRegister", mIsPublicRegister);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_education);
		userInformation = TokUseriChSingle.getUserUtils(this);
		if(userInformation!=null && userInformation.getClassList()!=null && userInformation.getClassList().size()>0)
			userInfoItem = userInformation.getClassList().get(0);
		// This calls the activity's own no-argument getIntent, not the static factory above.
		activityId = getIntent().getStringExtra("activityId");
		isPublicRegister = getIntent().getBooleanExtra("isPublicRegister", false);
		back_btn= (TextView)findViewById(R.id.back_btn);
		back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		online_commonTabLayout = (CommonTabLayout)findViewById(R.id.online_commonTabLayout);
		online_commonTab();
		// The tab bar is hidden for public registration, for visitors and for users without a class.
		// Those users can only see the online fragment added below.
		if(isPublicRegister){
			//公开注册入口
			online_commonTabLayout.setVisibility(View.GONE);
		}else{
			// The tab bar becomes visible only with a non-null class item, which is what lets the
			// second tab read its class id below.
			if(!userInformation.isVisitor() && userInfoItem!=null){
				online_commonTabLayout.setVisibility(View.VISIBLE);
			}else{
				//游客模式
				online_commonTabLayout.setVisibility(View.GONE);
			}
		}
		FragmentTransaction transaction= getSupportFragmentManager().beginTransaction();
		// Restored tab fragments are removed; commitNow drops them before their views load.
		if(savedInstanceState!=null && getSupportFragmentManager().getFragments()!=null){
			for(Fragment f : getSupportFragmentManager().getFragments()){
				if(f instanceof OnlineFragment || f instanceof OffFragment){
					transaction.remove(f);
				}
			}
		}
		// The online tab is committed synchronously so it exists before any tab selection arrives.
		onlineFragment = new OnlineFragment(activityId);
		transaction.add(R.id.online_framelayout, onlineFragment);
		transaction.commitNow();
		online_commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
			@Override
			public void onTabSelect(int position) {
				FragmentTransaction transaction= getSupportFragmentManager().beginTransaction();
				// Hiding both fragments first leaves exactly one visible after this commit.
				hide(transaction);
				switch (position) {
				case 0:
					if(onlineFragment==null){
						onlineFragment = new OnlineFragment(activityId);
						transaction.add(R.id.online_framelayout, onlineFragment);
					}else{
						transaction.show(onlineFragment);
					}
					transaction.commit();
					break;

				case 1:
					if(offFragment==null){
						// This tab can only be chosen while the tab bar is visible, which onCreate
						// allows only with a non-null userInfoItem.
						offFragment = new OffFragment(userInfoItem.getClassId());
						transaction.add(R.id.online_framelayout, offFragment);
					}else{
						transaction.show(offFragment);
					}
					transaction.commit();
					break;
				default:
					break;
				}
			}

			@Override
			public void onTabReselect(int position) {

			}
		});
	}
	//切换选项卡
	private void online_commonTab(){
		// The order here fixes the positions handled in onTabSelect: index 0 is online, index 1 is
		// offline.
		ArrayList<CommonBeanName> name = new ArrayList<CommonBeanName>();
		name.add(new CommonBeanName("在线学习"));
		name.add(new CommonBeanName("线下活动"));
		online_commonTabLayout.setTabData(name);
	}
	//隐藏所有的Fragment
	private void hide(FragmentTransaction transaction){
		if(offFragment!=null)
			transaction.hide(offFragment);
		if(onlineFragment!=null)
			transaction.hide(onlineFragment);
	}
}
