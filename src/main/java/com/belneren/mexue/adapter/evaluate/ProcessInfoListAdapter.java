/*
 * Shows a list of ProcessInfoList records in an Android list view, keeping its own copy of the
 * list that the constructor and setAdapterData fill. getView builds or reuses a row through a view
 * holder, then shows the content text and the formatted create time. A day label appears on the
 * first row only, and the type icon depends on the record's property type. Rows of type 1 show a
 * share control that passes that row's record to the listener registered with
 * setOnShareClickListener.
 */
package com.belneren.mexue.adapter.evaluate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.model.evaluate.ProcessInfoList;
import com.belneren.mexue.util.TimeUtil;

import java.util.ArrayList;

public class ProcessInfoListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<ProcessInfoList> data;
	private LayoutInflater inflater;
    private String format2;
    
	IOnShareClickListener shareClickListener;
	
	public void setOnShareClickListener(IOnShareClickListener onClickListener){
		this.shareClickListener = onClickListener;
	}

	public ProcessInfoListAdapter(Context context, ArrayList<ProcessInfoList> data) {

		this.context = context;
		inflater=LayoutInflater.from(context);
		initAdapterData ( data );
	}
	
	
	
	/**
	 * Creates the backing list on the first call only. A non-null argument replaces its contents;
	 * a null argument leaves the current contents as they are.
	 */
	private void initAdapterData ( ArrayList<ProcessInfoList> data ) {
		if ( this.data == null ) {
			this.data = new ArrayList<ProcessInfoList>();
		}
		
		if ( data != null  && data.size() >= 0 ) {
			this.data.clear ();
			this.data.addAll( data );
		}
	}
	
	
	
	/**
	 * Notifying after the copy makes the attached list view ask again for its count and rows.
	 */
	public void setAdapterData ( ArrayList<ProcessInfoList> list ) {
		initAdapterData (list);
		notifyDataSetChanged ();
	}
	
	
	
	@Override
	public int getCount() {
		// An empty list gives 0, so the list view draws no rows.
		return data!=null&&!data.isEmpty()?data.size():0;
	}
	
	
	
	@Override
	public ProcessInfoList getItem(int position) {
		// An empty list gives null. When the list has items, an out-of-range position makes
		// ArrayList throw.
		return data!=null&&!data.isEmpty()?data.get(position):null;
	}
	
	
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ProcessInfoViewHolder holder;
		// Inflation and findViewById run only when there is no recycled view; the holder kept in
		// the tag lets later calls skip those lookups.
		if(convertView == null){
			holder = new ProcessInfoViewHolder(this);
			convertView = inflater.inflate(R.layout.item_process_info_lv, null);
			holder.dayView = (TextView)convertView.findViewById(R.id.info_day);
			holder.typeIcon = (ImageView)convertView.findViewById(R.id.info_type);
			holder.contentText = (TextView)convertView.findViewById(R.id.info_content);
			holder.timeText = (TextView)convertView.findViewById(R.id.info_time);
			holder.shareView = convertView.findViewById(R.id.bfz_share);
			convertView.setTag(holder);
		}else{
			holder = (ProcessInfoViewHolder) convertView.getTag();
		}
		// 复用的条目也要绑定当前位置
		holder.shareView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(shareClickListener!=null){
					shareClickListener.onClick(data.get(position));
				}
			}
		});
		// Visibility is set on every call because a recycled row keeps its last state. Position 0
		// shows the day label, and positions 1 and up hide it.
		if(position == 0){
			holder.dayView.setVisibility(View.VISIBLE);
		}else{
			holder.dayView.setVisibility(View.GONE);
		}
		ProcessInfoList pInfoList = data.get(position);
		// Type 1 gets the share icon and a visible share control. Any other value gets the
		// calendar icon and hides the control, so the share listener can only fire from type 1
		// rows.
		if(pInfoList.getPropertyType() == 1){
			holder.typeIcon.setImageResource(R.drawable.preschool_gallery_info_type_share_icon);
			holder.shareView.setVisibility(View.VISIBLE);
		}else{
			holder.typeIcon.setImageResource(R.drawable.preschool_gallery_info_type_calendar_icon);
			holder.shareView.setVisibility(View.GONE);
		}
		
		holder.contentText.setText(pInfoList.getContent());
		String sysTimeStr = TimeUtil.formatTime(pInfoList.getCreateTime());
		holder.timeText.setText(sysTimeStr);
		
		return convertView;
	}

	public interface IOnShareClickListener
	{
	  void onClick(ProcessInfoList processInfo);
	}
}
