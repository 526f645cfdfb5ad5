/*
 * Shows leave records in a RecyclerView, one inflated row per AskLevaeRecordBean.
 * onCreateViewHolder builds a ViewHolder whose fields are filled by its view binding, and
 * onBindViewHolder fills those views from the record at that position. A row click goes to the
 * optional ItemClickListener along with the holder's current adapter position. The records list is
 * held by reference and can be swapped with setData.
 */
package com.belneren.mexue.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.CommonViewHolder;
import com.belneren.mexue.main.bean.AskLevaeRecordBean;
import com.belneren.mexue.util.GlideImageUtils;

import java.util.List;

public class AflrRecyclerViewAdapter extends RecyclerView.Adapter {
	Context context;
	List<AskLevaeRecordBean> records;
	LayoutInflater inflater;
	private ItemClickListener itemClickListener;
	/**
	 * Icons ordered by status code: indexes 0 to 3 match statuses 0 to 3 in getStateIcon.
	 */
	int[] stateIcons = {R.drawable.leave_icon_wait, R.drawable.leave_icon_fail, R.drawable.leave_icon_adopt, R.drawable.leave_icon_cancel};

	public AflrRecyclerViewAdapter(Context context, List<AskLevaeRecordBean> records) {
		this.context = context;
		this.records = records;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Keeps the caller's list by reference and redraws every row. Passing null gives zero rows,
	 * since getItemCount treats null as empty.
	 */
	public void setData(List<AskLevaeRecordBean> records) {
		this.records = records;
		notifyDataSetChanged();
	}

	public void setOnItemClickListener(ItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	public interface ItemClickListener {
		void onItemClick(View view, int position);
	}


	/**
	 * Returns null only when no list is set; a position outside the list still throws from the
	 * list itself.
	 */
	public AskLevaeRecordBean getItem(int pos) {
		return records != null ? records.get(pos) : null;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createItemViewHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindItemViewHolder((CommonViewHolder) holder, position);
	}

	public CommonViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.arllr_recycler_adapter_items, parent, false);
		return new ViewHolder(context, view);
	}

	public void bindItemViewHolder(CommonViewHolder holder, int position) {
		AskLevaeRecordBean bean = records.get(position);
		// A null entry returns early, so a recycled row keeps showing whatever it displayed
		// before.
		if (bean == null) return;
		ViewHolder viewHolder = ((ViewHolder) holder);
		GlideImageUtils.loadCircle(bean.getStudentIcon(),viewHolder.avatarImg, R.drawable.hosh_icon_single,new GlideImageUtils.CircleCropTransformation());
		// The status text must parse as an integer, or NumberFormatException escapes the bind. For
		// example, "2" picks the third icon.
		viewHolder.stateImg.setImageResource(getStateIcon(Integer.parseInt(bean.getStatus())));
		viewHolder.tvTitle.setText(bean.getStudentName() + "的请假");
		viewHolder.createTime.setText(bean.getCreateTime());
		// "PL" in any letter case selects the first label. Any other value, null included, selects the second.
		viewHolder.tvType.setText("Pl".equalsIgnoreCase(bean.getTypes()) ? "事假" : "病假");
		// Only the first two characters of the time are shown, so "08:30" becomes "08" followed by
		// the hour suffix. A time shorter than two characters throws.
		viewHolder.tvStartTime.setText(bean.getStartDate() + " " + bean.getStartTime().substring(0, 2) + "时");
		viewHolder.tvEndTime.setText(bean.getEndDate() + " " + bean.getEndTime().substring(0, 2) + "时");
	}

	/**
	 * Codes 0 to 3 pick the icon at that index; any other code, such as 5 or -1, falls back to
	 * index 0.
	 */
	private int getStateIcon(int status) {
		switch (status) {
			case 0:
				return stateIcons[0];
			case 1:
				return stateIcons[1];
			case 2:
				return stateIcons[2];
			case 3:
				return stateIcons[3];
			default:
				return stateIcons[0];
		}
	}

	@Override
	public int getItemCount() {
		return records != null ? records.size() : 0;
	}

	class ViewHolder extends CommonViewHolder {
		@BindView(R.id.arllrai_avatar)
		ImageView avatarImg;
		@BindView(R.id.arllrai_state_img)
		ImageView stateImg;
		@BindView(R.id.arllrai_title)
		TextView tvTitle;
		@BindView(R.id.arllrai_time)
		TextView createTime;
		@BindView(R.id.arllrai_type_right)
		TextView tvType;
		@BindView(R.id.arllrai_starttime_right)
		TextView tvStartTime;
		@BindView(R.id.arllrai_endtime_right)
		TextView tvEndTime;

		public ViewHolder(Context context, View itemView) {
			super(context, itemView);
			// The whole row is the click target. itemClickListener is read when the click happens,
			// so a listener set after the holder was made still gets clicks.
			itemView.setOnClickListener(view -> handleItemClick(itemView, view));
		}

		private void handleItemClick(View itemView, View view) {
			if (itemClickListener != null) {
				// The position is read at click time, so it reflects any inserts or moves since
				// the row was bound.
				itemClickListener.onItemClick(itemView, getAdapterPosition());
			}
		}
	}
}
