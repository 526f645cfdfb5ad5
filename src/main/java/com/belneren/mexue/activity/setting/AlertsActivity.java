/*
 * Shows and saves the per-user sound and vibration settings for message notifications. onCreate
 * builds preference keys from the stored phone, reads both flags (defaulting to on), applies them
 * to the chat SDK options and the helper model, and then draws each switch. Each tap on a row
 * flips the matching flag, pushes it to the SDK and model, redraws the switch and writes the flag
 * back under the same key. The boolean fields are the single source of truth that the click
 * handler toggles.
 */
package com.belneren.mexue.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.adapter.UMengUtils;
import com.belneren.mexue.util.ConstulTokenUserid;
import com.belneren.mexue.util.StaticClass;
import com.belneren.sdk.utils.PrefUtil;
import com.belneren.xhuanxin.hxsdk.HXSDKHelper;
import com.belneren.xhuanxin.model.HXSDKModel;

/**
 * 消息提醒
 */
public class AlertsActivity extends BaseActivity {

	/**
	 * Points at the most recently created screen; onCreate sets it and onDestroy clears it.
	 */
	public static AlertsActivity instance = null;
	private RelativeLayout voiceRe;
	private RelativeLayout vibrationRe;
	private ImageView voiceRightImv;
	private ImageView voiceLeftImv;
	private ImageView vibrationLeftImv;
	private ImageView vibrationRightImv;
	/**
	 * Mirrors the saved sound flag and decides which way the next tap on the sound row goes.
	 */
	private boolean isVoice = false;
	private boolean isvibration = false;
	private TextView back, title_name;
	private RelativeLayout set_sound, set_shake;
	/**
	 * Obtained once in onCreate; when it or model is null, setSound and setVibration only show a
	 * toast and change nothing in the SDK.
	 */
	private EMChatOptions chatOptions;
	private HXSDKModel model;
	private String phone;
	/**
	 * Built as phone + "_sound", so each account keeps its own setting: phone P gives key
	 * "P_sound" and the vibration key "P_vibration".
	 */
	private String key_sound;
	private String key_vibration;
	/**
	 * Order matters: initView must run before voiceOpen/voiceClose and the vibration pair, because
	 * those touch the views it looks up. chatOptions and model must be fetched before
	 * setSound/setVibration read them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_alert);
		instance = this;
		initView();
		phone = ConstulTokenUserid.getPhone(AlertsActivity.this);
		key_sound = phone + "_sound";
		key_vibration = phone + "_vibration";

		chatOptions = EMChatManager.getInstance().getChatOptions();
		model = HXSDKHelper.getInstance().getModel();
		// A missing preference counts as true, so a new user starts with both sound and vibration
		// on.
		isVoice = PrefUtil.getBooleanPref(AlertsActivity.this, key_sound, true);
		isvibration = PrefUtil.getBooleanPref(AlertsActivity.this, key_vibration, true);
		// Re-applies the saved flags to the SDK on every open, so SDK state follows the stored
		// preference.
		setSound(isVoice);
		setVibration(isvibration);
		if (isVoice) {
			voiceOpen();
		} else {
			voiceClose();
		}
		if (isvibration) {
			vibrationOpen();
		} else {
			vibrationClose();
		}

	}

	// 初始化控件
	private void initView() {
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setVisibility(View.VISIBLE);
		title_name.setText("消息通知");
		back = (TextView) findViewById(R.id.title_return);
		back.setVisibility(View.VISIBLE);
		set_sound = (RelativeLayout) findViewById(R.id.account_set_sound);
		set_shake = (RelativeLayout) findViewById(R.id.account_set_shake);
		voiceRe = (RelativeLayout) findViewById(R.id.re_alert_voice);
		vibrationRe = (RelativeLayout) findViewById(R.id.re_alert_vibration);
		voiceLeftImv = (ImageView) findViewById(R.id.imv_voice_left);
		voiceRightImv = (ImageView) findViewById(R.id.imv_voice_right);
		vibrationLeftImv = (ImageView) findViewById(R.id.imv_vibration_left);
		vibrationRightImv = (ImageView) findViewById(R.id.imv_vibration_right);
		// The activity itself is the click listener; onClick tells these views apart by id.
		back.setOnClickListener(this);
		set_sound.setOnClickListener(this);
		set_shake.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// Lets BaseActivity handle the click first before the switch below runs.
		super.onClick(v);
		switch (v.getId()) {
			case R.id.title_return:
				AlertsActivity.this.finish();
				// Must come right after finish() so the exit uses the slide-out animation instead
				// of the default.
				overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
				break;
			case R.id.account_set_sound:
				// Example: with isVoice false, a tap turns sound on in the SDK, shows the "on"
				// look and sets isVoice true. The next tap reverses all three steps.
				if (!isVoice) {
					setSound(true);
					voiceOpen();
					isVoice = true;
				} else {
					setSound(false);
					voiceClose();
					isVoice = false;
				}
				// Saved even when setSound returned early because of null options, so the
				// preference can differ from the SDK until the next onCreate re-applies it.
				PrefUtil.savePref(AlertsActivity.this, key_sound, isVoice);
				break;
			case R.id.account_set_shake:
				if (!isvibration) {
					setVibration(true);
					vibrationOpen();
					isvibration = true;
				} else {
					setVibration(false);
					vibrationClose();
					isvibration = false;
				}
				PrefUtil.savePref(AlertsActivity.this, key_vibration, isvibration);
				break;
			default:
				break;
		}
	}

	/**
	 * "On" look: blue background with the right image shown. voiceClose is its exact opposite.
	 */
	private void voiceOpen() {
		voiceRe.setBackgroundResource(R.drawable.alert_btn_blue_bg);
		voiceRightImv.setVisibility(View.VISIBLE);
		voiceLeftImv.setVisibility(View.INVISIBLE);
	}

