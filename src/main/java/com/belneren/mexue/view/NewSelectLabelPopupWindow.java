/*
 * Shows a full-width popup that lists tag groups through a NewLabelAdapter, which is given the
 * caller's OnLabelClickListener. A released touch to the left of the inner panel closes the popup.
 * The "全部标签" entry asks the listener for data with tag id 0, clears its tag state, and then
 * closes. setSelection passes a chosen group and child position on to the adapter.
 */
package com.belneren.mexue.view;

import android.app.Activity;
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
import com.belneren.mexue.adapter.growup.NewLabelAdapter;
import com.belneren.mexue.model.growup.TagGroupList;

import java.util.List;

/**
 * @category 标签
 */
@SuppressWarnings("deprecation")
public class NewSelectLabelPopupWindow extends PopupWindow {

	public NewLabelAdapter labelAdapter;
	private View mMenuView;
	private ListView label_list;
	private TextView tag_all;
	public NewSelectLabelPopupWindow(final Activity context, final List<TagGroupList> tagGroups,
			final OnLabelClickListener growUpOfParent){
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
		mMenuView = inflater.inflate(R.layout.label_list, null);
		label_list = (ListView) mMenuView.findViewById(R.id.label_list);
		tag_all = (TextView) mMenuView.findViewById(R.id.label_all);
		// The adapter receives the same listener as the "all" entry, so row clicks and the "all"
		// reset report to one receiver.
		labelAdapter = new NewLabelAdapter(context, tagGroups, growUpOfParent);
		label_list.setAdapter(labelAdapter);

		// 设置弹出窗体的View  
		this.setContentView(mMenuView);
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

			// Uses the left edge of label_pop_layout as the boundary. If the panel starts at
			// 200px, releasing at x=150 dismisses and releasing at x=250 does not. Returning true
			// consumes every touch on the root view.
			public boolean onTouch(View v, MotionEvent event) {  

				int width = mMenuView.findViewById(R.id.label_pop_layout)
						.getLeft();  
				int x = (int) event.getX();  

				if (event.getAction() == MotionEvent.ACTION_UP && x < width) {  
					dismiss();  
				}  
				return true;  
			}  
		});  
		tag_all.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(growUpOfParent!= null){
					// Tag id 0 stands for the "all tags" choice. Data is requested before the tag
					// text and position are cleared, and the popup then closes even when the
					// listener is null.
					growUpOfParent.getGrowthData(0, "全部标签");
					growUpOfParent.clearTag();
					growUpOfParent.clearTagPostion();
				}
				dismiss();
			}
		});

	}
	/**
	 * Does nothing if labelAdapter is null. The field is public, so it can be replaced after
	 * construction.
	 */
	public void setSelection(List<TagGroupList>tagGroups,int groupPosition, int childPosition){
		if(labelAdapter != null)
			labelAdapter.setSelection(tagGroups,groupPosition, childPosition);
	}

	/**
	 * tagClick is handed to the adapter, and the other three methods are called by the "all"
	 * entry.
	 */
	public interface OnLabelClickListener{
		public void tagClick(List<TagGroupList> tagGroups,int groupPosition, int childPosition);
		public void getGrowthData(int tagId, String tagName);
		public void clearTag();
		public void clearTagPostion();
	}
}
