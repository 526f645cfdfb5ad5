/*
 * Popup anchored to the bottom of the activity window that lets the user choose between a picture
 * entry and a video entry. show slides the content in, and dismiss slides it out before the real
 * dismissal. A tap on either entry first starts that exit, then passes the tapped view to the
 * IListener. The context must be an Activity, because show casts it to one.
 */
package com.belneren.mexue.activity.growup;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belneren.mexue.R;
import com.belneren.sdk.view.BasePopuWindow;

/**
 * 发送不同成长的弹出框
 * 
 */
public class GrowUpSendPopu extends BasePopuWindow implements View.OnClickListener {

	private View layoutContent;
	private LinearLayout picContainer;
	private LinearLayout videoContainer;
	private ImageView cancleView;

	private IListener listener;

	public GrowUpSendPopu(Context context, IListener listener) {
		super(context, R.layout.grow_up_send_popu);
		this.listener = listener;
		this.layoutContent = view.findViewById(R.id.layout_content);
		this.picContainer = (LinearLayout) view.findViewById(R.id.pic_container);
		this.videoContainer = (LinearLayout) view.findViewById(R.id.video_container);
		this.cancleView = (ImageView) view.findViewById(R.id.cancle_btn);
		
		
		view.setOnClickListener(this);
		layoutContent.setOnClickListener(this);
		picContainer.setOnClickListener(this);
		videoContainer.setOnClickListener(this);
		cancleView.setOnClickListener(this);
	}

	/**
	 * 显示popwindow
	 */
	public void show() {
		// The content is made visible again here because the exit animation leaves it INVISIBLE
		// after a previous dismiss.
		layoutContent.setVisibility(View.VISIBLE);
		// While the window is not yet active, for example right after the activity starts, showing
		// is retried once after 600 ms. If the window is still not active then, the popup is not
		// shown.
		if (((Activity) context).getWindow().isActive()) {
			showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
			Animation anim = AnimationUtils.loadAnimation(context, R.anim.actionsheet_in);
			// Fill-after keeps the last animation frame, so the content stays in its slid-in
			// position when the animation ends.
			anim.setFillEnabled(true);
			anim.setFillAfter(true);
			layoutContent.startAnimation(anim);
		} else {
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					if (((Activity) context).getWindow().isActive()) {
						showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
						Animation anim = AnimationUtils.loadAnimation(context, R.anim.actionsheet_in);
						anim.setFillEnabled(true);
						anim.setFillAfter(true);
						layoutContent.startAnimation(anim);
					}
				}
			}, 600);

		}

	}

	public void setListener(IListener listener) {
		this.listener = listener;
	}

	@Override
	public void dismiss() {
		// Plays the exit animation first, and only dismisses the window when the animation ends.
		// Calling super.dismiss here directly would cut the animation off.
		Animation anim = AnimationUtils.loadAnimation(context, R.anim.actionsheet_out);
		anim.setFillEnabled(true);
		anim.setFillAfter(true);
		anim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				layoutContent.setVisibility(View.INVISIBLE);
				
				// The real dismissal is posted to run after the animation callback returns. Any
				// exception it throws, such as from a window that is already gone, is ignored.
				new Handler().post(new Runnable() {
					
					@Override
					public void run() {
						try {
							superDismiss();
						}catch (Exception e) {
						}
					}
				});
			}
		});

		layoutContent.startAnimation(anim);
	}

	/**
	 * Dismisses without any animation. dismiss uses it once its exit animation has finished.
	 */
	public void superDismiss() {
		super.dismiss();
	}

	@Override
	public void onClick(View v) {
		// Taps on layoutContent reach the default case and do nothing, so taps inside the sheet do
		// not close it. Only the container and cancel ids close it without notifying the listener.
		switch (v.getId()) {
		case R.id.container:
		case R.id.cancle_btn:
			this.dismiss();
			break;
		case R.id.pic_container:
		case R.id.video_container:
			// The popup starts closing before the listener runs. The listener gets the clicked
			// view, so it can branch on pic_container or video_container.
			this.dismiss();
			if (listener != null){
				listener.onClicked(v);
			}
			break;
		default:
			break;
		}
	}

	public interface IListener {
		void onClicked(View v);
	}

}
