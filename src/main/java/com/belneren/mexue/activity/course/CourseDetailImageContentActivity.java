/*
 * Shows the detail page of an image-content course. It posts the course code id, parses the reply
 * into CourseDetailInfo, and on the first successful reply loads the cover, shows the buy bar for
 * unbought courses and places CourseDetailFragment below. Later replies, such as the one requested
 * in onRestart, only go to the fragment's processComment. codeId survives recreation through the
 * saved state, and onDestroy sends a statistics broadcast.
 */
package com.belneren.mexue.activity.course;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.activity.webview.utils.WebViewLauncher;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.belneren.sdk.dialog.AndroidShare;
import com.belneren.mexue.mine.bean.Course;
import com.belneren.sdk.model.CourseDetailInfo;
import com.belneren.sdk.model.ShareParameter;
import com.belneren.sdk.utils.UrlUtil;
import com.squareup.picasso.Picasso;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CourseDetailImageContentActivity extends BaseActivity{

	private FrameLayout fl_buy;
	private Button bm_buy;
	private TextView bm_price;
	private ImageView mImageViewCover; //封面
	private CourseDetailInfo info;
	private CourseDetailFragment courseDetailFragment;
	private AndroidShare mShareDialog;
	private String codeId;
	private String position;
	
	/**
	 * Handles the back and share buttons.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.iv_share:
				// info stays null until a reply has been parsed, and share() dereferences it, so
				// taps before then are ignored.
				if (info != null)
					share();
				break;

			default:
				break;
			}
		}
	};
	/**
	 * onRequest and onError are empty, so a failed request leaves the page unchanged and shows no
	 * message.
	 */
	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

		@Override
		public void onRequest() {

		}

		@Override
		public void onSuccess(String result, Map<String, String> headers,
				String url, int actionId) {
			Gson gson = new Gson();
			JsonReader jr = new JsonReader(new StringReader(result));
			try {
				// info is replaced on every reply, including unsuccessful ones, so sharing always
				// uses the latest parsed reply.
				info = gson.fromJson(jr, CourseDetailInfo.class);
				if (info.isSuccess()) {
					// A null fragment marks the first successful reply, and the full page is built
					// only then. Every later reply takes the else branch.
					if (courseDetailFragment == null) {
						Picasso.with(CourseDetailImageContentActivity.this).load(info.getCourse().getFrontImg()).into(mImageViewCover);
						final Course course = info.getCourse();
						// The buy bar appears only for a course not yet bought. The null check
						// covers a layout without fl_buy.
						if (!course.isBuy() && fl_buy != null) {
							fl_buy.setVisibility(View.VISIBLE);
							bm_price.setText(course.getSalePrice());
							bm_buy.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									// The listener captures the final course from this reply and
									// opens its order URL in the in-app web view.
									WebViewLauncher.of(CourseDetailImageContentActivity.this).setUrl(course.getOrderUrl()).startCommonActivity();
								}
							});
						}
						FragmentManager fm = getSupportFragmentManager();
						FragmentTransaction ft = fm.beginTransaction();
						courseDetailFragment = CourseDetailFragment.newInstance(info);
						ft.replace(R.id.rl_below_info, courseDetailFragment);
						// Allows state loss because the reply can arrive after the activity has
						// saved its state, and a plain commit would throw at that point.
						ft.commitAllowingStateLoss();
					} else {
						courseDetailFragment.processComment(info);
					}
				} else {
					// Shows the server's message when the reply reports failure.
					StaticClass.showToast2(CourseDetailImageContentActivity.this, info.getMsg());
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onError(String errorMsg, String url, int actionId) {

		}
	};


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Reports the entry position from the launching intent and the inherited end value, as a
		// string, under the module code "content".
		Intent intent = new Intent();
		intent.setAction("com.statistics.parent");
		intent.putExtra("moduleCode", "content");
		intent.putExtra("entryCode", position);
		intent.putExtra("number", end + "");
		sendBroadcast(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_courseware_imagecontent);
		position = getIntent().getStringExtra("position");
		mImageViewCover = (ImageView) findViewById(R.id.iv_cover);
		findViewById(R.id.btn_back).setOnClickListener(onClickListener);
		findViewById(R.id.iv_share).setOnClickListener(onClickListener);
		fl_buy = (FrameLayout) findViewById(R.id.fl_buy);
		bm_buy = (Button) findViewById(R.id.bm_buy);
		bm_price = (TextView) findViewById(R.id.bm_price);
		// Restores the saved codeId so a recreated activity requests the same course.
		if (savedInstanceState != null) {
			codeId = savedInstanceState.getString("codeId");
		} else {
			codeId = getIntent().getStringExtra("codeId");
		}
		volleyGetCourseDetailInfo(codeId);
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// Requests again on every return from the stopped state. Because the fragment already
		// exists, only processComment receives the new reply.
		volleyGetCourseDetailInfo(codeId);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("codeId", codeId);
	}

	/**
	 * Sends method getCourseDetailInfo with the code id to the CMS endpoint, and the reply arrives
	 * at requestListener.
	 */
	private void volleyGetCourseDetailInfo(String codeId) {
		RequestMap params = new RequestMapChild(this);
		params.put("m", "getCourseDetailInfo");
		params.put("codeId", codeId);
		RequestManager.getInstance().post(UrlUtil.URL + UrlUtil.cmsPostPrex, params, requestListener, false, 30 * 1000, 1, -1);
	}
	
	private void share() {
		// The dialog is built once with six share-target keys and then reused. The share
		// parameters are rebuilt on each call from the current info.
		if (mShareDialog == null) {
			List<String> list = new ArrayList<String>();
			list.add("weixinfriend");
			list.add("weixincircle");
			list.add("qqfriend");
			list.add("qzone");
			list.add("com.sina.weibo");
			list.add("com.belneren.sdk.constants.copyUrl");
			mShareDialog = new AndroidShare(this ,list, R.string.share_title);
		}
		ShareParameter parameter = new ShareParameter();
		parameter.setTitle(info.getShareTitle());
		parameter.setContent(info.getShareDesc());
		parameter.setUrl(info.getShareOutLink());
		mShareDialog.showShareDialog(parameter);
	}
}
