/*
 * Bottom action sheet with four choice buttons whose content slides in on show and out on dismiss.
 * show attaches the sheet to the activity's decor view and starts the in animation, deferring once
 * by 600 ms if the window is not yet active. dismiss is overridden so that the out animation plays
 * first; only when it ends is the content hidden and the real PopupWindow dismiss posted to a
 * handler. A button tap closes the sheet and passes the tapped view to the listener, so callers
 * tell the choices apart by view id.
 */
package com.belneren.mexue.widget.popu;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.belneren.mexue.R;

public class GrowthPhotoAlbumPopu extends BasePopuWindow implements View.OnClickListener {
	
	public interface IListener {
		public void onItemClicked(View view);
	}
	
	private TextView growthBtn;
	private TextView classBtn;
	private TextView schoolBtn;
	private TextView nativeBtn;

	private View layoutContent;
	private IListener listener;
	
	public GrowthPhotoAlbumPopu(Context context, IListener listener) {
		super(context, R.layout.growth_photo_album_popu);
		this.listener = listener;
		growthBtn = (TextView) view.findViewById(R.id.growth_btn);
		classBtn = (TextView) view.findViewById(R.id.class_btn);
		schoolBtn = (TextView) view.findViewById(R.id.school_btn);
		nativeBtn = (TextView) view.findViewById(R.id.native_btn);
		layoutContent = view.findViewById(R.id.layout_content);
		view.setOnClickListener(this);
		growthBtn.setOnClickListener(this);
		classBtn.setOnClickListener(this);
		schoolBtn.setOnClickListener(this);
		nativeBtn.setOnClickListener(this);
	}

	public void show() {
		// The previous dismiss animation leaves the content INVISIBLE, so it is made visible again
		// before it animates in.
		layoutContent.setVisibility(View.VISIBLE);
		if (((Activity) mContext).getWindow().isActive()) {
			showAtLocation(((Activity) mContext).getWindow().getDecorView(),
					Gravity.BOTTOM, 0, 0);
			Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.actionsheet_in);
			// Fill-after keeps the last frame, so the content stays in place once the slide ends.
			anim.setFillEnabled(true);
			anim.setFillAfter(true);
			layoutContent.startAnimation(anim);
		} else {
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					if (((Activity) mContext).getWindow().isActive()) {
						showAtLocation(((Activity) mContext).getWindow().getDecorView(),
								Gravity.BOTTOM, 0, 0);
						Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.actionsheet_in);
						anim.setFillEnabled(true);
						anim.setFillAfter(true);
						layoutContent.startAnimation(anim);
					}
				}
			}, 600L);
		}
	}

	public void setListener(IListener listener) {
		this.listener = listener;
	}

	@Override
	public void dismiss() {
		Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.actionsheet_out);
		anim.setFillEnabled(true);
		anim.setFillAfter(true);
		anim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				layoutContent.setVisibility(View.INVISIBLE);
				// The real close is posted rather than run inside the animation callback, and any
				// exception it throws is ignored.
				new Handler().post(new Runnable() {
					@Override
					public void run() {
						try {
							superDismiss();
						} catch (Exception e) {
							
						}
					}
				});
			}
		});
		layoutContent.startAnimation(anim);
	}

	public void superDismiss() {
		super.dismiss();
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// A tap on the container id closes the sheet without notifying the listener.
		case R.id.container:
			dismiss();
			break;
		case R.id.growth_btn:
		case R.id.class_btn:
		case R.id.school_btn:
		case R.id.native_btn:
			// dismiss only starts the out animation, so the listener runs while the sheet is still
			// animating away.
			dismiss();
			if (listener != null) {
				listener.onItemClicked(v);
			}
			break;
		default:
			break;
		}
	}
}
