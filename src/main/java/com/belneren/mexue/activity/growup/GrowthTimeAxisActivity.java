/*
 * Shows growth history entries in one list under two tabs, a timeline and a per-term growth line,
 * both loaded by POST requests that share one listener. onCreate wires the views and checks the
 * timeline tab, which fires the first timeline request through onCheckedChanged, then separately
 * asks for the term list. Each request carries an action id that onSuccess uses to pick how to
 * parse the reply and to drop replies for a tab that is no longer checked. The loaded terms set
 * the current term sent as termId for growth-line requests and feed a lazily built popup for
 * choosing another term.
 */
package com.belneren.mexue.activity.growup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.bean.TermBean;
import com.belneren.mexue.growth.bean.GrowthTimeAxisBean;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.view.GrowthTimeAxisManagerPopu;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.belneren.sdk.utils.DeviceUtils;

import java.io.StringReader;
import java.util.List;
import java.util.Map;

public class GrowthTimeAxisActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
	
	private TextView backBtn;
	private ImageView logoView;
	private RadioButton timeAxisBtn;
	private RadioButton growthAxisBtn;
	private ListView mListView;
	private View headerView;
	private LinearLayout termNameContainer;
	private TextView termView;
	private GrowthTimeAxisAdapter mAdapter;
	private GrowthTimeAxisManagerPopu popu;
	private List<TermBean> terms; 

	/**
	 * Action ids passed with each post and handed back as actionId in the listener callbacks,
	 * where they pick the parsing path.
	 */
	private static final int GROWTHTIMELIST = 1;
	private static final int GROWTHLINELIST = 2;
	private static final int GROWTHTERM = 3;
	public static Intent getIntent(Context context){
		Intent intent = new Intent(context, GrowthTimeAxisActivity.class);
		return intent;
	}
	
	/**
	 * Selected term, set from the current entry of the term reply or from a popup pick;
	 * growth-line requests send its id as termId and leave termId out while it is null.
	 */
	private TermBean bean;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_growth_time_axis);
		
		backBtn = (TextView) findViewById(R.id.title_return);
		logoView = (ImageView) findViewById(R.id.logo);
		timeAxisBtn = (RadioButton) findViewById(R.id.time_axis_btn);
		growthAxisBtn = (RadioButton) findViewById(R.id.growth_axis_btn);
		mListView = (ListView) findViewById(R.id.growth_history_listview);
		headerView = LayoutInflater.from(this).inflate(R.layout.activity_growth_time_axis_heade, null); 
		termNameContainer = (LinearLayout) headerView.findViewById(R.id.term_name_container);
		termView = (TextView) headerView.findViewById(R.id.term_name);
		mListView.addHeaderView(headerView);
		mAdapter = new GrowthTimeAxisAdapter(this);
		mListView.setAdapter(mAdapter);
		
		timeAxisBtn.setOnCheckedChangeListener(this);
		growthAxisBtn.setOnCheckedChangeListener(this);
		
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) logoView.getLayoutParams();
		// Banner height keeps a 1125:318 ratio to the screen width, so a 1080 px wide screen gives
		// 1080 * 318 / 1125 = 305 px.
		params.height = DeviceUtils.getScreenWidth(this) * 318 /1125;
		logoView.setLayoutParams(params);
		
		backBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		termNameContainer.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (popu == null) {
					// The popup is built once, on the first tap, with the terms list as it is at
					// that moment; later taps only show it again.
					popu = new GrowthTimeAxisManagerPopu(GrowthTimeAxisActivity.this, terms, new GrowthTimeAxisManagerPopu.IListener() {
						
						@Override
						public void onItemClicked(TermBean bean) {
							GrowthTimeAxisActivity.this.bean = bean;
							if (bean != null) {
								termView.setText("当前学期为："+bean.getTermYear());
								RequestMap params = new RequestMapChild(GrowthTimeAxisActivity.this);
								params.put("m", "growupLine");
								if (bean != null) {
									params.put("termId", bean.getId());
								}
								// A picked term reloads the growth line for that term without the
								// loading dialog that tab switches show.
								RequestManager.getInstance().post(ConstulInfo.URL_API + "growth", params, requestListener, false, 30 * 1000, 1, GROWTHLINELIST);
							}
						}
					});
				}
				popu.show();
			}
		});
		// Checking the tab after the listeners are attached makes onCheckedChanged send the first
		// timeline request.
		timeAxisBtn.setChecked(true);
		
		RequestMap requestMap = new RequestMapChild(this);
		requestMap.put("m", "getTerms");
		// The term list comes from the "photo" endpoint, while the timeline and growth-line calls
		// use "growth".
		RequestManager.getInstance().post(ConstulInfo.URL_API + "photo", requestMap, requestListener, false, 30 * 1000, 1, GROWTHTERM);
	}
	
	@Override
	public void onCheckedChanged(CompoundButton viewBtn, boolean isChecked) {
		
		// A tab switch fires for both the button being unchecked and the one being checked; only
		// the checked one sends a request.
		if (!isChecked) {
			return ;
		}
			ShowDialog.showDialog(this, "正在加载...");
			RequestMap params = new RequestMapChild(this);
				switch (viewBtn.getId()) {
					case R.id.time_axis_btn:
					{
						termNameContainer.setVisibility(View.GONE);
						params.put("m", "timeline");
						RequestManager.getInstance().post(ConstulInfo.URL_API + "growth", params, requestListener, false, 30 * 1000, 1, GROWTHTIMELIST);
					}	
					break;
					case R.id.growth_axis_btn:
					{
						// The term picker is shown only when there is more than one term; before
						// the term reply arrives it stays hidden, and that reply sets it again.
						if (terms != null && terms.size() > 1 && growthAxisBtn.isChecked()) {
							termNameContainer.setVisibility(View.VISIBLE);
						} else { 
							termNameContainer.setVisibility(View.GONE);
						}
						params.put("m", "growupLine");
						if (bean != null) {
							params.put("termId", bean.getId());
						}
						RequestManager.getInstance().post(ConstulInfo.URL_API + "growth", params, requestListener, false, 30 * 1000, 1, GROWTHLINELIST);
					}
					break;
				}
	}
	
	protected RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
		// One Gson instance is reused for every reply this listener parses.
		Gson gson = new Gson();
		
		@Override
		public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
			// The dialog is closed first, so it also closes when the reply is then dropped as
			// stale.
			ShowDialog.dismissDialog();
			// a response for a tab that is no longer selected is dropped
			if ((actionId == GROWTHTIMELIST && !timeAxisBtn.isChecked())
					|| (actionId == GROWTHLINELIST && !growthAxisBtn.isChecked())) {
				return;
			}
			// the term list response must not wipe the timeline entries
			if (actionId != GROWTHTERM) {
				mAdapter.clear();
			}
			try {
				if(response != null){
					// A null reply or one that fails JsonValidator leaves the adapter as cleared
					// above, so a bad list reply shows an empty list.
					JsonValidator validator = new JsonValidator();
					boolean isJson = validator.validate(response);
					if(isJson){
						JsonReader reader = new JsonReader(new StringReader(response));
						GrowthTimeAxisBean resposne = null;
						if (actionId == GROWTHTIMELIST || actionId == GROWTHLINELIST) {
							resposne = gson.fromJson(reader, GrowthTimeAxisBean.class);
							// With no result, nothing replaces the cleared list; otherwise the
							// share flag and the new entries go to the adapter.
							if (resposne != null && resposne.getResult() != null) {
								mAdapter.setOpenShare(resposne.isOpenShare());
								mAdapter.setList(resposne.getResult());
							}
						} else if (actionId == GROWTHTERM) {
							GrowthTimeTermResponseBean	mResposne = gson.fromJson(reader, GrowthTimeTermResponseBean.class);
							if (mResposne != null && mResposne.getResult() != null) {
								terms = mResposne.getResult();
								if (terms != null && terms.size() > 1 && growthAxisBtn.isChecked()) {
									termNameContainer.setVisibility(View.VISIBLE);
								} else {
									termNameContainer.setVisibility(View.GONE);
								}
								if (terms != null) {
									// There is no break, so if several terms are flagged current,
									// the last one becomes bean and fills termView.
									for (int i=0; i<terms.size(); i++) {
										if(terms.get(i).isCurrent()){
											bean = terms.get(i);
											termView.setText("当前学期为："+terms.get(i).getTermYear());
										}
									}
								}
							}
						}
					}
				}
			} catch (JsonParseException e) {
				// JSON that passes the validator but cannot be parsed is only logged, and the
				// adapter stays cleared.
				e.printStackTrace();
			}
		}
		
		@Override
		public void onRequest() {
		}
		
		@Override
		public void onError(String error, String url, int actionId) {
			// A failed timeline, growth-line or term request shows the same toast and leaves the
			// list as it was.
			ShowDialog.dismissDialog(GrowthTimeAxisActivity.this);
			StaticClass.showToast2(GrowthTimeAxisActivity.this, "网络连接异常，请稍后重试");		
		}
	};
}
