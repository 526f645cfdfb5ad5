/*
 * A bottom popup with a comment field and a send button. showKey focuses the field, sets its hint
 * and toggles the keyboard. setOnClickListener wires send so that trimmed, non-empty text goes to
 * a ToolCallPop callback, after which the popup closes and the field is cleared. Releasing a touch
 * above the input area also dismisses it.
 */
package com.belneren.mexue.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.belneren.mexue.R;
import com.belneren.mexue.util.ToolCallPop;

public class DelLogsPop2 extends PopupWindow {
	private EditText editText;
	private Button btn_send;
	private View mMenuView;

	public DelLogsPop2(final FragmentActivity context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.layout_pop_item, null);
		editText = (EditText)mMenuView.findViewById(R.id.growup_comment_edit);
		btn_send = (Button) mMenuView.findViewById(R.id.growup_comment_send);
		// The popup needs focus and keyboard access, and the window resizes to fit the keyboard,
		// so the input row can take typing.
		this.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		this.setContentView(mMenuView);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.PopupAnimation);
		this.setBackgroundDrawable(new BitmapDrawable());
		// Dismiss when the touch is released above the input area
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The listener sits on mMenuView, so event.getY() and this getTop() share the root
				// view's coordinates.
				int height = mMenuView.findViewById(R.id.growup_comment_edit_rela).getTop();
				int y=(int) event.getY();
				if(event.getAction()==MotionEvent.ACTION_UP){
					if(y<height){
						dismiss();
					}
				}				
				// Returning true consumes every touch that reaches the root view, not only the
				// ones that dismiss.
				return true;
			}
		});
	}
	
	
	
	public void showKey(String hint){

		InputMethodManager inputMethodManager = 
				(InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			// toggleSoftInput hides the keyboard if it is already showing, so calling showKey
			// twice can close it.
			inputMethodManager.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
			editText.setFocusableInTouchMode(true);
			editText.requestFocus();
			editText.setFocusable(true);
			editText.setHint(hint);
	
	}
	
	/**
	 * Each call replaces the earlier listener, and send does nothing until this is called.
	 */
	public void setOnClickListener(final ToolCallPop tool) {
		btn_send.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Because of trim, whitespace-only text does nothing and the popup stays open.
				String aaString = editText.getText().toString().trim();
				if(aaString != null && !aaString.equals("")) {
					InputMethodManager imm =(InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
					tool.contentString(aaString);
					dismiss();
					// The text is cleared after the callback has its copy, so the next showing
					// starts empty.
					editText.setText("");
				}
			}
		});
		
	}
}
