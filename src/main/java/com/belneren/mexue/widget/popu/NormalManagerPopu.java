/*
 * A bottom action sheet that lists items of type T through a FilterListAdapter2 and reports the
 * tapped item and its position to an IListener. show() slides the content up from the bottom of
 * the activity's decor view. If the window is not active yet, show() tries once more after 600 ms.
 * dismiss() plays the slide-out animation and closes the popup through superDismiss() only once
 * that animation has ended. The setters return the popup so they can be chained before show(), and
 * the context must be an Activity because show() casts it.
 */
package com.belneren.mexue.widget.popu;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.adapter.FilterListAdapter2;
import com.belneren.mexue.widget.PopuListView;

import java.util.List;

public class NormalManagerPopu<T>  extends BasePopuWindow implements View.OnClickListener{

	private TextView titleView;
	private IListener listener;
	private FilterListAdapter2 mAdapter;
	private PopuListView mListView;
	private View layoutContent;
	private TextView cancelBtn;

	/**
	 * The layout must contain title, cancel_btn, layout_content and listview. The given list is
	 * handed to the adapter before any item click can arrive.
	 */
	public NormalManagerPopu(Context context, List<T> list, final IListener listener) {
		super(context, R.layout.normal_manager_popu);
		this.listener = listener;
		titleView = (TextView)view.findViewById(R.id.title);
		cancelBtn = (TextView)view.findViewById(R.id.cancel_btn);
		layoutContent = view.findViewById(R.id.layout_content);
		mListView = (PopuListView)view.findViewById(R.id.listview);
		mAdapter = new FilterListAdapter2<T>(context);
		mListView.setAdapter(mAdapter);
		mAdapter.setList(list);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The exit animation starts before the callback runs, and the popup really closes
				// only when the animation ends, so the listener is called while the sheet is still
				// on screen.
				dismiss();
				if(NormalManagerPopu.this.listener != null){
					NormalManagerPopu.this.listener.onItemClicked(mAdapter.getItem(position), position);
				}
			}
		});

		// Taps on the root view and on the cancel button both go to onClick below.
		view.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
	}

	public void show() {
		layoutContent.setVisibility(View.VISIBLE);
		// When the window is not active, showing is retried once after 600 ms. If it is still
		// inactive then, nothing is shown and no further retry is made.
		if(((Activity) mContext).getWindow().isActive()){
			showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
			final Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.actionsheet_in);
			animation.setFillEnabled(true);
			// fillAfter keeps the content at the animation's end position instead of snapping
			// back.
			animation.setFillAfter(true);
			layoutContent.startAnimation(animation);
		}else{
			new android.os.Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if(((Activity) mContext).getWindow().isActive()){
						showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
						final Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.actionsheet_in);
						animation.setFillEnabled(true);
						animation.setFillAfter(true);
						layoutContent.startAnimation(animation);
					}
				}
			}, 600L);
		}
	}

	public void setListener(IListener listener) {
		this.listener = listener;
	}

	@Override
	public void dismiss() {
		// The overridden dismiss() gives every caller the slide-out. The content becomes INVISIBLE
		// at the end of the animation, and the real close is posted to run later; any exception it
		// throws is swallowed.
		final Animation animation2 = AnimationUtils.loadAnimation(mContext,R.anim.actionsheet_out);
		animation2.setFillEnabled(true);
		animation2.setFillAfter(true);
		animation2.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}
			@Override
			public void onAnimationEnd(Animation animation) {
				layoutContent.setVisibility(View.INVISIBLE);
				// The real dismiss is posted, so it runs in a later message, after onAnimationEnd
				// has returned.
				new android.os.Handler().post(new Runnable() 
				{
					public void run()
					{
						try{
							superDismiss();
						}catch(Exception e){
						}
					}
				});
			}
			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
		layoutContent.startAnimation(animation2);
	}

	/**
	 * Closes the popup at once without animation; dismiss() calls this after its slide-out
	 * finishes.
	 */
	public void superDismiss(){
		super.dismiss();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.container:
				dismiss();
				// falls through
			case R.id.cancel_btn:
				dismiss();
				break;
		}

	}

	public NormalManagerPopu setViewColor(TextView v, int color){
		v.setTextColor(mContext.getResources().getColor(color));
		return this;
	}

	public NormalManagerPopu setTitleText(int textRes){
		setTitleText(mContext.getResources().getString(textRes));
		return this;
	}

	public NormalManagerPopu setTitleText(String titleStr){
		// A null or empty title hides the title view with GONE, so it takes no space, instead of
		// showing an empty line.
		if(titleStr != null && !TextUtils.isEmpty(titleStr)){
			titleView.setVisibility(View.VISIBLE);
			titleView.setText(titleStr);
		}else{
			titleView.setVisibility(View.GONE);
		}
		return this;
	}

	public FilterListAdapter2 getAdapter(){
		return mAdapter;
	}

	public interface IListener<T>{
		void onItemClicked(T item, int index);
	}


	public NormalManagerPopu<T> setItemTextColor(int colorRes){
		// The adapter is refreshed so that rows already on screen pick up the new text color.
		mAdapter.setTextColorRes(colorRes);
		mAdapter.notifyDataSetChanged();
		return this;
	}

	public NormalManagerPopu<T> setItemBackground(int resId){
		mListView.setAllSelector(resId);
		return this;
	}

	public NormalManagerPopu<T> setBackground(int resId){
		mListView.setBackgroundResource(resId);
		return this;
	}

}