	private void voiceClose() {
		voiceRe.setBackgroundResource(R.drawable.alert_btn_gray_bg);
		voiceLeftImv.setVisibility(View.VISIBLE);
		voiceRightImv.setVisibility(View.INVISIBLE);
	}

	private void vibrationOpen() {
		vibrationLeftImv.setVisibility(View.INVISIBLE);
		vibrationRightImv.setVisibility(View.VISIBLE);
		vibrationRe.setBackgroundResource(R.drawable.alert_btn_blue_bg);
	}

	private void vibrationClose() {
		vibrationLeftImv.setVisibility(View.VISIBLE);
		vibrationRightImv.setVisibility(View.INVISIBLE);
		vibrationRe.setBackgroundResource(R.drawable.alert_btn_gray_bg);
	}

	/**
	 * Sets sound in the SDK options, writes the options back through EMChatManager, and then
	 * records the same flag in the helper model.
	 */
	private void setSound(boolean isChecked) {
		if (chatOptions == null || model == null) {
			StaticClass.showToast2(this, getResources().getString(R.string.alert_set));
			return;
		}
		chatOptions.setNoticeBySound(isChecked);
		EMChatManager.getInstance().setChatOptions(chatOptions);
		model.setSettingMsgSound(isChecked);
	}

	private void setVibration(boolean isChecked) {
		if (chatOptions == null || model == null) {
			StaticClass.showToast2(this, getResources().getString(R.string.alert_set));
			return;
		}
		chatOptions.setNoticedByVibrate(isChecked);
		EMChatManager.getInstance().setChatOptions(chatOptions);
		model.setSettingMsgVibrate(isChecked);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The page name here must match the one passed to onPageEnd in onPause so the analytics
		// session pairs up.
		UMengUtils.onPageStart("mine.settings.notification");
		UMengUtils.onActivityResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		UMengUtils.onPageEnd("mine.settings.notification");
		UMengUtils.onActivityPause(this);
	}

	@Override
	protected void onDestroy() {
		// Clears the static reference only when it still points at this screen, so a newer
		// instance stays reachable.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}
}
