/*
 * A popup that lists items of type T through a RedFlowerTermPopuAdapter, with its content pushed
 * down by a given top margin. Tapping an item always calls the listener first. For TermBean or
 * FlowerRemindBean items it then marks only the tapped row as selected, refreshes the list and
 * closes, but tapping a row that is already selected returns and leaves the popup open. Tapping
 * the root view also closes it. Every close through superDismiss() calls listener.onDismiss(), so
 * a listener must be set.
 */
package com.belneren.mexue.widget.popu;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.belneren.mexue.R;
import com.belneren.mexue.bean.TermBean;
import com.belneren.mexue.main.bean.FlowerRemindBean;

import java.util.List;

public class NormalTopPopu<T>  extends BasePopuWindow {

	private IListener listener;
	private ListView listview;
	private RedFlowerTermPopuAdapter mAdapter;
	private View layoutContent;


	public NormalTopPopu(Context context, List<T> list, final IListener listener) {
		super(context, R.layout.red_flower_term_popu);
		this.listener = listener;
		listview = (ListView)view.findViewById(R.id.listview);
		layoutContent = view.findViewById(R.id.layout_content);
		// A tap on the root view outside the list closes the popup without animation.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				superDismiss();
			}
		});
		mAdapter = new RedFlowerTermPopuAdapter<T>(context);
		listview.setAdapter(mAdapter);
		mAdapter.addAll(list);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				NormalTopPopu.this.listener.onItemClicked(mAdapter.getItem(position), position);
				// The cast in the loop below assumes every row holds the same bean type as the
				// tapped one. Each row's flag is rewritten, so exactly one row ends up selected.
				if (mAdapter.getItem(position) instanceof TermBean) {
					if (((TermBean)mAdapter.getItem(position)).isSelect()){
						// The row is already selected: the method returns before the refresh and
						// before superDismiss(), so the popup stays open.
						return;
					}else {
						for (int i = 0; i < getAdapter().getCount(); i++) {
							if (i == position) {
								((TermBean) getAdapter().getItem(i)).setSelect(true);
							} else {
								((TermBean) getAdapter().getItem(i)).setSelect(false);
							}
						}
					}
				} else if (mAdapter.getItem(position) instanceof FlowerRemindBean) {
					if (((FlowerRemindBean)mAdapter.getItem(position)).isSelect()){
						return;
					}else {
						for (int i = 0; i < getAdapter().getCount(); i++) {
							if (i == position) {
								((FlowerRemindBean) getAdapter().getItem(i)).setSelect(true);
							} else {
								((FlowerRemindBean) getAdapter().getItem(i)).setSelect(false);
							}
						}
					}
				}

				mAdapter.notifyDataSetChanged();
				superDismiss();
			}
		});
	}

	/**
	 * topMargin is in pixels and is applied to layout_content, whose parent must be a LinearLayout
	 * for the cast. If the window is inactive, showing is retried once after DELAYMIKKIS.
	 */
	public void show(int topMargin) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) layoutContent.getLayoutParams();
		lp.topMargin = topMargin;
		layoutContent.setLayoutParams(lp);
		if(((Activity) mContext).getWindow().isActive()){
			showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
		}else{
			new android.os.Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if(((Activity) mContext).getWindow().isActive()){
						showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
					}
				}
			}, DELAYMIKKIS);
		}
	}

	public void setListener(IListener listener) {
		this.listener = listener;
	}

	/**
	 * Closes without animation and always notifies the listener through onDismiss().
	 */
	public void superDismiss(){
		super.dismiss();
		listener.onDismiss();
	}

	public RedFlowerTermPopuAdapter getAdapter(){
		return mAdapter;
	}

	public interface IListener<T>{
		void onItemClicked(T item, int index);
		void onDismiss();
	}

}
