/*
 * A two-page screen for writing an evaluation: page 0 sends a reward and page 1 sends a reminder,
 * each shown by its own fragment in a ViewPager with a tab header and an underline. On creation it
 * reads the stored user, keeps the first child, and requests the list of comment points from
 * evaluate/process. One request listener handles both replies, telling them apart by the type tag
 * passed to post. The point list fills both fragments, or shows the empty view when there are no
 * points. Fragments call vollerySend to post a comment; on success the screen logs analytics, may
 * show a points toast and closes.
 */
package com.belneren.mexue.activity.setting.evaluate;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.http.LoadControler;
import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.adapter.TsApplication;
import com.belneren.mexue.adapter.UMengUtils;
import com.belneren.mexue.model.ReleaseGetIntegral;
import com.belneren.mexue.sharepreferences.UserInfoItem;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.KeyBoardUtils;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.util.UmengStatistics;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.belneren.mexue.vollbean.TokUseriChSingle;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 类名称：发送小红花  <br>
 * 类描述：发送小红花，包含了写评语、发送小红花和提醒功能。
 */

public class SendSmallFlowersActivity extends BaseActivity implements View.OnClickListener,ViewPager.OnPageChangeListener{
	private Button back;
	private Resources resources;
	private TabFragmentPagerAdapter mAdapter; //适配器
	/**
	 * Analytics values sent under the "type" key: FLOWER when propertyType is "1", REMIND for any
	 * other value.
	 */
	private static final String FLOWER = "奖励";	
	private static final String REMIND = "问题";	
	/**
	 * Request tag taken from the enum ordinal; onSuccess compares it with EVALUATETYPE, so the two
	 * tags must differ, and ReleaseRedFlower is checked first.
	 */
	private static final int ReleaseRedFlower = ConstulInfo.ActionNet.ReleaseRedFlower.ordinal();
	/**
	 * List order fixes the page indices used everywhere: index 0 is the reward fragment and index
	 * 1 is the remind fragment.
	 */
	private List<Fragment> fragments = new ArrayList<Fragment>();
	private TextView title;
	private LinearLayout send_red_flowers,send_remind,contentContainer,noDate;
	private View send_red_flowers_line,send_remind_line;
	private ViewPager send_flowers_view_pager; //发送小红花的页面
	private SendRemindFragment sendRemindFragment; //提醒
	private SendSmallFlowersFragment sendSmallFlowersFragment;
	/**
	 * vollerySend stores propertyType so that vollerySuccess, which runs later, can pick the
	 * analytics value.
	 */
	private String student_name,propertyType;
	private RequestManager rmInstance;
	private UserInfoItem userInfoItem;
	private UserInformation userInfo;
	/**
	 * Holds the most recent request so the back key can cancel it; each post replaces the previous
	 * handle.
	 */
	private LoadControler mLoadControler = null;
	private List<String> studentNames = new ArrayList<String>();
	/**
	 * Stays null until the point-list reply has been parsed; getEvaluateTypeResponse exposes it.
	 */
	private EvaluateTypeResponse evaluateTypeResult;
	private static final int EVALUATETYPE = 1;
	public static Intent getIntent(Context context){
		Intent intent = new Intent(context, SendSmallFlowersActivity.class);
		return intent;
	}
	
	
	
	@Override
	/**
	 * 初始化数据
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.send_small_flowers);
		// The views and fragments must exist before the request is sent, because the listener
		// writes to noDate, contentContainer and both fragments.
		iniView();
		rmInstance = RequestManager.getInstance();
		userInfo = TokUseriChSingle.getUserUtils(this);
		// Only the first child is kept; if the list is null or empty, userInfoItem stays null and
		// getUserInfoItem returns null.
		if(userInfo!=null&&userInfo.getChildList()!=null&&userInfo.getChildList().size()>0){
		userInfoItem = userInfo.getChildList().get(0);
		}
		// The point list is requested once per creation; nothing here reloads it.
		getEvaluateType();
	}
	
	/**
	 * 返回第一个班级的信息
	 */
	public UserInfoItem getUserInfoItem() {

		return userInfoItem;
	}
	
	
	private void showStudentName(){
		if(studentNames.size()<=2){
			student_name = StudentName(studentNames.size());
		}else{
			student_name = StudentName(2)+"等"+studentNames.size()+"人";
		}
	}
	
	private String StudentName(int size){
		StringBuilder sb = new StringBuilder();
		String studentName = "";
		for (int i = 0; i < size; i++) {
			sb.append(studentNames.get(i)+"、");
		}
		if(sb.length()>1){
			studentName = sb.substring(0, sb.length()-1);
		}
		return studentName;
	}
	
