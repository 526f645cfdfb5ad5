/*
 * Shows teachers as a selectable contact list with avatars and letter-based section lookup. A tap
 * flips the bean's select flag, adds the bean to or removes it from checkBoxList, and shows the
 * activity's start-chat button only while that list is non-empty. getSelectedList returns those
 * picked beans. updateListView swaps the backing list without clearing checkBoxList, so picks made
 * before the swap stay in it.
 */
package com.belneren.mexue.adapter.message;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.message.ContactTeacherActivity;
import com.belneren.mexue.view.SmallAvatarImageLoader;
import com.belneren.mexue.vollbean.ContactAllTeacherBean;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;
import java.util.List;

public class SortSingleAdapter extends BaseAdapter implements SectionIndexer {

	private List<ContactAllTeacherBean> list = null;
	private ContactTeacherActivity mContext;
	/**
	 * Beans picked by tap, in tap order; add checks contains first, so a bean appears at most
	 * once.
	 */
	private List<ContactAllTeacherBean> checkBoxList;
	private LayoutInflater inflater;
	private SmallAvatarImageLoader imageLoader;
	public SortSingleAdapter(ContactTeacherActivity mContext, List<ContactAllTeacherBean> list) {
		this.mContext = mContext;
		this.list = list;
		checkBoxList = new ArrayList<ContactAllTeacherBean>();
		inflater = LayoutInflater.from(mContext);
		// The options show the default avatar for an empty URL or a failed load and decode to
		// RGB_565, and every adapter built calls init on the shared loader singleton.
		imageLoader = SmallAvatarImageLoader.getInstance_2();
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.grow_up_default_avatar) // 设置图片为空或出错的时候显示的图片
				.showImageOnFail(R.drawable.grow_up_default_avatar) // 设置图片加载/解码过程中错误时候显示的图片
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		
		ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(mContext)
												.threadPriority(Thread.NORM_PRIORITY - 2)
												.denyCacheImageMultipleSizesInMemory()
												.discCacheFileNameGenerator(new Md5FileNameGenerator())
												.tasksProcessingOrder(QueueProcessingType.LIFO)
												.writeDebugLogs()
												.defaultDisplayImageOptions(options)
												.memoryCacheExtraOptions(480, 800)
												.build();
		SmallAvatarImageLoader.getInstance_2().init(configuration);
	}

	/**
	 * Replaces only the list reference and redraws; select flags live in the beans themselves, so
	 * they carry over only when the same bean objects appear in the new list.
	 */
	public void updateListView(List<ContactAllTeacherBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public int getCount() {
		return this.list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
	private class ChildViewHolder {
		private CheckBox checkBox;
		private TextView user_name;
		private ImageView avatar;
	}
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		final ChildViewHolder childViewHolder;
		if (view == null) {
			childViewHolder = new ChildViewHolder();
			view = inflater.inflate(R.layout.item_contact_iamge, null);
			childViewHolder.checkBox = (CheckBox) view.findViewById(R.id.contact_child_item_checkbox);
			childViewHolder.user_name = (TextView) view.findViewById(R.id.contact_child_item_username);
			childViewHolder.avatar = (ImageView) view.findViewById(R.id.contact_child_item_userhead);
			view.setTag(childViewHolder);
		} else {
			childViewHolder = (ChildViewHolder) view.getTag();
		}
		childViewHolder.user_name.setText(this.list.get(position).getName());
		// The flag is captured at bind time and the click handler toggles from it;
		// notifyDataSetChanged then rebinds, so the next tap sees the new state.
		final boolean isSelect = this.list.get(position).isSelect();

		if (!isSelect) {
			childViewHolder.checkBox.setChecked(false);
			childViewHolder.user_name.setTextColor(Color.argb(255, 149, 149, 149));
		} else {
			childViewHolder.checkBox.setChecked(true);
			childViewHolder.user_name.setTextColor(Color.argb(255, 97, 203, 245));
		}

		// The avatar URL is the fixed host followed by the bean's photo path.
		String picUrl = "http://www.school-app.example" + list.get(position).getPhotoUrl();
		imageLoader.AvatardisplayImage(picUrl, childViewHolder.avatar);
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isSelect) {
					list.get(position).setSelect(true);
					childViewHolder.checkBox.setChecked(true);
					childViewHolder.user_name.setTextColor(Color.argb(255, 97, 203, 245));

					ContactAllTeacherBean allMyFriend = list.get(position);
					// contains uses the bean's equals, which keeps the same contact from being
					// added twice.
					if (!checkBoxList.contains(allMyFriend)) {
						checkBoxList.add(allMyFriend);
					}
				} else {
					list.get(position).setSelect(false);
					childViewHolder.checkBox.setChecked(false);
					childViewHolder.user_name.setTextColor(Color.argb(255, 149, 149, 149));
					ContactAllTeacherBean allMyFriend = list.get(position);
					if (checkBoxList.contains(allMyFriend)) {
						checkBoxList.remove(allMyFriend);
					}
				}
				// The start-chat button is visible only while at least one contact is picked.
				if (checkBoxList.size() != 0) {
					mContext.getBtnStartChat().setVisibility(View.VISIBLE);
				} else {
					mContext.getBtnStartChat().setVisibility(View.GONE);
				}
				notifyDataSetChanged();
			}
		});
		return view;
	}

	/**
	 * Returns the first sort character as its char code: "Bob" gives 66. This value is not
	 * upper-cased, while getPositionForSection compares upper-cased letters.
	 */
	public int getSectionForPosition(int position) {
		return list.get(position).getSortLetters().charAt(0);
	}

	/**
	 * Scans for the first row whose upper-cased first sort letter equals section: rows "#", "a",
	 * "b" with section 66 ('B') return 2, and -1 is returned when no row matches. Each sort string
	 * must be non-empty because charAt(0) is read.
	 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			String sortStr = list.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Upper-cases the first character after trimming; A to Z is returned as it is and anything
	 * else, such as "3x", maps to "#". The trimmed string must be non-empty for substring(0, 1).
	 */
	private String getAlpha(String str) {
		String sortStr = str.trim().substring(0, 1).toUpperCase();
		// 正则表达式，判断首字母是否是英文字母
		if (sortStr.matches("[A-Z]")) {
			return sortStr;
		} else {
			return "#";
		}
	}

	/**
	 * Returns null, so no section labels are provided; the two position methods work on char codes
	 * alone.
	 */
	@Override
	public Object[] getSections() {
		return null;
	}

	/**
	 * Returns the live checkBoxList rather than a copy, so later taps change what the caller
	 * holds. The list is created in the constructor and never set to null, so the null branch is
	 * not reached.
	 */
	public List<ContactAllTeacherBean> getSelectedList() {
		if (checkBoxList != null) {
			return checkBoxList;
		} else
			return null;
	}
}
