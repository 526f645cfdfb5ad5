/*
 * Shows one page of a growth record with a student's profile: class photo, avatar, name, class,
 * age, gender, zodiac, birthday, constellation and a dream text. setDate fills the page and keeps
 * two sets of class photo values: one supplied from outside and the user's own photo. Taps call
 * back into the host PagingActivity, which saves the view, the class photo and the dream, and is
 * told when the page is complete. Tapping the photo opens a popup that starts photo editing or
 * album selection for a result. upLoad sends pictures through GrowthStudentSendPicManager, and
 * setClassLogo and saveDream put saved values back on screen.
 */
package com.belneren.mexue.activity.growup;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.activity.special.DramaActivitysEditDialog;
import com.belneren.mexue.model.sendData.GrowthData;
import com.belneren.mexue.sendQueue.sendmanager.ISendManagerListener;
import com.belneren.mexue.util.PicassoHelp;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.web.bean.GrowthStudentBean;
import com.belneren.sdk.utils.ToastUtil;
import com.belneren.sdk.view.EdittextInputCustomeDialog;
import com.belneren.sdk.view.GrowthBaseView;
import com.belneren.sdk.view.GrowthPhotoWallPopu;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class GrowthStudentPageView extends GrowthBaseView {

	private TextView zodiacView;
	private ImageView dreamEditLogoView;
	private LinearLayout dreamEditContainer;
	private TextView dreamView;
	private TextView constellationView;
	private TextView birthdayView;
	private TextView sexView;
	private TextView ageView;
	private TextView classView;
	private TextView studentNameView;
	private ImageView logoView;
	private RelativeLayout classPicContainer;
	private ImageView classPicEditBtn;
	private ImageView classPicView;
	/**
	 * Class photo given to setDate. When it is non-empty it wins over the user's own photo, hides
	 * the edit button and makes taps on the photo do nothing.
	 */
	private String classPhoto;
	private String classPhotoId;
	/**
	 * Id of the user's own class photo. It is replaced by an upload response or by setClassLogo
	 * and passed to the edit popup.
	 */
	private String userClassPhotoId;
	private int degree;

	private ImageView dreamLogoView;
	
	/**
	 * Dream text, set by setDate and by the input dialog. saveDream and the completeness check
	 * read it.
	 */
	private String myDream;
	private DramaActivitysEditDialog dialog;
	/**
	 * Avatar URL from the student bean; it is one of the three values changeCompleteNumber
	 * requires.
	 */
	private String photoUrl;
	private ArrayList<String> pics;
	
	private String userClassPhoto;
	
	/**
	 * Rotation of the user's class photo; it is reset to 0 when an upload reports a new URL.
	 */
	private int userDegree;
	
	/**
	 * Bound to the main looper, so the timeout toast runs on the UI thread.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());;
	/**
	 * Timeout action that upLoad schedules and that a successful response cancels; it only shows
	 * the network-error toast.
	 */
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			ToastUtil.showToast(context, getResources().getString(R.string.net_exception));
		}
	};
	
	public GrowthStudentPageView(Context context) {
		super(context);
	}

	@Override
	public int getLayoutId() {
		return R.layout.growth_student_view_page;
	}

	@Override
	public void initView() {
		classPicContainer = (RelativeLayout) view.findViewById(R.id.class_pic_container);
		classPicView = (ImageView) view.findViewById(R.id.class_pic);
		classPicEditBtn = (ImageView) view.findViewById(R.id.class_pic_edit_btn);
		logoView = (ImageView) view.findViewById(R.id.logo_view);
		studentNameView = (TextView) view.findViewById(R.id.student_name_view);
		classView = (TextView) view.findViewById(R.id.class_view);
		ageView = (TextView) view.findViewById(R.id.age_view);
		sexView = (TextView) view.findViewById(R.id.sex_view);
		zodiacView = (TextView) view.findViewById(R.id.zodiac_view);
		birthdayView = (TextView) view.findViewById(R.id.birthday_view);
		constellationView = (TextView) view.findViewById(R.id.constellation_view);
		dreamLogoView = (ImageView) view.findViewById(R.id.dream_logo_view);
		dreamEditContainer = (LinearLayout) view.findViewById(R.id.dream_container);
		dreamEditLogoView = (ImageView) view.findViewById(R.id.dream_edit_logo_view);
		dreamView = (TextView) view.findViewById(R.id.dream_view);
		classPicContainer.setOnClickListener(this);
		dreamView.setOnClickListener(this);
	}

	public void setDate(GrowthStudentBean student, String classPhoto, String classPhotoId, int degree, String userClassPhoto,
			String userClassPhotoId, int userDegree) {
		this.classPhoto = classPhoto;
		this.classPhotoId = classPhotoId;
		this.degree = degree;

		this.userClassPhoto = userClassPhoto;
		this.userClassPhotoId = userClassPhotoId;
		this.userDegree = userDegree;

		// Sizes the class photo to the content width in a 566:308 box. Multiplying before dividing
		// keeps integer precision, e.g. a width of 1132 gives a height of 616.
		android.widget.RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) classPicView.getLayoutParams();
		params.width = CONTENTWIDTH;
		params.height = CONTENTWIDTH * 308 / 566;
		classPicView.setLayoutParams(params);
		// The supplied photo wins. Otherwise the user's photo, or the default image if there is
		// none, is shown with the edit button visible.
		if (!TextUtils.isEmpty(classPhoto)) {
			classPicEditBtn.setVisibility(View.GONE);
			PicassoHelp.loadImageDefault(context, classPhoto, classPicView, null, R.drawable.img_allclass);
		} else {
			classPicEditBtn.setVisibility(View.VISIBLE);
			PicassoHelp.loadImageDefault(context, userClassPhoto, classPicView, null, R.drawable.img_allclass);
			
		}

		// The photo section is filled before this check, so it still shows without a student; in
		// that case the completeness check is skipped.
		if (student == null) {
			StaticClass.showToast2(context, "未获取到学生信息");
			return;
		}
		photoUrl = student.getPhotoUrl();
		PicassoHelp.loadImageDefault(context, student.getPhotoUrl(), logoView, null, R.drawable.img_myphoto);
		studentNameView.setText(student.getRealName());
		classView.setText("班级：" + student.getClasses());
		ageView.setText("年龄：" + student.getAge());
		sexView.setText("性别：" + student.getGender());
		zodiacView.setText("属相：" + student.getAnimal());
		birthdayView.setText("生日：" + student.getBirthday());
		constellationView.setText("星座：" + student.getConstellation());
		myDream = student.getMyDream();
		// A non-empty dream centres the text and hides the edit icon. With an empty dream the
		// layout's defaults stay.
		if (!TextUtils.isEmpty(student.getMyDream())) {
			dreamEditContainer.setGravity(Gravity.CENTER);
			dreamEditLogoView.setVisibility(View.GONE);
		}
		dreamView.setText(student.getMyDream());
		// Passes false here; setClassLogo and saveDream pass true, and what the flag changes is up
		// to the activity.
		changeCompleteNumber(false);
	}
	
	public void upLoad(ArrayList<String> pics) {
		this.pics = pics;
		ShowDialog.showDialog((BaseActivity) context, "正在上传");
		// Only a successful response removes this, so after a failed or missing response the toast
		// still fires 90000 ms later.
		mHandler.postDelayed(runnable, 90000);
		
		GrowthData growthData = new GrowthData();
		growthData.setListSrcPicPath(pics);
		GrowthStudentSendPicManager<GrowthData> sendGrowthManager = new GrowthStudentSendPicManager<GrowthData>(context, growthData,
				new ISendManagerListener() {

					@Override
					public void onListenerSendMangerResponse(boolean isSuccess, int actionId, String jsonResponse, String requestJson,
							String errorMessage) {
						if (!isSuccess) {
							return;
						}
						mHandler.removeCallbacks(runnable);
						// Takes the third ';'-separated part as the new photo URL and jsonResponse
						// as its id, matching the widths;heights;URLs string the send manager
						// builds. String.split drops trailing empty parts, so with no URL there
						// are at most two parts and the old values stay.
						if (!TextUtils.isEmpty(errorMessage)) {
							String[] parts = errorMessage.split(";");
							if (parts.length > 2) {
								userClassPhotoId = jsonResponse;
								userClassPhoto = parts[2];
								userDegree = 0;
							}
						}
						((PagingActivity) context).saveClassLogo(jsonResponse, userClassPhoto, userDegree);
					}

				}, mHandler);
		sendGrowthManager.send();
	}

	@Override
	public void onClick(View view) {
		((PagingActivity) context).saveView(this);
		// The view has already registered itself with the activity before either action below
		// runs.
		switch (view.getId()) {
		case R.id.class_pic_container:
			// Nothing happens when a class photo was supplied; only the user's own photo can be
			// changed here.
			if (!TextUtils.isEmpty(classPhoto)) {

			} else {
				// An existing user photo offers only editing (request code 1). With none, only
				// adding from the album is offered (request code 2).
				if (!TextUtils.isEmpty(userClassPhoto)) {
					showEditPopu(userClassPhoto, userClassPhotoId, userDegree, true, false, false, false);
				} else {
					showEditPopu(userClassPhoto, userClassPhoto, userDegree, false, false, true, false);
				}
			}

			break;
		case R.id.dream_view:
			FragmentTransaction ft = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
			ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
			// Prefills the current dream text. On confirm the text is stored and passed to the
			// activity, but the label changes only when saveDream runs.
			EdittextInputCustomeDialog dialog = new EdittextInputCustomeDialog(context, "我的梦想", dreamView.getText().toString(), "", 30,
					new EdittextInputCustomeDialog.DialogListener() {

						@Override
						public void onConfigClick(String text) {
							myDream = text;
							((PagingActivity) context).saveMyDream(text);
						}
					});
			dialog.show(ft, "commentDialog");
			break;
		}
	}

	public void setClassLogo(String userClassPhotoId, String userClassPhoto, int userDegree) {
		this.userClassPhotoId = userClassPhotoId;
		this.userClassPhoto = userClassPhoto;
		this.userDegree = userDegree;
		// Loads through Picasso directly, using the horizontal default image as both placeholder
		// and error image.
		Picasso.with(context).load(userClassPhoto).placeholder(R.drawable.growth_horizontal_default).error(R.drawable.growth_horizontal_default)
				.into(classPicView);
		changeCompleteNumber(true);
	}

	/**
	 * Reports the page only when a class photo of either kind, an avatar URL and a dream are all
	 * non-empty. Otherwise nothing is sent, so this never marks a page incomplete.
	 */
	private void changeCompleteNumber(boolean isFinish) {
		if (!TextUtils.isEmpty(classPhoto) || !TextUtils.isEmpty(userClassPhoto)) {
			if (!TextUtils.isEmpty(photoUrl)) {
				if (!TextUtils.isEmpty(myDream)) {
					((PagingActivity) context).changeCompleteNumber(pageNumber, isFinish);
				}
			}
		}
	}

	/**
	 * Applies the dream stored by the input dialog to the label and hides the edit icon.
	 */
	public void saveDream() {
		dreamEditLogoView.setVisibility(View.GONE);
		dreamEditContainer.setGravity(Gravity.CENTER);
		dreamView.setText(myDream);
		changeCompleteNumber(true);
	}
	
	/**
	 * The flags choose which popup buttons appear. Edit opens the rotate editor for imgUrl, imgId
	 * and degree; add opens the album for a single picture. Result handling is left to the
	 * activity.
	 */
	private void showEditPopu(final String imgUrl, final String imgId, final int degree, boolean isShowEdit, boolean isShowDelete,
			boolean isShowAdd, boolean isShowRefresh) {
		GrowthPhotoWallPopu popu = new GrowthPhotoWallPopu(context, isShowEdit, isShowDelete, isShowAdd, isShowRefresh,
				new GrowthPhotoWallPopu.IListener() {

			@Override
			public void onDeleteClicked(View view) {
				switch (view.getId()) {
				case R.id.photo_edit_btn:
					((PagingActivity) context).startActivityForResult(PhotoEditRotateActivity.getIntent(context, imgUrl, "", imgId, "",
							degree), 1);
					break;
				case R.id.photo_add_btn:
					((BaseActivity) context).startActivityForResult(GrowthPhotoAlbum.getIntent(context, "growth", 1, 1, true), 2);
					break;
				}
			}

			@Override
			public void onCancleClicked() {
			}
		});
		popu.show();
	}

}
