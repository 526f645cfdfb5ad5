/*
 * Feeds a grid of square image thumbnails for a notice, and tapping one opens PreviewPicture at
 * that index. The constructor sizes the cells from the screen width and builds, once, the list of
 * full image URLs given to the preview. Each cell loads its thumbnail from the file's separate
 * vUrl.
 */
package com.belneren.mexue.adapter.message;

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

public class ListShowImage extends BaseAdapter {
	
	private LayoutInflater inflater;
	private FragmentActivity context;
	private List<FileModel> fileDate;
	/**
	 * Side length in pixels of each square cell; it stays 0 if the reported width is 0 or less.
	 */
	private int image_width;
	/**
	 * Full URLs from getUrl, in the same order as fileDate, so a cell's position also indexes its
	 * image in the preview.
	 */
	private ArrayList<String> list;
	
	
	public ListShowImage(FragmentActivity context,List<FileModel> fileDate) {
		super();
		this.context = context;
		this.fileDate = fileDate;
		inflater = LayoutInflater.from(this.context);
		if (list == null) {
			list = new ArrayList<String>();
		}else{
			list.clear();
		}
		int width = Resolution.getWidth(this.context);
		
		// Takes a third of the width minus a margin that grows with the screen; for example, 1080
		// falls in the 900–1399 band and gives 360 - 43 = 317.
		if (width > 0 && width < 400) {
			image_width = width / 3 - 18;
		}else if (width >= 400 && width <600) {
			image_width = width / 3 - 22;
		}else if (width >= 600 && width <900) {
			image_width = width / 3 - 30;
		}else if (width >= 900 && width <1400) {
			image_width = width / 3 - 43;
		}else if (width >= 1400) {
			image_width = width / 3 - 55;
		}
		for (int i = 0; i < fileDate.size(); i++) {
			String imageUrl = UrlUtil.getCompleteUrl(fileDate.get(i).getUrl());
			list.add(imageUrl);
		}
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
		ViewHold viewHold;
		if (convertView == null) {
			viewHold = new ViewHold();
			convertView = inflater.inflate(R.layout.image_shows_item, parent, false);
			// Layout params are set only on new views; reused views keep their square size, which
			// is the same for every cell.
			convertView.setLayoutParams(new AbsListView.LayoutParams(image_width,image_width));
			viewHold.image = (ImageView) convertView.findViewById(R.id.image_shows_item_image);
			convertView.setTag(viewHold);
		}else{
			viewHold = (ViewHold) convertView.getTag();
		}
		String fileUrl = UrlUtil.getCompleteUrl(fileDate.get(position).getvUrl());
		// RGB_565 uses two bytes per pixel instead of four. With no placeholder, a reused cell
		// keeps its old image until the new one loads.
		Picasso.with(context).load(fileUrl).config(Bitmap.Config.RGB_565).noPlaceholder()
		.resize(image_width, image_width).into(viewHold.image);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent min = new Intent();
				min.setClass(context,PreviewPicture.class);
				// Every cell passes the whole URL list, and position selects which image the
				// preview opens first.
				min.putStringArrayListExtra("urls", list);
				min.putExtra("position", position);
				min.putExtra("from","message");
				context.startActivity(min);
				context.overridePendingTransition(R.anim.in_from_right, 
						R.anim.out_to_left);
			}
		});
		return convertView;
	}

	private class ViewHold {
		private ImageView image;
	}

}
