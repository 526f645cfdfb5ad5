/*
 * Supplies a grid with one cell per flower record, padded with blank cells so the last row is
 * complete. getCount pads the size and stores the real size in mDataNum. getItem uses that value
 * to return null for padding positions, so getItem depends on getCount having run first. getView
 * shows real cells with a red or blue flower and matching text colour, chosen by property type,
 * and fills blank cells with a background image and empty text. ondestroyData drops the inflater
 * and list so later counts return zero.
 */
package com.belneren.mexue.adapter.evaluate;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.model.evaluate.EvaFlowerDatai;
import com.belneren.mexue.util.DateUtils2;

import java.util.List;

public class EvaRedQestFlowerDetaiAdapter extends BaseAdapter{
	
	private LayoutInflater mInflater;
	private List<EvaFlowerDatai> mDatas;
	private int mDataNum;
	private int mRedColor;
	private int mBlueColor;

	public EvaRedQestFlowerDetaiAdapter(Context context,List<EvaFlowerDatai> flowers){
		mInflater = LayoutInflater.from(context);
		mDatas = flowers;
		final Resources r= context.getResources();
		mRedColor = r.getColor(R.color.eva_red_text);
		mBlueColor = r.getColor(R.color.eva_blue_text);
	}
	
	@Override
	public int getCount() {
		int i = 0;
		if(mDatas != null){
			i = mDatas.size();
			// Cached here rather than in the constructor. Until the first getCount call it stays
			// 0, so getItem returns null for any non-negative position.
			mDataNum = mDatas.size();
			// pad the count up to a multiple of three so the grid rows are full
			if(i%3 == 1){
				// Example: 4 records give 4 % 3 == 1, so 6 cells are reported and two blank cells
				// fill the second row.
				i = i+2;
			}else if(i%3 == 2){
				i = i+1;
			}
		}
		return i;
	}

	@Override
	public EvaFlowerDatai getItem(int position) {
		// Padding positions at or past the real size return null instead of indexing past the end
		// of the list.
		if(position < mDataNum){
			return mDatas.get(position);
		}else{
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EvaFlowerViewHolder holder = null;
		if(convertView==null){
			holder = new EvaFlowerViewHolder(this);
			convertView = mInflater.inflate(R.layout.item_redqest_flower, parent,false);
			
			holder.flowerImage = (ImageView)convertView.findViewById(R.id.item_evaFlowerImg_imga);
			holder.nameText = (TextView)convertView.findViewById(R.id.item_evaFlowerUser_textb);
			holder.dateText = (TextView)convertView.findViewById(R.id.item_evaFlowerDate_textc);
			
			convertView.setTag(holder);
		}else{
			holder = (EvaFlowerViewHolder)convertView.getTag();
		}
		
		if(position<mDatas.size()){
			EvaFlowerDatai series = mDatas.get(position);
			// Property type 1 selects the red flower and red text; any other value, including 0,
			// takes the blue styling.
			if(series.getPropertyType() ==1){
				holder.flowerImage.setImageResource(R.drawable.eva_redflower);
				holder.nameText.setTextColor(mRedColor);
				holder.dateText.setTextColor(mRedColor);
			}else{
				holder.flowerImage.setImageResource(R.drawable.eva_bluefllower);
				holder.nameText.setTextColor(mBlueColor);
				holder.dateText.setTextColor(mBlueColor);
			}
			holder.nameText.setText(series.getName());
			String data = DateUtils2.formatDate(series.getDate());
			holder.dateText.setText(data);
		}else{
			// Padding cell: the text is cleared explicitly because a recycled view may still hold
			// a real record's name and date.
			holder.flowerImage.setImageResource(R.drawable.eva_flower_bg);
			holder.nameText.setText("");
			holder.dateText.setText("");
		}
		
		return convertView;
	}

	/**
	 * With mDatas set to null, getCount reports 0, so the grid shows no cells after this call.
	 */
	public void ondestroyData(){
		mInflater = null;
		mDatas = null;
		mDataNum = 0;
		mRedColor = 0;
		mBlueColor = 0;
	}
	
}
