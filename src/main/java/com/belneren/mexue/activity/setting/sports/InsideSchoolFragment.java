/*
 * Lets the user pick on-campus sport projects from a grid, give minutes for each, and report them
 * to the server. The host AddSportRecordActivity supplies the grid items, the point id, the date
 * and a per-date map of recorded projects. sendModifyData turns that date's type "0" entries into
 * listData, and reverseData passes a newest-first copy to the list adapter. A grid tap appends an
 * entry and flies a copy of its icon toward the list. release checks the minutes, dealParameters
 * joins the entries into comma-separated fields, and requestListener handles the reply, finishing
 * the activity on success.
 */
package com.belneren.mexue.activity.setting.sports;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.http.LoadControler;
import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.growup.HairGrowth;
import com.belneren.mexue.adapter.setting.sports.InsideGridAdapter;
import com.belneren.mexue.adapter.setting.sports.InsideListAdapter;
import com.belneren.mexue.model.settiing.sports.OutsideGrid;
import com.belneren.mexue.model.settiing.sports.OutsideList;
import com.belneren.mexue.model.settiing.sports.ProjectList;
import com.belneren.mexue.model.settiing.sports.SunSportsProject;
import com.belneren.mexue.model.user.UserInformation;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.NoNetwork;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.vollbean.ReqUiifQu;
import com.belneren.mexue.vollbean.RequestMapChild;

import java.io.StringReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 校内
 */
@SuppressLint("ValidFragment") 
public class InsideSchoolFragment extends Fragment implements AdapterView.OnItemClickListener {
	/**
	 * Inflated once and kept, so later onCreateView calls return the same view tree and its
	 * current state.
	 */
	private View mParentView;
	private GridView gridView;
	private InsideGridAdapter gridAdapter;
	private InsideListAdapter listAdapter;
	/**
	 * Grid items last read from the activity in onResume; sendData returns this field, so it is
	 * null until the first onResume.
	 */
	private ArrayList<OutsideGrid> inside;
	private ImageView buyImg;
	private String pointId;
	private String time;
	/**
	 * Replaced by the activity's list in iniView; onItemClick indexes it by grid position, so it
	 * must hold the items the grid adapter shows.
	 */
	private ArrayList<OutsideGrid> gridData = new ArrayList<OutsideGrid>();
	/**
	 * Chosen projects in the order they were added; dealParameters sends them in this order.
	 */
	private ArrayList<OutsideList> listData = new ArrayList<OutsideList>();
	/**
	 * Reversed copy of listData given to the list adapter, so the newest choice is shown first.
	 */
	private ArrayList<OutsideList> listData2 = new ArrayList<OutsideList>();
	private AddSportRecordActivity addSportRecord;
	private ArrayList<String> timeData = new ArrayList<String>();
	/**
	 * Set by onItemClick when the tapped project is already chosen, and cleared again after the
	 * toast.
	 */
	private boolean isClick;
	private int allTime;
	/**
	 * Set by release when an entry has no time or a zero time; release clears it before returning.
	 */
	private boolean isEmpty;
	private Resources resources;
	private String subjId;
	private String subjT;
	private String subjRecordId;
	/**
	 * Sent as removeId; stays empty unless getRemoveIds supplies a value.
	 */
	private String subjRemoveId = "";
	private LoadControler mLoadControler = null;
	private ProjectList projectList;
	/**
	 * Ordinal used as the request action id, so the callbacks can tell this report apart from
	 * other requests.
	 */
	private static final int releaseOutside = ConstulInfo.ActionNet.releaseOutside.ordinal();// 校内上报
	private boolean isShare;
	private RequestManager rmInstance;
	private View noNetworkInclude;
	private Button reloadBtn;
	/**
	 * Recorded projects keyed by date string, read from the activity; sendModifyData looks up the
	 * current time in it.
	 */
	private Map<String, List<SunSportsProject>> getmSportTimes = new HashMap<String, List<SunSportsProject>>();
	private int calculateTime;
	/**
	 * Set when sendModifyData skips an entry whose type is not "0"; reverseData uses it to decide
	 * on showing checkRe.
	 */
	private boolean isShow;
	private RelativeLayout checkRe;
	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
		@Override
		public void onSuccess(String result, Map<String, String> header,
				String url, int actionId) {
			// A body that is not valid JSON goes straight to releaseOFail.
			JsonValidator jsonVal = new JsonValidator();
			boolean isJson = jsonVal.validate(result);
			if (isJson) {
				// When ReqUiifQu reports a grade upgrade, only the progress dialog is closed and
				// the body is not parsed.
				boolean isGrowup = ReqUiifQu.isGradeUping(result, getActivity());
				if (isGrowup) {
					ShowDialog.dismissDialog();
				} else {
					Gson gson = new Gson(); 
					StringReader stringReader = new StringReader(result);
					JsonReader jsonReader = new JsonReader(stringReader);

					// Only the report action is handled; other action ids get no dialog dismissal
					// here.
					if (actionId == releaseOutside) {// 校内上报
						if (result != null) {
							try {
								projectList = gson.fromJson(
										jsonReader, ProjectList.class);
							} catch (JsonIOException e) {
								e.printStackTrace();
							} catch (JsonSyntaxException e) {
								e.printStackTrace();
							} catch (Exception e) {
								e.printStackTrace();
							}
							// Any parse exception is printed and then handled as a failed report
							// by this check.
							if (projectList != null && projectList.isSuccess()) {
								releaseOSuccess();
							} else {
								releaseOFail();
							}
						} else {
							releaseOFail();
						}
					}
				}
			} else {
				releaseOFail();
			}

		}

