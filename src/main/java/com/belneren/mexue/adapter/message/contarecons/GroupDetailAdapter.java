/*
 * Lists group members as avatar-and-name cells. For the group types "group_org" and "group_class",
 * the cells are exactly the members. For any other type, one extra cell after the last member
 * shows an add-member icon and no name. getCount, getItem and getView all branch on the same type
 * string, which is passed once in the constructor.
 */
package com.belneren.mexue.adapter.message.contarecons;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.model.messsage.ContactUser;
import com.belneren.mexue.util.PicassoHelp;
import com.belneren.sdk.utils.UrlUtil;

import java.util.ArrayList;
import java.util.List;

public class GroupDetailAdapter extends BaseAdapter {
	
	private List<ContactUser> groupMembers = new ArrayList<ContactUser>();
	private LayoutInflater    inflater;
    private FragmentActivity  context;
    private String groupType = "";

	public GroupDetailAdapter(FragmentActivity context,
			List<ContactUser> groupMembers,String groupType) {
		super();
		this.groupMembers = groupMembers;
		this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.groupType = groupType;
	}

	@Override
	public int getCount() {
		int size = 0;
		// Example: 5 members in a class group give 5 cells, while another group type gives 6.
		if (groupType.equals("group_org") || groupType.equals("group_class")) {
			size = groupMembers.size();
		}else{
			size = groupMembers.size()+1;
		}
		return size;
	}

	@Override
	public Object getItem(int position) {
		int size = groupMembers.size();
        ContactUser item = null;
		// The trailing add cell has no member, so its position returns null.
		if (position<size) {
			item = groupMembers.get(position);
		}
		return item;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHold viewHold;
        if (convertView == null) {
        	viewHold = new ViewHold();
        	convertView = inflater.inflate(R.layout.group_menber_item, null);
        	viewHold.user_avatar = (ImageView) convertView.findViewById(R.id.group_member_user_avatar);
        	viewHold.user_name = (TextView) convertView.findViewById(R.id.group_member_user_name);
        	viewHold.addIcon = (TextView) convertView.findViewById(R.id.group_member_add);
        	convertView.setTag(viewHold);
		}else {
			viewHold = (ViewHold)convertView.getTag();
		}
        // Here every position is a member, since getCount added no extra cell.
        if (groupType.equals("group_org") || groupType.equals("group_class")) {
        	ContactUser contactUser = groupMembers.get(position);
        	String avatarUrl = contactUser.getPhotoUrl();

        	// Photo paths are completed with UrlUtil before loading.
        	avatarUrl = UrlUtil.getCompleteUrl(avatarUrl);
            PicassoHelp.loadImage(context, avatarUrl, viewHold.user_avatar);
        	viewHold.user_name.setText(groupMembers.get(position).getTrueName());
		}else {
			if (position<groupMembers.size()) {
				ContactUser contactUser = groupMembers.get(position);
				String avatarUrl = contactUser.getPhotoUrl();
				// Visibility is reset on each bind because a recycled add cell arrives with its
				// name hidden and its icon shown.
				viewHold.user_name.setVisibility(View.VISIBLE);
				viewHold.addIcon.setVisibility(View.GONE);
				avatarUrl = UrlUtil.getCompleteUrl(avatarUrl);
                PicassoHelp.loadImage(context, avatarUrl, viewHold.user_avatar);
				viewHold.user_name.setText(groupMembers.get(position).getTrueName());
				
			}else if (position == groupMembers.size()) {
				viewHold.user_name.setVisibility(View.GONE);
				viewHold.addIcon.setVisibility(View.VISIBLE);
                viewHold.user_avatar.setImageResource(R.drawable.group_add_member);
			}
		}
		return convertView;
	}
	
	/**
	 * Caches the cell's views in the row's tag so recycled rows skip the lookups.
	 */
	private class ViewHold{
		 	private ImageView user_avatar;
		 	private TextView  user_name;
		 	private TextView  addIcon;
	}

}
