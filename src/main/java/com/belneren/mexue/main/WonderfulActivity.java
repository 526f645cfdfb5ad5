/*
 * Shows a screen of recommended image links loaded from the server. onCreate sets up the title
 * bar, list spacing and a shared rounded-corner transform, then posts a single "wonderfulMore"
 * request to the home endpoint. requestListener shows a small dialog when the request starts and
 * dismisses it on success or error. On success the JSON is parsed into HomeWonderfulMore, and its
 * result list is bound to a CommonAdapter whose image clicks open a web page or the carnival
 * screen.
 */
package com.belneren.mexue.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.activity.carnival.CarnivalHomePageActivity;
import com.belneren.mexue.activity.webview.utils.WebViewLauncher;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.RoundedCornersTransformation;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.belneren.sdk.baseadapterhelper.CommonAdapter;
import com.belneren.sdk.baseadapterhelper.ViewHolder;
import com.belneren.sdk.model.HomeWonderfulMore;
import com.belneren.sdk.model.ImgAndLink;
import com.belneren.sdk.utils.ConvertUtils;
import com.belneren.sdk.utils.ScreenUtils;
import com.squareup.picasso.Picasso;

import java.io.StringReader;
import java.util.List;
import java.util.Map;

public class WonderfulActivity extends BaseActivity{
	private ListView mListView;
	/**
	 * Built once in onCreate and shared by every row's image load; the 2dp corner size is
	 * converted to pixels for the current screen.
	 */
	private RoundedCornersTransformation transformation;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wonderful);
		TextView title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("精彩推荐");
		title_name.setVisibility(View.VISIBLE);
		TextView back = (TextView)findViewById(R.id.title_return);
		back.setVisibility(View.VISIBLE);
		// The activity itself is the click listener; its onClick finishes on any click, and the
		// back button is the only view registered here.
		back.setOnClickListener(this);
		mListView = (ListView) findViewById(R.id.listView);
		// 20dp converted to pixels, so row spacing looks the same across screen densities.
		mListView.setDividerHeight(ConvertUtils.dp2px(this, 20f));
		transformation = new RoundedCornersTransformation(ConvertUtils.dp2px(this, 2f), 0);
		volleyWonderfulMore();
	}

	@Override
	public void onClick(View v) {
		finish();
	}
	
	private void volleyWonderfulMore(){
		RequestMap params = new RequestMapChild(this);
		params.put("m", "wonderfulMore");
		params.put("userType", "parent");
		params.put("phoneType", "android");
		params.put("version", "3.7.3");
		params.put("imgResolution", ScreenUtils.getScreenType(this));
		// The returned handle goes into mLoadControler, a BaseActivity member; the last four
		// arguments are passed to RequestManager.post as they stand.
		mLoadControler = rmInstance.post(ConstulInfo.URL_API+"home", params, requestListener, false, 30*1000, 1, -1);
	}
	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
		
		@Override
		public void onSuccess(String data, Map<String, String> headers, String url, int actionId) {
			// The dialog is dismissed first, so it closes even when parsing fails below.
			dismissSmallDialog();
			System.out.println(data);
			JsonReader jReader = new JsonReader(new StringReader(data));
			Gson gson = new Gson();
			try {
				HomeWonderfulMore hwm = gson.fromJson(jReader, HomeWonderfulMore.class);
				// A parse that yields null makes hwm.isSuccess() throw, and the final catch
				// handles it. A response with success false leaves the list without an adapter and
				// shows no message.
				if(hwm.isSuccess() && mListView != null){
					List<ImgAndLink> imgAndLinks = hwm.getResult();
					// Each successful response installs a new adapter, replacing any earlier one.
					mListView.setAdapter(new CommonAdapter<ImgAndLink>(mListView.getContext(), imgAndLinks, R.layout.activity_home_wonderful_more) {
						
						@Override
						public void convert(ViewHolder helper, final ImgAndLink item) {
							ImageView img = (ImageView) helper.getView(R.id.imageView);
							// The same default drawable is used while loading and on failure, and
							// every row shares the rounded-corner transform.
							Picasso.with(mContext).load(item.getImgUrl()).transform(transformation).placeholder(R.drawable.courseware_default_list).error(R.drawable.courseware_default_list).into(img);
							img.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									// Routing: a "carnival" item with targetType true opens its
									// link in a web view, and with false opens
									// CarnivalHomePageActivity. Any other code, null included
									// since TextUtils.equals accepts null, opens the link in a web
									// view.
									if (TextUtils.equals(item.getTargetCode(), "carnival")) {
										// 第三方连接
										if(item.getTargetType()){
											WebViewLauncher.of(mContext).setUrl(item.getLinkUrl()).startCommonActivity();
										} else{
											Intent carnival = new Intent(mContext, CarnivalHomePageActivity.class);
											mContext.startActivity(carnival);

										}

									} else {

										WebViewLauncher.of(mContext).setUrl(item.getLinkUrl()).startCommonActivity();

									}
								}
							});
						}
					});
				}
			} catch (JsonIOException e) {
				e.printStackTrace();
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}catch (Exception e) {
				// Parse and bind errors are only printed; the screen keeps the state it had
				// before, with no retry.
				e.printStackTrace();
			}
		}

		@Override
		public void onRequest() {
			showSomallDialog();
		}

		@Override
		public void onError(String message, String url, int actionId) {
			// The error message is not shown to the user; the request is not retried.
			dismissSmallDialog();
		}
	};
}
