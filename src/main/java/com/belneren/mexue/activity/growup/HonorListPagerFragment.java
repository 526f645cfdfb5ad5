/*
 * Shows an honor roll for one growth range (class, grade or school), paged inside
 * HonorListActivity, with a header row and a congratulate action on each entry. Network work goes
 * through a single ContentPage whose overridden hooks call back into the fragment. The field
 * currentRequestType chooses which request setParams builds: the list, clearing a red point, or
 * card points for congratulating. Responses come back to requestSuccess, which routes them by
 * action id: list data drives the page state through check and fills the adapter, and card points
 * open a SendCardDialog for the honor last tapped. The growth range and red point are kept across
 * recreation as JSON in the saved state bundle.
 */
package com.belneren.mexue.activity.growup;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.http.LoadControler;
import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.main.BaseFragment;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.PicassoHelp;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.view.ContentPage;
import com.belneren.mexue.widge.dialog.SendCardDialog;
import com.belneren.sdk.base.BaseViewHolder;
import com.belneren.sdk.base.MexueBaseAdapter;
import com.belneren.sdk.model.CardPoint;
import com.belneren.sdk.model.GrowupRagne;
import com.belneren.sdk.model.Honor;
import com.belneren.sdk.model.HonorData;
import com.belneren.sdk.model.HonorRedPoint;
import com.belneren.sdk.model.HonorResult;
import com.belneren.sdk.utils.NetUtils;
import com.belneren.sdk.utils.Utils;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HonorListPagerFragment extends BaseFragment{

	/**
	 * 请求列表数据
	 */
	private static final int Data = 100;
	
	/**
	 * 获取祝贺卡加分信息
	 */
	private static final int CongratulationsCardIntegral = 200;
	
	/**
	 * 更新红点信息
	 */
	private static final int RedPoint = 300;

	// 在ActionNet中的顺序
	private static final int HonorRoll = ConstulInfo.ActionNet.HonorRoll
			.ordinal();
	
	// 更新红点信息
	private static final int UpdateGrowthMedalPopWindowState = ConstulInfo.ActionNet.UpdateGrowthMedalPopWindowState
			.ordinal();
	
	// 获取祝贺卡加分信息
	private static final int GetCongratulationsCardIntegral = ConstulInfo.ActionNet.GetCongratulationsCardIntegral
			.ordinal();

	// 列表控件
	private ListView dynamicList;
	
	// 加载控件管理器
	private ContentPage mRootView;
	
	// 荣誉list数据
	private HonorData honorData;
	
	public RequestManager rmInstance;

	private String classIds;
	private String operateId;

	private String title;
	private String titleUrl;

	/**
	 * Must be non-null before onCreate, since initData, setParams and row binding all read it.
	 */
	private GrowupRagne growupRange;
	private UserInformation user;
	private String version;
	
	// 红点信息
	private HonorRedPoint honorRedPoint;

	private HonorListActivity mActivity;
	
	/**
	 * Read by setParams when ContentPage builds a request, so each request method sets it just
	 * before asking ContentPage to load.
	 */
	private int currentRequestType = Data;
	
	private LoadControler mCardPointControler;//取消加载
	
	private SendCardDialog mSendCardDialog;
	
	/**
	 * The honor whose congratulate button was tapped last; requestSuccess hands it to the dialog
	 * when card points arrive.
	 */
	private Honor mCurrentHonor;
	
	/**
	 * Set after any list response parses without an exception, even if check reports an error
	 * state, so later load calls skip the list request.
	 */
	private boolean requestSucceed;
	
	/**
	 * Sent as the pageNum parameter of the list request.
	 */
	private int pageNum = 1;

	/**
	 * Backing list shared with the adapter; createSuccessView appends rows to it.
	 */
	private List<Honor> mHonorList;
	
	private int position;

	/**
	 * Fields are set directly rather than through an arguments bundle, so after recreation only
	 * growupRange and honorRedPoint come back from saved state, and position returns to 0.
	 */
	public static HonorListPagerFragment newInstance(int p,
			GrowupRagne growupRagne, HonorRedPoint honorRedPoint) {
		HonorListPagerFragment frag = new HonorListPagerFragment();
		frag.position = p;
		frag.growupRange = growupRagne;
		frag.honorRedPoint = honorRedPoint;
		return frag;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On recreation the fields start empty, so both objects are rebuilt from the JSON written
		// in onSaveInstanceState before initData reads growupRange.
		if(savedInstanceState != null){
			Gson gson = new Gson();
			String json = savedInstanceState.getString("GrowupRagne");
			JsonReader reader = new JsonReader(new StringReader(json));
			growupRange = gson.fromJson(reader, GrowupRagne.class);
			json = savedInstanceState.getString("HonorRedPoint");
			JsonReader reader1 = new JsonReader(new StringReader(json));
			honorRedPoint = gson.fromJson(reader1, HonorRedPoint.class);
		}
		rmInstance = RequestManager.getInstance();
		// The host activity must be a HonorListActivity, or this cast throws.
		mActivity = (HonorListActivity) getActivity();
		initData();
	}
	
	/**
	 * Entry point for the host; the red point request goes out first, then the list request if no
	 * list response has parsed yet.
	 */
	public void load(){
		
		if(honorRedPoint != null && honorRedPoint.isIfRedPoint()){//有红点要消除就请求红点
			requestResPoint();
		}
		
		if(!requestSucceed){//如果没加载过数据
			requestListData();
		}
	}
	
	private void requestListData() {
		// When offline, messageFail shows a toast and sets the page from whatever honorData holds,
		// which gives the error page if nothing was loaded.
		if(NetUtils.isNetworkConnected(mActivity)){
			currentRequestType = Data;
			mRootView.loadDataAndRefreshData();
		} else {
			messageFail();
		}
	}
	
	private void requestResPoint(){
		currentRequestType = RedPoint;
		// requestSuccess has no branch for this action id, so its response only dismisses the
		// progress dialog.
		mRootView.loadData();
	}
	
	private void requestCardPoint(){
		currentRequestType = CongratulationsCardIntegral;
		// The controller is kept so onSaveInstanceState can cancel a pending card request.
		mCardPointControler = mRootView.loadDataAndRefreshData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			final Bundle savedInstanceState) {
		// The ContentPage is built once and reused; on later calls it is removed from its old
		// parent, because a view attached to a parent cannot be added to another.
		if (mRootView == null) {
			mRootView = new ContentPage(mActivity) {
				@Override
				protected View createSuccessView() {
					return HonorListPagerFragment.this.createSuccessView();
				}

				@Override
				protected void requestSuccess(String str,
						Map<String, String> headers, String url, int actionId) {
					HonorListPagerFragment.this.requestSuccess(str, headers,
							url, actionId);
				}
				
				@Override
				protected void messageFail(){
					HonorListPagerFragment.this.messageFail();
				}

				@Override
				protected int setParams(RequestMap params) {
					int id;
					// The returned id is the action id requestSuccess uses for routing; for
					// example Data yields the HonorRoll ordinal.
					switch (currentRequestType) {
					case Data:
						params.put("m", "honorroll");
						params.put("type", growupRange.getValue());
						params.put("classIds", growupRange.getClassIds());
						params.put("gradeIds", growupRange.getGradeIds());
						params.put("schoolId", growupRange.getSchoolId());
						params.put("termId", user.getTermId());
						params.put("pageNum", String.valueOf(pageNum));
						params.put("version", Utils.getVersionName(mActivity));
						id = HonorRoll;
						break;
					case RedPoint:
						params.put("m", "updateGrowthMedalPopWindowState");
						params.put("termId", user.getTermId());
						params.put("userType", user.getUserType());
						params.put("medalType",honorRedPoint.getShowMedalType());
						params.put("termId", user.getTermId());
						id = UpdateGrowthMedalPopWindowState;
						break;
					case CongratulationsCardIntegral:
						params.put("m", "getCongratulationsCardIntegral");
						// This request sends only the method name.
						id = GetCongratulationsCardIntegral;
						break;
					default:
						// An unknown request type gets action id 0.
						id = 0;
						break;
					}
					return id;
				}

				@Override
				protected void setEmptyView(View emptyView) {
					// Adapts the shared empty layout to show the medal image and the no-medal
					// hint, and hides the second hint.
					ImageView ivEmptyImage = (ImageView) emptyView
							.findViewById(R.id.iv_empty_image);
					ivEmptyImage.setImageResource(R.drawable.medal_default);
					TextView tvEmtygHint1 = (TextView) emptyView
							.findViewById(R.id.tv_empty_hint1);
					tvEmtygHint1.setText(R.string.no_one_have_medal);
					emptyView.findViewById(R.id.tv_empty_hint2).setVisibility(View.GONE);
				}
			};
		} else {
			ViewGroup parent = (ViewGroup) mRootView.getParent();
			if (parent != null) {
				parent.removeView(mRootView);
			}
		}
		return mRootView;
	}

	private void initData() {
		user = UserInformation.getInstance();
		version = Utils.getVersionName(mActivity);
		operateId = getOperatedId();
		mHonorList = new ArrayList<Honor>();
	}

	private View createSuccessView() {
		// check reports success only when the result and its rows are non-empty.
		HonorResult result = honorData.getResult();
		// Rows are appended, not replaced, so each call adds onto the list the adapter already
		// holds.
		mHonorList.addAll(result.getRows());
		View mSuccessView = View.inflate(mActivity,R.layout.layout_honor_list_pager, null);
		dynamicList = (ListView) mSuccessView.findViewById(R.id.lv_honor_list);
		dynamicList.setAdapter(new HonorListAdapter(mActivity, mHonorList));
		return mSuccessView;
	}
	
	private void requestSuccess(String str,Map<String, String> headers, String url, int actionId) {
		// The progress dialog is dismissed for every response type, including the red point one.
		ShowDialog.dismissDialog();
		Gson gson = new Gson();
		JsonReader reader = new JsonReader(new StringReader(str) );
		if (actionId == HonorRoll) {
			try {
				honorData = (HonorData)gson.fromJson(reader,HonorData.class);
				// honorData is kept even when check returns an error state, and messageFail reuses
				// it later.
				mRootView.showPage(check(honorData));
				requestSucceed = true;
			} catch (JsonIOException e) {
				e.printStackTrace();
				mRootView.showPage(ContentPage.RequestState.STATE_ERROR);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
				mRootView.showPage(ContentPage.RequestState.STATE_ERROR);
			} catch (Exception e) {
				e.printStackTrace();
				mRootView.showPage(ContentPage.RequestState.STATE_ERROR);
			}
		} else if(actionId == GetCongratulationsCardIntegral){
			try {
				CardPoint cardPoint = (CardPoint)gson.fromJson(reader,CardPoint.class);
				// On success the dialog opens for mCurrentHonor; on failure the server message is
				// shown only if non-empty. Only the two JSON exceptions are caught here.
				if(cardPoint.isSuccess()){//显示发卡dialog
					showSendCradDialog(mCurrentHonor,cardPoint);
				}else if(!TextUtils.isEmpty(cardPoint.getMsg())){//不成功的提示
					StaticClass.showToast2(mActivity, cardPoint.getMsg());
				}
			} catch (JsonIOException e) {
				e.printStackTrace();
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} 
		}
	}

	/**
	 * Picks the id that matches the range type: "grade" gives getGradeIds(), and any other unknown
	 * value gives an empty string.
	 */
	private String getOperatedId() {
		String operatedId = "";
		if(TextUtils.equals("class", growupRange.getValue())){
			operatedId = growupRange.getClassIds();
		}else if(TextUtils.equals("grade", growupRange.getValue())){
			operatedId = growupRange.getGradeIds();
		}else if(TextUtils.equals("school", growupRange.getValue())){
			operatedId = growupRange.getSchoolId();
		}
		return operatedId;
	}

	/**
	 * 保存数据
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Gson gson = new Gson();
		// Saved under the same keys that onCreate reads back, with the keys spelled as they stand.
		String jsonGrowupRange = gson.toJson(growupRange);
		outState.putString("GrowupRagne", jsonGrowupRange);
		String jsonHonorRedPoint = gson.toJson(honorRedPoint);
		outState.putString("HonorRedPoint", jsonHonorRedPoint);
		// Cancels a pending card request and closes the dialog so neither outlives the saved
		// state.
		if(mCardPointControler != null){
			mCardPointControler.cancel();
		}
		dismissDialog();
		
	}

	/**
	 * A null or unsuccessful response gives STATE_ERROR, a successful one with no result or zero
	 * rows gives STATE_EMPTY, and anything else gives STATE_SUCCESS.
	 */
	protected ContentPage.RequestState check(HonorData honorData) {
		if (honorData == null || !honorData.isSuccess()){
			return ContentPage.RequestState.STATE_ERROR;
		} else {
			if(honorData.getResult() == null || honorData.getResult().getRows() == null || honorData.getResult().getRows().size() == 0){
				return ContentPage.RequestState.STATE_EMPTY;
			} else {
				return ContentPage.RequestState.STATE_SUCCESS;
			}
		}
	}

	/**
	 * Also called through the ContentPage override; it rebuilds the page state from the last
	 * parsed data, so a list already loaded stays visible.
	 */
	public void messageFail() {
		ShowDialog.dismissDialog();
		StaticClass.showToast2(mActivity, "网络连接异常，请稍后重试");
		mRootView.showPage(check(honorData));
	}

	/**
	 * 消除dialog
	 */
	private void dismissDialog() {
		if(mSendCardDialog != null && mSendCardDialog.isVisible()){
			mSendCardDialog.dismiss();
		}
	}
	
	private void showSendCradDialog(Honor honor, CardPoint cardPoint) {
		// Skips showing when the activity is stopped, since showing a DialogFragment after its
		// state is saved can throw IllegalStateException.
		if(mActivity.isStoped()){
			return;
		}else{
			mSendCardDialog = SendCardDialog.newInstance(honor, cardPoint);
			// The child fragment manager ties the dialog's lifetime to this fragment.
			mSendCardDialog.show(getChildFragmentManager(), "sendCard");
		}
	}

	/**
	 * Adds one header row at position 0 before the honor rows; getCount and getViewTypeCount each
	 * add one to make room for it.
	 */
	private class HonorListAdapter extends MexueBaseAdapter<Honor> {
		/**
		 * View type reported for the header row at position 0.
		 */
		private int HEAD_ITEM = 1;
		public HonorListAdapter(Context context, List<Honor> mData) {
			super(context, mData);
		}
		@Override
		public BaseViewHolder getHolder(int position) {
			return new HonorListHolder();
		}

		@Override
		public int getCount() {
			return super.getCount() + 1;
		}

		@Override
		public int getItemViewType(int position) {
			int type  = 0;
			if(position == 0) {
				type = HEAD_ITEM;
			} else {
				type = super.getItemViewType(position);
			}
			return type;
		}
		
		@Override
		public int getViewTypeCount() {
			return super.getViewTypeCount() + 1;
		}
		
		@Override
		protected BaseViewHolder getOtherHolder(int position) {
			BaseViewHolder bvh;
			if(position == 0){
				HonorListHeaderView holder = new HonorListHeaderView();
				// The header shows the title and icon from the same result whose rows fill the
				// list.
				holder.setData(honorData.getResult());
				bvh = holder;
			}else{
				bvh =  super.getOtherHolder(position);
			}
			return bvh;
		} 
	}
	
	private class HonorListHeaderView extends BaseViewHolder<HonorResult>{

		private TextView tvHeaderTitle;
		private ImageView ivHeaderIcon;

		@Override
		protected View initView() {
			FrameLayout headerView = (FrameLayout) View.inflate(mActivity, R.layout.item_honor_list_header, null);
			tvHeaderTitle = (TextView) headerView.findViewById(R.id.tv_header_title);
			ivHeaderIcon = (ImageView) headerView.findViewById(R.id.iv_header_icon);
			return headerView;
		}

		@Override
		protected void refreshData() {
			// The title and icon are updated only when the server sends non-empty values;
			// otherwise they keep what they had.
			String title = mData.getTitle();
			if (!TextUtils.isEmpty(title)) {
				tvHeaderTitle.setText(title);
			}
			String titleUrl = mData.getTitleUrl();
			if (!TextUtils.isEmpty(titleUrl)) {
				PicassoHelp.loadImage(mActivity,
						mData.getTitleUrl(), ivHeaderIcon);
			}
		}
	
	}

	private class HonorListHolder extends BaseViewHolder<Honor> implements View.OnClickListener {

		private ImageView ivPortrait;
		private TextView tvUserName;
		private TextView tvClassname;
		private TextView tvHonorCount;
		private TextView tvLikeCount;
		private TextView tvHonorMonth;
		private TextView tvCongratulate;

		@Override
		protected View initView() {
			mView = View.inflate(mActivity, R.layout.item_honor_list, null);
			ivPortrait = (ImageView) mView.findViewById(R.id.iv_user_portrait);
			tvUserName = (TextView) mView.findViewById(R.id.tv_user_name);
			tvClassname = (TextView) mView.findViewById(R.id.tv_user_classname);
			tvHonorCount = (TextView) mView.findViewById(R.id.tv_honor_count);
			tvLikeCount = (TextView) mView.findViewById(R.id.tv_like_count);
			tvHonorMonth = (TextView) mView.findViewById(R.id.tv_honor_month);
			tvCongratulate = (TextView) mView
					.findViewById(R.id.tv_honor_congratulate);
			tvCongratulate.setOnClickListener(this);
			return mView;
		}

	
		@Override
		protected void refreshData() {
			if (mData!= null) {
				tvHonorMonth.setText(mData.getCreateTime());
				PicassoHelp.loadImage(mActivity,  mData.getUserPhontoUrl(),
						ivPortrait);
				tvUserName.setText( mData.getRealName());
				tvHonorCount.setText(String.valueOf(mData.getMaxLikeCount()));
				// The user's own entry hides the congratulate button and uses the highlighted
				// background.
				if (mData.isIsself()) {
					tvCongratulate.setVisibility(View.GONE);
					mView.setBackgroundResource(R.drawable.honor_list_item_background_foused);
				} else {
					tvCongratulate.setVisibility(View.VISIBLE);
					mView.setBackgroundResource(R.drawable.honor_list_item_background_default);
				}
				// Lists for the class range hide the class name. Otherwise an empty name is
				// cleared to "" so a reused row does not show a stale name.
				if (TextUtils.equals("class",growupRange.getValue())) {
					tvClassname.setVisibility(View.GONE);
				}else{
					String className = mData.getClassName();
					if (!TextUtils.isEmpty(className)) {
						tvClassname.setText(className);
					} else {
						tvClassname.setText("");
					}
				}
			}
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_honor_congratulate:
				// The honor is recorded before the request so the card-point response can open the
				// dialog for it.
				mCurrentHonor = mData;
				requestCardPoint();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Closes the shared progress dialog if a request is still showing it when the fragment is
		// destroyed.
		ShowDialog.dismissDialog();
	}
	
}
