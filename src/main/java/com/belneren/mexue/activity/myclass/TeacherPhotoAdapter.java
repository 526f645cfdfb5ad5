/*
 * Pages a horizontal strip of teacher photos, with each page 40% of the pager's width. Each image
 * is loaded with Picasso through one shared rounded-corner transformation. instantiateItem stores
 * each page's index as the image view's tag. Tapping a photo reads that tag and opens
 * ClassBigPhotosActivity with the full list and the tapped index.
 */
package com.belneren.mexue.activity.myclass;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belneren.mexue.R;
import com.belneren.mexue.model.myclass.TeacherPhoto;
import com.belneren.mexue.util.RoundedCornersTransformation;
import com.belneren.sdk.utils.ConvertUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class TeacherPhotoAdapter extends PagerAdapter {
	private ArrayList<TeacherPhoto> mData;
	LayoutInflater inflater;
	private RoundedCornersTransformation transformation;
	public TeacherPhotoAdapter(ArrayList<TeacherPhoto> mData){
		this.mData = mData;
	}
	@Override
	public int getCount() {
		// A null list yields zero pages, so instantiateItem is not asked for any index.
		return mData!=null?mData.size():0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as its key, so an identity comparison is
		// enough.
		return view==object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		if(inflater==null){
			inflater = LayoutInflater.from(container.getContext());			
		}
		View view = inflater.inflate(R.layout.item_teacher_photo_view_img,container,false);
		container.addView(view);
		view.setTag(position);
		TeacherPhoto item = mData.get(position);
		ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
		if(transformation==null){
			// Created on the first page and reused for every later image; the radius is 6 dp
			// converted to pixels.
			transformation = new RoundedCornersTransformation(ConvertUtils.dp2px(imageView.getContext(),6), 0);
		}
		String url = item.getViewImgUrl();
		// The default drawable shows while the image loads and again if the load fails.
		Picasso.with(container.getContext()).load(url).error(R.drawable.home_list_default)
		.placeholder(R.drawable.home_list_default).transform(transformation).into(imageView);
		imageView.setTag(position);
		imageView.setOnClickListener(onClickListener);
		return view;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position,
			Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public float getPageWidth(int position) {
		// At 0.4 each page takes 40% of the pager, so about two and a half pages show at once.
		return 0.4f;
	}
	
	private View.OnClickListener onClickListener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			int postion = (int)v.getTag();
			Intent intent = new Intent(v.getContext(), ClassBigPhotosActivity.class);
			// putParcelableArrayListExtra needs TeacherPhoto to be Parcelable. The keys "list" and
			// "position" must match what ClassBigPhotosActivity reads.
			intent.putParcelableArrayListExtra("list", mData);
			intent.putExtra("position", postion);
			v.getContext().startActivity(intent);
		}
	};
}
