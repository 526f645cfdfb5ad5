/*
 * Shows the flower counts for the physical and mental health section of a growth record page, plus
 * two photo slots, left and right. setData fills the text, loads up to two rotated photos with
 * Picasso and attaches click handlers. Tapping an empty slot opens an add popup, which registers
 * the slot with the host PagingActivity and starts the album picker. Tapping a filled slot opens
 * an edit popup, which starts the rotate editor. Results come back through refreshImage or upLoad,
 * keyed by the slot's tag string. The context must be a PagingActivity, and setData must run
 * before any click or upload, because every callback reads dataBean.
 */
package com.belneren.mexue.activity.growup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.model.sendData.GrowthData;
import com.belneren.mexue.sendQueue.sendmanager.ISendManagerListener;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.sdk.model.PhysicalBean;
import com.belneren.mexue.web.bean.PhotosBean;
import com.belneren.sdk.utils.RoateImageUtil;
import com.belneren.sdk.view.GrowthBaseView;
import com.belneren.sdk.view.PhotoEditBottomPopu;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 身心与健康
 */
public class PhysicalAndHealthWall extends GrowthBaseView {
	TextView titleSubject;
	TextView subTitle;
	TextView totalNum;
	TextView classNum;
	TextView teacherNum;
	TextView patriarchNum;
	ImageView imageLeft;
	ImageView imageRight;
	RelativeLayout leftLayout;
	RelativeLayout rightLayout;

	/**
	 * Holds the data from the latest setData or refreshData call. Listeners and the upload
	 * callback read it when the event fires, so they see any later replacement rather than the
	 * value current when they were attached.
	 */
	PhysicalBean.PhysicalData dataBean;
	/**
	 * The tags identify a slot through saveView and back into refreshImage and upLoad. Every check
	 * compares only against the left tag, so any other string is treated as the right slot.
	 */
	String leftImageTag = "physicalAndHealthWallLeft";
	String rightImageTag = "physicalAndHealthWallRight";

	public PhysicalAndHealthWall(Context context) {
		super(context);
	}

	@Override
	public int getLayoutId() {
		return R.layout.red_flower_one;
	}

	@Override
	public void initView() {
		titleSubject = (TextView) view.findViewById(R.id.title_subject);
		subTitle = (TextView) view.findViewById(R.id.sub_title);
		totalNum = (TextView) view.findViewById(R.id.total_num);
		classNum = (TextView) view.findViewById(R.id.class_num);
		teacherNum = (TextView) view.findViewById(R.id.teacher_num);
		patriarchNum = (TextView) view.findViewById(R.id.patriarch_num);

		imageLeft = (ImageView) view.findViewById(R.id.red_flower_image_left);
		imageRight = (ImageView) view.findViewById(R.id.red_flower_image_right);
		leftLayout = (RelativeLayout) view.findViewById(R.id.red_flower_left_layout);
		rightLayout = (RelativeLayout) view.findViewById(R.id.red_flower_right_layout);

		imageLeft.setTag(leftImageTag);
		imageRight.setTag(rightImageTag);
	}

	/**
	 * Replaces the data and reports completion with true, but does not redraw any view; only
	 * setData updates the text and images.
	 */
	public void refreshData(PhysicalBean.PhysicalData dBean) {
		dataBean = dBean;
		isFinish(dataBean.getPhotos(), true);
	}



	/**
	 * Reports completion only when there are at least two photos and both of the first two have a
	 * non-empty image id. Otherwise nothing is sent, so this never reports the page as incomplete.
	 * For example, ids ["a", ""] set flag to false, and no call is made.
	 */
	private void isFinish(List<PhotosBean> beans, boolean isFinish) {
		if (beans == null || beans.size() < 2) {
			return;
		}
		boolean flag = true;
		for (int i = 0; i < 2; i++) {
			if (TextUtils.isEmpty(beans.get(i).getImgId())) {
				flag = false;
				break;
			}
		}

		if (flag) {
			((PagingActivity) context).changeCompleteNumber(pageNumber, isFinish);
		}
	}


