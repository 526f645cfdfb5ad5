/*
 * Shows the signed-in child's own growth page: a list header with the student's name, school,
 * class, avatar, medal, flower and sport counts and report links, a tag tab bar, and a paged feed
 * of growth items filtered by the current tagId. The tab bar exists twice, as tabHeader, which
 * scrolls inside dynamicList, and as tabView, a fixed bar in the root layout, and every selection
 * change updates both. initData requests the student info through volleyInfo, whose listener fills
 * the header views found in onInitViewHeader, so that method must have run first. Tab taps and the
 * "grow_up" broadcast change tagId, and volleyMessage reloads the feed, whose pages
 * growTeacherSuccess merges into dynamicItemAll.
 */
package com.belneren.mexue.activity.growup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.setting.HonorRuleWebView;
import com.belneren.mexue.activity.setting.evaluate.SmallRedFlowersActivity;
import com.belneren.mexue.activity.setting.sports.SunSportList;
import com.belneren.mexue.activity.webview.utils.WebViewLauncher;
import com.belneren.mexue.adapter.TsApplication;
import com.belneren.mexue.adapter.UMengUtils;
import com.belneren.mexue.model.StudentInfo;
import com.belneren.mexue.model.growup.DynamicItem;
import com.belneren.mexue.growth.bean.MedalItem;
import com.belneren.mexue.model.growup.TagChildList;
import com.belneren.mexue.model.growup.TagGroupList;
import com.belneren.mexue.model.growup.TagList;
import com.belneren.mexue.util.BroadcastUtil;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.PicassoHelp;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.belneren.sdk.model.GrowupRagne;
import com.belneren.sdk.utils.PrefUtil;
import com.belneren.sdk.utils.UrlUtil;

import java.io.StringReader;
import java.util.List;
import java.util.Map;

public class MineGrowupPagerFragment extends GrowupPagerFragment implements ChildrenGrowUpTabHeader.OnGrowUpTabListener {
	
	/**
	 * Passed as the last argument of the student-info post, keeping that request apart from the
	 * feed request in volleyMessage, which passes GrowParent instead.
	 */
	private static final int VOLLEY_INFO = 10000;
	
	private View mLayoutMedal;
	private View mLayoutFlower;
	private View mLayoutSport;
	private View mLayoutStudentGrowth;
	
	private View mLayoutMedalClass;
	private View mLayoutMedalGrade;
	private View mLayoutMedalSchool;
	
	private TextView mStudentName;
	
	private TextView mClassName;
	
	private TextView mSchoolName;
	
	private TextView mMedalClassCount;
	private TextView mMedalGradeCount;
	private TextView mMedalSchoolCount;
	private TextView mFlowerCount;
	private TextView mSunSportCount;
	private TextView mShowAllTypes;
	private TextView mGrowthHint;


	
	private ImageView mAvatarImage;
	
	private TagList tags;
	private StudentInfo mStudentInfo;
	private String mOtherUserId;
	/**
	 * Holds the same tag groups as tabView once superFrag has tags, so tab index i on both bars
	 * refers to the same entry.
	 */
	private ChildrenGrowUpTabHeader tabHeader;
	private ChildrenGrowUpTabHeader tabView;
	private LinearLayout linearLayout_for_primary;
	
	private TextView growthRecordTextView;
	private View mLayoutStudentGrowthRecord;
	
