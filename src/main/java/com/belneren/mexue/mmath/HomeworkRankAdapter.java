/*
 * Feeds ranking rows to a ListView, filling each row with the student's order, name, correct rate,
 * time used and photo. The activity supplies the rows through updateData, and getView reuses
 * recycled row views through a ViewHolder stored as the view's tag.
 */
package com.belneren.mexue.mmath;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.model.mmath.HomeworkRankItem;
import com.belneren.mexue.util.PicassoHelp;

import java.util.List;

public class HomeworkRankAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private List<HomeworkRankItem> items;

	public HomeworkRankAdapter(Context context){
		this.mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}
	
	public void updateData(List<HomeworkRankItem> items) {
		// Keeps the caller's list itself rather than a copy, then asks the list to redraw.
		this.items = items;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// Reports zero rows while no list has been set, so the ListView never calls getItem on a
		// null list.
		return (items == null ? 0 : items.size());
	}

	@Override
	public HomeworkRankItem getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so they do not stay with an item if the list is reordered.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		HomeworkRankItem item = getItem(position);
		// A new row is inflated only when no recycled view is offered; otherwise its cached
		// ViewHolder is reused.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_homework_rank, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Boxing to Integer keeps setText from treating the order as a resource id.
		viewHolder.index.setText(((Integer)item.getOrder()).toString());
		viewHolder.correctRate.setText(item.getCorrectRate());
		viewHolder.usingTime.setText(item.getUsingTime());
		viewHolder.name.setText(item.getStudentName());
		PicassoHelp.updateHeader(mContext,item.getPhotoUrl(), viewHolder.imageView);
		return convertView;
	}

	/**
	 * Caches the row's child views so findViewById runs once per inflated row rather than on every
	 * bind.
	 */
	private class ViewHolder {
		private TextView index,name,correctRate,usingTime;
        private ImageView imageView;


		private ViewHolder(View view) {
			index = (TextView) view.findViewById(R.id.index);
			imageView = (ImageView)view.findViewById(R.id.contact_image);
            name = (TextView)view.findViewById(R.id.name);
            correctRate = (TextView)view.findViewById(R.id.corrent_rate);
            usingTime = (TextView)view.findViewById(R.id.using_time);

		}
	}
}
