/*
 * Pops up a grid of RedFlowersPoints choices over a translucent background and reports the tapped
 * item. The constructor inflates the layout and fills the adapter, then configures the window. A
 * layout listener caps the grid height. An item tap updates the selection flags in the shared
 * pointsdata list and then dismisses the popup. A tap only reaches the caller and changes the
 * selection after setmItemClick has been given a listener.
 */
package com.belneren.mexue.widge.dialog;

import android.annotation.SuppressLint;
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
import com.belneren.mexue.adapter.evaluate.ProcessPintAdapter;
import com.belneren.mexue.model.evaluate.RedFlowersPoints;

import java.util.ArrayList;

/**
 *进步轨迹的弹框
 */
public class ProcessPintPop extends PopupWindow {
		private View mMenuView;
		private GridView mGrideGrade;
		private ProcessPintAdapter mAdapter;
		/**
		 * Null until setmItemClick is called; while null, taps only dismiss the popup.
		 */
		private ClassItemInt mItemClick;
		private ArrayList<RedFlowersPoints> pointsdata;
		
		public interface ClassItemInt{
			void onClassItem(Object clasObj,int position);
		}
		
		public void setmItemClick(ClassItemInt mItemClick) {
			this.mItemClick = mItemClick;
		}
		
		public ProcessPintPop(Activity context ,ArrayList<RedFlowersPoints> pointsdata) {
			super(context);
			
			// initView must run first, because initViewContr uses mMenuView, which initView
			// inflates, as the content view.
			initView(context, pointsdata);
			
			initViewContr();
		}

		@SuppressLint("InflateParams")
		private void initView(final Activity context ,final ArrayList<RedFlowersPoints> pointsdata) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mMenuView = inflater.inflate(R.layout.dialog_progress_grade, null);
			mGrideGrade = (GridView) mMenuView.findViewById(R.id.grade_gri);
			
			final View viewLine= mMenuView.findViewById(R.id.grade_view);
			
			mAdapter = new ProcessPintAdapter(context);
			mGrideGrade.setAdapter(mAdapter);
			mAdapter.setList(pointsdata);
			
			// The listener runs after layout, when view positions are known. It is never removed,
			// so the height check repeats on later layout passes.
			ViewTreeObserver vto = mGrideGrade.getViewTreeObserver();
			 vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					int height =mGrideGrade.getTop();
					int height2 =  viewLine.getTop();
					
					// top is the pixel distance from the grid's top to the grade_view line's top.
					// If it exceeds the cap, the grid is shrunk to the cap; for example, 500
					// against a cap of 280 sets the grid height to 280.
					int top = height2 - height;
					
					// The cap is read from the dimen resource, already converted to pixels
					// for the screen's density.
					float flo = context.getResources().getDimension(R.dimen.mexue_140_dip);
					
					if (top > flo) {
					    ViewGroup.LayoutParams linearParams = mGrideGrade.getLayoutParams(); //取网格当前的布局参数
					    linearParams.height = (int) flo;// 限制网格的最大高度
					    mGrideGrade.setLayoutParams(linearParams); //使设置好的布局参数应用到网格上
					    }
					
				}
			});
			
			//选择的条目
			mGrideGrade.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The item and the listener must both be non-null for the callback and the
					// selection change to happen; the popup is dismissed in every case.
					Object itemAtPosition = parent.getItemAtPosition(position);
					if( itemAtPosition != null && mItemClick != null ){
						mItemClick.onClassItem(itemAtPosition, position);
						
						// The adapter was given this same pointsdata list, so the flags changed
						// here show after notifyDataSetChanged. Tapping the item that is already
						// selected skips the reset and the redraw.
						RedFlowersPoints redFlowersPoints = pointsdata.get(position) ;
						
						if( ! redFlowersPoints.isSelect() ){
							clearColor( pointsdata );
							redFlowersPoints.setSelect( true );
							
							mAdapter.notifyDataSetChanged();
						}
					}
					dismiss();
				}
			});
		}
		
		/**
		 * Clears every flag; the caller then sets one, which leaves exactly one item selected.
		 */
		private void clearColor( ArrayList<RedFlowersPoints> pointsdata ){
			for (int i = 0; i < pointsdata.size(); i++) {
				if( pointsdata.get(i).isSelect() ){
					pointsdata.get(i).setSelect( false );
				}
			}
		}
		
		private void initViewContr() {
			// 设置弹出窗体的View
			this.setContentView(mMenuView);
			// 设置弹出窗体的宽
			this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			// 设置弹出窗体的高
			this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			// 设置弹出窗体可点击
			this.setFocusable(true);
			// 设置弹出窗体动画效果
			this.setAnimationStyle(R.style.PopupAnimation);

			// 实例化一个ColorDrawable颜色为半透明
			ColorDrawable dw = new ColorDrawable(0xb0000000);
			// 设置弹出窗体的背景
			this.setBackgroundDrawable(dw);

			// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
			mMenuView.setOnTouchListener(new View.OnTouchListener() {
				// Every touch is consumed by returning true. Lifting a finger below the grid's
				// bottom edge, in the content view's coordinates, dismisses the popup; for
				// example, bottom 600 and y 750 closes it.
				public boolean onTouch(View v, MotionEvent event) {
					int height = mMenuView.findViewById(R.id.grade_gri).getBottom();
					int y = (int) event.getY();
					if (event.getAction() == MotionEvent.ACTION_UP && y>height) {
						dismiss();
					}
					return true;
				}
			});
		}

}
