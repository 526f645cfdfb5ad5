/*
 * Shows a small copy bubble centred above a given view as soon as it is constructed, tinting that
 * view while the bubble is open. Tapping the bubble's text puts the trimmed content on the
 * clipboard and closes it. The dismiss listener restores the view's transparent background however
 * the bubble closes. The bubble shown is the inner popupWindow, not this instance.
 */
package com.belneren.mexue.widge.calendar;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.ClipboardManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belneren.mexue.R;

public class CopyPopWin extends PopupWindow {

	private PopupWindow popupWindow;

	private Resources resources;

	private Activity context;


	private View popLayout;

	public CopyPopWin(Activity context, View view, String content) {
		super(context);
		this.context = context;
		resources = context.getResources();
		initView(context, view,content);
	}

	private void initView(final Activity context, final View textView, final String content) {
		
		popLayout = LayoutInflater.from(context).inflate(
				R.layout.copy_pop_layout, null);
		
		TextView copyTv = (TextView) popLayout.findViewById(R.id.tv_copy);

		textView.setBackgroundColor(resources
				.getColor(R.color.history_notice_line));

		popupWindow = new PopupWindow(popLayout, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// A non-null background lets outside taps dismiss the bubble on older platform versions.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		// measure(0, 0) passes UNSPECIFIED specs, giving the layout's natural size before it is
		// shown.
		popLayout.measure(0, 0);
		int popupWidth = popLayout.getMeasuredWidth();
		int popupHeight =popLayout.getMeasuredHeight();
		//获取需要在其上方显示的控件的位置信息
		int[] location = new int[2];
		textView.getLocationOnScreen(location);

		// x centres the bubble on the view and y puts the bubble's bottom at the view's top. For
		// example, a view at x 100 with width 200 and a bubble of width 80 gives x 160.
		popupWindow.showAtLocation(textView, Gravity.NO_GRAVITY,
				(location[0]+textView.getWidth()/2-popupWidth/2), location[1]
						-popupHeight);

		copyTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				copy(content, context);
				popDismiss(textView);
			}
		});

		popupWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				textView.setBackgroundColor(Color.TRANSPARENT);
			}
		});

	}
	/**
	 * 实现文本复制功能
	 * @param content
	 */
	private void copy(String content,Context context)
	{
		// 得到剪贴板管理器
		ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		// content must be non-null; leading and trailing whitespace is dropped before copying.
		cmb.setText(content.trim());
	}


	private void popDismiss(View textView) {
		popupWindow.dismiss();
		textView.setBackgroundColor(Color.TRANSPARENT);
	}

}
