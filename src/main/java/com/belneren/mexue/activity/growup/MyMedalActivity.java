/*
 * Shows a user's medal grid and six rating bars for the current term. onCreate reads the "userId"
 * extra into otherId and builds the header, the reload panel and six zero-valued bars. It then
 * sends two requests, the medal list by POST and the term stars by GET, and both report to the
 * same requestListener, which tells them apart by actionId. Medal replies build a fresh grid
 * adapter through showData, and star replies refresh the existing bars through updateStar.
 * Failures go through parentsLFail, but only medal failures reveal the no-network panel, whose
 * button resends only the medal request.
 */
package com.belneren.mexue.activity.growup;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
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
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.activity.setting.HonorRuleWebView;
import com.belneren.mexue.activity.special.BaseAdapter;
import com.belneren.mexue.activity.webview.utils.WebViewLauncher;
import com.belneren.mexue.model.growup.MedalItem;
import com.belneren.mexue.model.growup.MyMedalResult;
import com.belneren.mexue.model.user.UserInformation;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.belneren.mexue.vollbean.TokUseriChSingle;
import com.belneren.sdk.model.GrowupStarResult;
import com.belneren.sdk.view.MexueRatingBar;
import com.squareup.picasso.Picasso;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我的勋章
 */
public class MyMedalActivity extends BaseActivity{

