/*
 * Shows group members as photo-and-name cells, loading photos by URL through the shared
 * ImageLoaderManager instance. The constructor builds display options and a loader configuration,
 * then initialises that instance with them each time an adapter is made. For groups of type
 * "group_org" or "group_class", every position shows a member. For any other type, the last
 * position is an add-member cell with a plus icon and no name, so the list's last entry is not
 * shown as a member.
 */
package com.belneren.mexue.adapter.message;

import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.model.messsage.GroupMembers;
import com.belneren.mexue.view.ImageLoaderManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.List;

public class GroupMemberAdapter extends BaseAdapter {

	private List<GroupMembers> groupMembers;
	private FragmentActivity context;
	private LayoutInflater inflater;
	/**
	 * Compared with "group_org" and "group_class" in getView; a null type passed to the
	 * constructor would make those equals calls throw.
	 */
	private String groupType = "";

	private ImageLoaderManager imageLoader;

	public GroupMemberAdapter(FragmentActivity context,
			List<GroupMembers> groupMembers, String type) {
		this.groupMembers = groupMembers;
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.groupType = type;
		imageLoader = ImageLoaderManager.getInstance();

		// Caches images in memory and on disk, decoding bitmaps as RGB_565, which uses two bytes
		// per pixel instead of the four of ARGB_8888.
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		// LIFO ordering loads the most recently requested images first, and images kept in the
		// memory cache are limited to 480 by 800.
		ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(
				this.context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.writeDebugLogs()
				.defaultDisplayImageOptions(options).memoryCacheExtraOptions(
						480, 800)
				.build();

		// Initialises the shared loader from the constructor, so it runs again for every adapter
		// created.
		ImageLoaderManager.getInstance().init(configuration);
	}

	@Override
	public int getCount() {

		return groupMembers.size();
	}

	@Override
	public Object getItem(int position) {

		return groupMembers.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		GroupMemberViewHolder groupMemberViewHolder = null;

		if (convertView == null) {

			groupMemberViewHolder = new GroupMemberViewHolder(this);

			convertView = inflater.inflate(R.layout.group_member_item, null);
			groupMemberViewHolder.photoImage = (ImageView) convertView
					.findViewById(R.id.item_member_photo);
			groupMemberViewHolder.nameText = (TextView) convertView
					.findViewById(R.id.item_member_name);
			convertView.setTag(groupMemberViewHolder);

		} else {

			groupMemberViewHolder = (GroupMemberViewHolder) convertView
					.getTag();
		}

		if (groupType.equals("group_org") || groupType.equals("group_class")) {

			String str = groupMembers.get(position).getPhotoUrl();

			imageLoader.displayImage(str, groupMemberViewHolder.photoImage);
			groupMemberViewHolder.nameText.setText(groupMembers.get(position)
					.getTrueName());
		} else {

			/**
			 * 如果不是班级内群组和机构内群组的话，人数中包含添加成员的＋号
			 */
			if (position < groupMembers.size() - 1) {
				// Example: with 5 entries in a group of another type, positions 0 to 3 show
				// members and position 4 shows the add cell.
				String str = groupMembers.get(position).getPhotoUrl();
				imageLoader.displayImage(str, groupMemberViewHolder.photoImage);

				groupMemberViewHolder.nameText.setText(groupMembers.get(position)
						.getTrueName());
			} else if (position == groupMembers.size() - 1) {
				// The name is cleared because a recycled cell may still show a member's name.
				groupMemberViewHolder.photoImage.setImageResource(R.drawable.add_class);
				groupMemberViewHolder.nameText.setText("");
			}
		}
		return convertView;
	}

}
