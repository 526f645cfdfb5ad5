/*
 * Opens a web page named by the launching intent's htmlUrl extra and appends a network_type code
 * to it. The tag returned by onGetUMengTag comes from the umengStatistical extra. When that extra
 * is "useHelp", a help title bar is added: its textUseHelp view finishes the activity, and its
 * tv_title_reword view loads a help list for the user's school in the same web view. Callbacks
 * that have isCallBack set load the returned address in mWebView.
 */
package com.belneren.mexue.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseWebViewActivity;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.ConstantsData;
import com.belneren.sdk.utils.NetState;
import com.belneren.sdk.utils.NetUtils;

/**
 * 送小红花
 *
 */
public class SendFlowerPointActivity extends BaseWebViewActivity {

	Intent intReturn = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Stored before super.onCreate, so intReturn is already set if the base class calls
		// onGetTitle or reviseUrl during creation.
		intReturn = getIntent();
		super.onCreate(savedInstanceState);
		
		if("useHelp".equals(intReturn.getStringExtra("umengStatistical"))){
			LinearLayout layout = (LinearLayout)findViewById(R.id.mainLineLayout);
			// Inflated with attachToRoot false and then added by hand, so the bar's layout params
			// come from mainLineLayout and it is placed after that layout's existing children.
			View view = LayoutInflater.from(this).inflate(R.layout.title_use_help, layout, false);
			layout.addView(view);
			
			View cancle = view.findViewById(R.id.textUseHelp);
			cancle.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					finish();
				}
			});
			
			final UserInformation userInformation = UserInformation.getInstance();
			TextView title = (TextView)findViewById(R.id.tv_title_reword);
			title.setVisibility(View.VISIBLE);
			title.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The school id is read at click time rather than at creation, so the link
					// uses whatever value UserInformation holds when the title is tapped.
					String schoolId = userInformation.getSchoolId();
					mWebView.loadUrl(ConstantsData.HELP_LIST_HTML + schoolId);
				}
			});
		}
	}
	
	@Override
	protected String onGetTitle(Bundle savedInstanceState) {
		return intReturn.getStringExtra("titleName");
	}
	
	@Override
	protected String reviseUrl(Bundle savedInstanceState) {
		String url = intReturn.getStringExtra("htmlUrl");
		if(TextUtils.isEmpty(url)){
			finish();
		}
		url = getAppendUrl(url);
		// Example: on a 3g mobile connection, getNetWorkState returns 3, so the address ends with
		// "&network_type=3".
		url += "&network_type=" + getNetWorkState();
		
		return url;
	}
	
	
	@Override
	protected String onGetUMengTag() {
		
		// Any value not listed below, including a missing extra, gives an empty tag.
		String umengStatistical = intReturn.getStringExtra("umengStatistical");
		String pagerStr = "";
		if("noticeList".equals(umengStatistical)){             //通知
			pagerStr = "mine.public";
		}else if("useHelp".equals(umengStatistical)){         //帮助百科
			pagerStr = "mine.help";
		}else if("active".equals(umengStatistical)){          //活动
			pagerStr = "mine.activity ";
		}else if("myPoints".equals(umengStatistical)){       //米粒
			pagerStr = "mine.mili";
		}
		return pagerStr;
	}
	
	@Override
	public void onResult(boolean isCallBack, String cb, int returnType) {
		// When isCallBack is false, the callback is ignored and the current page stays loaded.
		if(isCallBack){
			mWebView.loadUrl(cb);
		}
	}
	
	/**
	 * 0 表示无网络
	 * 1 表示WIFI
	 * 2表示2g网络
	 * 3表示3g网络
	 * 4表示4g网络
	 */
	private int getNetWorkState(){
		// Starts at 0, so both no network and a mobile type other than 2g, 3g or 4g report 0; any
		// state that is neither WIFI nor MOBILE also stays 0.
		int returnS = 0;
		NetState ms = NetUtils.getNetState(this);
		if(ms != NetState.NOTHING){
			if(ms == NetState.WIFI){
				returnS = 1;
			}else if(ms == NetState.MOBILE){
				String mobileState = NetUtils.getNetworkType(this);
				if("2g".equals(mobileState)){
					returnS = 2;
				}else if("3g".equals(mobileState)){
					returnS = 3;
				}else if("4g".equals(mobileState)){
					returnS = 4;
				}
			}
		}
		return returnS;
	}
	
}