	/**
	 * Each request is tagged with one of these ids so the shared listener can route the reply;
	 * they are ordinals of different ActionNet entries, so they never collide.
	 */
	private static final int MyMedal = ConstulInfo.ActionNet.MyMedal.ordinal();
	private static final int GrowStar = ConstulInfo.ActionNet.GrowStar.ordinal();
	private GridView mGridView;
	private MyMedalAdapter mAdapter;
	private View  noNetworkInclude;
	private String otherId;
	private LinearLayout linearLayout_rattingbar;
	/**
	 * Only read in initView, so every bar starts at 0 stars; its six slots line up with the six
	 * ratingTitles.
	 */
	private int[] mRatingaArray = new int[6];
	private String[] ratingTitles = new String[]{"德-思想品德 ", "智-学业水平", "体-身心健康", "美-艺术素养", "劳-社会实践", "综合-家庭与生活"};
	/**
	 * Holds the bars in the order they were added to the layout; updateStar reaches them by index,
	 * so this list must be filled before a star reply arrives, which onCreate ensures by calling
	 * initView before volleyStar.
	 */
	private ArrayList<MexueRatingBar> mexueRatingBars = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_medal);
		// A missing extra leaves otherId null, and it is sent as-is as both otherId and
		// targetUserId.
		otherId = getIntent().getStringExtra("userId");
		initView();
		volleyParentsL();
		volleyStar();
	}

	private void initView() {
		TextView title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText(getResources().getString(R.string.growup_honor));
		title_name.setVisibility(View.VISIBLE);
		TextView back = (TextView) findViewById(R.id.title_return);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		TextView title_right = (TextView) findViewById(R.id.title_right_tv);
		title_right.setVisibility(View.VISIBLE);
		title_right.setText(getResources().getString(R.string.medal_rules));
		title_right.setOnClickListener(this);
		mGridView = (GridView) findViewById(R.id.gv_star_list);
		noNetworkInclude = (View) findViewById(R.id.include_no_network);
		Button reloadBtn = (Button) noNetworkInclude.findViewById( R.id.btn_reload );
		// Reload resends only the medal request, because only medal failures show this panel.
		reloadBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				volleyParentsL();
			}
		});
		
		linearLayout_rattingbar = (LinearLayout)findViewById(R.id.ratingbar_ly);
		int i =0;
		// Clearing first keeps each list index equal to the position of the bar just added to the
		// layout.
		mexueRatingBars.clear();
		// The loop walks the values while i walks ratingTitles in step, pairing slot 0 with the
		// first title and so on.
		for (int star : mRatingaArray) {
			MexueRatingBar mexueRatingBar = new MexueRatingBar(MyMedalActivity.this);
			linearLayout_rattingbar.addView(mexueRatingBar);
			mexueRatingBar.updateRatingBar(ratingTitles[i++], star);
			mexueRatingBars.add(mexueRatingBar);
		}
	}
	
	/**
	 * 请求接口
	 */
	private void volleyParentsL() {
		UserInformation userUtils = TokUseriChSingle.getUserUtils(this);
		RequestMap params = new RequestMapChild(this);
		params.put("m", "mymedal");
		params.put("otherId", otherId);
		params.put("termId", userUtils.getTermId());
		
		// The reply reaches requestListener tagged MyMedal; mLoadControler is overwritten right
		// after by volleyStar, so afterwards it refers to the star request.
		mLoadControler = rmInstance.post(ConstulInfo.URL_API + "medal", params, requestListener, false, 30*1000, 1,MyMedal );
	}
	private void volleyStar() {
		RequestMap params = new RequestMapChild(this);
		params.put("m","getStudentTermStar");
		params.put("targetUserId", otherId);

		// Unlike the medal request, this one sends no termId, only the target user.
		mLoadControler = rmInstance.get(ConstulInfo.URL_API + "growth/star", params, requestListener, false, 30*1000, 1,GrowStar );
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_return:
			finish();
			break;
		case R.id.title_right_tv:
			startHonorRuleActivity();
			break;
		default:
			break;
		}
	}
	private void startHonorRuleActivity() {
		WebViewLauncher.of(this)
			.setTitleName(getString(R.string.medal_rules))
			.setStartClass(HonorRuleWebView.class)
			.startCommonActivity();
	}
	private static class ViewHolder{
		private View view;
		private ImageView iv_photo_id;
		private TextView tv_count,tv_name;
	}
	class MyMedalAdapter extends BaseAdapter<MedalItem>{

		private MyMedalAdapter(Context context) {
			super(context);
		}

		
		/**
		 * Recycled cells reuse the ViewHolder stored in their tag, so findViewById runs only when
		 * a new cell is inflated.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.gv_my_medal_item, parent, false);
				viewHolder = new ViewHolder();
				viewHolder.iv_photo_id = (ImageView) convertView.findViewById(R.id.iv_photo_id);
				viewHolder.tv_count = (TextView) convertView.findViewById(R.id.tv_count);
				viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				viewHolder.view = (View) convertView.findViewById(R.id.view);
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder) convertView.getTag();
			}

			//handle the counts
			MedalItem medalItem = getItem(position);
			if (!TextUtils.isEmpty(medalItem.getMedalPhotoId())) {
				Picasso.with(mContext).load(medalItem.getMedalPhotoId()).into(viewHolder.iv_photo_id);
			}
			// A count of 0 or less shows the overlay view and the first color, e.g. "x0"; a count
			// of 3 hides the overlay and uses the second color, giving "x3". INVISIBLE keeps the
			// overlay's layout space.
			if (medalItem.getCount() <= 0) {
				viewHolder.view.setVisibility(View.VISIBLE);
				viewHolder.tv_count.setTextColor(0xffA9B2B5);
			}else {
				viewHolder.tv_count.setTextColor(0xffff6363);
				viewHolder.view.setVisibility(View.INVISIBLE);
			}
			viewHolder.tv_count.setText("x"+medalItem.getCount());
			viewHolder.tv_name.setText(medalItem.getMedalName());
			return convertView;
		}

	}

	private RequestManager.RequestListener requestListener= new RequestManager.RequestListener() {

		@Override
		public void onSuccess(String result, Map<String, String> rspCookies,String url, int actionId) {
			// The dialog is cleared on any successful reply and the no-network panel on a medal
			// reply, even one that then fails JSON validation.
			ShowDialog.dismissDialog();
			// The panel is hidden on any medal reply, even one that later fails validation or
			// parsing.
			if (actionId == MyMedal) {
				noNetworkInclude.setVisibility(View.GONE);
			}
			/********* 一定要请求到结果 进行之后的判断*****************/
			JsonValidator jsonVal = new JsonValidator();
			// Non-JSON replies skip Gson entirely and only show the network-error toast.
			boolean isJson = jsonVal.validate(result);
			if (isJson) {
				// 结果正常 按照固定的json解析
				JsonReader reader = new JsonReader(new StringReader(result));
				Gson gson = new Gson();
				if(actionId == MyMedal){
					try {
						MyMedalResult fromJson = gson.fromJson(reader, MyMedalResult.class);
						boolean success = fromJson.isSuccess();
						if (success) {
							// A null growth result makes getResult throw, which the general catch
							// turns into the no-network panel plus the toast.
							List<MedalItem> result2 = fromJson.getGrowthResult().getResult();
							showData(result2);
						}else {
							if (!TextUtils.isEmpty(fromJson.getMsg())) {
								StaticClass.showToast2(MyMedalActivity.this, fromJson.getMsg());
							}
						}
					} catch (JsonIOException e) {
						e.printStackTrace();
						noNetworkInclude.setVisibility(View.VISIBLE);
						parentsLFail();
					} catch (JsonSyntaxException e) {
						e.printStackTrace();
						noNetworkInclude.setVisibility(View.VISIBLE);
						parentsLFail();
					} catch (Exception e) {
						e.printStackTrace();
						noNetworkInclude.setVisibility(View.VISIBLE);
						parentsLFail();
					}
				}else if (actionId == GrowStar) {
					GrowupStarResult starResult = gson.fromJson(reader, GrowupStarResult.class);
					// A failed star reply only shows its msg, if any; the bars keep their previous
					// values.
					if (starResult.isSuccess()) {
						updateStar(starResult.getStarArray());
					} else {
						if (!TextUtils.isEmpty(starResult.getMsg())) {
							StaticClass.showToast2(MyMedalActivity.this,starResult.getMsg());
						}
					}

				}
			}else{
				// result 不对 json解析都是失败
				// 服务器错误 接口 返回的不是json
				parentsLFail();
			}
		}

		@Override
		public void onRequest() {
			
		}

		@Override
		public void onError(String errorMsg, String url, int actionId) {
			// Both requests show the toast on error, but only the medal request shows the reload
			// panel.
			if (MyMedal == actionId) {
				noNetworkInclude.setVisibility(View.VISIBLE);
			}
			parentsLFail();
		}
	};

	/**
	 * Dismisses the progress dialog and shows a fixed network-error toast; used for transport
	 * errors, non-JSON replies and medal parse failures.
	 */
	private void parentsLFail() {
		ShowDialog.dismissDialog();
		StaticClass.showToast2(MyMedalActivity.this, "网络连接异常，请稍后重试");
	}

	/**
	 * Applies stars by index, so result[i] goes to bar i with title i; a shorter array updates
	 * only the first bars, and the array must not exceed six entries, since i also indexes the bar
	 * list and the titles.
	 */
	protected void updateStar(int[] result) {
		if (result == null) {
			return;
		}
		int length = result.length;
		for (int i = 0; i < length; i++) {
			MexueRatingBar mexueRatingBar = mexueRatingBars.get(i);
			mexueRatingBar.updateRatingBar(ratingTitles[i], result[i]);
		}
	}

	protected void showData(List<MedalItem>  medalList) {
		if (medalList != null && medalList.isEmpty()) {
			
		}
		// Each medal reply builds a new adapter and attaches it before setting the list, replacing
		// any earlier grid contents.
		mAdapter = new MyMedalAdapter(this);
		mGridView.setAdapter(mAdapter);
		mAdapter.setList(medalList);
	}
}
