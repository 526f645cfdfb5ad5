/*
 * Shows one child's basic profile, read from UserInformation's cached child list at the index
 * given in the intent, and reloads it on every resume. Gender and birthday are picked in dialogs
 * and sent through FormSubmitPresenter2 along with the other editable fields. The avatar goes
 * through the image selector, the system crop activity and ImageUploadManager, then the same form
 * submit. showCount receives each success keyed by its request code and updates both the label and
 * the cache. getNetFail receives failures. The name row offers a call to customer service, and the
 * button opens AddClassActivity to add or change a class.
 */
package com.belneren.mexue.mine.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belneren.mexue.R;
import com.belneren.mexue.callback.UploadCallback;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.bean.PopuItemBean;
import com.belneren.mexue.bean.UpLoadFileBean;
import com.belneren.mexue.growth.activity.MultiImageSelectorActivity;
import com.belneren.mexue.growth.bean.MultiImageSelectorBean;
import com.belneren.mexue.login.activity.AddClassActivity;
import com.belneren.mexue.messages.permission.PermissionDeniedDialog;
import com.belneren.mexue.mine.bean.UploadAvaterBean;
import com.belneren.mexue.mine.presenter.FormSubmitPresenter2;
import com.belneren.mexue.mine.view.CountView;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.sharepreferences.UserInfoItem;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.upload.ImageUploadManager;
import com.belneren.mexue.util.DateUtils2;
import com.belneren.mexue.util.DialogUtils;
import com.belneren.mexue.util.FileHelper;
import com.belneren.mexue.util.GlideImageUtils;
import com.belneren.mexue.util.ImageUrlUtils;
import com.belneren.mexue.util.PickerDialogUtil;
import com.belneren.mexue.util.SimCardUtil;
import com.belneren.mexue.util.ToastUtil;
import com.belneren.mexue.widget.popu.NormalManagerPopu;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * des:孩子信息(基本信息)
 */
public class ChildrenMessageActivity extends BaseActivity implements UploadCallback, CountView {
	/**
	 * The extra carries the child's position in the cached list, not the child itself.
	 */
	public static final String EXTRA_CHILDREN_MESSAGE = "children_message";
	//选择头像图片 / 更新头像
	public static final int AVATAR_REQUEST = 102;
	//图片裁剪
	public static final int CROP_REQUEST = 103;
	//请求更改性别
	public static final int GENDER_REQUEST = 100;
	//请求更改出生日期
	public static final int BIRTHDAY_REQUEST = 101;
	@BindView(R.id.iv_children_avater)
	ImageView ivChildrenAvater;
	@BindView(R.id.tv_children_name)
	TextView tvChildrenName;
	@BindView(R.id.tv_children_school)
	TextView tvChildrenSchool;
	@BindView(R.id.tv_children_class)
	TextView tvChildrenClass;
	@BindView(R.id.tv_children_gender)
	TextView tvChildrenGender;
	@BindView(R.id.tv_children_birthday)
	TextView tvChildrenBirthday;
	@BindView(R.id.bt_children_modify)
	Button btChildrenModify;
	@BindView(R.id.cl_children_avater)
	ConstraintLayout clChildrenAvater;
	@BindView(R.id.cl_children_name)
	ConstraintLayout clChildrenName;
	@BindView(R.id.cl_children_gender)
	ConstraintLayout clChildrenGender;
	@BindView(R.id.cl_children_birthday)
	ConstraintLayout clChildrenBirthday;
	/**
	 * Index into UserInformation's child list; every showCount and getNetFail reads or writes the
	 * cache through it.
	 */
	private int childIndex;
	private UserInfoItem currentChild;
	private String schoolName;
	private String className;
	private String childId;
	private String photoUrl;
	private String realName;
	private String gender;
	private String birthday;
	private String gradeName;
	/**
	 * The index defaults to 0 on the receiving side if the extra is missing, which selects the
	 * first child.
	 */
	public static Intent createIntent(Context context, int childIndex) { //孩子在列表中的位置
		Intent intent = new Intent(context, ChildrenMessageActivity.class);
		intent.putExtra(EXTRA_CHILDREN_MESSAGE, childIndex);
		return intent;
	}

