/*
 * Feeds a list of growth messages into a list view, and shows a single placeholder row when there
 * are no messages. setData copies the caller's items into the adapter's own list and refreshes the
 * view. getView reuses row views through a holder stored in each view's tag. The placeholder view
 * has no tag, so getView throws it away instead of binding a message into it.
 */
package com.belneren.mexue.adapter.growup;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.model.growup.GrowthMeaageItemModel;
import com.belneren.mexue.util.DateUtil;
import com.belneren.mexue.util.PicassoHelp;
import com.belneren.sdk.utils.UrlUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class GrowthMeaageAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Owned by the adapter; setData clears and refills this list rather than keeping the caller's
	 * list, so later changes by the caller are not seen until setData is called again.
	 */
	private List<GrowthMeaageItemModel> data = new ArrayList<GrowthMeaageItemModel>();
	private LayoutInflater inflater;
	/**
	 * The placeholder row is inflated once and cached here, then returned for every empty-list
	 * request.
	 */
	private View mNoGrowthMessages;

	public GrowthMeaageAdapter(Context context) {
		this.context = context;
		initData();
	}

	private void initData() {
		inflater = LayoutInflater.from(context);
		
	}

	/**
	 * A null argument leaves the current items unchanged, but the view is still notified. An empty
	 * list clears the items, and the placeholder then shows.
	 */
	public void setData(List<GrowthMeaageItemModel> data) {
		if (data != null && data.size() >= 0) {
			this.data.clear();
			this.data.addAll(data);
		}
		notifyDataSetChanged();

	}

	@Override
	public int getCount() {
		// Reports 1 when empty so the list asks for exactly one row, which getView turns into the
		// placeholder; 3 items report 3, 0 items report 1.
		return data.size() > 0 ? data.size() : 1;
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View conterView, ViewGroup parent) {
		if (data.size() == 0)
			return getDefaultView();
		
		// A recycled view with no tag can only be the placeholder, so it is dropped and a message
		// row is inflated. Otherwise the cast to ViewHold below would fail.
		if (conterView != null) {
			if (conterView.getTag() == null)
				conterView = null;
		}

		ViewHold hold;
		if (conterView == null) {
			
			hold = new ViewHold();

			conterView = inflater.inflate(R.layout.growth_message_item, parent, false);
			hold.userName = (TextView) conterView.findViewById(R.id.growth_message_name);
			hold.content = (TextView) conterView.findViewById(R.id.growth_message_content);
			hold.time = (TextView) conterView.findViewById(R.id.growth_message_time);
			hold.userAvatar = (ImageView) conterView.findViewById(R.id.growth_message_avatar);
			hold.isTea = (ImageView) conterView.findViewById(R.id.group_is_teacher);
			hold.like = (ImageView) conterView.findViewById(R.id.growth_message_like);
			hold.pictrue = (ImageView) conterView.findViewById(R.id.growth_message_image);
			conterView.setTag(hold);
		} else {
			hold = (ViewHold) conterView.getTag();
		}
		GrowthMeaageItemModel item = data.get(position);
		hold.userName.setText(item.getUserName());
		// A "like" message shows only the like icon; any other type hides the icon and shows its
		// text.
		if (item.getType().equals("like")) {
			hold.like.setVisibility(View.VISIBLE);
			hold.content.setVisibility(View.GONE);
		} else {
			hold.like.setVisibility(View.GONE);
			hold.content.setVisibility(View.VISIBLE);
			hold.content.setText(item.getContent());
		}
		
		String url = UrlUtil.getCompleteUrl(item.getPhotoUrl());
		PicassoHelp.loadImage(context, url, hold.userAvatar);

		//如果是老师，显示老师角标，默认不是老师,保持布局的位置
		if(item.getUserType() == 1){
			hold.isTea.setVisibility(View.VISIBLE);
		}else{
			hold.isTea.setVisibility(View.INVISIBLE);//不显示的时候保持布局的位置
		}
		
		// With no picture, any pending load for this recycled ImageView is cancelled and its image
		// cleared. This stops an earlier row's picture from loading or staying in it.
		url = UrlUtil.getCompleteUrl(item.getImageUrl());
		if (!TextUtils.isEmpty(url)) {
			// Decoded at 480x800; a failed load shows the default select image and nothing is
			// shown while loading.
			Picasso.with(context).load(url).noPlaceholder().error(R.drawable.select_default_image).resize(480, 800).into(hold.pictrue);
		} else {
			Picasso.with(context).cancelRequest(hold.pictrue);
			hold.pictrue.setImageDrawable(null);
		}

		String time = DateUtil.friendlyTime(item.getCreatedTime());
		hold.time.setText(time);
		return conterView;
	}

	private View getDefaultView() {
		if (mNoGrowthMessages == null)
			mNoGrowthMessages = inflater.inflate(R.layout.no_growth_messages, null);
		return mNoGrowthMessages;
	}

	/**
	 * Caches the row's child views at inflation so each bind skips the findViewById lookups.
	 */
	private class ViewHold {
		private ImageView userAvatar;

		private TextView userName;

		private TextView content;// 成长内容

		private ImageView like;// 是否点赞

		private TextView time;// 发布时间

		private ImageView pictrue;// 图片

		private ImageView isTea;// 是否是老师

	}

}
