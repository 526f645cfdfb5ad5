/*
 * Lists the contact groups inside one Group, one name row per entry, and opens that group's chat
 * when a row is tapped. Each row's name and click target come from the GroupContact at its
 * position in group.getGroupList(). A tap starts ChatActivity with the group id, chat type 2 and
 * the self-group flag, then plays a slide transition and finishes the registered
 * ContactGroupActivity instance if there is one.
 */
package com.belneren.mexue.adapter.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.message.ContactGroupActivity;
import com.belneren.mexue.model.messsage.Group;
import com.belneren.mexue.model.messsage.GroupContact;
import com.belneren.xhuanxin.activity.ChatActivity;

public class ContactGroupAdapter extends BaseAdapter {
	
	private Context context;
	private Group group;
	private LayoutInflater inflater;
	
	public ContactGroupAdapter(Context context, Group group){
		this.context = context;
		this.group = group;
		this.inflater= LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		// The count and the items read the group's list on every call, so group must be non-null,
		// and changes to the list show after a refresh.
		return group.getGroupList().size();
	}

	@Override
	public Object getItem(int position) {
		return group.getGroupList().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		ViewHold viewHold = null;
		if (convertView==null) {
			viewHold = new ViewHold();
			convertView =inflater.inflate(R.layout.contact_group_head_item, null);
			viewHold.group_name = (TextView)convertView.findViewById(R.id.contact_group_head_item_name);
			viewHold.arrow = (ImageView)convertView.findViewById(R.id.contact_group_head_item_arrow);
			// The arrow is hidden once, when the row is created, and recycled rows keep it hidden.
			viewHold.arrow.setVisibility(View.GONE);
			convertView.setTag(viewHold);
		}else {
			viewHold = (ViewHold)convertView.getTag();
		}
		
		// Each entry is cast to GroupContact, so the list must hold only that type.
		viewHold.group_name.setText(((GroupContact) group.getGroupList().get(position)).getGroupName());
		
		// A new listener replaces the old one on every bind. It captures the position and reads
		// the list again at click time.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context, ChatActivity.class);
				intent.putExtra("groupId", ((GroupContact) group.getGroupList().get(position)).getGroupId());
				intent.putExtra("chatType", 2);
				intent.putExtra("isSelfGroup", true);
				context.startActivity(intent);
				((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				// The static instance may be null when that screen is not open, so it is checked
				// before finishing.
				if (ContactGroupActivity.activityInstance != null ){
					ContactGroupActivity.activityInstance.finish();
				}
			}
		});
		
		
		return convertView;
	}
	
	private class ViewHold{
		private TextView group_name;
		private ImageView arrow;
	}

}
