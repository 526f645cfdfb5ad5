/*
 * Adapts a list of GoodsItem to rows of two seckill products, each showing an image, name,
 * discount price, struck-through original price and remaining stock. Row n maps to items 2n and 2n
 * + 1, and the right slot and divider are hidden when 2n + 1 is past the end of the list. Each
 * filled slot stores its flat list index as its tag. onClick reads that tag back to open the
 * item's goods URL through WebViewLauncher.
 */
package com.belneren.mexue.activity.carnival;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.webview.utils.WebViewLauncher;
import com.belneren.mexue.model.carnival.GoodsItem;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class SeckillAreaAdapter extends BaseAdapter implements View.OnClickListener {

	private Context mContext;

	private List<GoodsItem> mList;

	public SeckillAreaAdapter(Context context) {
		this.mContext = context;
		mList = new ArrayList<GoodsItem>();
	}

	@Override
	public int getCount() {
		// Rounds up to whole rows: 6 items give 3 rows, and 7 give (7 + 1) / 2 = 4.
		return mList.size() % 2 == 0 ? mList.size() / 2 : (mList.size() + 1) / 2;
	}

	@Override
	public GoodsItem getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodel hodel = null;
		if (convertView == null) {
			hodel = new ViewHodel();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.seckill_area_list_item, null);
			hodel.itemContainer1 = (RelativeLayout) convertView.findViewById(R.id.itemContainer1);
			hodel.imageView1 = (ImageView) convertView.findViewById(R.id.iv_image1);
			hodel.name1 = (TextView) convertView.findViewById(R.id.tv_product_name1);
			hodel.tv_discount_price1 = (TextView) convertView.findViewById(R.id.tv_discount_price1);
			hodel.tv_price1 = (TextView) convertView.findViewById(R.id.tv_price1);
			hodel.tv_amount1 = (TextView) convertView.findViewById(R.id.tv_amount1);
			hodel.drivierLine = convertView.findViewById(R.id.drivierLine);
			hodel.itemContainer2 = (RelativeLayout) convertView.findViewById(R.id.itemContainer2);
			hodel.imageView2 = (ImageView) convertView.findViewById(R.id.iv_image2);
			hodel.name2 = (TextView) convertView.findViewById(R.id.tv_product_name2);
			hodel.tv_discount_price2 = (TextView) convertView.findViewById(R.id.tv_discount_price2);
			hodel.tv_price2 = (TextView) convertView.findViewById(R.id.tv_price2);
			hodel.tv_amount2 = (TextView) convertView.findViewById(R.id.tv_amount2);
			convertView.setTag(hodel);
		} else {
			hodel = (ViewHodel) convertView.getTag();
		}
		GoodsItem item = getItem(position * 2);
		Picasso.with(mContext).load(item.getImageUrl1()).into(hodel.imageView1);
		hodel.name1.setText(item.getGoodsName());
		hodel.tv_discount_price1.setText(mContext.getString(R.string.rmb) + item.getPrice());
		hodel.tv_price1.setText(mContext.getString(R.string.rmb) + item.getOriginalPrice());
		// OR-ing in the strike-through flag keeps the paint's other flags.
		hodel.tv_price1.getPaint().setFlags(hodel.tv_price1.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		hodel.tv_amount1.setText("库存仅剩：" + item.getStockNum());
		// Stores the flat index so that onClick can find the item without knowing the row.
		hodel.itemContainer1.setTag(position * 2);
		hodel.itemContainer1.setOnClickListener(this);
		// For example, with 7 items, row 3 gives 3 * 2 + 1 = 7, which is not below 7, so only the
		// left product is shown.
		if (position * 2 + 1 < mList.size()) {
			hodel.drivierLine.setVisibility(View.VISIBLE);
			hodel.itemContainer2.setVisibility(View.VISIBLE);
			GoodsItem item2 = getItem(position * 2 + 1);
			Picasso.with(mContext).load(item2.getImageUrl1()).into(hodel.imageView2);
			hodel.name2.setText(item2.getGoodsName());
			hodel.tv_discount_price2.setText(mContext.getString(R.string.rmb) + item2.getPrice());
			hodel.tv_price2.setText(mContext.getString(R.string.rmb) + item2.getOriginalPrice());
			hodel.tv_price2.getPaint().setFlags(hodel.tv_price2.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			hodel.tv_amount2.setText("库存仅剩：" + item2.getStockNum());
			hodel.itemContainer2.setTag(position * 2 + 1);
			hodel.itemContainer2.setOnClickListener(this);
		} else {
			hodel.drivierLine.setVisibility(View.GONE);
			hodel.itemContainer2.setVisibility(View.GONE);
		}
		return convertView;
	}

	public List<GoodsItem> getmList() {
		return mList;
	}

	/**
	 * Swaps the list reference without calling notifyDataSetChanged.
	 */
	public void setmList(List<GoodsItem> mList) {
		this.mList = mList;
	}

	@Override
	public void onClick(View v) {
		// The tag is the flat index that getView set on the tapped container.
		int pos = (Integer) v.getTag();
		GoodsItem item = getItem(pos);
		if (item != null) {
			WebViewLauncher.of(mContext).setUrl(item.getGoodsUrl()).startCommonActivity();
		}
	}

	public class ViewHodel {
		RelativeLayout itemContainer1;
		RelativeLayout itemContainer2;
		ImageView imageView1;
		ImageView imageView2;
		TextView name1;
		TextView name2;
		TextView tv_discount_price1;
		TextView tv_discount_price2;
		TextView tv_price1;
		TextView tv_price2;
		TextView tv_amount1;
		TextView tv_amount2;
		View drivierLine;
	}

}
