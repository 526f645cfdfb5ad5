/*
 * Runs the About screen: it shows the version and has rows that open the website, copy the text of
 * two contact fields, or offer a call to the customer-service number. onCreate builds a diagnostic
 * string once, from the server address, the push access id and key, other SDK keys and the
 * version, with each key partly masked. That string stays hidden until eight taps on the about
 * area fall within 1.5 seconds, and then a dialog shows it. onResume and onPause bracket page
 * tracking under one shared page name.
 */
package com.belneren.mexue.activity.setting;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.adapter.TsApplication;
import com.belneren.mexue.adapter.UMengUtils;
import com.belneren.mexue.util.AppUtils;
import com.belneren.mexue.widget.popu.CopyPopWin;
import com.belneren.sdk.utils.UrlUtil;
import com.tencent.android.tpush.XGPushConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 关于米学
 */
public class AboutMexue extends BaseActivity {
	private TextView version;
	private TextView back, title_name;
	private LinearLayout aboutMexue;
	private RelativeLayout callPhone;
	private TextView urlTv;
	private TextView qqTv;
	private TextView emailTv;

	/**
	 * repeatedlyOnclick always adds a tap time first and then trims or clears, so between taps
	 * this list holds fewer entries than the tap count it is called with.
	 */
	private List<Long> times = new ArrayList<Long>(); // 用来存放点击时间的集合
	/**
	 * Kept as a field so the close button's listener can dismiss it; each run of Reminder replaces
	 * it.
	 */
	private Dialog dialog;
	// 获取包信息的东西
	private String versionName;
	private String channel;
	private String xingeKey = ""; // 信鸽key
	private long xingeId = 0; // 信鸽ID
	private String Ip = "";
	private String huanxinKey = "" ;
    private String UmengKey = "";
    /**
     * Built once in onCreate and only read by Reminder, so later changes to the keys do not reach
     * the dialog.
     */
    private String  values = "";
	private String mixpanelKey="";
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_mexue);
		initView();

		versionName = AppUtils.getAppVersionName(this);
		version.setText("米学 v" + versionName);
		// Used only in the diagnostic text, where a version name v appears as v.0.
		String versionNameTemp = versionName + ".0";
		
		Ip = UrlUtil.URL;
		mixpanelKey ="YOUR_MIXPANEL_TOKEN";
		// The push access key and id are read through the application instance, not this activity.
		xingeKey = XGPushConfig.getAccessKey(TsApplication.getInstance());
		xingeId = XGPushConfig.getAccessId(TsApplication.getInstance());
		huanxinKey = AppUtils.getMetaValue(this, "EASEMOB_APPKEY");
		// The numeric id is turned into text so the same masking can apply to it as to the string
		// keys.
		String getAccessId = Long.toString(xingeId);
        String sub = subString(channel,xingeKey, getAccessId, UmengKey, huanxinKey,mixpanelKey);
		values = "地址:" + Ip + sub + ";版本号:" + versionNameTemp + ";Volley中的版本号：3.9.1";
	}

	private void initView() {
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setVisibility(View.VISIBLE);
		title_name.setText("关于米学");
		back = (TextView) findViewById(R.id.title_return);
		back.setVisibility(View.VISIBLE);
		version = (TextView)findViewById(R.id.about_mexue_version);
		aboutMexue = (LinearLayout) findViewById(R.id.about_mexue);
		callPhone = (RelativeLayout) findViewById(R.id.about_mexue_phone_rel);
		urlTv = (TextView)findViewById(R.id.tv_url);
		qqTv = (TextView)findViewById(R.id.tv_qq);
		emailTv = (TextView)findViewById(R.id.tv_email);
		callPhone.setOnClickListener(this);
		back.setOnClickListener(this);
		aboutMexue.setOnClickListener(this);
		urlTv.setOnClickListener(this);
		qqTv.setOnClickListener(this);
		emailTv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each click goes to the base class first and is then dispatched by view id.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.about_mexue:
			// Eight is the number of taps that must fall inside the 1.5 second window.
			repeatedlyOnclick(8);
			break;
		case R.id.tv_url:
			openBrower();
			break;
		case R.id.tv_qq:
			// The copy pop-up is anchored to the tapped view and gets its current text.
			new CopyPopWin(this, qqTv,qqTv.getText().toString());
			break;	
		case R.id.about_mexue_phone_rel:
			String phoneN = getResources().getString(R.string.customer_service_phone_text);
			// The number comes from a string resource, so the dialog's caller needs no other
			// input.
			getCallDialog(phoneN);
			break;
		case R.id.tv_email:
			new CopyPopWin(this, emailTv,emailTv.getText().toString());
			break;
		case R.id.title_return:
			finish();
			// Called right after finish so that leaving this screen uses these slide animations
			// and not the default transition.
			overridePendingTransition(R.anim.in_from_left,
					R.anim.out_to_right);
			break;
		default:
			break;
		}
	}

	private void openBrower() {
		Uri url = Uri.parse("http://" + urlTv.getText().toString());
		Intent intent = new Intent(Intent.ACTION_VIEW, url);
		startActivity(intent);
	}

	/**
	 * Worked case with nowNumber 8: taps at 0, 200 and so on up to 1400 ms make the eighth entry,
	 * and 1400 - 0 < 1500, so the list is cleared and the dialog opens. If the eighth tap came at
	 * 1600 ms, the oldest entry is dropped and the next tap is measured from the second one.
	 */
	private void repeatedlyOnclick(int nowNumber) {
		times.add(SystemClock.uptimeMillis());
		if (times.size() == nowNumber) {
			if (times.get(times.size() - 1) - times.get(0) < 1500) {
				times.clear();
				Reminder();
			} else {
				times.remove(0); // 向前删除一项，确保集合里面只有最近点击的七条时间
			}
		}
	}

	private void Reminder() {
		View diaView = View.inflate(this, R.layout.reminder_dialog, null);
		dialog = new Dialog(this, R.style.dialog);
		dialog.setContentView(diaView);
		// Taps outside do not close it, so the cancel view is the only way out.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		TextView tv = (TextView)diaView.findViewById(R.id.dialog_text);
		tv.setText(values);
		diaView.findViewById(R.id.reminder_delect_cancel).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
					}
				});
	}
	/**
	 * Each value is masked by getSubString and then joined with its label in a fixed order. Every
	 * label starts with a semicolon so that the result can follow the address directly.
	 */
	private String subString(String channel, String xingeKey, String xingeId, String umengKey,
			String huanxinKey,String mixpanelKey) {
		// 只显示key的前四位与后四位，中间用*替换
		String subChannel = getSubString(channel);
		String subXingeKey = getSubString(xingeKey);
		String subXingeId = getSubString(xingeId);
		String subUmengKey = getSubString(umengKey);
		String subHuanxinKey = getSubString(huanxinKey);
		String subMixpanelKey = getSubString(mixpanelKey);
		// 拼接返回前
		String returnSubString = ";信鸽的ID:" + subXingeId + ";信鸽的key:"
				+ subXingeKey + ";友盟的key:" + subUmengKey + ";环信的key:"
				+ subHuanxinKey + ";渠道号:" + subChannel + ";MixpanelKey:"+subMixpanelKey;
		return returnSubString;
	}
	/**
	 * A value of 8 or more characters keeps its first and last four with one asterisk between
	 * them, so 1234567890 becomes 1234*7890. Shorter values are returned unmasked, and null
	 * becomes an empty string, so no value here can throw.
	 */
	private String getSubString(String id) {
		String returnID = "";
		if (id != null) {
			if (id.length() >= 8) {
				String former = id.substring(0, 4);
				String latter = id.substring(id.length() - 4, id.length());
				returnID = former + "*" + latter;
			} else {
				returnID = id;
			}
		}
		return returnID;
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The same page name must be passed to onPageStart here and to onPageEnd in onPause so
		// that the pair matches.
		UMengUtils.onPageStart("mine.settings.about");
		UMengUtils.onActivityResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		UMengUtils.onPageEnd("mine.settings.about");
		UMengUtils.onActivityPause(this);
	}
}
