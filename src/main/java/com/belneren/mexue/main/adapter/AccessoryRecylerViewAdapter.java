/*
 * RecyclerView adapter for homework file attachments. Each row inflates file_down_item, and
 * BaseAdapter2 passes every data object to onInitView, which casts it to HomeWorkFilesBean. It
 * then fills the size text and an underlined file name. Null items, and holders that are not this
 * adapter's ViewHolder, are left unchanged.
 */
package com.belneren.mexue.main.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseAdapter2;
import com.belneren.mexue.main.bean.HomeWorkFilesBean;

public class AccessoryRecylerViewAdapter extends BaseAdapter2 {



	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		return inflateViewHolder(parent, viewType);
	}

	@Override
	public void onInitView(BaseViewHolder baseHolder, Object data, int position) {
		// Every data object given to this adapter must be a HomeWorkFilesBean, or this cast throws
		// ClassCastException.
		bindItem(baseHolder, (HomeWorkFilesBean) data, position);
	}

	public AccessoryRecylerViewAdapter(Context context) {
		super(context);
	}

	public void bindItem(BaseViewHolder baseHolder, HomeWorkFilesBean item, int position) {
		if (item == null) {
			return;
		}
		if (baseHolder instanceof ViewHolder) {
			fillViewHolder((ViewHolder) baseHolder, item, position);
		}
	}

	private void fillViewHolder(ViewHolder itemHolder, HomeWorkFilesBean item, final int position) {
		// Concatenating with an empty string hands setText a CharSequence, whatever type
		// getFileSize returns.
		itemHolder.tvSize.setText(item.getFileSize() + "");
		itemHolder.tvFileName.setText(item.getFileName());
		// OR-ing keeps the paint's existing flags and only adds underline, so running this again
		// on a recycled row does no harm.
		itemHolder.tvFileName.getPaint().setFlags(itemHolder.tvFileName.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG); // 给文本设置下划线

	}


	/**
	 * AccessoryRecylerViewAdapter 的ViewHolder
	 *
	 *
	 * */
	class ViewHolder extends BaseViewHolder {

		@BindView(R.id.file_size)
		TextView tvSize;
		@BindView(R.id.file_name)
		TextView tvFileName;
		@BindView(R.id.file_down_relate)
		RelativeLayout dowRelate; // 下载按钮

		public ViewHolder(View view) {
			super(view);

		}

	}

	public BaseViewHolder inflateViewHolder(ViewGroup parent, int viewType) {

		// Passing false for attachToRoot lets the parent supply layout params, while RecyclerView
		// adds the view itself.
		return new AccessoryRecylerViewAdapter.ViewHolder(mInflater.inflate(R.layout.file_down_item, parent, false));
	}
}
