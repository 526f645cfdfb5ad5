/*
 * Shows ModifyRelationItem relations as buttons: filled for a selected item and outlined
 * otherwise. Each bind attaches a click handler that flips the item's select flag, clears all
 * other flags before selecting, and calls notifyDataSetChanged so every button redraws from the
 * flags. A tap therefore leaves at most one item selected. The list passed in is changed in place.
 */
package com.belneren.mexue.adapter.setting;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.setting.ModifyRelationActivity;
import com.belneren.mexue.model.settiing.ModifyRelationItem;

import java.util.List;

public class RelationAdapter extends BaseAdapter{
	private ModifyRelationActivity context;
	private LayoutInflater inflater;
	private List<ModifyRelationItem> RelationData;

	public RelationAdapter(ModifyRelationActivity context,
			List<ModifyRelationItem> RelationData) {
		super();
		this.context = context;
		this.RelationData = RelationData;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return RelationData.size();
	}

	@Override
	public Object getItem(int position) {
		return RelationData.get(position);
	} 

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHold holder  = null;
		if(convertView==null){
			holder = new ViewHold();
			convertView = inflater.inflate(R.layout.grid_item_relation, null);
			holder.relation = (Button) convertView.findViewById(R.id.tv_father);
			convertView.setTag(holder);
		}else{
			holder = (ViewHold) convertView.getTag();
		}
 
		// Text and look come only from the item's select flag, so both branches set background and
		// color for recycled buttons.
		String relation = RelationData.get(position).getRelation();
		holder.relation.setText(relation);

		boolean isSelect = RelationData.get(position).isSelect();
		if (isSelect) {
			holder.relation.setBackgroundResource(R.drawable.invite_parents_check);
			holder.relation.setTextColor(context.getResources().getColor(R.color.white));
		}else {
			holder.relation.setBackgroundResource(R.drawable.invite_parents_uncheck);
			holder.relation.setTextColor(context.getResources().getColor(R.color.subject_sore));
		} 
		
		// A new listener on each bind captures this position, so a recycled button acts on the
		// item it now shows.
		holder.relation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) { 
				boolean isSelect = RelationData.get(position).isSelect(); 
				// Tapping the selected item clears it and leaves none selected. Tapping another
				// clears all first, so choosing the third item after the first leaves only the
				// third set.
				if(isSelect){
					RelationData.get(position).setSelect(false); 
				}else{
					setFlase(RelationData);
					RelationData.get(position).setSelect(true); 
				}
				
				notifyDataSetChanged();
				
				showRelation(context, RelationData);
			}
		});
		return convertView;
	}
	
	/**
	 * Clears the select flag on every item in the list.
	 */
	private void setFlase(List<ModifyRelationItem> RelationData) {
		for (int i = 0; i < RelationData.size(); i++) {
			RelationData.get(i).setSelect(false); 
		}
	}
	
	private void showRelation(ModifyRelationActivity context, List<ModifyRelationItem> RelationData) {
		String relation = "";
		for (int i = 0; i < RelationData.size(); i++) {
			boolean isSelect = RelationData.get(i).isSelect();
			if(isSelect){
				relation = RelationData.get(i).getRelation();
				break;
			}else{
				relation = context.getResources().getString(R.string.select_relation);
			}
		}
	}


	private class ViewHold{
		private Button relation;
	}


}
