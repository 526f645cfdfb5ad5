/*
 * Bottom action sheet that lists work types in a ListView backed by UserInfoWorkTypeAdapter.
 * setData replaces the adapter's list and refreshes it. show attaches the sheet to the activity's
 * decor view with a slide-in animation, deferring once by 600 ms when the window is not active.
 * dismiss plays a slide-out animation and only then closes the window. Choosing a row starts
 * dismissal, makes that row the only selected item and reports its index and bean to the listener.
 */
package com.belneren.mexue.widget.popu;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belneren.mexue.R;
import com.belneren.mexue.web.bean.UserInfoWorkTypeBean;
import com.belneren.mexue.widget.UserInfoWorkTypeAdapter;

import java.util.List;

public class HandCopyWorkTypePopu extends BasePopuWindow {

	private OnItemTypeClickListener listener;
	private UserInfoWorkTypeAdapter mAdapter;
	private ListView mListView;
	private View layoutContent;

	public HandCopyWorkTypePopu(Context context, OnItemTypeClickListener listener) {
		super(context, R.layout.hand_copy_work_type_popu);
		this.listener = listener;
		layoutContent = view.findViewById(R.id.layout_content);
		mListView = (ListView) view.findViewById(R.id.mListView);

		mAdapter = new UserInfoWorkTypeAdapter(context);
		mListView.setAdapter(mAdapter);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// A tap on the root outside the list animates the sheet out without a callback.
				dismiss();
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
				dismiss();
				// With no listener, a tap only closes the sheet and leaves the select flags
				// unchanged.
				if(HandCopyWorkTypePopu.this.listener != null) {
					// Only one item keeps the select flag; for example, tapping index 2 of 4
					// leaves items 0, 1 and 3 unselected. The adapter is not notified here, so the
					// rows show the new flags the next time the list is refreshed.
					for(int i = 0; i < mAdapter.getCount(); i++) {
						UserInfoWorkTypeBean item = mAdapter.getItem(i);
						if(i == index) {
							item.setSelect(true);
						} else {
							item.setSelect(false);
						}
					}
					HandCopyWorkTypePopu.this.listener.onItemClicked(index, mAdapter.getItem(index));
				}
			}
		});
	}
	
	public void setData(List<UserInfoWorkTypeBean> list) {
		mAdapter.setList(list);
		mAdapter.notifyDataSetChanged();
	}

	public void show() {
		if (((Activity) mContext).getWindow().isActive()) {
			showAtLocation(((Activity) mContext).getWindow().getDecorView(),
					Gravity.BOTTOM, 0, 0);
			Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.actionsheet_in);
			anim.setFillEnabled(true);
			anim.setFillAfter(true);
			// Set visible here because the previous dismiss leaves the content INVISIBLE.
			layoutContent.setVisibility(View.VISIBLE);
			layoutContent.startAnimation(anim);
		} else {
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					if (((Activity) mContext).getWindow().isActive()) {
						showAtLocation(((Activity) mContext).getWindow().getDecorView(),
								Gravity.BOTTOM, 0, 0);
						Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.actionsheet_in);
						anim.setFillEnabled(true);
						anim.setFillAfter(true);
						layoutContent.setVisibility(View.VISIBLE);
						layoutContent.startAnimation(anim);
					}
				}
			}, 600L);
		}
	}

	public void setOnItemTypeClickListener(OnItemTypeClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void dismiss() {
		Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.actionsheet_out);
		anim.setFillEnabled(true);
		anim.setFillAfter(true);
		anim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				// The content is hidden first, and the real close is posted rather than run inside
				// the animation callback; any exception from it is ignored.
				layoutContent.setVisibility(View.INVISIBLE);
				new Handler().post(new Runnable() {
					@Override
					public void run() {
						try {
							superDismiss();
						} catch (Exception e) {
							
						}
					}
				});
			}
		});
		layoutContent.startAnimation(anim);
	}

	/**
	 * Closes the window at once, skipping the out animation that dismiss plays.
	 */
	public void superDismiss() {
		super.dismiss();
	}

	public interface OnItemTypeClickListener {
		void onItemClicked(int index, UserInfoWorkTypeBean typeBean);
	}
}
