/*
 * Shows a small floating popup centred just above a given view, offering one action that puts a
 * string on the system clipboard. The constructor does all the work: it tints the target view
 * grey, inflates the popup layout, measures it to find its position and shows it at once. Both the
 * copy tap and any other dismissal reset the target view's background to transparent, so the
 * highlight lasts only while the popup is open.
 */
package com.belneren.mexue.widget.popu;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.ClipboardManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belneren.mexue.R;

public class CopyPopWin extends PopupWindow{
	private Activity context;
	private View popLayout;

	private PopupWindow popupWindow;
	private Resources resources;

	public CopyPopWin(Activity context,View pointView,String copyStr) {
		super(context);
		this.context=context;
		resources = context.getResources();
		initView(context,pointView,copyStr);
	}

	private void initView(Activity context, final View pointView, final String copyStr) {
		popLayout= LayoutInflater.from(context).inflate(R.layout.copy_pop_layout, null);
		TextView copyView=(TextView) popLayout.findViewById(R.id.tv_copy);
		// Marks the view being copied from; popDismiss or the dismiss listener clears it again.
		pointView.setBackgroundColor(resources.getColor(R.color.rgbe0e0e0));
		popupWindow=new PopupWindow(popLayout,WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT);
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// Measuring with unspecified specs (0) gives the content's natural size before it is
		// attached, which is needed to centre it.
		popLayout.measure(0,0);
		int popuW = popLayout.getMeasuredWidth();
		int popuH = popLayout.getMeasuredHeight();
		int[] location = new int[2];
		pointView.getLocationOnScreen(location);
		// Example: a view at x=100 and 200 wide, with a popup 80 wide and 40 tall, gives x = 100 +
		// 100 - 40 = 160 and y = view top - 40, so the popup sits directly above the view's
		// centre.
		popupWindow.showAtLocation(pointView, Gravity.NO_GRAVITY, location[0] + pointView.getWidth()/2 - popuW/2, location[1] - popuH);
		copyView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				copy(copyStr,context);
				popDismiss(pointView);
			}
		});
		popupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				pointView.setBackgroundColor(Color.TRANSPARENT);
			}
		});
	}

	private void copy(String copyStr, Context context) {
		ClipboardManager cmb = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		// Leading and trailing whitespace is trimmed before copying.
		cmb.setText(copyStr.trim());
	}

	private void popDismiss(View pointView){
		popupWindow.dismiss();
		pointView.setBackgroundColor(Color.TRANSPARENT);
	}
}
