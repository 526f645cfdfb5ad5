/*
 * Lists evaluation entries, each a map of values, as rows with a category icon, a title, a text
 * and a star rating. createItemHolder inflates a row into a holder that also keeps the context.
 * bindViewHolder reads the map at the row's position and fills the views. The flower icon follows
 * the entry's titleImg number, while the star image follows the row position. setItems swaps the
 * whole list and redraws.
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
import com.belneren.mexue.widget.CustomRatingBar;

import java.util.List;
import java.util.Map;

public class IndividualContactsRecyclerViewAdapter extends RecyclerView.Adapter{

	/**
	 * Both icon tables are indexed 0 to 4, and the lookup methods below fall back to index 0 for
	 * any other number.
	 */
	int[] flowerIcons = new int[]{R.drawable.flower_icon_art, R.drawable.flower_icon_heather,
			R.drawable.flower_icon_say, R.drawable.flower_icon_social, R.drawable.flower_icon_technology};

	int[] starIcons = new int[]{R.drawable.hosh_icon_artstar, R.drawable.hosh_icon_heathystar1,
			R.drawable.hosh_icon_saystar, R.drawable.hosh_icon_socialstar, R.drawable.hosh_icon_techstar};

	Context context;
	List<Map<String, Object>> items;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((CommonViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    LayoutInflater inflater;

	public IndividualContactsRecyclerViewAdapter(Context context, List<Map<String, Object>> items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	public void setItems(List<Map<String, Object>> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	public CommonViewHolder createItemHolder(ViewGroup parent, int viewType) {
		View itemView =
				inflater.inflate(R.layout.individual_contacts_recyclerview_adapter_items, parent, false);
		CommonViewHolder holder = new ViewHolder(context, itemView);
		return holder;
	}


	public void bindViewHolder(CommonViewHolder baseHolder, int position) {
		Map<String, Object> itemData = items.get(position);
		// A null map returns early, which leaves the row's views as they were.
		if(null == itemData) {
			return;
		}

		ViewHolder holder = (ViewHolder)baseHolder;
		// titleImg must be an Integer, because a null value fails when it is unboxed for
		// getFlowerIcon.
		holder.icon.setImageResource(getFlowerIcon((Integer)itemData.get("titleImg")));
		holder.title.setText((String)itemData.get("title"));
		holder.evaluate.setText((String)itemData.get("content"));
		holder.ratingBar.setmStarOnResource(getStarIcon(position));
		// starNum may be any type because it is turned into text first. An Integer 4 becomes "4"
		// and then 4.0f, while a missing value becomes "null" and Float.parseFloat throws
		// NumberFormatException.
		holder.ratingBar.setScore(Float.parseFloat("" + itemData.get("starNum")));
	}

	private int getFlowerIcon(int icon) {
		switch(icon) {
			case 0:
				return flowerIcons[0];
			case 1:
				return flowerIcons[1];
			case 2:
				return flowerIcons[2];
			case 3:
				return flowerIcons[3];
			case 4:
				return flowerIcons[4];
			default:
				return flowerIcons[0];
		}
	}

	/**
	 * Maps 0 to 4 to the matching star image. Row position 7 falls to the default branch and gets
	 * starIcons[0].
	 */
	private int getStarIcon(int icon) {
		switch(icon) {
			case 0:
				return starIcons[0];
			case 1:
				return starIcons[1];
			case 2:
				return starIcons[2];
			case 3:
				return starIcons[3];
			case 4:
				return starIcons[4];
			default:
				return starIcons[0];
		}
	}

	@Override
	public int getItemCount() {
		return items != null ? items.size() : 0;
	}

	class ViewHolder extends CommonViewHolder {
		@BindView(R.id.icr_icon)
		ImageView icon;
		@BindView(R.id.icr_title)
		TextView title;
		@BindView(R.id.icr_evaluate)
		TextView evaluate;
		@BindView(R.id.icr_cus_ratingbar)
		CustomRatingBar ratingBar;

		public ViewHolder(Context context, View itemView) {
			super(context, itemView);
		}
	}
}