	/**
	 * Registered in onInitViewHeader and unregistered in onDestroy, so the two calls must stay
	 * paired.
	 */
	private TagReceiver tagReceiver = new TagReceiver();
	/**
	 * 请求个人信息监听
	 */
	private RequestManager.RequestListener volleyStudentInfoListener = new RequestManager.RequestListener() {
		
		// Parses only when JsonValidator accepts the text; a parse exception is printed and
		// mStudentInfo keeps whatever it held before, so the header refresh can still run on an
		// earlier result.
		@Override
		public void onSuccess(String result, Map<String, String> headers, String url, int statusCode) {
			Gson gson = new Gson();
			JsonValidator jsonValidator = new JsonValidator();
			boolean isJson = jsonValidator.validate(result);
			if (isJson) {
				JsonReader reader = new JsonReader(new StringReader(result));
				try {
					mStudentInfo = gson.fromJson(reader, StudentInfo.class);
				} catch (JsonIOException e) {
					e.printStackTrace();
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				if (mStudentInfo != null) {
					volleyStudentInfoSuccess();
				}
			}
		}

		// Does nothing, so no loading indicator is shown for the info request.
		@Override
		public void onRequest() {

		}

		// Ignores failures, leaving the header as inflated with no name, counts or avatar.
		@Override
		public void onError(String errorMsg, String url, int statusCode) {

		}
	};
	
	/**
	 * Forwards the raw list to newInstance_2 and returns the instance typed as the base fragment.
	 */
	public static GrowupPagerFragment newInstance(int position,List growupRanges){
		
		return newInstance_2(position, growupRanges);
	}
	public static MineGrowupPagerFragment newInstance_2(int position,List<GrowupRagne> growupRanges){
		MineGrowupPagerFragment frag = new MineGrowupPagerFragment();
		frag.position = position;
		frag.growupRanges = growupRanges;
		return frag;
	}

	@Override
	protected void onInitViewHeader() {				
		UMengUtils.onEvent(mActivity, "growth_click_mine_34");
		setFragment(this);
		// Inflated against dynamicList with attachToRoot false, so it is added only through
		// addHeaderView below.
		View viewHeader = LayoutInflater.from(mActivity).inflate(R.layout.children_grow_up_header, this.dynamicList, false);
		tabHeader = new ChildrenGrowUpTabHeader(getActivity());
		tabHeader.setOnGrowUpTabListener(this);
		
		tabView = (ChildrenGrowUpTabHeader) mRootView.findViewById(R.id.fix_layout);
		tabView.setOnGrowUpTabListener(this);
		
		if(superFrag != null && superFrag.getTags() != null) {
			tags = superFrag.getTags();
			tabHeader.setData(tags.getResult());
			tabView.setData(tags.getResult());
		}
		
		// The info block is added before the tab bar, so the tab bar sits directly above the first
		// feed row.
		dynamicList.addHeaderView(viewHeader);
		dynamicList.addHeaderView(tabHeader);
		
		mStudentName = (TextView) viewHeader.findViewById(R.id.tv_student_name);
		mClassName = (TextView) viewHeader.findViewById(R.id.tv_class_name);
		mSchoolName = (TextView) viewHeader.findViewById(R.id.tv_school_name);
		mMedalClassCount = (TextView) viewHeader.findViewById(R.id.tv_medal_class);
		mMedalGradeCount = (TextView) viewHeader.findViewById(R.id.tv_medal_grade);
		mMedalSchoolCount = (TextView) viewHeader.findViewById(R.id.tv_medal_school);
		mFlowerCount = (TextView) viewHeader.findViewById(R.id.tv_flower_count);
		mSunSportCount = (TextView) viewHeader.findViewById(R.id.tv_sport_count);		
		mAvatarImage = (ImageView) viewHeader.findViewById(R.id.children_grow_up_avatar);
		mLayoutMedal = viewHeader.findViewById(R.id.layout_medal);
		// Every clickable row uses this fragment as its listener, and onClick picks the action by
		// view id.
		mLayoutMedal.setOnClickListener(this);
		mLayoutFlower = viewHeader.findViewById(R.id.layout_flower);
		mLayoutSport = viewHeader.findViewById(R.id.layout_sport);
		mLayoutStudentGrowth = viewHeader.findViewById(R.id.layout_growth_archives);
		
		mLayoutStudentGrowthRecord = viewHeader.findViewById(R.id.layout_growth_record);
		growthRecordTextView = (TextView) viewHeader.findViewById(R.id.growth_record_text);
				
		mLayoutFlower.setOnClickListener(this);
		mLayoutSport.setOnClickListener(this);
		mLayoutStudentGrowth.setOnClickListener(this);
		mLayoutStudentGrowthRecord.setOnClickListener(this);
		mLayoutMedalClass = viewHeader.findViewById(R.id.layout_medal_class);
		mLayoutMedalGrade = viewHeader.findViewById(R.id.layout_medal_grade);
		mLayoutMedalSchool = viewHeader.findViewById(R.id.layout_medal_school);
			
		
		mShowAllTypes = (TextView) tabHeader.findViewById(R.id.all_type);
		mShowAllTypes.setOnClickListener(this);	
		
		mGrowthHint = (TextView) tabHeader.findViewById(R.id.growth_hint);
		mGrowthHint.setText("我的成长");
		mLayoutStudentGrowth.setVisibility(View.VISIBLE);
		viewHeader.findViewById(R.id.view_bg_top).setBackgroundColor(Color.parseColor("#F2F7F9"));	
		
		linearLayout_for_primary = (LinearLayout) viewHeader.findViewById(R.id.layout_for_primary);
		// Only the exact value "2" hides the primary-only block; a null, empty or any other code
		// shows it.
		String gradeCode = PrefUtil.getUserVersionCode(mActivity);
		
		if (!TextUtils.isEmpty(gradeCode) && "2".equals(gradeCode)) {
			linearLayout_for_primary.setVisibility(View.GONE);
		} else {
			linearLayout_for_primary.setVisibility(View.VISIBLE);
		}
		// 广播
		IntentFilter filter = new IntentFilter();
		filter.addAction("grow_up");
		// Registered on the host activity, so onDestroy unregisters it from the same activity.
		getActivity().registerReceiver(tagReceiver, filter);
	}

	@Override
	protected void initData() {
		super.initData();
		// Must be set before volleyInfo, which sends it as otherId.
		mOtherUserId = user.getUserId();
		volleyInfo();
	}

			
	@Override
	public void onClick(View view) {
		// The base class sees every click first, and only the ids below get extra handling here.
		super.onClick(view);
			switch (view.getId()) {
			case R.id.layout_medal:
				WebViewLauncher.of(mActivity).setTitleName(getString(R.string.honor_rule_exalpin)).setStartClass(HonorRuleWebView.class).startCommonActivity();
				break;
			case R.id.layout_flower:
				startActivity(new Intent(mActivity, SmallRedFlowersActivity.class));
				break;
			case R.id.layout_sport:
				startActivity(new Intent(mActivity, SunSportList.class));
				break;
			// The archive and record rows do nothing until the info request has returned a
			// non-empty URL.
			case R.id.layout_growth_archives:
				if (this.mStudentInfo != null && !TextUtils.isEmpty(this.mStudentInfo.getGrowthUrl())) {
					WebViewLauncher.of(mActivity).setUrl(this.mStudentInfo.getGrowthUrl()).setTitleName(mActivity.getString(R.string.setting_user_self_record)).startCommonActivity();
				}
				break;
			case R.id.layout_growth_record:
				if (this.mStudentInfo != null && !TextUtils.isEmpty(this.mStudentInfo.getListUrl())) {
					WebViewLauncher.of(mActivity).setUrl(this.mStudentInfo.getListUrl()).startCommonActivity();
				}
				break;
			case R.id.all_type:
				// Opens the tag picker kept by the parent fragment.
				superFrag.showTag();
				break;
			}
	
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Acts only on RESULT_OK for request 1003 while the parent's current tab value is
		// "personal", and only when both extras are present, since -1 marks a missing one.
		if(resultCode == mActivity.RESULT_OK){
			switch(requestCode){
			case 1003:
				if(mData != null ){
					if(TextUtils.equals("personal",superFrag.getCurrentFragData().getValue())){
						int position = data.getIntExtra("position", -1);
						int dynamicItemPosition = data.getIntExtra("dynamicItemPosition", -1);
						if(position != -1 && dynamicItemPosition != -1){
							// The item leaves both the adapter and dynamicItemAll, and pageNum is
							// reset to 0.
							DynamicItem remove = growUpApater.removeItem(dynamicItemPosition,position);
							removeItem(remove);
							pageNum = 0;
						}
					}
				}	
				
				break;
			}
		}
	}

	/**
	 * Drops the item from the accumulated list, found by equality, so the next merge does not
	 * bring it back.
	 */
	private void removeItem(DynamicItem remove) {
		if(this.dynamicItemAll != null){
			this.dynamicItemAll.remove(remove);
		}
		
	}
	
	
	@Override
	protected void volleyMessage() {
		RequestMap params = new RequestMapChild(mActivity);
		params.put("m", "pageByOtherId");
		params.put("specifyId", user.getUserId());
		params.put("pageNum", pageNum + "");
		params.put("pageSize", "10");				
		params.put("tagId", tagId + "");		
		
		RequestManager.getInstance().post(ConstulInfo.URL_API + "growth",
				params, requestListener, false, 30000, 1, GrowParent);	
	}
	

	private void volleyInfo() {		
		// Asks the child endpoint for the index data of mOtherUserId as a parent user, and the
		// reply goes to volleyStudentInfoListener.
		RequestMap params = new RequestMapChild(mActivity);
		params.put("m", "getIndex");
		params.put("userType", "parent");
		params.put("otherId", mOtherUserId);

		RequestManager.getInstance().post(ConstulInfo.URL_API + "child", params, volleyStudentInfoListener, false, 30000,
				1, VOLLEY_INFO);
	}
	
	@Override
	protected void growTeacherSuccess() {
		ShowDialog.dismissDialog();
		onStopLoadXListView();
		
		if(dynamic != null){
			if(dynamic.isSuccess()){
				preTagId = tagId;
				preGroupPosition = groupPosition;
				preChildPosition = childPosition;
				
				// Labels the "all tags" button with the matching child tag name, or the fixed
				// all-tags text when no child matches.
				TagChildList currentTagById = getCurrentTagById(preTagId);
				if(currentTagById != null)
					mShowAllTypes.setText(currentTagById.getRowTagName());
				else
					mShowAllTypes.setText("全部标签");
						
				// Empties the previous page's list before the reference moves to the new page.
				if(this.dynamicItem != null ){
					this.dynamicItem.clear();
				}
				
				dynamicItem = dynamic.getDynamicItem();
				// An empty page shows the no-data state, and the merge below still runs.
				if(dynamicItem.size() == 0){
					growUpNoData();
				} 			
				
				// Page 1 replaces the accumulated list, and any later page is appended to it.
				if(pageNum == 1 && dynamicItem.size() == 0){
					this.dynamicItemAll.clear();					
					this.dynamicItemAll.addAll(dynamicItem);
				}else if(pageNum == 1){
					this.dynamicItemAll.clear();
					this.dynamicItemAll.addAll(dynamicItem);
				}else{				
					this.dynamicItemAll.addAll(dynamicItem);
				}			
				growUpApater.setData(dynamicItemAll,"");
				if(pageNum != 1){
					// Scrolls to the first new row. For example, 25 items after appending 5 with
					// 3 header views gives position 3 + 25 - 5 = 23.
					dynamicList.setSelection(dynamicList.getHeaderViewsCount()+dynamicItemAll.size()-dynamicItem.size());				
				}
				
				// Pull-to-load is offered once ten or more items are held; for example, a first
				// page of 7 items disables it.
				if(dynamicItemAll.size() >= 10){
					dynamicList.setPullLoadEnable(true);
				}else{
					dynamicList.setPullLoadEnable(false);
				}				
				// A later page under ten items marks the end; for example, page 3 returning 4
				// items sets isStopLoad and shows the no-more state, while page 1 never sets it.
				if(pageNum != 1 && dynamicItem.size() < 10){
					isStopLoad = true;
					noMoreContent();
				}else{				
					isStopLoad = false;
					
				}
				
			}else{
				// Error type "0" only shows the message and keeps the current list; any other
				// error restores the previous tag, empties the list, shows the no-data view and
				// turns off pull-to-load before showing it.
				if ("0".equals(dynamic.getErrorType())) {
					StaticClass.showToast2(mActivity,dynamic.getMsg());
				}
				else {
					recoverPreTag();
					if(growUpApater != null){
						this.dynamicItemAll.clear();
						growUpApater.setViewNoDataVisible(1);
						growUpApater.setData(dynamicItemAll,current_selection);
						dynamicList.setPullLoadEnable(false);
					}
					
					StaticClass.showToast2(mActivity,dynamic.getMsg());
				}
			}
		}else{
			// A missing response is treated the same as an empty result.
			growUpNoData();
		}
	}

	/**
	 * Walks the child tags of every group and returns the first whose id string equals tagId in
	 * decimal; for example, tagId 12 matches "12" but not "012", and gives null when no child
	 * matches.
	 */
	private TagChildList getCurrentTagById(int tagId) {
		TagList tags = superFrag.getTags();
		if (tags != null) {
			List<TagGroupList> contents = tags.getResult();
			for (TagGroupList tag : contents) {
				List<TagChildList> contentArray = tag.getContentArray();
				if (contentArray != null) {
					for (TagChildList item : contentArray) {
						if (TextUtils.equals(item.getRowTagId(), tagId + "")) {
							return item;
						}
					}
				}
			}
		}
		return null;
	}
	
	
	/**
	 * A non-empty path is completed into a full URL; otherwise the application's stored photo URL
	 * is completed instead. Errors from the image load are printed and leave the avatar unchanged.
	 */
	private void showAvatar(String mstrPhotoPath) {
		String strPhotoUrl = "";
		if (!"".equals(mstrPhotoPath)) {
			strPhotoUrl = UrlUtil.getCompleteUrl(mstrPhotoPath);
		} else {
			String tmpPhotoUrl = TsApplication.getInstance().getPhotoUrl();
			if (!TextUtils.isEmpty(tmpPhotoUrl)) {
				strPhotoUrl = tmpPhotoUrl;	
			}
			strPhotoUrl = UrlUtil.getCompleteUrl(strPhotoUrl);
		}
		try {
			PicassoHelp.loadImage(mActivity, strPhotoUrl, mAvatarImage);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Fills the header from mStudentInfo and reveals the rows that the layout may start hidden.
	 */
	private void volleyStudentInfoSuccess() {
		
		mSchoolName.setVisibility(View.VISIBLE);
		mClassName.setVisibility(View.VISIBLE);

		mLayoutFlower.setVisibility(View.VISIBLE);
		
		mLayoutMedal.setVisibility(View.VISIBLE);
		
		mLayoutSport.setVisibility(View.VISIBLE);
		
		mStudentName.setText(mStudentInfo.getUserName());
		
		mSchoolName.setText(mStudentInfo.getSchoolName());
		
		mClassName.setText(mStudentInfo.getClassName());
		
		// The avatar is loaded only when the response has a photo path.
		if (!TextUtils.isEmpty(mStudentInfo.getPhotoUrl())) {
			showAvatar(mStudentInfo.getPhotoUrl());
		}
		
		List<MedalItem> medalItems = mStudentInfo.getMedalItems();
		// Needs at least three medal entries, read in the order class, grade, school; for example,
		// counts 2, 0 and 5 give "x2", "x0" and "x5" with the grade block dimmed to 40%.
		if (medalItems != null && medalItems.size() > 2) {
			int classCount = medalItems.get(0).getCount();
			int gradeCount = medalItems.get(1).getCount();
			int schoolCount = medalItems.get(2).getCount();
			if (classCount == 0) {
				mLayoutMedalClass.setAlpha(0.4f);
			}
			if (gradeCount == 0) {
				mLayoutMedalGrade.setAlpha(0.4f);
			}
			if (schoolCount == 0) {
				mLayoutMedalSchool.setAlpha(0.4f);
			}
			mMedalClassCount.setText("x" + classCount);
			mMedalGradeCount.setText("x" + gradeCount);
			mMedalSchoolCount.setText("x" + schoolCount);
		}
		
		mFlowerCount.setText("x" + mStudentInfo.getRedFlowerCount());
		mSunSportCount.setText(mStudentInfo.getSportTime());
		
		mLayoutStudentGrowth.setVisibility(View.VISIBLE);
		
		// The record row appears only when both the report name and the list URL are present, the
		// same URL that onClick opens.
		if (!(TextUtils.isEmpty(mStudentInfo.getReportName()) ||TextUtils.isEmpty(mStudentInfo.getListUrl()))) {
			mLayoutStudentGrowthRecord.setVisibility(View.VISIBLE);
			growthRecordTextView.setText(mStudentInfo.getReportName());
			if (mStudentInfo.isHaveRead()) {
				Drawable drawable = getResources().getDrawable(R.drawable.shape_red_point);
			    // setCompoundDrawables uses the drawable's bounds as they are, so they are set to
			    // its minimum size first or the dot would not show.
			    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				growthRecordTextView.setCompoundDrawables(null, null, drawable, null);
			}
		}
		
	}

	@Override
	public void onTabSelect(int i) {
		tabView.seletedState(i);
		tabHeader.seletedState(i);
		String icon = null;
		if (i == 0) {
			tagId = 0;
			icon = "全部";
		} else if (tags != null && tags.getResult() != null && tags.getResult().size() > 0 && tags.getResult().get(i - 1) != null) {
			tagId = Integer.parseInt(tags.getResult().get(i - 1).getSectionTagId());
			icon = tags.getResult().get(i - 1).getSectionTagName();
		}		
		
		// Sends the chosen label as "grow_up2" before reloading the feed from page 1.
		BroadcastUtil.sendBroadcast(mActivity, "grow_up2", icon);
		
		pageNum = 1;
		volleyMessage();
	}
	
	public ChildrenGrowUpTabHeader getTabHeader() {
		return tabHeader;
	}
		
	/**
	 * Only replaces the field; the new bar is not given this fragment as its listener or added to
	 * the list.
	 */
	public void setTabHeader(ChildrenGrowUpTabHeader tabHeader) {
		this.tabHeader = tabHeader;
	}
	
	
	public ChildrenGrowUpTabHeader getTabView() {
		return tabView;
	}


	public void setTabView(ChildrenGrowUpTabHeader tabView) {
		this.tabView = tabView;
	}

	/**
	 * 广播
	 */
	public class TagReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String content = intent.getStringExtra("content");
			if (!TextUtils.isEmpty(content)) {
				try {
					tagId = Integer.parseInt(content);
				} catch (NumberFormatException e) {
					e.printStackTrace();
					return;
				}
				if (tagId == 0) {
					System.out.println(tagId);
					tabHeader.seletedState(0);
					tabView.seletedState(0);
				} else {
					// Selects tab i + 1 on both bars for the group whose section id string equals
					// the extra, the +1 skipping the "all" tab; for example, "12" matching group 1
					// selects tab 2. With no match, tagId changes but the tabs stay as they were.
					if (tags != null && tags.getResult() != null && tags.getResult().size() > 0) {
						for (int i = 0; i < tags.getResult().size(); i++) {
							if (content.equals(tags.getResult().get(i).getSectionTagId())) {
								tabHeader.seletedState(i + 1);
								tabView.seletedState(i + 1);
							}
						}
					}
				}
			}
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Undoes the registration made in onInitViewHeader on the same activity.
		getActivity().unregisterReceiver(tagReceiver);
	}
	
	
}