	public String getUserName() {
		return userInfo.getName();
	}

	/**
	 * 页面布局控件初始化以及监听
	 */
	private void iniView() {
		resources = getResources();
		back = (Button)findViewById(R.id.title_return);
		title = (TextView)findViewById(R.id.title_name);
		title.setText(resources.getString(R.string.write_evaluate));
		noDate = (LinearLayout)findViewById(R.id.no_date);
		contentContainer = (LinearLayout)findViewById(R.id.content_container);
		
		send_red_flowers = (LinearLayout)findViewById(R.id.send_red_flowers);
		send_remind = (LinearLayout)findViewById(R.id.send_remind);
		
		// Starting selection matches page 0, which the pager shows first.
		send_red_flowers.setSelected(true);
		send_remind.setSelected(false);

		send_red_flowers_line = (View)findViewById(R.id.small_red_flowers_line);
		send_remind_line = (View)findViewById(R.id.send_remind_line);
		send_flowers_view_pager = (ViewPager)findViewById(R.id.send_flower_viewpager);
		sendSmallFlowersFragment = new SendSmallFlowersFragment();
		sendRemindFragment = new SendRemindFragment();
		fragments.add(sendSmallFlowersFragment);
		fragments.add(sendRemindFragment);
		// The adapter is created after both fragments are added, so its count is 2.
		mAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager());
		send_flowers_view_pager .setAdapter(mAdapter);

