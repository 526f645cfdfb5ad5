/*
 * Passes an image URL from the web page back into the page by loading a javascript: URL that calls
 * putVRImgUrl; the two-argument callback only prints the payload.
 */
package com.belneren.mexue.jsListener;

import android.webkit.WebView;

import com.belneren.mexue.activity.webview.fragment.MexueWebViewFragment;
import com.belneren.sdk.webview.JsBaseHandler;

public class GetVRImgUrlListener  extends JsBaseHandler{

	private MexueWebViewFragment mFragment;		
	
	public GetVRImgUrlListener(MexueWebViewFragment fragment){
		this.mFragment = fragment;
	}
	
	@Override
	public void onResponseWebJs(int type, String onResponse) {
		System.out.println(onResponse);
	}
	
	/**
	 * 把图片URL回传给页面的putVRImgUrl方法
	 */
	@Override
	public void onResponseWebJs(int type, String onResponse, WebView view) {
		mFragment.loadUrl(String.format("javascript:putVRImgUrl('%s')", toJsStringContent(onResponse)));
	}

	private static String toJsStringContent(String value) {
		String text = String.valueOf(value);
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
				sb.append(c);
			} else {
				sb.append(String.format(java.util.Locale.US, "\\u%04x", (int) c));
			}
		}
		return sb.toString();
	}
	
	public void js(String url){
		
	}

}
