/*
 * Picture grid for a PicElement, backed by a ShowImage adapter that init builds with 4 columns and
 * at most 9 pictures. The view serves as ShowImage's callbacks: a camera request and an image tap
 * become Bundles sent to mElementViewEventListener with event ids 36869 and 36866. A delete
 * removes the entry from the element's result list. Every element event pushes the element's
 * current list into the adapter, so init must run before any event arrives.
 */
package com.belneren.mexue.publisher.elementView;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.belneren.mexue.R;
import com.belneren.mexue.adapter.message.ShowImage;
import com.belneren.mexue.publisher.element.PicElement;
import com.belneren.mexue.view.MGridView;

/**
 * ShowImage必须实现的接口： 1 PictCamerable :提供 打开相机的选择器的方式，public void takenPhone()
 * 2 ImageClickListener : 提供点击图片的结果 onClick(View v, int order) 3 ImageDeleteListener ：
 * 提供图片移除的结果 onDeleted(int order)
 *
 */
public class PicElementView extends BasePublisherElementView<PicElement>
		implements ShowImage.PictCamerable, ShowImage.ImageClickListener,
		ShowImage.ImageDeleteListener {
	private MGridView picGridView;

	/**
	 * Null until init runs; setColumnNumber replaces it.
	 */
	private ShowImage mShowImageAda;
	/**
	 * 照片最大的张数
	 */
	private static final int PIC_MAX_COUNT = 9;

	public PicElementView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public PicElementView(Context context) {
		super(context);
		initView();
	}

	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.publisher_pic, this);
		picGridView = (MGridView) findViewById(R.id.growth_send_pic);
	}

	@Override
	protected void init() {
		initAdapter();
	}

	/**
	 * 初始化ShowImage
	 */
	private void initAdapter() {
		// build requires the view's context to be an Activity; the drawable is passed with the
		// context.
		mShowImageAda = new ShowImage.Builder()
				.setColumn(4)
				.setPictCamerable(this)
				.setPicMaxCount(PIC_MAX_COUNT)
				.setClickListener(this)
				.setDeleteListener(this)
				.build((Activity) getContext(), R.drawable.grow_send_img_add);
		picGridView.setAdapter(mShowImageAda);
	}

	@Override
	protected void onElementEvent(int eventId) {

		// The event id is not checked, so any element event reloads the grid from the element's
		// list.
		mShowImageAda.setDate(mPublishElement.getResultList());
	}

	/**
	 * 拍照(要开始摄像回调)
	 */
	@Override
	public void takenPhone() {
		if (mElementViewEventListener != null) {
			Bundle data = new Bundle();
			// The current picture list goes with event 36869; nothing is sent when no listener is
			// set.
			data.putStringArrayList("pic_selection_list",
					mPublishElement.getResultList());
			mElementViewEventListener.onEvent(36869, data);
		}
	}

	/**
	 * 点击浏览图片
	 */
	@Override
	public void onClick(View v, int order) {

		if (mElementViewEventListener != null) {

			Bundle data = new Bundle();
			data.putStringArrayList("urls", mPublishElement.getResultList());
			// order is the index of the tapped picture in the list under "urls".
			data.putInt("position", order);
			data.putString("from", "growth");
			mElementViewEventListener.onEvent(36866, data);
		}
	}

	/**
	 * 从结果列表中移除图片
	 */
	@Override
	public void onDeleted(int order) {

		// An order past the end is ignored; with three pictures, order 3 removes nothing.
		if (mPublishElement.getResultList() != null
				&& mPublishElement.getResultList().size() > order) {
			mPublishElement.getResultList().remove(order);
		}

	}

	/**
	 * 设置每行图片数目
	 *
	 * @param column
	 */
	public void setColumnNumber(int column, int picNumber) {
		// The adapter is detached before the column count changes.
		picGridView.setAdapter(null);
		// 0 falls back to 4, the same as init.
		if (column == 0) {
			column = 4;
		}
		picGridView.setNumColumns(column);
		// picNumber replaces PIC_MAX_COUNT; the new adapter gets no pictures here, only on the
		// next onElementEvent.
		mShowImageAda = new ShowImage.Builder().setColumn(column)
				.setPictCamerable(this).setPicMaxCount(picNumber)
				.setClickListener(this).setDeleteListener(this)
				.build((Activity) getContext(), R.drawable.grow_send_img_add);
		picGridView.setAdapter(mShowImageAda);
	}

}