		back.setOnClickListener(this);
		send_red_flowers.setOnClickListener(this);
		send_remind.setOnClickListener(this);
		send_flowers_view_pager.setOnPageChangeListener(this);
	}	

	
	
	
	@Override
	public void onClick(View v) {
		// The base handler runs first, then this switch handles the tab and back buttons.
		super.onClick(v);
		switch (v.getId()) {
		//返回
		case R.id.title_return:
			finish();
			overridePendingTransition(R.anim.in_from_left,R.anim.out_to_right);
			break;
		
			//发送小红花
		case R.id.send_red_flowers:
			// showTitleLine flips both underlines, so it may only run on a real page change;
			// without this guard, tapping the active tab would swap the lines.
			if(send_flowers_view_pager.getCurrentItem()!=0){
				send_red_flowers.setSelected(true);
				send_remind.setSelected(false);
				sendSmallFlowersFragment.setGetFocus();
				sendRemindFragment.setCloseFocus();
				showTitleLine();
				send_flowers_view_pager.setCurrentItem(0);
			}
			
			
			break;
			
			//提醒
		case R.id.send_remind:
			// Header selection is set without a check, but the underline flip and page change
			// still wait for the guard below.
			send_red_flowers.setSelected(false);
			send_remind.setSelected(true);
			
			if(send_flowers_view_pager.getCurrentItem()!=1){
				sendRemindFragment.setGetFocus();
				showTitleLine();
				send_flowers_view_pager.setCurrentItem(1);
			}
			break;
		}
	}

	/**
	 * Each underline is toggled on its own, so the pair stays correct only while exactly one is
	 * visible. For example, reward visible and remind invisible becomes reward invisible and
	 * remind visible.
	 */
	private void showTitleLine(){
		if(send_red_flowers_line.getVisibility() == View.VISIBLE){
		send_red_flowers_line.setVisibility(View.INVISIBLE);
		}else{
			send_red_flowers_line.setVisibility(View.VISIBLE);
		}
		if(send_remind_line.getVisibility()==View.VISIBLE){
			send_remind_line.setVisibility(View.INVISIBLE);
		}else{
			send_remind_line.setVisibility(View.VISIBLE);
		}
		
	}



	/**
	 * Runs on every scroll-state change, including after a swipe. It sets both underlines from the
	 * current item rather than flipping them, which corrects any mismatch left by earlier taps.
	 */
	@Override
	public void onPageScrollStateChanged(int state) {
		//隐藏键盘
		KeyBoardUtils.hideKeyboard(this);
	if(send_flowers_view_pager.getCurrentItem()==0){
		send_red_flowers_line.setVisibility(View.VISIBLE);
		send_remind_line.setVisibility(View.INVISIBLE);
		sendSmallFlowersFragment.setGetFocus();
		sendRemindFragment.setCloseFocus();
	}else{
		send_red_flowers_line.setVisibility(View.INVISIBLE);
		send_remind_line.setVisibility(View.VISIBLE);
		sendRemindFragment.setGetFocus();
	}
	}

	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	
	
	@Override
	public void onPageSelected(int position) {
		// Keeps the header selection in step with swipes; the underlines are set in
		// onPageScrollStateChanged.
		if(position == 0){
			send_red_flowers.setSelected(true);
			send_remind.setSelected(false);
		}else{
			send_red_flowers.setSelected(false);
			send_remind.setSelected(true);
		}
	}
	
	
	//===========================发送逻辑====================================
	//调用发送小红花和提醒
	public void vollerySend(String propertyType,String pointId,String content){
	
		// The progress dialog opened here is closed in vollerySuccess or volleryFail.
		ShowDialog.showDialog(this, "sendflower");
		this.propertyType=propertyType;
		RequestMap params = new RequestMapChild(this);
		
		params.put("m", "addProcessComment");
		params.put("propertyType", propertyType);
		params.put("userId", userInfo.getUserId());
		// The student id and name both come from the first child kept in onCreate.
		params.put("studentIds", userInfoItem.getChildId());
		params.put("userType", "parent");
		params.put("studentNames", userInfoItem.getRealName());
		params.put("pointId", pointId);
		params.put("content", content);
		
		// 1000 * 30 is 30 000. The ReleaseRedFlower tag makes onSuccess parse the reply as a
		// ReleaseGetIntegral.
		mLoadControler = rmInstance.post(ConstulInfo.URL_API + "evaluate/process", params, requestListener, false, 1000 * 30, 1, ReleaseRedFlower);
	
	}
	
	/**
	 * 获取评语类型
	 */
	private void getEvaluateType() {
		// Asks evaluate/process for the comment point list; the reply is tagged EVALUATETYPE.
		RequestMap params = new RequestMapChild(this);
		
		params.put("m", "processCommentList");
		params.put("userType", "parent");
		params.put("userId", userInfo.getUserId());
		// childId and classId from the first child go in only when one exists.
		if(userInfoItem!=null){
			params.put("childId", userInfoItem.getChildId());
			params.put("classId", userInfoItem.getClassId());
		}
		
		params.put("termId", userInfo.getTermId());
		String classId = "";
		if(userInfo.getChildList()!=null && userInfo.getChildList().size()>0&&userInfo.getChildList().get(0)!=null){
			classId = userInfo.getChildList().get(0).getClassId();
		}
		// The request is sent only when the first child has a non-empty classId. Otherwise the
		// dialog is dismissed and no list loads.
		if(!TextUtils.isEmpty(classId)){
			params.put("classId", classId);
			params.put("childId", userInfo.getUserId());
			params.put("userId", userInfo.getUserId());
			mLoadControler = rmInstance.post(ConstulInfo.URL_API + "evaluate/process", params, requestListener, false, 1000 * 30, 1, EVALUATETYPE);
		
		}else{
			ShowDialog.dismissDialog();
		}
		
	}
	
	
	/**
	 * 监听类
	 */
		private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
		public void onSuccess(String result, Map<String, String> headers,String urlStr, int type) {
			
			// Every reply is checked as JSON first; invalid text takes the failure path whichever
			// request it answers.
			JsonValidator jsonValidator = new JsonValidator();
			boolean sign = jsonValidator.validate(result);
		if(sign){
			Gson gson = new Gson();
			JsonReader reader = new JsonReader(new StringReader(result));
		if(type == ReleaseRedFlower){
				// Parsing a send reply is wrapped, so a malformed body shows the failure toast.
				try {
					ReleaseGetIntegral evaluTea = gson.fromJson(reader, ReleaseGetIntegral.class);
					vollerySuccess(evaluTea);
						}catch (Exception e) {
							volleryFail();
						}
			}else if(type ==EVALUATETYPE){
				evaluateTypeResult = gson.fromJson(reader, EvaluateTypeResponse.class);
			// The content is shown only when the reply contains at least one point.
			if(evaluateTypeResult!=null&&evaluateTypeResult.getResult()!=null&&evaluateTypeResult.getResult().getPoints()!=null&&evaluateTypeResult.getResult().getPoints().size()>0){
				noDate.setVisibility(View.GONE);
				contentContainer.setVisibility(View.VISIBLE);
				
				// Each fragment's adapter is filled only while it is still empty, so a second
				// reply keeps the current list and choice. The first point is preselected and its
				// id stored. For example, points [A, B] select A and set pointId to A's id.
				if(sendSmallFlowersFragment.getAdapter()!=null&&sendSmallFlowersFragment.getAdapter().getCount()==0){
					sendSmallFlowersFragment.getAdapter().setList(evaluateTypeResult.getResult().getPoints());
					sendSmallFlowersFragment.getAdapter().getItem(0).setSelect(true);
					sendSmallFlowersFragment.setPointId(sendSmallFlowersFragment.getAdapter().getItem(0).getId());
					sendSmallFlowersFragment.getAdapter().notifyDataSetChanged();
				}
				if(sendRemindFragment.getAdapter()!=null&&sendRemindFragment.getAdapter().getCount()==0){
					sendRemindFragment.getAdapter().setList(evaluateTypeResult.getResult().getPoints());
					sendRemindFragment.getAdapter().getItem(0).setSelect(true);
					sendRemindFragment.setPointId(sendRemindFragment.getAdapter().getItem(0).getId());
					sendRemindFragment.getAdapter().notifyDataSetChanged();
				}
				
			}else{
				// With no points, the empty view replaces the content.
				noDate.setVisibility(View.VISIBLE);
				contentContainer.setVisibility(View.GONE);
			}
			
			}
		}else{
			volleryFail();
		}
		}
			
			// Nothing happens when a request starts.
			public void onRequest() {
					}
			@Override
			public void onError(String errorMsg, String urlStr, int type) {
					// Network errors share the failure toast with invalid replies.
					volleryFail();
			}
				};
				
				
				
				
				/**
				 * 成功后回调
				 */
		private void vollerySuccess(ReleaseGetIntegral evaluTea) {
					// The dialog is dismissed first on every outcome.
					ShowDialog.dismissDialog();
				if(evaluTea!=null){
					if(evaluTea.isSuccess()){
						// Both flags are set on the application instance only when it exists.
						if(TsApplication.getInstance()!=null){
							TsApplication.getInstance().setEvaluateSuc(true);
						}
						if (TsApplication.getInstance() != null) {
							TsApplication.getInstance().setSendFlowerAndRemind(true);
						}
					
					// propertyType "1" is logged as FLOWER and any other value as REMIND. When
					// points are awarded, the toast shows "+" and the integral, so an integral of
					// 5 gives "+5".
					if("1".equals(propertyType)){
						UmengStatistics.UmengParam(SendSmallFlowersActivity.this, "newPub", "type", FLOWER);
						if(evaluTea.isIntegralReward()){
							StaticClass.ShowIntegralToast(SendSmallFlowersActivity.this,evaluTea.getAction(), "+"+evaluTea.getIntegral(), 3000);
						}
					}else{
						UmengStatistics.UmengParam(SendSmallFlowersActivity.this, "newPub", "type", REMIND);
						if(evaluTea.isIntegralReward()){
							StaticClass.ShowIntegralToast(SendSmallFlowersActivity.this,evaluTea.getAction(), "+"+evaluTea.getIntegral(), 3000);
						}
					}
					
					// The screen closes only when the server reports success.
					finish();
					overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
					}else{
						// On a server-side failure the server's message is shown and the screen
						// stays open, so the user can send again.
						StaticClass.showToast2(SendSmallFlowersActivity.this, evaluTea.getMsg());
					}
				}else{
					// A null parsed reply is treated as a network failure.
					volleryFail();
				}
				
				}
				/**
				 * 网络请求失败回调
				 */
		private void volleryFail() {
			// Closes the dialog and shows a fixed retry message.
			ShowDialog.dismissDialog();
		StaticClass.showToast2(SendSmallFlowersActivity.this,"网络连接异常，请稍后重试");		
					}		
				
				
				
		/**
		 * FragmentStatePagerAdapter serving the two fragments from the list. Positions 0 and 1 map
		 * directly; any other position would return null, but getCount limits positions to the
		 * list size.
		 */
		private class TabFragmentPagerAdapter extends FragmentStatePagerAdapter {
			public TabFragmentPagerAdapter(FragmentManager fm) {
				super(fm);
			}
			@Override
			public Fragment getItem(int position) {
				Fragment frag = null;
				switch (position) {
				case 0:
					frag = fragments.get(0);
					break;
				case 1:
					frag = fragments.get(1);
					break;
				}
				return frag;
			}
			@Override
			public int getCount() {
				return fragments.size();
			}
		}


		
		//点击返回键返回上一页面
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// The back key closes the screen with the return animation and cancels any pending
			// request. Returning true consumes the key event.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				overridePendingTransition(R.anim.in_from_left,R.anim.out_to_right);
				if (mLoadControler != null) {
					mLoadControler.cancel();
				}
				return true;
			}
			return super.onKeyDown(keyCode, event);
		}

		public EvaluateTypeResponse getEvaluateTypeResponse() {
			return evaluateTypeResult;
		}


		
		@Override
		protected void onResume() {
			super.onResume();
			// The page name passed here must match the one passed in onPause, so the page start
			// and end are recorded as a pair.
			UMengUtils.onPageStart("eval.flowers.pub");
			UMengUtils.onActivityResume(this);
		}

		@Override
		protected void onPause() {
			super.onPause();
			UMengUtils.onPageEnd("eval.flowers.pub");
			UMengUtils.onActivityPause(this);
		}
		
		
	
	
	
	
	
	
}
