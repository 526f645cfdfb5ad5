/*
 * Handles a share request from a web page, whatever the call type. A JSON payload is parsed into a
 * ShareParameter, which gets a callback for posting to the growth page; then a share dialog
 * listing target apps is built and shown for it. The callback opens HairGrowth for a result and
 * packs the same bundle keys that ShareCardToHairGrowthManager reads. A payload that is not JSON,
 * or that parses to null, shows nothing.
 */
package com.belneren.mexue.jsListener;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.growup.HairGrowth;
import com.belneren.mexue.activity.webview.fragment.MexueWebViewFragment;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.UMengShareStatisticsListener;
import com.belneren.sdk.dialog.AndroidShare;
import com.belneren.sdk.model.ShareParameter;
import com.belneren.sdk.webview.JsBaseHandler;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

/**
 *
 *微信，朋友圈，QQ,QQ空间等分享js
 */
public class CommonShareJsListener extends JsBaseHandler {

	private Fragment mFragment;
	/**
	 * Replaced on every call; holds the dialog that was shown last.
	 */
	private AndroidShare share;

	public CommonShareJsListener(Fragment fragment) {
		mFragment = fragment;
	}

	/**
	 * 微信，朋友圈，QQ,QQ空间等分享js
	 */
	@Override
	public void onResponseWebJs(int type, String onResponse) {
		JsonValidator validator = new JsonValidator();
		boolean isJson = validator.validate(onResponse);
		if (isJson) {
			Gson mGson = new Gson();
			JsonReader reader = new JsonReader(new StringReader(onResponse));
			final ShareParameter parameter = mGson.fromJson(reader, ShareParameter.class);
			if(parameter != null){
				// Read once here to tag the share-click statistics listener.
				final String source = parameter.getSource();

				// 分享到成长
				parameter.setShareToOtherListener(new ShareParameter.ShareToOtherListener() {

					@Override
					public void share() {
						Intent intent = new Intent(mFragment.getActivity(), HairGrowth.class);
						// A share type of "voice" sets the type extra to "voice"; any other value,
						// including null, sets "share_studentgrowth".
						if ("voice".equals(parameter.getShareType())) {
							intent.putExtra("type", "voice");
						} else {
							intent.putExtra("type", "share_studentgrowth");
						}
						Bundle shareCardGaoBundle = new Bundle();
						// The title extra is filled from the tag name, not from a title field.
						shareCardGaoBundle.putString("title", parameter.getTagName());
						shareCardGaoBundle.putString("content", parameter.getContent());
						shareCardGaoBundle.putString("imageId", parameter.getImageId());
						shareCardGaoBundle.putString("viewImgId", parameter.getViewImgId());
						shareCardGaoBundle.putString("imageUrl", parameter.getImgUrl());
						shareCardGaoBundle.putString("tagId", parameter.getTagId());
						shareCardGaoBundle.putString("regularContent", parameter.getRegularContent());
						intent.putExtra("bundle", shareCardGaoBundle);
						// The result returns to the fragment under request code MILI_TO_GROWTHUP_REQUEST_CODE.
						mFragment.startActivityForResult(intent, MexueWebViewFragment.MILI_TO_GROWTHUP_REQUEST_CODE);
					}
				});

				List<String> apps = new ArrayList<>();
				// The dialog is built anew for each call, from that call's app list and statistics
				// values.
				share = null;
				if (share == null) {
					// Ordinary pages get six entries. Student records get seven, led by the
					// hairGrowth and copyUrl entries.
					if (!parameter.isStudentRecord()) {
						apps.add("weixinfriend");
						apps.add("weixincircle");
						apps.add("qqfriend");
						apps.add("qzone");
						apps.add("com.sina.weibo");
						apps.add("com.belneren.sdk.constants.copyUrl");
					} else {
						apps.add("com.belneren.sdk.constants.hairGrowth");
						apps.add("com.belneren.sdk.constants.copyUrl");
						apps.add("weixinfriend");
						apps.add("weixincircle");
						apps.add("qqfriend");
						apps.add("qzone");
						apps.add("com.sina.weibo");
					}
					share = new AndroidShare(mFragment.getActivity(), apps, R.string.share_title);
					// Statistics carry the source, business id and business type of this payload.
					share.setShareOnClickListener(new UMengShareStatisticsListener(mFragment.getActivity(), source,
					parameter.getBussinesId(), parameter.getBussinessType()));
				}
				share.showShareDialog(parameter);
			}
		}
	}
}
