/*
 * Shows a list of file models as a grid of square images and opens a full-screen preview when one
 * is tapped. The constructor works out one cell size from the screen width. It also builds the
 * list of complete URLs that every click passes to the preview activity, together with the tapped
 * position. getView recycles cells through a tag-held holder and loads each cell's image through
 * Picasso at that cell size.
 */
package com.belneren.mexue.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.growup.PreviewPicture;
import com.belneren.mexue.model.messsage.FileModel;
import com.belneren.mexue.util.Resolution;
import com.belneren.sdk.utils.UrlUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片对应适配器  针对聊天图片放大效果
 */
public class CommonImageViewGridAdapte extends BaseAdapter {
	private FragmentActivity context;
	private LayoutInflater inflater;
	private int image_width;
	/**
	 * Backing data that getCount, getItem and getView all index into, so a grid position is an
	 * index into this list.
	 */
	private List<FileModel> fileDate;
	/**
	 * Complete URLs from each model's getUrl, kept in the same order as fileDate, so a grid
	 * position is also an index into this list for the preview. It is built once, from fileDate as
	 * it stands at construction.
	 */
	private ArrayList<String> list;

	public CommonImageViewGridAdapte(FragmentActivity context,
			List<FileModel> fileDate) {
		this.context = context;
		this.fileDate = fileDate;
		inflater = LayoutInflater.from(this.context);
		if (list == null) {
			list = new ArrayList<String>();
		} else {
			list.clear();
		}

		// The cell side is a third of the screen width minus a margin that grows with the width;
		// for 720 px, 720 / 3 - 30 = 210. A width of zero or less matches no branch and leaves
		// image_width at 0.
		int width = Resolution.getWidth(this.context);
		if (width > 0 && width < 400) {
			image_width = width / 3 - 18;
		} else if (width >= 400 && width < 600) {
			image_width = width / 3 - 22;
		} else if (width >= 600 && width < 900) {
			image_width = width / 3 - 30;
		} else if (width >= 900 && width < 1400) {
			image_width = width / 3 - 43;
		} else if (width >= 1400) {
			image_width = width / 3 - 55;
		}
		for (int i = 0; i < fileDate.size(); i++) {
			String s = UrlUtil.getCompleteUrl(fileDate.get(i).getUrl());
			list.add(s);
		}
		
	}

	private class ViewHold {
		private ImageView image;
	}

	@Override
	public int getCount() {
		return fileDate.size();
	}

	@Override
	public Object getItem(int position) {
		return fileDate.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHold viewHold;
		if (convertView == null) {
			viewHold = new ViewHold();
			convertView = inflater
					.inflate(R.layout.image_shows_item, parent, false);
			// The size is set only when a cell is first inflated; recycled cells keep it because
			// image_width does not change after construction.
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(image_width, image_width);
			convertView.setLayoutParams(params);
			viewHold.image = (ImageView) convertView
					.findViewById(R.id.image_shows_item_image);
			convertView.setTag(viewHold);
		} else {
			viewHold = (ViewHold) convertView.getTag();
		}
		
		// Grid cells load the getViewUrl address, while the preview receives the getUrl addresses
		// gathered in the constructor.
		String fileUrl = UrlUtil.getCompleteUrl(fileDate.get(position).getViewUrl());
		Picasso.with(context).
				load(fileUrl).
				config(Bitmap.Config.RGB_565).
				noPlaceholder().
				resize(image_width, image_width).
				centerCrop().
				into(viewHold.image);
		// The listener is replaced on every bind, so a recycled cell opens the preview at its
		// current position rather than the one it showed before.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
	  			intent.setClass(context, PreviewPicture.class);
	  			intent.putStringArrayListExtra("urls", list);
	  			intent.putExtra("position", position);   //记录用户点击的是哪一张图片
	  			intent.putExtra("from", "message");
	  			context.startActivity(intent);
	  			context.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
		});
		return convertView;
	}

}
