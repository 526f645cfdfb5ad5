/*
 * BaseView subclass whose constructors pass through to BaseView, which inflates the
 * base_title_view layout returned here into this view and binds it.
 */
package com.belneren.mexue.base;

import android.content.Context;
import android.util.AttributeSet;

import com.belneren.mexue.R;

public class BaseTitleView extends BaseView{
	
	public BaseTitleView(Context context) {
		super(context);
	}

	public BaseTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaseTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected int getContentView() {
		return R.layout.base_title_view;
	}
	
}