	/**
	 * Reports completion with false, then fills the views. getFlower() must be non-null, because
	 * the count lines dereference it without a check.
	 */
	public void setData(PhysicalBean.PhysicalData dBean) {
		dataBean = dBean;
		isFinish(dataBean.getPhotos(), false);
		titleSubject.setText("【体】 身心健康");
		subTitle.setText("The Physical And Mental Health");
		totalNum.setText("总数量：" + dataBean.getFlower().getTotal() + "朵");
		classNum.setText("班级平均数量：" + dataBean.getFlower().getClassEvgNum() + "朵");
		teacherNum.setText("教师总评：" + dataBean.getFlower().getTeacherNum() + "朵");
		patriarchNum.setText("总家长总评：" + dataBean.getFlower().getParentNum() + "朵");

		// Exceptions while loading images are only printed, so the listeners below are still
		// attached.
		try {
			if (dataBean.getPhotos() != null && dataBean.getPhotos().size() > 0) {
				// Index 0 goes to the left image and index 1 to the right, and the break after
				// index 1 ignores any further photos. With a single photo, the right image is left
				// as it was.
				for (int i = 0; i < dataBean.getPhotos().size(); i++) {
					if (i == 0) {
						String leftUrl = dataBean.getPhotos().get(0).getViewImgUrl();
						int degree = dataBean.getPhotos().get(0).getDegree();
						Picasso.with(context).load(RoateImageUtil.getDegreeImageUrl(leftUrl, degree)).error(R.drawable.img_default_hor).placeholder(R.drawable.img_default_hor).into
								(imageLeft);
					}
					if (i == 1) {
						String rightUrl = dataBean.getPhotos().get(1).getViewImgUrl();
						int degree = dataBean.getPhotos().get(1).getDegree();
						Picasso.with(context).load(RoateImageUtil.getDegreeImageUrl(rightUrl, degree)).error(R.drawable.img_default_hor).placeholder(R.drawable
								.img_default_hor).into(imageRight);
						break;
					}

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}


		leftLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The left slot needs at least one photo and the right slot needs at least two. An
				// entry with an empty image id still counts as an empty slot and gets the add
				// popup.
				if (dataBean.getPhotos() != null && dataBean.getPhotos().size() > 0) {
					String imgUrl = dataBean.getPhotos().get(0).getImgUrl();
					String viewImgUrl = dataBean.getPhotos().get(0).getViewImgUrl();
					String imgId = dataBean.getPhotos().get(0).getImgId();
					String viewImgId = dataBean.getPhotos().get(0).getViewImgId();
					int degree = dataBean.getPhotos().get(0).getDegree();
					if (!TextUtils.isEmpty(imgId)) {
						openBottomPopu(leftImageTag, imgUrl, viewImgUrl, imgId, viewImgId, degree);
					} else {
						openAddPopu(leftImageTag);
					}
				} else {
					openAddPopu(leftImageTag);
				}
			}
		});

		rightLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dataBean.getPhotos() != null && dataBean.getPhotos().size() > 1) {
					String imgUrl = dataBean.getPhotos().get(1).getImgUrl();
					String viewImgUrl = dataBean.getPhotos().get(1).getViewImgUrl();
					String imgId = dataBean.getPhotos().get(1).getImgId();
					String viewImgId = dataBean.getPhotos().get(1).getViewImgId();
					int degree = dataBean.getPhotos().get(1).getDegree();
					if (!TextUtils.isEmpty(imgId)) {
						openBottomPopu(rightImageTag, imgUrl, viewImgUrl, imgId, viewImgId, degree);
					} else {
						openAddPopu(rightImageTag);
					}
				} else {
					openAddPopu(rightImageTag);
				}
			}
		});

	}

	/**
	 * On add, this resolves the slot's photo id (an empty string if the entry or id is missing)
	 * and saves this view, the tag, the page id and the photo id in the activity. It then starts
	 * the album with request code 2, which keeps it apart from edit's code 1.
	 */
	private void openAddPopu(final String tag) {
		new PhotoEditBottomPopu.Builder((Activity) context).setShowAdd(true).setOnAddPhotoClickListener(new PhotoEditBottomPopu.OnAddPhotoClickListener() {
			@Override
			public void onAddBtnClick(View view) {
				String pageId = dataBean.getPageId();
				String photoId = "";
				if (leftImageTag.equals(tag)) {
					if (dataBean.getPhotos() != null && dataBean.getPhotos().size() > 0) {
						photoId = !TextUtils.isEmpty(dataBean.getPhotos().get(0).getId()) ? dataBean.getPhotos().get(0).getId() : "";
					}
				} else {
					if (dataBean.getPhotos() != null && dataBean.getPhotos().size() > 1) {
						photoId = !TextUtils.isEmpty(dataBean.getPhotos().get(1).getId()) ? dataBean.getPhotos().get(1).getId() : "";
					}
				}
				((PagingActivity) context).saveView(PhysicalAndHealthWall.this, tag, pageId, photoId);
				((BaseActivity) context).startActivityForResult
						(GrowthPhotoAlbum.getIntent(context, "growth", 1, 1, true), 2);

			}


		}).create().showAtLocation(view, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Resolves the photo id and calls saveView exactly as the add popup does, then passes the
	 * stored URLs, ids and degree to the rotate editor.
	 */
	private void openBottomPopu(final String tag, final String imgUrl, final String viewImgUrl, final String imgId, final String viewImgId, final int degree) {
		new PhotoEditBottomPopu.Builder((Activity) context).setShowEdit(true).setOnEditPhotoClickListener(new PhotoEditBottomPopu.OnEditPhotoClickListener() {
			@Override
			public void onEditBtnClick(View view) {
				String pageId = dataBean.getPageId();
				String photoId = "";
				if (leftImageTag.equals(tag)) {
					if (dataBean.getPhotos() != null && dataBean.getPhotos().size() > 0) {
						photoId = !TextUtils.isEmpty(dataBean.getPhotos().get(0).getId()) ? dataBean.getPhotos().get(0).getId() : "";
					}
				} else {
					if (dataBean.getPhotos() != null && dataBean.getPhotos().size() > 1) {
						photoId = !TextUtils.isEmpty(dataBean.getPhotos().get(1).getId()) ? dataBean.getPhotos().get(1).getId() : "";
					}
				}
				((PagingActivity) context).saveView(PhysicalAndHealthWall.this, tag, pageId, photoId);
				Intent intent = PhotoEditRotateActivity.getIntent(context, imgUrl, viewImgUrl, imgId, viewImgId, degree);
				((PagingActivity) context).startActivityForResult(intent, 1);

			}
		}).create().showAtLocation(view, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Reloads one slot from a URL plus a rotation degree, using the same placeholder and error
	 * images as setData.
	 */
	public void refreshImage(String imgUrl, int degree, String imageTag) {
		ImageView imageView;
		if (leftImageTag.equals(imageTag)) {
			imageView = imageLeft;
		} else {
			imageView = imageRight;
		}
		Picasso.with(context).load(RoateImageUtil.getDegreeImageUrl(imgUrl, degree)).placeholder(R.drawable.img_default_hor).error(R.drawable.img_default_hor).into
				(imageView);
	}



	private Handler mHandler = new Handler(Looper.getMainLooper());

	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
		}
	};



	/**
	 * Shows a progress dialog, posts the runnable on the main handler with a 90 second delay, and
	 * wraps the picture paths in GrowthData for GrowthStudentSendPicManager. The handler is also
	 * passed to the manager.
	 */
	public void upLoad(final ArrayList<String> pics, final String imageTag) {
		ShowDialog.showDialog((BaseActivity) context, "正在上传");
		mHandler.postDelayed(runnable, 90 * 1000); //1分30秒
		GrowthData growthData = new GrowthData();
		growthData.setListSrcPicPath(pics);
		GrowthStudentSendPicManager sendGrowthManager = new GrowthStudentSendPicManager<>(
				context, growthData, new ISendManagerListener() {
			@Override
			public void onListenerSendMangerResponse(
					boolean isSuccess, int actionId,
					String jsonResponse, String requestJson,
					String errorMessage) {
				// The target view and photo id are resolved by the same tag rule as the popups,
				// before the success check.
				ImageView imageView;
				String pageId = dataBean.getPageId();
				String photoId = "";
				if (leftImageTag.equals(imageTag)) {
					imageView = imageLeft;
					if (dataBean.getPhotos() != null && dataBean.getPhotos().size() > 0) {
						photoId = !TextUtils.isEmpty(dataBean.getPhotos().get(0).getId()) ? dataBean.getPhotos().get(0).getId() : "";
					}
				} else {
					imageView = imageRight;
					if (dataBean.getPhotos() != null && dataBean.getPhotos().size() > 1) {
						photoId = !TextUtils.isEmpty(dataBean.getPhotos().get(1).getId()) ? dataBean.getPhotos().get(1).getId() : "";
					}
				}
				// The view shows the local file at pics.get(0), so pics must hold at least one
				// path, or get(0) throws. This line and the save below run only when isSuccess is true.
				if (!isSuccess) {
					return;
				}
				Picasso.with(context).load(new File(pics.get(0))).placeholder(R.drawable.img_default_hor).error(R.drawable.img_default_hor).into(imageView);
				((PagingActivity) context).saveFlowerWallPhoto(pageId, photoId, jsonResponse, requestJson, "0");
			}
		}, mHandler);
		// Starts the upload; the outcome arrives only through the listener above.
		sendGrowthManager.send();
	}
}
