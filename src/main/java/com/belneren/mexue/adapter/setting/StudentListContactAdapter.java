/*
 * Feeds an expandable list of contact groups. Each SelectContactGroupList is a group row showing
 * its name and an expand or collapse icon. Each SelectContactUser in that group's contact list is
 * a child row with a name and an avatar loaded through PicassoHelp. Row views are recycled through
 * holders stored as view tags, and tapping a child row runs a ContactCallClickListener built with
 * this adapter and that user. The list reference is kept as passed, so callers that change it must
 * call notifyDataSetChanged.
 */
package com.belneren.mexue.adapter.setting;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.setting.StudentContactListActivity;
import com.belneren.mexue.model.messsage.SelectContactGroupList;
import com.belneren.mexue.model.messsage.SelectContactUser;
import com.belneren.mexue.util.PicassoHelp;
import com.belneren.sdk.utils.UrlUtil;

import java.util.List;

public class StudentListContactAdapter extends BaseExpandableListAdapter {

	private List<SelectContactGroupList> groupList;
	StudentContactListActivity context;

	public StudentListContactAdapter(StudentContactListActivity context,
			List<SelectContactGroupList> groupList) {
		super();

		this.context = context;
		this.groupList = groupList;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// A null list, group or contact list yields null, but positions are not range-checked
		// here.
		if (groupList != null && groupList.get(groupPosition) != null
				&& groupList.get(groupPosition).getContact() != null) {
			return groupList.get(groupPosition).getContact().get(childPosition);
		} else {
			return null;
		}
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are just positions; because hasStableIds returns false, the list does not rely on
		// them across data changes.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ContactChildViewHolder mChildHolder = null;
		// item_contact_children is inflated only when no recycled row is offered. Its views are
		// looked up once and kept in a holder tag so that reused rows skip findViewById.
		if (convertView == null) {
			mChildHolder = new ContactChildViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.item_contact_children, null);
			mChildHolder.tvName = (TextView) convertView.findViewById(R.id.tv_contact_children_name);
			mChildHolder.ivAvatar = (ImageView) convertView.findViewById(R.id.img_contact_children_icons);
			convertView.setTag(mChildHolder);
		} else {
			mChildHolder = (ContactChildViewHolder) convertView.getTag();
		}

		// Unlike getChild, this reads the group and its contact list without null checks. It
		// depends on getChildrenCount reporting zero in those cases so that no child row is
		// requested.
		final SelectContactUser tempUser = (SelectContactUser) groupList.get(groupPosition).getContact().get(childPosition);
		final String	child_name = tempUser.getName();

		mChildHolder.tvName.setText(child_name);

		// The stored photo path goes through UrlUtil.getCompleteUrl before being loaded into the
		// possibly recycled avatar view.
		String strImgUrlTemp = ((SelectContactUser) groupList.get(groupPosition).getContact().get(childPosition)).getPhotoUrl();
		String strImgUrl = UrlUtil.getCompleteUrl(strImgUrlTemp);
		PicassoHelp.loadImage(context, strImgUrl, mChildHolder.ivAvatar );
		// A new listener is set on every bind, replacing the one from the row's earlier use, so a
		// recycled view acts on the user now shown.
		convertView.setOnClickListener(new ContactCallClickListener(this, tempUser));
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		if (groupList != null && groupList.get(groupPosition) != null
				&& groupList.get(groupPosition).getContact() != null) {
			return groupList.get(groupPosition).getContact().size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getGroup(int groupPosition) {
		if (groupList != null && groupList.get(groupPosition) != null) {
			return groupList.get(groupPosition);
		} else {
			return null;
		}
	}

	@Override
	public int getGroupCount() {
		if (groupList != null) {
			return groupList.size();
		} else {
			return 0;
		}
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		ContactGroupViewHolder mGroupHolder = null;
		if (convertView == null) {
			mGroupHolder = new ContactGroupViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.item_contact_group, null);
			mGroupHolder.ivExpandIcon = (ImageView) convertView.findViewById(R.id.img_contact_group_icon);
			mGroupHolder.tvName = (TextView) convertView.findViewById(R.id.tv_contact_group_name);
			convertView.setTag(mGroupHolder);
		} else {
			mGroupHolder = (ContactGroupViewHolder) convertView.getTag();
		}
		mGroupHolder.tvName.setText(groupList.get(groupPosition).getName());
		// The icon is set in both branches on every bind, because a recycled group view may still
		// carry the other state's drawable.
		if (isExpanded) {
			mGroupHolder.ivExpandIcon.setBackgroundResource(R.drawable.icon_collap);
		} else {
			mGroupHolder.ivExpandIcon.setBackgroundResource(R.drawable.icon_expand);
		}
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
