/*
 * Binds StatisticalData entries to grid cells that show an icon, a name, a percentage and a time
 * in hours. The constructor configures the shared ImageLoader before any cell can be drawn, so
 * getView can pass each icon URL, built by UrlUtil from the entry's icon value, straight to
 * displayImage. setData swaps in a new list and calls notifyDataSetChanged so the grid redraws
 * from it.
 */
package com.belneren.mexue.adapter.setting;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.model.settiing.sports.StatisticalData;
import com.belneren.sdk.util.UrlUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.List;

public class PieStatisticalAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflate;
	private List<StatisticalData> statisticalData;
	private ImageLoader imageLoader;

	public PieStatisticalAdapter(Context context, List<StatisticalData> statisticalData) {
		this.statisticalData = statisticalData;
		this.context = context;
		inflate = LayoutInflater.from(context);
		initImageLoader();
	}
	
	/**
	 * Accepts a null or empty list; getCount then reports 0 and no cell is requested.
	 */
	public void setData(List<StatisticalData> statisticalData){
		this.statisticalData = statisticalData;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return statisticalData == null || statisticalData.isEmpty() ? 0
				: statisticalData.size();
	}

	@Override
	public Object getItem(int position) {
		return statisticalData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PieStatisticalViewHolder holder;
		if (convertView == null) {
			holder = new PieStatisticalViewHolder(this);
			convertView = inflate.inflate(R.layout.sports_gridview_item, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.sports_pic);
			holder.time = (TextView) convertView.findViewById(R.id.sports_time);
			holder.name = (TextView) convertView.findViewById(R.id.sports_type_name);
			holder.percent = (TextView) convertView.findViewById(R.id.sports_proportion);
			convertView.setTag(holder);
		} else {
			holder = (PieStatisticalViewHolder) convertView.getTag();
		}
		StatisticalData data = statisticalData.get(position);
		holder.name.setText(data.getName());
		holder.percent.setText(data.getPercent());
		// The hours suffix 小时 is appended directly to the time value, so a time of 2 is shown as
		// 2小时.
		holder.time.setText(data.getTime() + "小时");
		String iconUrl = UrlUtil.getImageUrl(data
				.getIcon());
		imageLoader.displayImage(iconUrl, holder.icon);
		
		return convertView;
	}

	/**
	 * ImageLoader.getInstance() is process-wide, so the configuration initialised here applies to
	 * every caller of the singleton, not only to this adapter.
	 */
	private void initImageLoader() {
		// An empty or failed URI falls back to site_default_rect. Images are cached in memory and
		// on disc and decoded as RGB_565 at two bytes per pixel, with memory-cached images held to
		// at most 480 by 800. LIFO order loads the icons requested most recently first, and worker
		// threads run at NORM_PRIORITY minus 2.
		imageLoader = ImageLoader.getInstance();
		// 使用DisplayImageOption.Builder()创建DisplayImageOptions
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.site_default_rect)
				.showImageOnFail(R.drawable.site_default_rect).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		// 全局初始化此配置
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.LIFO)
				.writeDebugLogs().defaultDisplayImageOptions(options)
				.memoryCacheExtraOptions(480, 800)
				.build();
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);
	}
}
