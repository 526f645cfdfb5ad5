/*
 * Cuts any text longer than a limit down to its first characters plus an ellipsis; the
 * two-argument constructor reads the limit from XML, and otherwise it is 5.
 */
package com.belneren.sdk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belneren.sdk.R;

public class TextLengthLimitTextView extends TextView {
	private static final int DEFAULT_LIMITED_LENGTH = 5;
	private int mLimitedLength = DEFAULT_LIMITED_LENGTH;
	// Assigned after the super constructor returns, so it is false while that constructor runs.
	private boolean mConstructed = true;

	public TextLengthLimitTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Sets the text again now that mConstructed is true, because text set inside the super
		// constructor skipped the limit.
		setText(getText());
	}

	public TextLengthLimitTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TextLengthLimitTextView);
		// The limit is read before the text is set again, so text from XML is cut to it.
		mLimitedLength = ta.getInteger(0, DEFAULT_LIMITED_LENGTH);
		ta.recycle();
		setText(getText());
	}

	public TextLengthLimitTextView(Context context) {
		super(context);
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		String srcStr = text == null ? "" : text.toString();
		// With the default limit of 5, HelloWorld becomes Hello..., while text of five characters
		// or fewer is kept.
		if(mConstructed && !TextUtils.isEmpty(srcStr) && srcStr.length()>mLimitedLength){
			srcStr = srcStr.substring(0, mLimitedLength) + "...";
		}
		super.setText(srcStr, type);
	}
}
