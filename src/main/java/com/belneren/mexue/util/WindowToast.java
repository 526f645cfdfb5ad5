/*
 * Shows a toast-like view in its own window through WindowManager, with the display time and
 * position set by the caller. show and cancel only post showRunnable and hideRunnable to a
 * main-looper Handler, so the view is always added and removed on the main thread, whichever
 * thread calls them. currentView tracks the view now in the window, and showView compares it with
 * contentView so the same view is not added twice. makeText builds one from a layout with two
 * TextViews.
 */
package com.belneren.mexue.util;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.belneren.mexue.R;

public class WindowToast {
	/**
	 * Durations in milliseconds, passed to postDelayed for the automatic hide.
	 */
	public static final int	SHORT_DURATION	= 2000;	
	public static final int	LONG_DURATION	= 3500;	

	private final Handler				handler		= new Handler(Looper.getMainLooper());
	private int								duration	= SHORT_DURATION;
	private int								gravity		= Gravity.BOTTOM;
	private int								xOffset;
	private int								yOffset;
	/**
	 * The offsets and margins are copied into the window params only when a view is shown.
	 */
	private float							horizontalMargin;	
	private float							verticalMargin;
	private View							contentView;
	/**
	 * The view now added to the window, or null. contentView is only what the next show will add.
	 */
	private View							currentView;
	private final WindowManager.LayoutParams	params		= new WindowManager.LayoutParams();

	private final Runnable				showRunnable	= new Runnable() {
															@Override
															public void run() {
																showView();
															}
														};
	private final Runnable				hideRunnable	= new Runnable() {
															@Override
															public void run() {
																hideView();
															}
														};
	private WindowManager				windowManager;

	public WindowToast(Context context) {
		initParams(context);
	}

	/**
	 * Make a toast that shows a name and a value in two text views.
	 * 
	 * @param context
	 *            The context to use. Usually your Application or Activity
	 *            object.
	 * @param name
	 *            The text for the name view.
	 * @param value
	 *            The text for the value view.
	 * @param duration
	 *            How long to display the message in milliseconds, e.g.
	 *            SHORT_DURATION or LONG_DURATION; 0 or less keeps it shown
	 *            until cancelled
	 * @return the new toast
	 */
	public static WindowToast makeText(Context context, String name, String value, int duration) {
		WindowToast toast = new WindowToast(context);
		// Inflated with no parent, so the root's own XML layout params are not applied, and the
		// WRAP_CONTENT window params size it instead.
		View layout = LayoutInflater.from(context).inflate(R.layout.user_defined_toast, null);
		TextView nameView = (TextView) layout.findViewById(R.id.tv_toast_name);
		TextView valueView = (TextView) layout.findViewById(R.id.tv_toast_value);
		nameView.setText(name);
		valueView.setText(value);
		toast.setView(layout);
		toast.setDuration(duration);
		return toast;
	}

	public void setView(View view) {
		contentView = view;
	}

	public View getView() {
		return contentView;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public int getDuration() {
		return duration;
	}

	public void setMargin(float horizontalMargin, float verticalMargin) {
		this.horizontalMargin = horizontalMargin;
		this.verticalMargin = verticalMargin;
	}

	public float getHorizontalMargin() {
		return horizontalMargin;
	}

	public float getVerticalMargin() {
		return verticalMargin;
	}

	public void setGravity(int gravity, int xOffset, int yOffset) {
		this.gravity = gravity;
		this.xOffset = xOffset;
		this.yOffset = yOffset;
	}

	public int getGravity() {
		return gravity;
	}

	public int getXOffset() {
		return xOffset;
	}

	public int getYOffset() {
		return yOffset;
	}

	public void show() {
		handler.post(showRunnable);
		// A duration of 0 or less schedules no hide, so the view stays until cancel. A hide posted
		// by an earlier show still runs on its own schedule.
		if (duration > 0) {
			handler.postDelayed(hideRunnable, duration);
		}
	}

	public void cancel() {
		handler.post(hideRunnable);
	}

	private void initParams(Context context) {
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		// Not focusable and not touchable, so input passes to the windows beneath. The screen
		// stays on while the view is shown.
		params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
		params.format = PixelFormat.TRANSLUCENT;
		params.windowAnimations = android.R.style.Animation_Toast;
		params.type = WindowManager.LayoutParams.TYPE_PHONE;
		params.setTitle("Toast");
		windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
	}

	private void showView() {
		// Showing the view that is already shown does nothing. A different view first replaces the
		// current one through hideView.
		if (currentView != contentView) {
			hideView();
			currentView = contentView;
			final int gravity = this.gravity;
			params.gravity = gravity;
			// A fill gravity on an axis gets weight 1, so the window stretches along that axis.
			// The weights stay set on the shared params for later shows.
			if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.FILL_HORIZONTAL) {
				params.horizontalWeight = 1.0f;
			}
			if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.FILL_VERTICAL) {
				params.verticalWeight = 1.0f;
			}
			params.x = xOffset;
			params.y = yOffset;
			params.verticalMargin = verticalMargin;
			params.horizontalMargin = horizontalMargin;
			// A view that still has a parent is removed first, because addView fails for a view
			// that is already attached.
			if (currentView.getParent() != null) {
				windowManager.removeView(currentView);
			}
			windowManager.addView(currentView, params);
		}
	}

	private void hideView() {
		if (currentView != null) {
			// The reference is dropped even if the view had no parent, so the next show adds it
			// again.
			if (currentView.getParent() != null) {
				windowManager.removeView(currentView);
			}
			currentView = null;
		}
	}
}
