/*
 * Shows a full-screen promotional picture and a close image. The picture is loaded with Picasso
 * from the icon path after UrlUtil completes it. Tapping the picture dismisses the dialog and then
 * calls the ActivePushIntent callback. The close image only dismisses, and the back key is
 * ignored.
 */
package com.belneren.mexue.widge.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.belneren.mexue.R;
import com.belneren.sdk.utils.UrlUtil;
import com.squareup.picasso.Picasso;

public class ActivePushDialog  extends Dialog implements OnClickListener{
	
	private Activity context;
	private String activeIcon;
	private ImageView activePushIv;
	/**
	 * Optional callback for a tap on the picture. It stays null until setOnclickIntent is called,
	 * and while null the tap only closes the dialog.
	 */
	private ActivePushIntent mActivePushIntent;
	
	public ActivePushDialog(Activity context,String activeIcon) {
		super(context, R.style.dialog_fullscreen);
		this.context=context;
		this.activeIcon=activeIcon;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_active_push);
		findViewById(R.id.img_active_push_close).setOnClickListener(this);
		activePushIv=(ImageView)findViewById(R.id.img_active_push_inent);
		// A null or empty icon path skips loading, so the image view keeps whatever the layout
		// gives it.
		if(!TextUtils.isEmpty(activeIcon)){
			Picasso.with(context).load(UrlUtil.getCompleteUrl(activeIcon)).
			into(activePushIv);
		}
		activePushIv.setOnClickListener(this);
	}
 
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_active_push_close:
			this.dismiss();
			break;
		case R.id.img_active_push_inent:
			// The dialog is dismissed before the callback runs, so the callback starts after the
			// dismiss request.
			this.dismiss();
			if(mActivePushIntent!=null){
				mActivePushIntent.success();
			}
			break;

		default:
			break;
		}
		
	}
	
	public void setOnclickIntent(ActivePushIntent activePushIntent){
		mActivePushIntent=activePushIntent;
	}
	
	public interface ActivePushIntent{
		public void success();
	}
	
	/**
	 * The image view is looked up in onCreate, so call this only after the dialog has been shown.
	 * An empty path leaves the current picture unchanged.
	 */
	public void sendIconUrl(String imrlString){
		if(!TextUtils.isEmpty(imrlString)){
			Picasso.with(context).load(UrlUtil.getCompleteUrl(imrlString)).
			into(activePushIv);
		}
	}
	
	/**
	 * Left empty so the back key does not close the dialog.
	 */
	@Override
	public void onBackPressed() {
		
	}
	
	
}
