/*
 * Tracks which voice message is playing and runs a looping frame animation on its icon, putting
 * back a static frame when playback moves or stops. start records the message key and view, then
 * animates it. checkPlay runs when an icon is bound to a message and animates it only if that
 * message is playing. stop clears the play flag and resets the held view.
 */
package com.belneren.xhuanxin.utils;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.belneren.mexue.R;

/**
 * <p>Title:VoicePlayAnimation</p>
 * <p>Description: 语音播放时的动画</p>
 *
 */
public class VoicePlayAnimation {
	
	private String mCurrentMsg;
	private boolean mIsPlay;
	private int mSendDefultRes = R.drawable.chatto_voice_playing_f3;
	private int mSendAnimationRes = R.anim.voice_to_icon;
	
	private int mReceiveDefultRes = R.drawable.chatfrom_voice_playing_f3;
	private int mReceiveAnimationRes = R.anim.voice_from_icon;
	
	private int mReceiveTeacherRes = R.drawable.chatfrom_voice_playing_f3_tearch;
	private int mReceiveTeacherAnimationRes = R.anim.voice_from_icon_teacher;
	private ImageView mIconView = null;
	private boolean mIsSend;
	private boolean mIsShowTeacherBG;
	/**
	 * Static frame for the view last animated by start, used to reset that view when a new start
	 * begins.
	 */
	private int mLastDefultRes;
	public void start(String md5, ImageView iconView, boolean isSend, boolean isShowTeacheBG) {
		 int currentAnimationRes = 0;
		 int currentDefultRes = 0;
		 if (isSend) {
			 currentAnimationRes = mSendAnimationRes;
			 currentDefultRes = mSendDefultRes;
		 } else {
			 if (isShowTeacheBG) {
				 currentAnimationRes = mReceiveTeacherAnimationRes;
				 currentDefultRes = mReceiveTeacherRes;
			 } else {
				 currentAnimationRes = mReceiveAnimationRes;
				 currentDefultRes = mReceiveDefultRes;
			 }
		 }
		 
		if (mIconView != null) {
			mIconView.setImageResource(mLastDefultRes);
		}
		
		mLastDefultRes = currentDefultRes;
		
		mCurrentMsg = md5;
		mIconView = iconView;
		iconView.setImageResource(currentAnimationRes);
		// The cast relies on the animation resource inflating to an AnimationDrawable;
		// setOneShot(false) keeps it looping until the image is replaced.
		AnimationDrawable mAd = (AnimationDrawable) iconView.getDrawable();
		mAd.setOneShot(false);
		mAd.start();
		
		mIsPlay = true;
		mIsSend = isSend;
		mIsShowTeacherBG = isShowTeacheBG;
	}
	
	public void checkPlay(String msg, ImageView iconView, boolean isSend, boolean isShowTeacheBG) {
		 int currentAnimationRes = 0;
		 int currentDefultRes = 0;
		 if (isSend) {
			 currentAnimationRes = mSendAnimationRes;
			 currentDefultRes = mSendDefultRes;
		 } else {
			 if (isShowTeacheBG) {
				 currentAnimationRes = mReceiveTeacherAnimationRes;
				 currentDefultRes = mReceiveTeacherRes;
			 } else {
				 currentAnimationRes = mReceiveAnimationRes;
				 currentDefultRes = mReceiveDefultRes;
			 }
		 }
		try {
			// A null msg throws here and is caught below, so the view keeps its current image.
			if (mIsPlay && msg.equals(mCurrentMsg)) {
				mIsShowTeacherBG = isShowTeacheBG;
				mIsSend = isSend;
				mIconView = iconView;
				iconView.setImageResource(currentAnimationRes);
				AnimationDrawable mAd = (AnimationDrawable) iconView.getDrawable();
				mAd.setOneShot(false);
				mAd.start();
			} else {
				// A reused view that now shows another message is forgotten, so stop will not
				// reset it.
				if (iconView == mIconView) {
					mIconView = null;
				}
				iconView.setImageResource(currentDefultRes);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void stop() {
		// Cleared even when no view is held, so later checkPlay calls show static frames.
		mIsPlay = false;
		if (mIconView != null) {
			int currentDefultRes = 0;
			// Picks the frame using the flags saved by start or a matching checkPlay.
			if (mIsSend) {
				currentDefultRes = mSendDefultRes;
			} else {
				if (mIsShowTeacherBG) {
					currentDefultRes = mReceiveTeacherRes;
				} else {
					currentDefultRes = mReceiveDefultRes;
				}
			}
			mIconView.setImageResource(currentDefultRes);
			
		}
	}
}
