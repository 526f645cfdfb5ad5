/*
 * An Activity that shows one word card, headed by a user or group, as a request or a gift. It
 * reads the name, avatar URL, WordsBean, list position and group flag from the launching Intent.
 * It then picks the card's label and image from the word type and the wording from the action. ok
 * returns RESULT_OK with the received position; cancel, and any touch that no view consumes,
 * finish without setting a result.
 */
package com.belneren.mexue.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.messages.bean.WordsBean;
import com.belneren.mexue.util.GlideImageUtils;

public class ForwarWordDialog extends Activity {

	private String userName;
	private String avatarUrl;
	ImageView wordImage;
	ImageView headImage;
	TextView contentText;
	private WordsBean words;
	private int position;
	private String wordName;
	private boolean isGroup=false;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hx_activity_word_dia);
		this.userName=getIntent().getStringExtra("name");
		this.avatarUrl=getIntent().getStringExtra("head");
		// The "words" extra must be present, because its type and action are read with no null
		// check. position becomes -1 when its extra is missing.
		this.words=(WordsBean)getIntent().getSerializableExtra("words");
		this.position=getIntent().getIntExtra("position", -1);
		this.isGroup=getIntent().getBooleanExtra("isGroup", false);
		contentText=(TextView) findViewById(R.id.content);
		// Types 0 to 6 each select their own label string and card image. Any other value falls
		// back to the images and label used for type 0.
		switch (words.getType()) {
			case 0:
				wordName = getString(R.string.chuan);
				GlideImageUtils.loadResource(R.drawable.words0, (ImageView) findViewById(R.id.iv_img));
				break;
			case 1:
				wordName = getString(R.string.tong);
				GlideImageUtils.loadResource(R.drawable.words1, (ImageView) findViewById(R.id.iv_img));
				break;
			case 2:
				wordName = getString(R.string.wen);
				GlideImageUtils.loadResource(R.drawable.words2, (ImageView) findViewById(R.id.iv_img));
				break;
			case 3:
				wordName = getString(R.string.hua);
				GlideImageUtils.loadResource(R.drawable.words3, (ImageView) findViewById(R.id.iv_img));
				break;
			case 4:
				wordName = getString(R.string.chuan1);
				GlideImageUtils.loadResource(R.drawable.words4, (ImageView) findViewById(R.id.iv_img));
				break;
			case 5:
				wordName = getString(R.string.cheng);
				GlideImageUtils.loadResource(R.drawable.words5, (ImageView) findViewById(R.id.iv_img));
				break;
			case 6:
				wordName = getString(R.string.ren);
				GlideImageUtils.loadResource(R.drawable.words6, (ImageView) findViewById(R.id.iv_img));
				break;
			default:
				wordName = getString(R.string.chuan);
				GlideImageUtils.loadResource(R.drawable.words0, (ImageView) findViewById(R.id.iv_img));
				break;
		}
		// An action of "get" selects the request wording; any other action selects the gift
		// wording. A null action throws here, because equals is called on it.
		if(words.getAction().equals("get")){
			contentText.setText("请赐我一张"+wordName+"字卡，帮我成为传统文化传承人");
		}else{
			contentText.setText("送你一张"+wordName+"字卡，助你成为传统文化传承人");
		}
		
		ImageView iv=(ImageView) findViewById(R.id.iv_hea);
		// Group chats show a fixed class icon. Other chats load the avatar URL circle-cropped,
		// with a default student avatar while loading or on failure.
		if(isGroup){
			iv.setImageResource(R.drawable.classicon_round);
		}else{
			GlideImageUtils.loadCircle(avatarUrl, iv, R.drawable.student_avatar_default, new GlideImageUtils.CircleCropTransformation());
		}
		((TextView)findViewById(R.id.tv_name)).setText(userName);
	}
	/**
	 * The same position received in the Intent is returned, so the caller can match the result to
	 * its item.
	 */
	public void ok(View v){
		setResult(RESULT_OK,new Intent().putExtra("position", position));
		finish();
	}
	
	public void cancel(View v){
		finish();
	}
	
	
	
	/**
	 * Activity.onTouchEvent only receives touches that no view consumed. A tap on empty space
	 * therefore closes the activity without a result.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}
}
