/*
 * Plays a video course's detail page on top of MediaPlayActivity. The first reply goes to
 * processResponse, which sets up the player if the course is bought and otherwise the buy bar,
 * then the cover and CourseDetailFragment. When the fragment signals a "more comment" click
 * through onListener, the next onRestart requests again, and that reply goes only to
 * processComment. Turning to landscape hides the fragment and the buy bar, and turning to portrait
 * shows them again.
 */
package com.belneren.mexue.activity.course;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.MediaPlayActivity;
import com.belneren.mexue.activity.webview.utils.WebViewLauncher;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.belneren.sdk.dialog.AndroidShare;
import com.belneren.mexue.mine.bean.Course;
import com.belneren.sdk.model.CourseDetailInfo;
import com.belneren.sdk.model.ShareParameter;
import com.belneren.sdk.utils.UrlUtil;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 视频
 *
 */
public class CourseDetailVideoActivity extends MediaPlayActivity implements CourseDetailFragment.OnClickMoreCommentListener{
	
	private CourseDetailInfo info;
	private String codeId;
	private FrameLayout fl_buy;
	private Button bm_buy;
	private TextView bm_price;
	private AndroidShare mShareDialog;
	private CourseDetailFragment courseDetailFragment;
	/**
	 * Set by onListener and cleared when the next reply is handled. It gates the request in
	 * onRestart and picks the branch in onSuccess.
	 */
	private boolean isClickMoreComment;
	private String position;
	@Override
	protected void onDestroy() {
		super.onDestroy();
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
		setTitle("课程详情");
		position = getIntent().getStringExtra("position");
		if (savedInstanceState != null) {
			codeId = savedInstanceState.getString("codeId");
		} else {
			codeId = getIntent().getStringExtra("codeId");
		}
		volleyGetCourseDetailInfo(codeId);
		bm_buy = (Button) findViewById(R.id.bm_buy);
		bm_price = (TextView) findViewById(R.id.bm_price);
		findViewById(R.id.iv_share).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Sharing reads info, so it does nothing until a reply has been parsed.
				if (info != null) {
					share();
				}
			}
		});
	}
	
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("codeId", codeId);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Coming back without a "more comment" click does not reload, so the player set up earlier
		// is kept.
		if (isClickMoreComment) {
			volleyGetCourseDetailInfo(codeId);
		}
	}

	private void volleyGetCourseDetailInfo(String codeId) {
		RequestMap params = new RequestMapChild(this);
		params.put("m", "getCourseDetailInfo");
		params.put("codeId", codeId);
		RequestManager.getInstance().post(UrlUtil.URL + UrlUtil.cmsPostPrex, params, requestListener, false, 30 * 1000, 1, -1);
	}
	
	RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
		
		@Override
		public void onSuccess(String result, Map<String, String> headers, String url, int actionId) {
			if (isClickMoreComment) {
				// Cleared before parsing so that only another onListener call triggers a further
				// reload, even if this parse fails.
				isClickMoreComment = false;
				Gson gson = new Gson();
				JsonReader jr = new JsonReader(new StringReader(result));
				try {
					info = gson.fromJson(jr, CourseDetailInfo.class);
					// A comment reload only updates the existing fragment and does not rebuild the
					// player or the buy bar.
					if (info.isSuccess() && courseDetailFragment != null) {
						courseDetailFragment.processComment(info);
					} else {
						StaticClass.showToast2(CourseDetailVideoActivity.this, info.getMsg());
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// Replies not caused by a "more comment" click go to the one-time page setup.
				processResponse(result);
			}
		}
		
		@Override
		public void onRequest() {
			
		}
		
		@Override
		public void onError(String errorMsg, String url, int actionId) {
			
		}
	};
	/**
	 * Landscape gives the video the screen by hiding the fragment and the buy bar. fl_buy is null
	 * unless processResponse found it.
	 */
	@Override
	protected void onScreenHorizontal() {
		if (courseDetailFragment != null) {
			FragmentManager fm = getSupportFragmentManager();
			fm.beginTransaction().hide(courseDetailFragment).commitAllowingStateLoss();
		}
		if (fl_buy != null) {
			fl_buy.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onScreenVertical() {
		if (courseDetailFragment != null) {
			FragmentManager fm = getSupportFragmentManager();
			fm.beginTransaction().show(courseDetailFragment).commitAllowingStateLoss();
		}
		// fl_buy is assigned only for unbought courses, so for a bought course it stays null and
		// the bar never reappears here.
		if (fl_buy != null) {
			fl_buy.setVisibility(View.VISIBLE);
		}
	}
	
	private void share() {
		// The dialog is built once with six share-target keys and reused, and each call takes its
		// title, description and link from the current info.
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

	private void processResponse(String result) {
		// Runs only while info is still null, so the page is built from the first non-empty reply
		// and later replies are ignored here.
		if (!TextUtils.isEmpty(result) && info == null) {
			Gson gson = new Gson();
			JsonReader jr = new JsonReader(new StringReader(result));
			try {
				info = gson.fromJson(jr, CourseDetailInfo.class);
				if (info.isSuccess()) {
					final Course course = info.getCourse();
					// A bought course gets its video URL and title passed to the player. An
					// unbought one gets the buy bar instead and no play info.
					if (course.isBuy()) {
						initPlayInfo(course.getCourseUrl(), course.getTitle());
					} else {
						if (bm_price != null) {
							// fl_buy is looked up only on this path, which is what the null checks
							// in the orientation handlers rely on.
							fl_buy = (FrameLayout) findViewById(R.id.fl_buy);
							fl_buy.setVisibility(View.VISIBLE);
							bm_price.setText(course.getSalePrice());
							bm_buy.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									WebViewLauncher.of(CourseDetailVideoActivity.this).setUrl(course.getOrderUrl()).startCommonActivity();
								}
							});
						}
					}
					// The cover is set whether or not the course is bought.
					setFrontCourseUrl(course.getFrontImg());
					FragmentManager fm = getSupportFragmentManager();
					FragmentTransaction ft = fm.beginTransaction();
					courseDetailFragment = CourseDetailFragment.newInstance(info);
					// Registering this activity lets the fragment's "more comment" click reach
					// onListener.
					courseDetailFragment.setListener(this);
					ft.replace(R.id.rl_below_info, courseDetailFragment);
					ft.commitAllowingStateLoss();
					
				} else {
					StaticClass.showToast2(CourseDetailVideoActivity.this, info.getMsg());
				}
				
			} catch (Exception e) {
				e.printStackTrace();
				// Besides printing the error, shows a load-failure toast so the empty page is
				// explained.
				StaticClass.showToast2(CourseDetailVideoActivity.this, "课程详情加载失败");
			}
		}
	}
	
	@Override
	public void onListener() {
		// Only sets the flag. The reload happens at the next onRestart, after the user returns
		// from the comment screen.
		isClickMoreComment = true;
	}
	@Override
	protected void noBuyToast() {
		// Shown with a message that the course must be bought before its video can be watched.
		StaticClass.showToast2(this, "购买课程后才能观看视频课程");
	}
}
