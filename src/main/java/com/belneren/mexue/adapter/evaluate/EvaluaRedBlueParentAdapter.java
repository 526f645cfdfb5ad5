/*
 * Feeds an ExpandableListView from a list of EvaFaceParen groups, each holding EvaFaceChild rows
 * in getData(). Group rows show the point text and a divider that appears only when the group has
 * children. Child rows show a name and five face icons. The icon URLs are looked up in a
 * SparseArray keyed by the child's flag values and loaded with Picasso. The setters replace the
 * list or the map without refreshing, and destroyData nulls the inflater and the list.
 */
package com.belneren.mexue.adapter.evaluate;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.model.evaluate.EvaFaceChild;
import com.belneren.mexue.model.evaluate.EvaFaceParen;
import com.belneren.mexue.util.CircleTransform;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * ExpandableListView的数据适配器
 *
 */
public class EvaluaRedBlueParentAdapter extends BaseExpandableListAdapter {

	private Context context;
	private List<EvaFaceParen> mPingjialian;
	private LayoutInflater inflater;
	/**
	 * Starts empty, so until sethashMapEmotionUrl supplies URLs every face view is cleared.
	 */
	private SparseArray<String> hashMapEmotionUrl;
	private CircleTransform circleTransform;

	/**
	 * EvaluaRedBlueParentAdapter构造函数
	 * @param mPingjialian  数据源
	 */
	public EvaluaRedBlueParentAdapter(Context context, List<EvaFaceParen> mPingjialian) {
		this.context = context;
		this.mPingjialian = mPingjialian;
		inflater = LayoutInflater.from(context);
		hashMapEmotionUrl = new SparseArray<>(0);
		circleTransform = new CircleTransform();
	}

	/**
	 * Does not notify the view; the caller must refresh the list after swapping data.
	 */
	public void setmPingjialian(List<EvaFaceParen> mPingjialian) {
		this.mPingjialian = mPingjialian;
	}

	public void sethashMapEmotionUrl(SparseArray<String> hashMapEmotionUrl) {
		this.hashMapEmotionUrl = hashMapEmotionUrl;
	}

	@Override
	public int getGroupCount() {
		// A null list counts as zero groups, which is also the state after destroyData.
		return mPingjialian != null ? mPingjialian.size() : 0;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Null list or null group counts as zero children; a non-null group is expected to return
		// a non-null data list.
		return mPingjialian != null && mPingjialian.get(groupPosition) != null ?
				mPingjialian.get(groupPosition).getData().size() : 0;
	}

	@Override
	public EvaFaceParen getGroup(int groupPosition) {
		return mPingjialian != null ? mPingjialian.get(groupPosition) : null;
	}

	@Override
	public EvaFaceChild getChild(int groupPosition, int childPosition) {
		return mPingjialian != null && mPingjialian.get(groupPosition) != null ?
				mPingjialian.get(groupPosition).getData().get(childPosition) : null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Positions serve as ids, which matches hasStableIds returning false.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent) {
		ViewHolder groupViewHolder;
		if (convertView == null) {
			groupViewHolder = new ViewHolder();
			convertView =inflater.inflate(R.layout.item_guocheng_parent, parent, false);
			groupViewHolder.groupName = (TextView) convertView.findViewById(R.id.sub_name_par);
			groupViewHolder.xinqiri = (TextView) convertView.findViewById(R.id.sub_xingqi_par);
			groupViewHolder.horLineV = convertView.findViewById(R.id.view_group_hor_line);
			convertView.setTag(groupViewHolder);
		} else {
			groupViewHolder = (ViewHolder) convertView.getTag();
		}
		isShowGroupLine(groupPosition,groupViewHolder);
		// Reads the list without the null check used by getGroup, so it must not run after
		// destroyData.
		EvaFaceParen pingJiaLian = mPingjialian.get(groupPosition);
		groupViewHolder.groupName.setText(pingJiaLian.getPoint());
		return convertView;
	}

