/*
 * Popup that lists EvaluateUserInfoTea entries in a grid. Choosing one reports the item and
 * position to ClassItemInt, marks it as the only selected entry and closes the popup. The
 * constructor builds the view first and then sets it as content with full width, wrapped height
 * and focus. A layout listener caps the grid height, and taps below the grid close the popup.
 */
package com.belneren.mexue.widge.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.belneren.mexue.R;
import com.belneren.mexue.adapter.evaluate.EvaGradePintAdapter;
import com.belneren.mexue.model.evaluate.EvaluateUserInfoTea;

import java.util.List;

/**
 * 对话框
 */
public class GradePintPop extends PopupWindow {
	private View mMenuView;
	private GridView mGrideGrade;
	private EvaGradePintAdapter mAdapter;
	/**
	 * Without a listener, a grid click only dismisses and leaves the selection unchanged.
	 */
	private ClassItemInt mItemClick;

	public void setmItemClick(ClassItemInt mItemClick) {
		this.mItemClick = mItemClick;
	}

	public GradePintPop(Activity context, final List<EvaluateUserInfoTea> userInfoItem) {
		super(context);
		// Must run before initViewContr, which sets mMenuView as the content.
		initView(context, userInfoItem);
		initViewContr();

	}



	private void initView(final Activity context,
			final List<EvaluateUserInfoTea> userInfoItem) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.dialog_progress_grade, null);
		mGrideGrade = (GridView) mMenuView.findViewById(R.id.grade_gri);
		final View viewLine = mMenuView.findViewById(R.id.grade_view);
		mAdapter = new EvaGradePintAdapter(context);
		mGrideGrade.setAdapter(mAdapter);
		// The adapter gets the same list objects, so setSelect changes show after
		// notifyDataSetChanged.
		mAdapter.setList(userInfoItem);
		// Caps the grid height. When the gap from the grid's top to grade_view's top exceeds the
		// pixel size of mexue_140_dip, the grid is fixed at that size. Runs on every layout
		// pass, since the listener is never removed.
		mGrideGrade.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				int height = mGrideGrade.getTop();
				int height2 = viewLine.getTop();
				int top = height2 - height;
				// The dimension is read in pixels, scaled for the screen density.
				float flo = context.getResources().getDimension(R.dimen.mexue_140_dip);
				// Example: grid top 40 and line top 600 give a gap of 560; if the dimension is 420
				// px, the grid height is set to 420, while a gap of 300 leaves it unchanged.
				if(top > flo){
					ViewGroup.LayoutParams linearParams = mGrideGrade.getLayoutParams();
					linearParams.height = (int) flo;
					mGrideGrade.setLayoutParams(linearParams);
				}
			}
		});
		mGrideGrade.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Object obj = parent.getItemAtPosition(position);
				if(obj != null){
					if(mItemClick != null){
						mItemClick.onClassItem(obj, position);
						// Uses the grid position as an index into userInfoItem, so the adapter's
						// order must match the list.
						EvaluateUserInfoTea evaClasBean = userInfoItem.get(position);
						// Tapping the entry that is already selected still fires the callback but
						// leaves the flags as they are.
						if(!evaClasBean.isSelect()){
							clearColor(userInfoItem);
							evaClasBean.setSelect(true);
							mAdapter.notifyDataSetChanged();
						}
					}
				}
				// Runs for every click, even when the item is null.
				dismiss();
			}
		});
	}




	/**
	 * Clears every flag so that, after the caller sets one, exactly one entry is selected.
	 */
	private void clearColor(List<EvaluateUserInfoTea> mList) {
		for (int i = 0; i < mList.size(); i++) {
			if (mList.get(i).isSelect()) {
				mList.get(i).setSelect(false);
			}
		}
	}

	private void initViewContr() {
		this.setContentView(mMenuView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.PopupAnimation);
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);

		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// The grid's bottom in mMenuView's coordinates; for example, with the bottom at
				// 500 a lift at y=620 closes the popup, and every touch is consumed.
				int height = mMenuView.findViewById(R.id.grade_gri).getBottom();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y > height) {
						dismiss();
					}
				}
				return true;
			}
		});

	}

	public interface ClassItemInt {
		public void onClassItem(Object item, int pos);
	}
}
