/*
 * A picture picker grid for a publish screen: a NoScrollGridView backed by a PublishPicAdapter
 * whose list holds the picked pictures. A tap past the last picture, on the add cell, requests
 * camera permission and then opens the multi-image selector for the remaining slots with request
 * code 1. A tap on a picture opens the filter screen or the editor. The host activity handles the
 * results and passes new pictures back through addPics(). The context must be a BaseActivity.
 */
package com.belneren.mexue.widget.publish;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.adapter.PublishPicAdapter;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.base.BaseView;
import com.belneren.mexue.bean.PicShowBean;
import com.belneren.mexue.growth.activity.MultiImageSelectorActivity;
import com.belneren.mexue.growth.activity.PublishGrowthActivity;
import com.belneren.mexue.growth.bean.MultiImageSelectorBean;
import com.belneren.mexue.main.activity.PicEditActivity;
import com.belneren.mexue.main.activity.PicFilterFragmentActivity;
import com.belneren.mexue.messages.permission.PermissionDeniedDialog;
import com.belneren.mexue.util.StatUtils;
import com.belneren.mexue.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 封装发发布动态时候的图选择
 */
public class PublishPicView extends BaseView {

	/**
	 * Default column count, also used when setData() receives zero or a negative count.
	 */
	public static final int NUMCOLUMNS = 4;

	@BindView(R.id.pic_gridview)
	NoScrollGridView mGridView;

	private PublishPicAdapter mAdapter;

	/**
	 * The upper limit of pictures; the selector is asked only for the free slots, for example 9 -
	 * 4 held = 5.
	 */
	private int maxCount = 9;
	/** 用来标识是否有滤镜的添加  */
	private boolean isImageFilter;


	@Override
	protected int getContentView() {
		return R.layout.publish_pic_view;
	}

	public PublishPicView(Context context) {
		super(context);
		init();
	}

	public PublishPicView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PublishPicView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}


	public void setData(List<PicShowBean> picList,int numColumns,int maxCount){
		// Columns of 0 or less fall back to 4. maxCount is stored and passed to the adapter even
		// when the list is null or empty, in which case the adapter keeps its current list.
		mGridView.setNumColumns(numColumns <= 0 ? NUMCOLUMNS : numColumns);
		this.maxCount = maxCount;
		mAdapter.setMaxCount(maxCount);
		if(picList == null || picList.size() == 0){
			return;
		}

		mAdapter.setList(picList);
	}


	public void addPics(List<PicShowBean> picList){
		if(picList == null || picList.size() == 0){
			return;
		}

		// Appends to the adapter's own list in place; this method does not check the count against
		// maxCount.
		mAdapter.getList().addAll(picList);
		mAdapter.notifyDataSetChanged();
	}

	public List<PicShowBean> getData(){
		// Returns the adapter's live list, so changes a caller makes show up after
		// notifyDataSetChanged().
		return mAdapter.getList();
	}

	public void onDestroy() {

	}

	public void notifyDataSetChanged(){
		mAdapter.notifyDataSetChanged();
	}



	private void init(){
		// Runs from every constructor after the superclass constructor, so mGridView must already
		// be bound at that point.
		mGridView.setNumColumns(NUMCOLUMNS);
		mAdapter = new PublishPicAdapter(mContext);
		mGridView.setAdapter(mAdapter);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A position equal to the picture count is the add cell; for example, with 3
				// pictures, position 3 opens the selector.
				if( position + 1 > mAdapter.getList().size() ){
					((BaseActivity)mContext).requestCameraPerssion(new PermissionDeniedDialog((BaseActivity)mContext){
						@Override
						public void onPermissionGranted() {
							MultiImageSelectorBean bean = new MultiImageSelectorBean();
							// Requests only the free slots, computed when permission is granted
							// rather than when the cell was tapped.
							bean.setMaxSelectedCount(maxCount - mAdapter.getList().size());
							((BaseActivity)mContext).startActivityForResult(MultiImageSelectorActivity.createIntent(mContext, bean), 1);
							StatUtils.logConfiguredEvent("publishGrowth_addPic");
						}
					});
				}else{
					// For an existing picture, filter mode opens the filter screen with request
					// code REQUEST_PICTURE_EDIT, which needs the context to be a PublishGrowthActivity. Otherwise the
					// editor opens without a result. Both casts need the adapter's list to be an
					// ArrayList.
					if(isImageFilter()){
						((PublishGrowthActivity)mContext).startActivityForResult(PicFilterFragmentActivity.createIntent(mContext, (ArrayList<PicShowBean>) mAdapter.getList(), position), PublishGrowthActivity.REQUEST_PICTURE_EDIT);
					}else{
						// The editor opens at the tapped position without expecting a result.
						mContext.startActivity(PicEditActivity.createIntent(mContext, (ArrayList<PicShowBean>) mAdapter.getList(),
								position, 9 , false));
					}
				}
			}
		});
	}



	public boolean isImageFilter() {
		return isImageFilter;
	}

	public void setImageFilter(boolean imageFilter) {
		isImageFilter = imageFilter;
	}
}