	/**
	 * 显示或隐藏当前组的分割线
	 *
	 * @param groupPosition
	 * @param groupViewHolder
	 */
	private void isShowGroupLine(int groupPosition, ViewHolder groupViewHolder) {
		// A group with 3 children shows the divider; a group with none hides it.
		if (mPingjialian.get(groupPosition).getData().size() > 0 ) {
			groupViewHolder.horLineV.setVisibility(View.VISIBLE);
		}else {
			groupViewHolder.horLineV.setVisibility(View.GONE);
		}
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		ChildViewHolder childViewHolder;
		if (convertView == null) {
			childViewHolder = new ChildViewHolder();
			convertView = inflater.inflate(R.layout.item_guocheng_child, parent,false);
			childViewHolder.user_name = (TextView) convertView.findViewById(R.id.sub_name_chi);
			childViewHolder.avatar = (ImageView) convertView.findViewById(R.id.sub_xingqi_chi);
			childViewHolder.xingqi1 = (ImageView) convertView.findViewById(R.id.sub_xingqi1_chi);
			childViewHolder.xingqi2 = (ImageView) convertView.findViewById(R.id.sub_xingqi2_chi);
			childViewHolder.xingqi3 = (ImageView) convertView.findViewById(R.id.sub_xingqi3_chi);
			childViewHolder.xingqi4 = (ImageView) convertView.findViewById(R.id.sub_xingqi4_chi);
			childViewHolder.mHorLineV = convertView.findViewById(R.id.view_hor_line);
			convertView.setTag(childViewHolder);
		}else {
			childViewHolder = (ChildViewHolder) convertView.getTag();
		}

		EvaFaceChild lianName = mPingjialian.get(groupPosition).getData().get(childPosition);
		childViewHolder.user_name.setText(lianName.getName());
		isShowChildLine(groupPosition,childPosition, childViewHolder);
		// The avatar view shows the xing5 face; the other four views show xing1 to xing4 in order.
		showEmotion(lianName.getXing5(),childViewHolder.avatar);
		showEmotion(lianName.getXing1(),childViewHolder.xingqi1);
		showEmotion(lianName.getXing2(),childViewHolder.xingqi2);
		showEmotion(lianName.getXing3(),childViewHolder.xingqi3);
		showEmotion(lianName.getXing4(),childViewHolder.xingqi4);
		return convertView;
	}

	/**
	 * 只在最后一组的最后一项显示分割线
	 * @param groupPosition
	 * @param childPosition
	 * @param childViewHolder
	 */
	private void isShowChildLine(int groupPosition, int childPosition, ChildViewHolder childViewHolder) {

		// With 4 groups whose last holds 2 children, only group 3, child 1 shows the line.
		if ((groupPosition == mPingjialian.size() - 1) && (childPosition == mPingjialian.get(groupPosition).getData().size()-1)) {
			childViewHolder.mHorLineV.setVisibility(View.VISIBLE);
		} else {
			childViewHolder.mHorLineV.setVisibility(View.GONE);
		}

	}

	/**
	 * Flags with no URL in the map clear the image view; a failed load shows the default
	 * face.
	 */
	private void showEmotion(int flag, ImageView view) {
		// SparseArray.get returns null for a flag with no entry, which leads to the clearing
		// branch.
		String url = hashMapEmotionUrl.get(flag);
		if (url != null){
			Picasso.with(context)
					.load(url)
					.noPlaceholder()
					.error(R.drawable.progress_face_moren)
					.into(view);
		} else {
			// The earlier load for this recycled view is cancelled first so it cannot finish later
			// and overwrite the cleared image.
			Picasso.with(context).cancelRequest(view);
			view.setImageDrawable(null);
		}
	}


	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Child rows cannot be selected, so taps on them do not count as child clicks.
		return false;
	}

	/**
	 * The URL map is kept; after this, getGroupCount reports zero, so a refresh draws no rows.
	 */
	public void destroyData() {
		inflater = null;
		mPingjialian = null;
	}

	private class ViewHolder {

		private TextView groupName;
		private TextView xinqiri;
		private View horLineV;//父组中分割线

	}

	private class ChildViewHolder {
		private TextView user_name;//人名
		private ImageView avatar, xingqi1,xingqi2,xingqi3,xingqi4;//表情图标
		private View mHorLineV;//子组中分割线
	}

}
