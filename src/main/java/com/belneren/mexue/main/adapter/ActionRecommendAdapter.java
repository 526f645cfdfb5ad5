/*
 * Adapter for recommended-activity images. Each row inflates action_cente_recyclerview_item;
 * onInitView casts the data to AdvertsBean, and bindItem loads its image URL into the row's
 * ImageView, showing a default picture as a placeholder. Null items are skipped.
 */
package com.belneren.mexue.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseAdapter2;
import com.belneren.mexue.main.bean.ActionRecommendBean;
import com.belneren.mexue.util.GlideImageUtils;

public class ActionRecommendAdapter extends BaseAdapter2 {


	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return inflateViewHolder(parent, viewType);
	}

	@Override
	public void onInitView(BaseViewHolder baseHolder, Object data, int position) {
		// Every data object given to this adapter must be an AdvertsBean, or this cast throws
		// ClassCastException.
		bindItem(baseHolder, (ActionRecommendBean.AdvertsBean) data, position);
	}

	public ActionRecommendAdapter(Context context) {
		super(context);

	}

	public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
		// Passing false for attachToRoot lets the parent provide layout params, while RecyclerView
		// attaches the view itself.
		return new ViewHolder(mInflater.inflate(R.layout.action_cente_recyclerview_item, parent, false));
	}

	public void bindItem(BaseViewHolder baseHolder, ActionRecommendBean.AdvertsBean item, int position) {
		/*
		 * 显示某一项的内容
		 * baseHolder 自定义的 ViewHolder 对象
		 * item 要显示的数据
		 * position 要显示的位置
		 */
		if (item == null) {
			return;
		}
		// Only holders created by this adapter are filled; a holder of any other type is left as
		// it was.
		if (baseHolder instanceof ViewHolder) {
			ViewHolder itemHolder = (ViewHolder) baseHolder;

			GlideImageUtils.loadWithPlaceholder(item.getImgUrl(), itemHolder.imageView, R.drawable.action_default_img);
		}

	}

    /*
     * 自定义的 ViewHolder
     */
	class ViewHolder extends BaseViewHolder {

		@BindView(R.id.acri_image)
		ImageView imageView;


		public ViewHolder(View view) {
			super(view);
		}
	}
}
