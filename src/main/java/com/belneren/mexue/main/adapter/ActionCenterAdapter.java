/*
 * Adapter for the activity-center list. Rows inflate action_center_listview_item, and onInitView
 * casts each data object to ActionCenterBean before bindItem hands it to fillViewHolder. That
 * method shows the header label only on the first row, sets the state tag, title and time range,
 * and loads the image. The tag and time range are hidden when either time is empty.
 */
package com.belneren.mexue.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseAdapter2;
import com.belneren.mexue.main.bean.ActionCenterListBean;
import com.belneren.mexue.util.GlideImageUtils;
import com.belneren.mexue.util.StringUtils;

/**
 *
 * 精彩活动的列表的Adpter 使用的为 com.belneren.mexue.base.BaseAdapter2
 *
 * */

public class ActionCenterAdapter extends BaseAdapter2 {


	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return inflateViewHolder(parent, viewType);
	}

	@Override
	public void onInitView(BaseViewHolder baseHolder, Object data, int position) {
		// Every data object given to this adapter must be an ActionCenterBean, or this cast throws
		// ClassCastException.
		bindItem(baseHolder, (ActionCenterListBean.ActionCenterBean) data, position);
	}

	public ActionCenterAdapter(Context context) {
		super(context);

	}

	public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {

		return new ViewHolder(mInflater.inflate(R.layout.action_center_listview_item, parent, false));
	}

	public void bindItem (BaseViewHolder baseHolder, ActionCenterListBean.ActionCenterBean item, int position){
		/*
		 * 显示某一项的内容
		 * baseHolder 自定义的 ViewHolder 对象
		 * item 要显示的数据
		 * position 要显示的位置
		 */
		if (item == null) {
			return;
		}
		if (baseHolder instanceof ViewHolder) {
			fillViewHolder((ViewHolder) baseHolder, item, position);
		}

	}

	private void fillViewHolder(ViewHolder itemHolder, ActionCenterListBean.ActionCenterBean item, int position) {
		// Recycled holders keep their earlier visibility, so both branches are needed; for
		// example, a holder reused from position 0 would otherwise still show tvTop.
		if (position == 0) {
			itemHolder.tvTop.setVisibility(View.VISIBLE);
		} else {
			itemHolder.tvTop.setVisibility(View.GONE);
		}

		String imgPath = item.getImgPath();
		itemHolder.tvTag.setText(item.getState());
		itemHolder.tvLeft.setText(item.getTitle());
		// This text is set even when a time is missing, e.g. an empty end time gives "10:00-", but
		// the check below then hides it.
		itemHolder.tvRight.setText(item.getStartTime()+"-"+item.getEndTime());
		// An alpha of 80 out of 255 draws the tag's background at roughly 31% opacity.
		itemHolder.tvTag.getBackground().setAlpha(80);
		// The tag and time range are shown only when both times are non-empty; the else branch
		// restores visibility on recycled rows that had them hidden.
		if(StringUtils.isEmpty(item.getEndTime())||StringUtils.isEmpty(item.getStartTime())){
			itemHolder.tvRight.setVisibility(View.GONE);
			itemHolder.tvTag.setVisibility(View.GONE);
		}else {
			itemHolder.tvRight.setVisibility(View.VISIBLE);
			itemHolder.tvTag.setVisibility(View.VISIBLE);
		}

		// The default activity image is shown until the image path loads.
		GlideImageUtils.loadWithPlaceholder(imgPath, itemHolder.imageView, R.drawable.action_default_img);

	}



    /**
     * 自定义的 ViewHolder
     * */
	class ViewHolder extends BaseViewHolder {

		@BindView(R.id.tv_top)
		TextView tvTop;
		@BindView(R.id.acli_imageview)
		ImageView imageView;
		@BindView(R.id.acli_tag)
		TextView tvTag;
		@BindView(R.id.acli_tv_left)
		TextView tvLeft;
		@BindView(R.id.acli_tv_right)
		TextView tvRight;
		@BindView(R.id.image_layout)
		RelativeLayout layout;



		public ViewHolder(View view) {
			super(view);
		}
	}
}
