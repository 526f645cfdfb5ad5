/*
 * Shows family relations as a grid of buttons with a single selection. An item is grey when it
 * cannot be checked. A checkable item is white on the checked background when checked, and in the
 * subject colour on the unchecked background when not. A tap on a checkable item clears every
 * flag, checks that item, redraws, passes its relation text to the hosting InviteParentsActivity
 * and hides the soft keyboard.
 */
package com.belneren.mexue.adapter.setting;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.setting.InviteParentsActivity;
import com.belneren.mexue.model.settiing.ParentsListItem;
import com.belneren.mexue.util.KeyBoardUtils;

import java.util.List;

public class InviteParentsAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	private List<ParentsListItem> allRelations;
	private Resources resources;
	private InviteParentsActivity inviteParentsAc;
	public InviteParentsAdapter(Context context,List<ParentsListItem> allRelations) {
		this.layoutInflater=LayoutInflater.from(context);
		this.allRelations=allRelations;
		resources=context.getResources();
		// The context must be an InviteParentsActivity. Any other context makes this cast throw
		// ClassCastException.
		inviteParentsAc=(InviteParentsActivity) context;
	}

	@Override
	public int getCount() {
		int counts=0;
		// A null or empty list counts as zero cells.
		if (allRelations!=null&&!allRelations.isEmpty()) {
			counts=allRelations.size();
		}
		return counts;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView==null) {
			viewHolder=new ViewHolder();
			convertView=layoutInflater.inflate(R.layout.grid_item_invite_parents, null);
			viewHolder.relationTv=(TextView) convertView.findViewById(R.id.tv_father);
			convertView.setTag(viewHolder);
		}else {
			viewHolder=(ViewHolder) convertView.getTag();
		}
		boolean canCheck=allRelations.get(position).isCanCheck();
		boolean check=allRelations.get(position).isCheck();
		// canCheck takes precedence over check: an item that cannot be checked is grey even if its
		// check flag is set.
		if (canCheck) {
			if (check) {
				viewHolder.relationTv.setTextColor(resources.getColor(R.color.white));
				viewHolder.relationTv.setBackgroundResource(R.drawable.invite_parents_check);
			}else {
				viewHolder.relationTv.setTextColor(resources.getColor(R.color.subject_sore));
				viewHolder.relationTv.setBackgroundResource(R.drawable.invite_parents_uncheck);
			}
		}else {
			viewHolder.relationTv.setTextColor(resources.getColor(R.color.white));
			viewHolder.relationTv.setBackgroundResource(R.drawable.invite_parents_gray);
		}
		viewHolder.relationTv.setText(allRelations.get(position).getRelation());
		// The listener captures this position, so it is replaced on every bind. A recycled cell
		// then always acts for the item it currently shows.
		viewHolder.relationTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// canCheck is read when the tap happens, so taps on grey cells do nothing.
				if (allRelations.get(position).isCanCheck()) {
					clearCheck();
					allRelations.get(position).setCheck(true);
					notifyDataSetChanged();
					inviteParentsAc.sendRelation(allRelations.get(position).getRelation());
					KeyBoardUtils.hideKeyboard(inviteParentsAc);
				}
			}
		});
		return convertView;
	}

	private class ViewHolder{
		TextView relationTv;
	}
	
	/**
	 * 重置选中状态
	 */
	private void clearCheck() {
		// Clears the flag on every item. After the caller checks one item, exactly one item is
		// checked.
		for (int i = 0; i < allRelations.size(); i++) {
			allRelations.get(i).setCheck(false);
		}
	}
	
}
