/*
 * Lists a notice's downloadable attachments as underlined file names with their sizes. Tapping a
 * row opens AccountFlieActivity with the file's name, type, URL, id and numeric size. The adapter
 * keeps its own list, which initCommentAdapter fills both in the constructor and in
 * setAdapterData; the parent adapter calls setAdapterData on every row bind.
 */
package com.belneren.mexue.adapter.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.main.activity.AccountFlieActivity;
import com.belneren.mexue.model.messsage.FileModel;

import java.util.ArrayList;
import java.util.List;

public class ListFileAdapter extends BaseAdapter{
	
	private LayoutInflater inflater;
	
	/**
	 * Never null after construction, which getCount and getItem rely on.
	 */
	private List<FileModel> comment;
	
	private Context context;
	
	public ListFileAdapter(Context context,List<FileModel> comment) {
		this.context = context;
		initCommentAdapter(comment);
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return comment.size();
	}

	@Override
	public Object getItem(int position) {
		return comment.get(position);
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
			// Inflating against the parent without attaching keeps the row's layout parameters
			// from the XML.
			convertView = inflater.inflate(R.layout.file_down_item, parent, false);
			viewHold.size = (TextView) convertView.findViewById(R.id.file_size);
			viewHold.comment_name = (TextView) convertView.findViewById(R.id.file_name);
			viewHold.relate = convertView.findViewById(R.id.file_down_relate);
			convertView.setTag(viewHold);
		} else {
			viewHold = (ViewHold) convertView.getTag();
		}
		// Captured as final so the click listener opens this row's file even after the view is
		// reused.
		final FileModel model = comment.get(position);
		viewHold.size.setText(model.getFileSize());
		final String fileName = model.getFileName();
		viewHold.comment_name.setText(fileName);
		TextPaint paint = viewHold.comment_name.getPaint();
		// Adds underline to the paint's existing flags.
		paint.setFlags(paint.getFlags() | Paint.UNDERLINE_TEXT_FLAG);
		viewHold.relate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				Intent intent = new Intent(context,AccountFlieActivity.class);
				intent.putExtra("fileName", fileName);
				intent.putExtra("fileStyle", model.getFileType());
				intent.putExtra("fileUrl", model.getUrl());
				intent.putExtra("fileId", model.getFileId());
                // An empty size string gives 0. Otherwise the string is read as an int and widened
                // to the long extra, so a value that is not a number throws NumberFormatException.
                String fileSize = model.getAttachmentFileSize();
                long fileSizeNum = 0;
                if (!TextUtils.isEmpty(fileSize)) {
                    fileSizeNum = Integer.valueOf(fileSize);
                }
                intent.putExtra("fileSize", fileSizeNum);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	private class ViewHold{
		private TextView size;
		private TextView comment_name;
		private View relate;
	}

	/**
	 * Creates the list on first use; a null argument keeps the current contents, and a non-null
	 * one replaces them.
	 */
	private void initCommentAdapter(List<FileModel> comment) {
		if (this.comment == null) {
			this.comment = new ArrayList<FileModel>();
		}

		if (comment != null && comment.size() >= 0) {
			this.comment.clear();
			this.comment.addAll(comment);
		}
	}

	/**
	 * Called by the parent adapter on each bind to show that notice's attachments.
	 */
	public void setAdapterData(List<FileModel> list) {
		initCommentAdapter(list);
		this.notifyDataSetChanged();
	}
}