		@Override
		public void onError(String errorMsg, String url, int actionId) {
			// Network errors for the report close the dialog and show the retry toast.
			if (actionId == releaseOutside) {// 校内上报
				releaseOFail();
			}
		}

		@Override
		public void onRequest() {

		}

	};
	private ViewGroup anim_mask_layout;
	private String caluteAllT;
	private StringBuffer sendNameTime;

	// 创建视图
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A View can have only one parent, so a reused view is detached from its old container
		// before it is returned again.
		if (mParentView == null) {
			mParentView = inflater.inflate(R.layout.fragment_inside_school,
					container, false);
			iniView();
		} else {
			ViewGroup parent = (ViewGroup) mParentView.getParent();
			if (parent != null) {
				parent.removeView(mParentView);
			}
		}
		// Refreshed on each call because addView, dealParameters and releaseOSuccess read strings
		// through this field.
		resources = getActivity().getResources();
		return mParentView;
	}

	private void iniView() {
		rmInstance = RequestManager.getInstance();
		checkRe = (RelativeLayout) mParentView.findViewById(R.id.re_check);
		gridView = (GridView) mParentView.findViewById(R.id.gridv_outside_school);
		ListView outsideList = (ListView) mParentView
				.findViewById(R.id.list_outside_school);
		gridAdapter = new InsideGridAdapter(getActivity(), gridData, this);
		listAdapter = new InsideListAdapter(getActivity(), listData, time,this);
		// Runs while time is still null, so the map lookup uses the null key; onResume calls it
		// again after time is read from the activity.
		sendModifyData();
		addSportRecord = (AddSportRecordActivity) getActivity();
		if(addSportRecord != null) {
			ArrayList<OutsideGrid> inside = addSportRecord.getInside();
			pointId = addSportRecord.getPointId();
			time = addSportRecord.getTime();
			// gridData becomes the activity's list so grid positions in onItemClick match the
			// items passed to changeData.
			gridData = addSportRecord.getInside();
			if (inside != null) {
				gridAdapter.changeData(inside);
			}
		}
		gridView.setAdapter(gridAdapter);
		outsideList.setAdapter(listAdapter);
		gridAdapter.notifyDataSetChanged();
		listAdapter.notifyDataSetChanged();
		gridView.setOnItemClickListener(this);
		noNetworkInclude = mParentView.findViewById(R.id.include_no_network);
		reloadBtn = (Button) noNetworkInclude.findViewById(R.id.btn_reload);
		// The reload button asks the activity to fetch the sport projects again.
		reloadBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				addSportRecord.sportsProject();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Picks up grid items the activity may have loaded since the view was built, then rebuilds
		// listData for the current date.
		if(addSportRecord != null) {
			inside = addSportRecord.getInside();
			if (inside != null) {
				gridAdapter.changeData(inside);
			}
		}
		sendModifyData();
		// Shows either the normal grid or the no-network panel, depending on the activity's
		// network state.
		boolean haveNetwork = addSportRecord.isNetWork();
		if (haveNetwork) {
			haveNetwork();
		} else {
			noNetwork();
		}
	}
	public void noNetwork() {
		// Keeps showing cached grid items when there are any; otherwise only the no-network panel
		// is shown.
		if(gridData != null && gridData.size() > 0) {
			NoNetwork.noNetworkHaveData(getActivity(), gridView, noNetworkInclude);
		} else {
			NoNetwork.noNetworkNoData(gridView, noNetworkInclude);
		}
	}
	
	public void haveNetwork() {
		NoNetwork.haveNetwork(gridView, noNetworkInclude);
	}

	public ArrayList<OutsideGrid> sendData() {
		return inside;
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {
		final ImageView photoIv = (ImageView) v.findViewById(R.id.iv_project_photo);
		// Ignores taps on positions that gridData does not cover.
		if(gridData==null || position >= gridData.size()) {
			return ;
		}
		final OutsideGrid outsideGrid = gridData.get(position);
		// Compares project ids, so a project already in the list, whether loaded or tapped, counts
		// as chosen.
		for (int i = 0; i < listData.size(); i++) {
			String id = listData.get(i).getId();
			if (outsideGrid.getId().equals(id)) {
				isClick = true;
			}
		}
		if (isClick) {
			StaticClass.showToast3(
					getActivity(),
					getResources().getString(R.string.have_chosen_project),
					1000);
			isClick = false;
		} else if (listData.size() > 2) {
			StaticClass.showToast3(
					getActivity(),
					getResources().getString(R.string.have_chosen_three),
					1000);
		} else 
			addView(position,outsideGrid,photoIv);
		if (listData.size() == 0) {
			addView(position,outsideGrid,photoIv);
		}
	}

	private void addView(int position,OutsideGrid outsideGrid,ImageView v) {
		OutsideList outsideList = new OutsideList();
		outsideList.setName(outsideGrid.getName());
		outsideList.setGridPosition(position);
		outsideList.setId(outsideGrid.getId());
		// New entries get this resource string as record id; entries loaded in sendModifyData
		// carry the server's record id instead.
		outsideList.setRecordId(resources.getString(R.string.percent_three));
		outsideList.setProjectIcon(outsideGrid.getProjectIcon());
		outsideList.setDate(time);
		listData.add(outsideList);
		// Rebuilds the reversed list before notifying, so the new entry appears at the top.
		reverseData();
		listAdapter.setAddView();
		listAdapter.notifyDataSetChanged();
		addAnimation(v, position);
	}
	
	// 倒序
	private void reverseData() {
		// Clears listData2 first, because the adapter keeps that same list object.
		listData2.clear();
		for (int i = 0; i < listData.size(); i++) {
			OutsideList outsideList2 = listData.get(listData.size() - 1 - i);
			listData2.add(outsideList2);
			// isShow is cleared for every entry, so checkRe can only be shown again when listData
			// is empty.
			isShow = false;
		}
		if(checkRe != null) {
			checkRe.setVisibility(View.GONE);
		}
		if(listAdapter != null) {
			listAdapter.setData(listData2);
		}
		// Example: a date with only non-"0" projects leaves listData empty with isShow true, so
		// checkRe becomes visible.
		if(isShow) {
			if(checkRe != null) {
				checkRe.setVisibility(View.VISIBLE);
			}
			isShow = false;
		}
	}
	
	/** 删除 **/
	public void rem(ArrayList<OutsideList> listData3) {
		// Removes index 0 until listData is empty (the decrement and increment cancel out), then
		// fills it from listData3.
		int i = 0;
		while (listData.size() > 0) {
			listData.remove(i);
			i -= 1;
			i += 1;
		}
		listData.addAll(listData3);
		// With nothing left, checkRe is made visible.
		if(listData.size() == 0) {
			if(checkRe != null) {
				checkRe.setVisibility(View.VISIBLE);
			}
		} 
	}

	/**
	 * 发布校内
	 **/
	public void release(String time,boolean isCheck) {
		// Every early exit below closes this dialog; the success path leaves it open until the
		// server replies.
		ShowDialog.showDialog(getActivity(), "inside");
		isShare = isCheck;
		allTime = 0;
		for (int i = 0; i < listData.size(); i++) {
			String sportTime = listData.get(i).getTime();
			// A missing time stops the loop, shows a toast and marks the whole release as empty.
			if(TextUtils.isEmpty(sportTime)) {
				isEmpty = true;
				StaticClass.showToast2(
						getActivity(),
						getResources().getString(R.string.please_choose_fill_time));
				ShowDialog.dismissDialog();
				break;
			}
			int sportInt = Integer.parseInt(sportTime);
			if(sportInt==0) {
				isEmpty = true;
				StaticClass.showToast2(
						getActivity(),
						getResources().getString(R.string.please_choose_fill_time));
				ShowDialog.dismissDialog();
				break;
			}
			// Example: entries of 120, 90 and 100 minutes add up to 310.
			allTime += sportInt;
		}
		// On an empty entry nothing is sent, and the flags are reset for the next attempt.
		if (isEmpty) {
			timeData.clear();
			allTime = 0;
			isEmpty = false;
		} else {
			this.time = time;
			// A total over 300 minutes is refused, so the 310 example shows the
			// please_carefully_time toast instead of sending.
			if(allTime>300) {
				timeData.clear();
				allTime = 0;
				ShowDialog.dismissDialog();
				StaticClass.showToast2(getActivity(), getResources().getString(R.string.please_carefully_time));
			}  else if (listData.size() > 0){
				releaseOutside();
			} else {
				StaticClass.showToast2(
						getActivity(),
						getResources().getString(R.string.no_choose_project));
				ShowDialog.dismissDialog();
			}
		}
	}

	private void releaseOutside() {
		UserInformation user = new UserInformation(getActivity());
		String termId = user.getTermId();
		RequestMap params = new RequestMapChild(getActivity());
		// Must run before the puts, because it fills subjRecordId, subjId and subjT.
		dealParameters();
		params.put("termId", termId);
		params.put("recordId", subjRecordId);
		params.put("removeId", subjRemoveId);
		params.put("subjectId", subjId);
		params.put("activityTime", subjT);
		params.put("pointId", pointId);
		params.put("dateTime", ""+time);
		params.put("m", "add_sun_sport");
		// The reply arrives in requestListener with releaseOutside as action id; mLoadControler
		// lets onDestroy cancel it.
		mLoadControler = rmInstance.post(ConstulInfo.URL_API
				+ "evaluate/sport", params, requestListener, false,30000, 1,
				releaseOutside);

	}
	
	private void dealParameters() {
		StringBuffer subjectRecordId = new StringBuffer();
		StringBuffer subject = new StringBuffer();
		StringBuffer subjTime = new StringBuffer();
		StringBuffer subjName = new StringBuffer();
		sendNameTime = new StringBuffer();
		calculateTime = 0;
		// Each entry adds its value plus a comma to each buffer, keeping the fields aligned by
		// index.
		for (int i = 0; i < listData.size(); i++) {
			
			subjectRecordId.append(listData.get(i).getRecordId()+",");
			subject.append(listData.get(i).getId()+",");
			subjTime.append(listData.get(i).getTime()+",");
			subjName.append(listData.get(i).getName()+",");
			sendNameTime.append(listData.get(i).getName()+listData.get(i).getTime()+resources.getString(R.string.minute)+",");
			calculateTime += Integer.parseInt(listData.get(i).getTime());
		}
		// Drops the trailing comma: "r1,r2," becomes "r1,r2".
		subjRecordId = subjectRecordId.substring(0, subjectRecordId.length() - 1);
		subjId = subject.substring(0, subject.length() - 1);
		subjT = subjTime.substring(0, subjTime.length() - 1);
		// Minutes to hours with two decimals: 90 + 45 = 135 minutes gives 135 / 60 = 2.25,
		// formatted "2.25".
		float caluteAll = (float)calculateTime/60;
		DecimalFormat df=new DecimalFormat("0.00");//格式化小数 
		caluteAllT = df.format(caluteAll);
		// The share text lists each name with its minutes and ends with the total in hours.
		sendNameTime = sendNameTime.append(resources.getString(R.string.total_sports)+caluteAllT+resources.getString(R.string.hour));
	}

	/**
	 * Closes the progress dialog and shows the retry toast.
	 */
	private void releaseOFail() {
		ShowDialog.dismissDialog();
		StaticClass.showToast2(getActivity(), "网络连接异常，请稍后重试");
	}

	private void releaseOSuccess() {
		// The points toast lasts 500 ms when the share screen follows and 3000 ms otherwise.
		if(isShare) {
			if (projectList != null && projectList.isIntegralReward()) {
				StaticClass.ShowIntegralToast(getActivity(), projectList.getAction(), "+"
						+ projectList.getIntegral(),500);
			}
		} else {
			if (projectList != null && projectList.isIntegralReward()) {
				StaticClass.ShowIntegralToast(getActivity(), projectList.getAction(), "+"
						+ projectList.getIntegral(),3000);
			}
		}
		
		ShowDialog.dismissDialog();
		if (getActivity() != null) {
			// RESULT_OK tells the calling screen a record was added; finish runs before the share
			// screen starts, so leaving that screen does not return here.
			getActivity().setResult(Activity.RESULT_OK);
			getActivity().finish();
			//如果点击分享的跳转到分享页面
			if(isShare) {
				Intent intent = new Intent(getActivity(), HairGrowth.class);
				intent.putExtra("type", "sun_sprot");
				// Passes the result title followed by the text built in dealParameters.
				intent.putExtra("release", resources.getString(R.string.sun_sport_results)+sendNameTime);
				startActivity(intent);
			}
			// Applies the slide transition to the finish and any share start above.
			getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		}
	}
	
	public void sendModifyData() {
		AddSportRecordActivity activity = (AddSportRecordActivity) getActivity();
		if(activity != null) {
			getmSportTimes = activity.getmSportTimes();
			// Uses the currently stored time as the key; a date with no entry gives null, which
			// sendModifyData(list) treats as no data.
			List<SunSportsProject> list = getmSportTimes.get(time);
			sendModifyData(list);
		}
	}

	public void sendModifyData(List<SunSportsProject> list) {
		listData.clear();
		if(list != null) {
			for (int i = 0; i < list.size(); i++) {
				OutsideList outsideList = new OutsideList();
				SunSportsProject sunSportsProject = list.get(i);
				String projectType = sunSportsProject.getProjectType();
				// Only type "0" projects are listed here; other types are skipped and only set
				// isShow.
				if("0".equals(projectType)) {
					outsideList.setName(sunSportsProject.getProjectName());
					outsideList.setProjectIcon(sunSportsProject.getProjectIcon());
					outsideList.setTime(sunSportsProject.getActivityTime());
					outsideList.setId(sunSportsProject.getId());
					outsideList.setRecordId(sunSportsProject.getRecordId());
					listData.add(outsideList);
				} else {
					isShow = true;
				}
			}
			reverseData();
			// An empty list shows the no-data state; a non-empty list whose entries were all
			// skipped is handled by reverseData through isShow.
			if(list.size() == 0) {
				noData();
			}
		} else {
			noData();
		}
	}

	/**
	 * Shows checkRe and passes null to the list adapter.
	 */
	private void noData() {
		if(checkRe != null) {
			checkRe.setVisibility(View.VISIBLE);
		}
		if(listAdapter != null) {
			listAdapter.setData(null);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels the pending report request, if any, when the fragment is destroyed.
		if (mLoadControler != null) {
			mLoadControler.cancel();
		}
	}

	/**
	 * 加载动画
	 * @param v
	 * @param position
	 */
	private void addAnimation(ImageView v,int position) {
		// Window coordinates of the tapped icon, used as the start of the flight.
		int[] start_location = new int[2];//一个整型数组，用来存储图片在窗口中的X、Y坐标
		v.getLocationInWindow(start_location);//获取图片在窗口中的X、Y坐标（这也是动画开始的坐标）
		// A new ImageView sharing the tapped icon's drawable is animated, so the grid cell itself
		// does not move.
		buyImg = new ImageView(getActivity());//buyImg是动画的图片
		Drawable drawable = v.getDrawable();
		buyImg.setImageDrawable(drawable);
		setAnim(buyImg, start_location);//开始执行动画
	}
	
	private ViewGroup createAnimLayout() {
		// The overlay is added to the window's decor view, so it covers the whole screen above the
		// fragment.
		ViewGroup rootView = (ViewGroup) getActivity().getWindow().getDecorView();
		LinearLayout animLayout = new LinearLayout(getActivity());
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		animLayout.setLayoutParams(lp);
		// Gives the overlay a fixed id; each call creates a new overlay, and setAnim removes it
		// when the animation ends.
		animLayout.setId(Integer.MAX_VALUE);
		animLayout.setBackgroundResource(android.R.color.transparent);
		rootView.addView(animLayout);
		return animLayout;
	}

	private View addViewToAnimLayout(final ViewGroup vg, final View view,int[] location) {

		int x = location[0];

		int y = location[1];

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		// Margins equal to the window coordinates place the copy over the original icon inside the
		// full-screen overlay.
		lp.leftMargin = x;

		lp.topMargin = y;

		view.setLayoutParams(lp);

		return view;
	}
	
	private void setAnim(final View v, int[] start_location) {
		anim_mask_layout = null;
		anim_mask_layout = createAnimLayout();
		anim_mask_layout.addView(v);
		final ViewGroup animLayer = anim_mask_layout;
		final View view = addViewToAnimLayout(anim_mask_layout, v,start_location);
		int[] end_location = new int[2];
		checkRe.getLocationInWindow(end_location);
		
		// Example: an icon at (300, 500) with checkRe at window y 900 gives endX = -287 and endY =
		// 403, moving it close to the left edge and down to checkRe's top.
		int endX = 0-start_location[0]+13;// 动画位移的X坐标  
		int endY = end_location[1]-start_location[1]+3;// 动画位移的y坐标  
		
		TranslateAnimation translateAnimationX = new TranslateAnimation(
				0, endX, // X轴的开始位置  
				0, 0);// Y轴开始位置  
		translateAnimationX.setInterpolator(new AnticipateInterpolator());
		translateAnimationX.setRepeatCount(0);//动画重复执行的次数  
		translateAnimationX.setFillAfter(true);//动画执行完后是否停留在执行完的状态  
		TranslateAnimation translateAnimationY = new  
				TranslateAnimation(
						0, 0,  
						0, endY);
		// Fades to 0.02 alpha while moving; the set's fill-after is false, so the copy does not
		// stay in its end position.
		AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0.02f);// 消失  
		translateAnimationY.setInterpolator(new AccelerateInterpolator());
		translateAnimationY.setRepeatCount(0);//动画重复执行的次数  
		translateAnimationX.setFillAfter(true);//动画执行完后是否停留在执行完的状态  
		AnimationSet set = new AnimationSet(false);  
		set.setFillAfter(false);  
		set.addAnimation(translateAnimationY);  
		set.addAnimation(translateAnimationX);  
		set.addAnimation(alphaAnimation);
		// The set's duration applies to all three child animations.
		set.setDuration(800);// 动画的执行时间  
		view.startAnimation(set);

		// 添加动画的监听器  
		set.setAnimationListener(new Animation.AnimationListener() {  

			@Override  

			public void onAnimationStart(Animation animation) {  
				v.setVisibility(View.VISIBLE);  
			}  

			@Override  

			public void onAnimationRepeat(Animation animation) {  

			}  

			@Override  

			public void onAnimationEnd(Animation animation) {  

				v.setVisibility(View.GONE);
				// Posted so the overlay is taken off the decor view after this callback returns
				// rather than during it.
				animLayer.post(new Runnable() {
					@Override
					public void run() {
						ViewGroup parent = (ViewGroup) animLayer.getParent();
						if (parent != null) {
							parent.removeView(animLayer);
						}
					}
				});

				// Calls setShow, then refreshes the list, then calls setHidden on the list adapter
				// once the icon has landed.
				listAdapter.setShow();
				listAdapter.notifyDataSetChanged();
				listAdapter.setHidden();
			}  

		});  

	}


	public void getRemoveIds(StringBuffer subjRemoveIds) {
		// Drops the last character of a non-empty buffer; an empty or null buffer leaves
		// subjRemoveId unchanged.
		if(!TextUtils.isEmpty(subjRemoveIds)) {
			subjRemoveId = subjRemoveIds.substring(0, subjRemoveIds.length()-1);
		}
		
	}

}