	/**
	 * Its results arrive through CountView: showCount on success, getNetFail on failure. The
	 * request code passed to submitForm comes back as the type. AVATAR_REQUEST serves both as the
	 * image-selector request code and as that form type.
	 */
	private FormSubmitPresenter2 childInfoPresenter;  //孩子信息更改
	private ImageUploadManager uploadPresenter;
	/**
	 * Written by cropImage and read when the crop result arrives; it holds the file the crop
	 * activity was told to write.
	 */
	private Uri cropUri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_children_message);
		setTitle(R.string.basic_info);
		childIndex = getIntent().getIntExtra(EXTRA_CHILDREN_MESSAGE, 0);
		childInfoPresenter = new FormSubmitPresenter2(this);
		uploadPresenter = new ImageUploadManager(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Rereading the cache on each resume also picks up changes made while another screen was
		// in front, such as AddClassActivity.
		refreshView();
	}

	/**
	 * 刷新界面
	 */
	private void refreshView() {
		// A null entry returns early and leaves the views and the copied fields as they were.
		currentChild = UserInformation.getInstance().getChildList().get(childIndex);
		if (currentChild == null) {
			return;
		}
		childId = currentChild.getChildId();
		photoUrl = currentChild.getPhotoUrl();
		realName = currentChild.getRealName();
		gender = currentChild.getGender();
		birthday = currentChild.getBirthday();
		schoolName = currentChild.getSchoolName();
		className = currentChild.getClassName();
		gradeName = currentChild.getGradeName();
		//刷新界面
		if (!TextUtils.isEmpty(UserInformation.getInstance().getSubUserId())) {
			btChildrenModify.setVisibility(View.GONE);
		} else {
			btChildrenModify.setVisibility(View.VISIBLE);
		}
		// Both school and class are needed for the change-school style; missing either one gives
		// the add-class style.
		if (!TextUtils.isEmpty(schoolName) && !TextUtils.isEmpty(className)) {
			btChildrenModify.setBackgroundResource(R.drawable.ste7e7e71);
			btChildrenModify.setText(getResources().getString(R.string.mine_change_school));
			btChildrenModify.setTextColor(getResources().getColor(R.color.rgb4a90e2));
		} else {
			btChildrenModify.setBackgroundResource(R.drawable.login_btn_light_shape);
			btChildrenModify.setText(getResources().getString(R.string.add_classes));
			btChildrenModify.setTextColor(getResources().getColor(R.color.white));
		}
		// Empty photo, name, gender or birthday leave the view's current content, while school and
		// class fall back to placeholder text.
		if (!TextUtils.isEmpty(photoUrl)) {  //头像
			loadAvatar(photoUrl, ivChildrenAvater);
		}

		if (!TextUtils.isEmpty(realName)) { //姓名
			tvChildrenName.setText(realName);
		}
		if (!TextUtils.isEmpty(schoolName)) { //学校名称
			tvChildrenSchool.setText(schoolName);
		} else {
			tvChildrenSchool.setText(getResources().getString(R.string.no_school_name));
		}
		if (!TextUtils.isEmpty(className) && !TextUtils.isEmpty(gradeName)) { //班级
			// Grade and class are joined with no separator, e.g. "Grade 3" and "Class 2" give
			// "Grade 3Class 2".
			tvChildrenClass.setText(gradeName + className);
		} else {
			tvChildrenClass.setText(getResources().getString(R.string.no_class_name));
		}
		if (!TextUtils.isEmpty(gender)) { //设置性别
			tvChildrenGender.setText(gender);
		}
		if (!TextUtils.isEmpty(birthday)) {  //设置生日
			tvChildrenBirthday.setText(birthday);
		}

	}

	private void loadAvatar(String url, ImageView imageView) {
		// The stored value is turned into a full photo URL first; the default student avatar shows
		// until the image loads or if it fails.
		GlideImageUtils.loadCircle(ImageUrlUtils.toUserPhotoUrl(url), imageView,
				R.drawable.student_avatar_default, new GlideImageUtils.CircleCropTransformation());
	}

	@OnClick({R.id.cl_children_avater, R.id.cl_children_birthday, R.id.cl_children_gender, R.id.cl_children_name, R.id.bt_children_modify})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.bt_children_modify:
				// The only difference between the two calls is the last flag: true when school or
				// class is missing, false when both are set.
				if (TextUtils.isEmpty(schoolName) || TextUtils.isEmpty(className)) {
					startActivity(AddClassActivity.createIntent(this,"action.islogin",childId, "switch_school",true));
				} else {
					startActivity(AddClassActivity.createIntent(this,"action.islogin",childId, "switch_school",false));
				}
				break;
			case R.id.cl_children_avater:
				// The image selector opens only from the granted callback, so a denial never
				// starts it.
				requestCameraPerssion(new PermissionDeniedDialog(this) {
					@Override
					public void onPermissionGranted() {
						openImageSelector();
					}
				});
				break;
			case R.id.cl_children_birthday:
				showBirthdayPicker();
				break;
			case R.id.cl_children_gender:
				showGenderPicker();
				break;
			case R.id.cl_children_name:
				String service_tel = getResources().getString(R.string.customer_service_phone_text);
				// The dialog has an empty title, and its text is the "please call" string followed
				// by the number.
				showCallDialog(service_tel, "", getResources().getString(R.string.plase_call) + service_tel, getResources().getString(R.string.cancel), getResources().getString(R.string.call));
				break;
		}
	}

	/**
	 * 头像选择
	 */
	private void openImageSelector() {
		MultiImageSelectorBean imageSelectorBean = new MultiImageSelectorBean();
		imageSelectorBean.setMaxSelectedCount(1);  //只选择1张照片
		startActivityForResult(MultiImageSelectorActivity.createIntent(this, imageSelectorBean), AVATAR_REQUEST);
	}


	/**
	 * 选择出生日期
	 */
	private void showBirthdayPicker() {
		// The label's current text is the picker's starting value, and the chosen date arrives in
		// onBirthdaySelected.
		PickerDialogUtil.showBirthdayPicker(this, tvChildrenBirthday.getText().toString().trim(), this::onBirthdaySelected); //生日
	}


	/**
	 * 出生日期在选择器中被选择
	 *
	 * @param date
	 */
	private void onBirthdaySelected(Date date) {
		// The field changes before the server answers. The label and cached child change only in
		// showCount, and getNetFail leaves the birthday field as it is.
		birthday = DateUtils2.formatDate(date);
		showSmallDialog();
		childInfoPresenter.submitForm(BIRTHDAY_REQUEST, childId, realName, photoUrl, gender, birthday);
	}

	/**
	 * 性别选择
	 */
	private void showGenderPicker() {
		// Each popup item's id is its array index as a string; only the title is used when one is
		// picked.
		String[] genderItems = this.getResources().getStringArray(R.array.base_message_sex);  //性别
		List<PopuItemBean> genderList = new ArrayList<>();
		for (int i = 0; i < genderItems.length; i++) {
			genderList.add(new PopuItemBean(String.valueOf(i), genderItems[i], false));
		}
		new NormalManagerPopu<>(this, genderList, (NormalManagerPopu.IListener<PopuItemBean>) this::onGenderSelected).show();  //性别选择弹框
	}

	/**
	 * 性别在弹框中被选择
	 *
	 * @param item
	 * @param position
	 */
	private void onGenderSelected(PopuItemBean item, int position) {
		// Picking the gender already shown sends nothing and opens no dialog.
		if (!item.getTitle().equals(tvChildrenGender.getText().toString().trim())) {
			// Set before the request so the form carries it; showCount copies it to the label, and
			// getNetFail(String) or getNetFail() put back the cached value.
			gender = item.getTitle();
			showSmallDialog();
			childInfoPresenter.submitForm(GENDER_REQUEST, childId, realName, photoUrl, gender, birthday);
		}
	}

	private void showCallDialog(final String service_tel, String title, String content, String cancel, String confirm) {
		DialogUtils.showConfirmDialog(this, title, content, cancel, confirm, () -> dialPhone(service_tel));
	}

	/**
	 * 拨打电话的方法
	 */
	private void dialPhone(String number) {
		int simState = SimCardUtil.getSimState(ChildrenMessageActivity.this);
		// Only state value 1 opens the dialer; any other value shows the no-SIM toast.
		if (simState == 1) {  //监测是否插入sim卡
			// ACTION_DIAL opens the dialer with the number filled in and leaves placing the call
			// to the user.
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				ToastUtil.showToastText(ChildrenMessageActivity.this, getResources().getString(R.string.callphone_refuse));  //拒绝拨打电话
			}
		} else {
			ToastUtil.showToastText(ChildrenMessageActivity.this, getResources().getString(R.string.no_install_sim));  //沒有安装sim卡
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case AVATAR_REQUEST:  //选图后裁剪
				try {
					// A cancelled selection gives null data or an empty list, and the catch turns
					// that into a silent break; only the first path is used.
					List<String> filesFromImageSelector = data.getStringArrayListExtra("select_result");
					cropImage(filesFromImageSelector.get(0));
				} catch (Exception e) {
					break;
				}
				break;
			case CROP_REQUEST:
				// A cancelled or failed crop ends here without uploading or showing a dialog.
				if (resultCode != RESULT_OK) {
					break;
				}
				try {
					// The string form of cropUri is parsed as a java.net.URI so File can take it
					// and give a plain path.
					File file = new File(new URI(cropUri.toString()));
					String path = file.getPath();
					showSmallDialog();
					if (!TextUtils.isEmpty(path)) {
						// Success comes back in onAvatarUploaded, which dismisses the dialog shown
						// above.
						uploadPresenter.uploadFeedback("uploadImg", path); //开始上传头像
					}
				} catch (URISyntaxException e) {
					e.printStackTrace();
				} catch (Exception e) {
					break;
				}
				break;
		}
	}

	@Override
	public void showCount(int type) {
		// Runs for every request type, so the dialog from any submit closes on success.
		dismissSmallDialog();
		switch (type) {
			case GENDER_REQUEST: //设置性别
				tvChildrenGender.setText(gender);
				// The cache is updated too, so the refreshView on the next resume shows the same
				// value as the label.
				UserInformation.getInstance().getChildList().get(childIndex).setGender(gender);
				break;
			case BIRTHDAY_REQUEST:  //设置生日
				tvChildrenBirthday.setText(birthday);
				UserInformation.getInstance().getChildList().get(childIndex).setBirthday(birthday);
				break;
			case AVATAR_REQUEST: //设置头像
				loadAvatar(photoUrl, ivChildrenAvater);
				UserInformation.getInstance().getChildList().get(childIndex).setPhotoUrl(photoUrl);
				// Only an avatar change is broadcast, tagged with the current child's id.
				sendUserInfoBroadcast();
				break;
		}
	}

	@Override
	public void onUploadProgress(int data, int type) {

	}

	@Override
	public void onAvatarUploaded(Response<UploadAvaterBean> data) { //头像上传完成后提交孩子信息
		dismissSmallDialog();
		// A failed or null upload submits nothing and leaves photoUrl as it was.
		if (data != null && data.isSuccess()) {
			// The returned photo id replaces photoUrl, and the form then carries it with the
			// unchanged name, gender and birthday.
			photoUrl = data.getData().getPhotoId();
			childInfoPresenter.submitForm(AVATAR_REQUEST, childId, realName, photoUrl, gender, birthday);
		}
	}

	@Override
	public void onUploadFinished(LinkedList<UpLoadFileBean> datas, boolean allSuccess) {

	}

	@Override
	public void onUploadStateChanged(boolean isLoading) {

	}


	@Override
	public void getNetFail(int type, String msg) {
		// Only closes the dialog; the copied fields keep the values that were just sent.
		dismissSmallDialog();
	}

	// A rejected form puts the stored gender back, so the next form doesn't send the refused one.
	@Override
	public void getNetFail(String msg) {
		super.getNetFail(msg);
		gender = UserInformation.getInstance().getChildList().get(childIndex).getGender();
	}

	@Override
	public void getNetFail() {
		super.getNetFail();
		gender = UserInformation.getInstance().getChildList().get(childIndex).getGender();
	}

	/**
	 * 通知用户信息已更新
	 */
	public void sendUserInfoBroadcast() {
		// Broadcast on the "updateuserinfo" action with the child's id as an extra, for any
		// registered receiver.
		Intent intent = new Intent("updateuserinfo");
		intent.putExtra("childId", currentChild.getChildId());
		sendBroadcast(intent);
	}

	/**
	 * 裁剪头像
	 */
	private void cropImage(String path) throws IOException {
		File file = new File(path);
		// Asks the system crop activity for a 1:1 region scaled to 200 by 200, saved as JPEG to
		// cropUri, with face detection off.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(Uri.fromFile(file), "image/*");

		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		intent.putExtra("return-data", true);
		File cropFile = getDownloadDir();
		String imagePath = cropFile.getCanonicalPath() + "/" + System.currentTimeMillis() + ".jpg";
		// The output name is the current time in milliseconds plus ".jpg", under mexue/downImage
		// on external storage.
		cropUri = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/mexue/downImage/" + System.currentTimeMillis() + ".jpg");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);
		// The result comes back to onActivityResult under CROP_REQUEST.
		startActivityForResult(intent, CROP_REQUEST);
	}

	public static File getDownloadDir() {
		// The directory under the cache root is created with any missing parents on first use.
		File file = new File(FileHelper.getCacheRoot() + "/mexue/downImage");
		if (!file.exists()) {
			file.mkdirs();
		}
		return file;
	}
}
