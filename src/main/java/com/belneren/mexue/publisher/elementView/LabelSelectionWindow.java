/*
 * Popup window that lists tag groups through a LabelSelectionAdapter, forwarding child taps to the
 * given listener. It fills the screen width, wraps its height, takes focus and sits on a
 * semi-transparent black background. A finger lifted to the left of the label_pop_layout panel
 * dismisses it. setSelection passes a chosen group and child to the adapter.
 */
package com.belneren.mexue.publisher.elementView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.model.growup.TagGroupList;
import com.belneren.mexue.publisher.listener.LabelSelectionEventListener;

import java.util.List;

public class LabelSelectionWindow extends PopupWindow {
	private View mMenuView;
	private ListView label_list;
	private TextView tag_all;
	/**
	 * Public, so callers can reach the adapter directly as well as through setSelection.
	 */
	public LabelSelectionAdapter labelAdapter;

	private LabelSelectionEventListener mLabelSelectionEventListener;

	public LabelSelectionWindow(final Context context,
			List<TagGroupList> tagGroups,
			LabelSelectionEventListener labelSelectionEventListener) {
		super(context);
		this.mLabelSelectionEventListener = labelSelectionEventListener;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.label_list, null);
		label_list = (ListView) mMenuView.findViewById(R.id.label_list);
		tag_all = (TextView) mMenuView.findViewById(R.id.label_all);
		labelAdapter = new LabelSelectionAdapter(context, tagGroups,
				mLabelSelectionEventListener);
		label_list.setAdapter(labelAdapter);
		// The "all" entry from the layout is always hidden in this window.
		tag_all.setVisibility(View.GONE);
		setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.LabelPopupAnimation);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(Color.argb(100, 0, 0, 0));
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// Despite its name, height holds the left edge of label_pop_layout within
				// mMenuView; for example, with the panel's left edge at 120, a finger lifted at x
				// 80 dismisses the window.
				int height = mMenuView.findViewById(R.id.label_pop_layout)
						.getLeft();
				int x = (int) event.getX();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (x < height)
						LabelSelectionWindow.this.dismiss();
				}
				// Returning true consumes every touch that reaches mMenuView.
				return true;
			}
		});
	}

	public void setSelection(List<TagGroupList> tagGroups, int position,
			int childPosition) {
		// Only position is checked here; a childPosition of -1 is handled by the adapter, which
		// then only refreshes.
		if (position != -1 && position != -1 && labelAdapter != null)
			labelAdapter.setSelection(tagGroups, position, childPosition);

	}

}
