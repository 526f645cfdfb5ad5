/*
 * Shows the photos passed in the launching intent in a full-screen pager, lets a viewer who is not
 * the sender add the shown photo to or remove it from the child's growth record, offers a
 * send-flower prompt, and saves the shown photo as a JPEG on external storage. Each time a swipe
 * settles, the fields for the current page are refreshed, and the collect and download actions
 * read those fields. Both network requests report to one shared listener, which tells them apart
 * by action id. A collect change is written into the intent's photo list and into the
 * application's shared feed item, and that item is pruned when the screen closes. Downloads run on
 * a worker thread and report back to the main thread through a Handler.
 */
package com.belneren.mexue.activity.growup;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.http.LoadControler;
import com.android.http.RequestManager;
import com.android.http.RequestManager.RequestListener;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.activity.webview.utils.WebViewLauncher;
import com.belneren.mexue.adapter.TsApplication;
import com.belneren.mexue.adapter.UMengUtils;
import com.belneren.mexue.adapter.growup.GrowthPicturePreview;
import com.belneren.mexue.model.evaluate.QuickSendIntegral;
import com.belneren.mexue.model.growup.DynamicItem;
import com.belneren.mexue.model.growup.PhotoUrl;
import com.belneren.mexue.model.growup.PraisePeople;
import com.belneren.mexue.model.messsage.FileModel;
import com.belneren.mexue.model.registration.GeneralMsg;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.FileUtil;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.MixpanelUtil;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.util.UmengStatistics;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.belneren.sdk.utils.NetUtils;
import com.belneren.sdk.utils.PrefUtil;
import com.belneren.sdk.utils.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 点击查看图片viewpager页面
 */
public class MviewPager extends BaseActivity implements OnPageChangeListener,
		OnClickListener {
	/**
	 * Compared with userId to hide the bottom bar for the photo's own sender and to skip pruning
	 * in removeCollect.
	 */
	private String senderId = "";
	private String current_selection;
	private ViewPager viewPager;
	private RelativeLayout bottom_bar;
	private GrowthPicturePreview adapter;
	private TextView back;
	private TextView title_name;
	private LinearLayout circle_rel;
	private TextView circle_text;
	private ImageView circle_people_toast;
	/**
	 * Position of the shown page; collectSuccess uses it to update the same position in both the
	 * photo list and the feed item's image list.
	 */
	private int index = 0;
	/**
	 * URL the download thread fetches: photoUrl, or imgUrl when photoUrl is empty (set that way
	 * only in onCreate).
	 */
	private String imageUrl = "";
	/**
	 * Sent as imgId in the collect request and used as the saved file name, imageId + ".jpg".
	 */
	private String imageId = "";
	private GeneralMsg info2;
	/**
	 * String flag "true" or "false" copied from the current PhotoUrl; it picks the collect or
	 * uncollect action and is flipped when the server confirms.
	 */
	private String isCollect = "";
	private int position;
	private int blue;
	private int white;
	private String joinChild;
	private String haveJoinChild;
	private File cacheFile;
	private String fileName;
	private ImageView downLoaderImage;
	private File imageFile;
	private String userId = "";
	private UserInformation user;
	
	/**
	 * Enum ordinals used as action ids, so requestListener can tell a collect response from a
	 * flower response.
	 */
	private static final int MviewpagerCollect = ConstulInfo.ActionNet.MviewpagerCollect
			.ordinal();
	private static final int quickSendIntegral = ConstulInfo.ActionNet.quickSendIntegral
			.ordinal();
	/**
	 * Holds every posted request so onDestroy can cancel them all.
	 */
	private List<LoadControler> mLoadControlers = new ArrayList<LoadControler>();
	private final int COMMENTS = 1000;
	private String mChildId;

	private String recordId = "";
	private View title_bar;

	private String action2 = "";
	private String userType = "";
	private PraisePeople praisePeople;
	private String titleName;
	private String sendFlowerMessage;
	private String sendFlowerUrl;
	private ArrayList<PhotoUrl> list;
	private AlertDialog mIntegralDialog;

	private Resources resources;
	private View diaView;
	private String reminder;
	private String sendFlowerNextTime;
	private String sendFlowerButtonMessage;
	private Dialog mThanksDialog;
	/**
	 * Read from the "isopen_integal" preference; when true, a successful collect shows the
	 * send-flower dialog instead of the toast animation.
	 */
	private boolean isOpen;
	private QuickSendIntegral mQuickSendIntegral;
	private TsApplication app;
	/**
	 * Application-wide feed list; this screen changes its items' image lists and may remove an
	 * item, so other screens see those changes.
	 */
	private List<DynamicItem> dynamicItem;
	private int dynamicItemPosition;
	/**
	 * Cleared when a collect request is sent and set again on any response, so repeated taps
	 * cannot send overlapping requests.
	 */
	private boolean isCollectFlag = true;
	private boolean isallowCollect;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		resources = getResources();
		blue = resources.getColor(R.color.main_content);
		white = resources.getColor(R.color.white);
		joinChild = resources.getString(R.string.join_child_growth_record);
		haveJoinChild = resources.getString(R.string.have_join_child_growth_record);
		// requestWindowFeature must run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.viewpager);
		String sdPath = FileUtil.getExternalSdCardPath(this);
		// When no external path is found, rootFile stays empty and downLoadImage reports that
		// there is no storage.
		if (sdPath != null)
			rootFile = sdPath + "/mexue/mexue_image";
		user = UserInformation.getInstance();
		userId = user.getUserId();
		Intent intent = getIntent();
		list = intent
				.getParcelableArrayListExtra("urls");
		 position = intent.getIntExtra("position", -1);
		 recordId = intent.getStringExtra("recordId");
		 senderId = intent.getStringExtra("senderId");
		 mChildId = intent.getStringExtra("childId");
		 current_selection = intent.getStringExtra("current_selection");
		dynamicItemPosition = intent.getIntExtra("itemPosition", -1);
		 userType = intent.getStringExtra("userType");
		 isallowCollect = intent.getBooleanExtra("isallowCollect", false);
		 app = (TsApplication)getApplication();
		 dynamicItem = app.getDynamicItemAll();
		// initView builds the dialog before getParameter loads its texts; showDialog applies the
		// texts again before each show, so the loaded values still appear.
		initView();
		getParameter();
		praisePeople = new PraisePeople();
		praisePeople.setName(user.getRealName());
		praisePeople.setPhotoUrl(user.getPhotoUrl());
		// The adapter is set only when there is at least one photo.
		if (list.size() > 0) {
			adapter = new GrowthPicturePreview(this, list, senderId, userId, isallowCollect);
			viewPager.setAdapter(adapter);
		}
		// A missing "position" extra gives -1, so the pager starts at page 0 and BtnState reads
		// that page's fields.
		if (position != -1) {
			index = position;
			viewPager.setCurrentItem(position);
			imageId = list.get(position).getImgId();
			// Without a photoUrl, the screen falls back to imgUrl for display data and hides the
			// save button.
			if(!TextUtils.isEmpty(list.get(position).getPhotoUrl())){
				imageUrl = list.get(position).getPhotoUrl();
			}else {
				//没有photoUrl时不显示下载按钮
				downLoaderImage.setVisibility(View.GONE);
				imageUrl = list.get(position).getImgUrl();
			}
			isCollect = list.get(position).getIsCollect();
			if (isCollect.equals("true")) {
				selectBtnstate();
			} else {
				unSelectBtnstate();
			}
		} else {
			viewPager.setCurrentItem(0);
			BtnState();
		}
		// The collect bar shows only when the viewer is not the sender and the caller allowed
		// collecting; in every other case it is hidden.
		if (TextUtils.equals(senderId, userId)) {
			bottom_bar.setVisibility(View.GONE);
		}else if(isallowCollect){
			bottom_bar.setVisibility(View.VISIBLE);
		}else {
			bottom_bar.setVisibility(View.GONE);
		}
		
		UmengStatistics.UmengNoParameter(this,
				"growth_list_image");
	}

	/**
	 * Binds the title and bottom bar views; a "teacher" user type hides the collect control,
	 * "parent" shows it, and any other type keeps the layout's default.
	 */
	private void initView() {
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setVisibility(View.VISIBLE);
		title_name.setText(getResources().getString(R.string.picture_preview));
		back = (TextView) findViewById(R.id.title_return);
		back.setVisibility(View.VISIBLE);
		back.setText("");
		downLoaderImage = (ImageView) findViewById(R.id.title_right_image);
		downLoaderImage.setVisibility(View.VISIBLE);
		downLoaderImage.setImageResource(R.drawable.grown_pic_save);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		title_bar = findViewById(R.id.mview_title_bar);
		bottom_bar = (RelativeLayout) findViewById(R.id.mview_bottom_bar);
		circle_rel = (LinearLayout) findViewById(R.id.mview_circle_rel);
		circle_text = (TextView) findViewById(R.id.mview_circle_text);
		circle_people_toast = (ImageView) findViewById(R.id.mview_circle_people_toast);
		String type = user.getUserType();
		if (type.equals("teacher")) {
			circle_rel.setVisibility(View.GONE);
		} else if (type.equals("parent")) {
			circle_rel.setVisibility(View.VISIBLE);
		}
		downLoaderImage.setOnClickListener(this);
		back.setOnClickListener(this);
		circle_rel.setOnClickListener(this);
		viewPager.setOnPageChangeListener(this);
		initDialog();
	}
    /**
     * Inflates a fresh view each time but reuses an existing Dialog, so calling it again from
     * onRestoreInstanceState swaps in a new content view.
     */
    private void initDialog() {
//		初始化dialog
		diaView = View.inflate(this, R.layout.reminder_dialog, null);
		if (mThanksDialog == null) {
			mThanksDialog = new Dialog(this, R.style.dialog);
		}
		mThanksDialog.setContentView(diaView);
		initDialogView(diaView);

		diaView.findViewById(R.id.reminder_delect_cancel).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						mThanksDialog.dismiss();
					}
				});
		// Confirming sends the flower request and closes the prompt at once; the request's
		// progress dialog stays up until the listener responds.
		diaView.findViewById(R.id.reminder_delect_update).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {

						sendFlower();
						mThanksDialog.dismiss();
					}
				});
	}
    /**
     * Posts quickSendIntegral for the child with source "3" and the user's term; the response is
     * tagged with quickSendIntegral and goes to handleSendFlowerResponse.
     */
    private void sendFlower() {
		ShowDialog.showSomallDialog(this);
		RequestMap params = new RequestMapChild(this);
		params.put("m", "quickSendIntegral");
		params.put("targetUserId", mChildId);
		params.put("source", "3");
		params.put("termId", user.getTermId());
		mLoadControlers.add(RequestManager.getInstance().post(ConstulInfo.URL_API + "integral",
				params, requestListener, false, 30000, 1, quickSendIntegral));
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_return:
				closeActivitybefore();
				finish();
				break;
			case R.id.title_right_image:
				downLoadImage();
				break;
			case R.id.mview_circle_rel:
				isRequestSuc = false;
				UmengStatistics.UmengNoParameter(this,
						"growth_list_collect");
				// Taps while a collect request is still pending are ignored.
				if (isCollectFlag) {
					// The toast icon is chosen here but only animated after success. If isCollect
					// is neither "true" nor "false", action2 keeps its previous value.
					if (isCollect.equals("true")) {
						circle_people_toast
						.setImageResource(R.drawable.circle_people_remove);
						action2 = "uncollect";
					}else if(isCollect.equals("false")){
						if(!isOpen){
						circle_people_toast
						.setImageResource(R.drawable.circle_people_add);
						}
						action2 = "collect";
					}
					volleyCollect();
					isCollectFlag = false;
				}
				
				break;
			default:
				break;
		}
	}
	/**
	 * Used both by the title back button and onBackPressed: it flags the application and prunes
	 * the shared feed item before the screen goes away.
	 */
	private void closeActivitybefore(){
		if (TsApplication.getInstance() != null && isRequestSuc) {
			TsApplication.getInstance().setMviewPager(true);
		}
		removeCollect();
	}

	public RelativeLayout getBottomBar() {
		return bottom_bar != null ? bottom_bar : null;
	}

	public View getTitleBar() {
		return title_bar != null ? title_bar : null;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		// The button state is refreshed as a swipe settles rather than in onPageSelected.
		if (arg0 == ViewPager.SCROLL_STATE_SETTLING) {
			BtnState();
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
	}

	/**
	 * Re-reads id, URL and collect state from the photo at the pager's current item and updates
	 * the button to match.
	 */
	private void BtnState() {
		index = viewPager.getCurrentItem();
		imageId = list.get(index).getImgId();
		imageUrl = list.get(index).getPhotoUrl();
		isCollect = list.get(index).getIsCollect();
		if (isCollect.equals("true")) {
			selectBtnstate();
		} else {
			unSelectBtnstate();
		}
	}

	private void unSelectBtnstate() {
		circle_text.setTextColor(white);
		circle_text.setText(joinChild);
	}

	private void selectBtnstate() {
		circle_text.setTextColor(blue);
		circle_text.setText(haveJoinChild);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Plays the toast animation; one second after it ends, the icon is hidden and its image is set
	 * for the next tap. For example, after an uncollect succeeds isCollect is "false", so the icon
	 * becomes the "add" image.
	 */
	private void showAnimation() {
		Animation animation = AnimationUtils.loadAnimation(this,
				R.anim.circle_people_toast);
		circle_people_toast.startAnimation(animation);
		animation.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {

			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				circle_people_toast.postDelayed(new Runnable() {
					@Override
					public void run() {
						circle_people_toast.setVisibility(View.GONE);
						if (isCollect.equals("true")) {
							circle_people_toast
									.setImageResource(R.drawable.circle_people_remove);
						}else{
							circle_people_toast
							.setImageResource(R.drawable.circle_people_add);
						}
					}

				}, 1000);

			}

		});
	}
	/*
	 * 请求参数
	 */
	private void volleyCollect() {
		RequestMap params = new RequestMapChild(this);
		params.put("m", "collect");
		params.put("imgId", imageId);
		params.put("action", action2);
		params.put("recordId", recordId);
		mLoadControlers.add(rmInstance.post(ConstulInfo.URL_API + "growth",
				params, requestListener, false, 30000, 1, MviewpagerCollect));
	}
	/*
	 * 处理送花请求结果
	 */
	private void handleSendFlowerResponse(QuickSendIntegral result) {
		// A null result does nothing. When the integral balance suffices, only a toast appears;
		// otherwise a dialog links to the rules. Both cases close the thanks dialog.
		if (result != null) {
			if (!result.isIfNotEnough()) {
				StaticClass.showToast2(this, result.getMsg());
			}else if(result.isIfNotEnough()){
				
				showLackOfIntegralDialog(result);
			}
			
			mThanksDialog.dismiss();
		}
	}
	
	/**
	 * 显示积分不足dialog
	 * 
	 * @param result
	 */
	private void showLackOfIntegralDialog(final QuickSendIntegral result) {
		// Stored in mIntegralDialog so onSaveInstanceState can record whether it is showing and
		// rebuild it later.
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setMessage(result.getMsg());
		dialogBuilder.setNegativeButton(R.string.action_settings_ip_cancle, null);
		dialogBuilder.setPositiveButton(R.string.check_integral_rules,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						WebViewLauncher.of(MviewPager.this)
								.setTitleName(resources.getString(R.string.integral_rules))
								.setUrl(result.getIntegralRuleUrl())
								.setTitleType("PARAMETER_BASE_WEB_VIEW_TITLE")
								.startCommonActivity();
					}
				});
		mIntegralDialog = dialogBuilder.create();
		mIntegralDialog.show();
	}
	
	private RequestListener requestListener = new RequestListener() {

		@Override
		public void onRequest() {
			
		}

		@Override
		public void onSuccess(String result, Map<String, String> headers,
							  String tag, int actionId) {
			// Non-JSON bodies fall through to llikeFail for both actions, which also frees the
			// collect button.
			JsonValidator validator = new JsonValidator();
			boolean isJson = validator.validate(result);
			ShowDialog.dismissDialog();
			if (isJson) {
				Gson gson = new Gson();
				JsonReader reader = new JsonReader(new StringReader(result));
				if (actionId == MviewpagerCollect) {
					if (result != null) {
						info2 = null;
						// Parse errors leave info2 null, and collectSuccess then takes its failure
						// branch.
						try {
							info2 = gson.fromJson(reader, GeneralMsg.class);
						} catch (JsonIOException e) {
							e.printStackTrace();
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						}
						collectSuccess();
					} else {
						llikeFail();
					}
				}else if (actionId == quickSendIntegral) {
					// Parse errors are only logged; the progress dialog was already dismissed
					// above.
					try {
						mQuickSendIntegral = gson.fromJson(reader, QuickSendIntegral.class);
						handleSendFlowerResponse(mQuickSendIntegral);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}  else {
				llikeFail();
			}
		}

		@Override
		public void onError(String error, String tag, int actionId) {
			Log.d(TAG, "onError : actionId = " + actionId + ", errorMsg = "
					+ error);
			ShowDialog.dismissDialog();
			if(actionId == quickSendIntegral){
				showDialog();
			}
			llikeFail();
		}
	};


	private boolean isRequestSuc;
	/**
	 * Runs after the server answers a collect request. When the feed item cannot be found, it
	 * returns with isCollect and the button unchanged, even though the server reported success.
	 */
	private void collectSuccess() {
		if (info2 != null) {
			if (info2.isSuccess()) {
				
				isCollectFlag = true;
				if(dynamicItemPosition < 0){
					return;
				}
				if(dynamicItem == null || dynamicItemPosition >= dynamicItem.size() || dynamicItem.get(dynamicItemPosition) == null
						|| dynamicItem.get(dynamicItemPosition).getImageList() == null){
					return;
				}
				List<FileModel> imageList = dynamicItem.get(dynamicItemPosition).getImageList();
				// Example: with isCollect "true" the request was an uncollect, so the state
				// becomes "false" and the same index is cleared in both lists.
				if (isCollect.equals("true")) {
					circle_people_toast.setVisibility(View.VISIBLE);
					showAnimation();
					isCollect = "false";
					unSelectBtnstate();
					if(index < list.size()){
						list.get(index).setIsCollect("false");
					}
					if(index < imageList.size()){
						imageList.get(index).setIsCollect("false");
					}
					Intent intent = new Intent();
					intent.putExtra("position", index);
					intent.putExtra("dynamicItemPosition", dynamicItemPosition);
					// The caller gets the page and feed positions only for an uncollect.
					setResult(RESULT_OK,intent);
				} else {
					// A successful collect shows the send-flower prompt instead of the toast
					// animation when the integral feature is on.
					if(isOpen){
						showDialog();
					}else{
						circle_people_toast.setVisibility(View.VISIBLE);
						showAnimation();
					}		
					isCollect = "true";
					selectBtnstate();
					if(index < list.size()){
						list.get(index).setIsCollect("true");
					}
					if(index < imageList.size()){
					imageList.get(index).setIsCollect("true");
					}
					setResult(RESULT_OK);
				}
			}else{
				StaticClass.showToast2(this, info2.getMsg());
			}
		} else {
			llikeFail();
		}
		isCollectFlag = true;
	}


	/**
	 * Shared failure path: shows a network-error toast, frees the collect button and closes any
	 * progress dialog.
	 */
	private void llikeFail() {
		StaticClass.showToast2(this, "网络连接异常，请稍后重试");
		isCollectFlag = true;
		ShowDialog.dismissDialog();
	}

	private void downLoadImageFail() {
		StaticClass.showToast2(this, "网络连接异常，请稍后重试");
	}

	/**
	 * super.onBackPressed finishes the activity, but the rest of this method still runs,
	 * cancelling the base request and pruning the feed item.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (mLoadControler != null) {
			mLoadControler.cancel();
		}
		closeActivitybefore();
	}


	/**
	 * Called from the download thread; posting message 2 moves the failure toast onto the main
	 * thread.
	 */
	private void downFail() {
		Message msg = Message.obtain();
		msg.what = 2;
		handler.sendMessage(msg);
	}

	/**
	 * Message 1 means the file was written; broadcasting the media-scanner intent for imageFile
	 * lets the gallery pick it up. Message 2 means the download failed.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					ToastUtil.showToast(MviewPager.this, "已保存到相册");
					Intent intent = new Intent(
							"android.intent.action.MEDIA_SCANNER_SCAN_FILE");
					Uri uri = Uri.fromFile(imageFile);
					intent.setData(uri);
					sendBroadcast(intent);
					break;
				case 2:
					downLoadImageFail();
					break;
				default:
					break;
			}
		}
	};

	String rootFile = "";

	/**
	 * Creates the save folder if needed and skips the download when a file named after imageId
	 * already decodes there; with no network, only a toast appears.
	 */
	private void downLoadImage() {
		if (!TextUtils.isEmpty(rootFile)) {
			cacheFile = new File(rootFile);
			if (!cacheFile.exists()) {
				cacheFile.mkdirs();
			}
			Bitmap bp = getBitmapFromSDcard(imageId);
			if (bp != null) {
				StaticClass.showToast2(MviewPager.this, "图片已存在");
			} else {
				if (NetUtils.getAPNType(this) != -1)
				{
					new Thread(run2).start();
				}
				else {
					StaticClass.showToast(MviewPager.this);
				}
			}
		} else {
			StaticClass.showToast2(this, "无外部储存");
		}
	}

	/**
	 * Copies imageUrl and imageId at the start, so a page change during the download does not
	 * change which file name is used. A failed decode, out-of-memory error or any exception,
	 * including one from saveToSDcard, ends in downFail.
	 */
	Runnable run2 = new Runnable() {
		@Override
		public void run() {
			String downloadUrl = imageUrl;
			String downloadId = imageId;
			HttpURLConnection con = null;
			InputStream in = null;
			try {
				URL url = new URL(downloadUrl);
				con = (HttpURLConnection) url
						.openConnection();
				in = con.getInputStream();
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				if (bitmap != null) {
					saveToSDcard(bitmap, downloadId);
					Message msg = handler.obtainMessage();
					msg.what = 1;
					handler.sendMessage(msg);
				} else {
					downFail();
				}

			} catch (OutOfMemoryError e) {
				downFail();
			} catch (MalformedURLException e) {
				e.printStackTrace();
				downFail();
			} catch (IOException e) {
				e.printStackTrace();
				downFail();
			} catch (Exception e) {
				downFail();
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (con != null) {
					con.disconnect();
				}
			}
		}
	};

	/**
	 * Encodes at quality 80, then lowers quality by 10 while the output is over 100 KB. For
	 * example, 250 KB at 80, then 140 KB at 70, then 95 KB at 60 stops the loop and writes the
	 * quality-60 bytes. It also sets imageFile, which the Handler later broadcasts.
	 */
	private void saveToSDcard(Bitmap bitmap, String filename) {
		fileName = filename + ".jpg";
		imageFile = new File(cacheFile, fileName);
		FileOutputStream fos = null;
		try {

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			int options = 80;
			bitmap.compress(CompressFormat.JPEG, options, baos);
			// If the output is still too large at quality 0, it is written at quality 0.
			while (baos.toByteArray().length / 1024 > 100 && options > 0) {
				baos.reset();
				options -= 10;
				bitmap.compress(CompressFormat.JPEG, options, baos);
			}
			fos = new FileOutputStream(imageFile);
			fos.write(baos.toByteArray());
			fos.flush();
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Scans cacheFile's listing for an exact "<id>.jpg" name and decodes it; it returns null when
	 * the folder cannot be listed or no name matches.
	 */
	private Bitmap getBitmapFromSDcard(String imageId) {
		Bitmap bitmap = null;
		File[] listfile = cacheFile.listFiles();
		if (listfile != null) {
			String filename = imageId + ".jpg";
			for (File file : listfile) {
				if (file.getName().equals(filename)) {
					bitmap = BitmapFactory.decodeFile(file.getPath());
					break;
				}
			}
		}
		return bitmap;
	}
	
	/**
	 * Only for a viewer who is not the sender in the "CLASSUSER" selection: drops every image
	 * marked "false" from the shared feed item and removes the item once none remain. For example,
	 * three images with two uncollected leaves the item with one.
	 */
	private void removeCollect(){
		if(senderId.equals(userId)){
			return;
		}
		if(!"CLASSUSER".equals(current_selection)){
			return;
		}
		if(dynamicItem == null){
			return;
		}
		int size = dynamicItem.size();
		if(dynamicItemPosition > -1 && dynamicItemPosition < size && dynamicItem.get(dynamicItemPosition) != null){
			List<FileModel> imageList = dynamicItem.get(dynamicItemPosition).getImageList();
			if(imageList == null){
				return;
			}
			Iterator<FileModel> it = imageList.iterator();  
			while(it.hasNext()){  
			    FileModel x = it.next();     
			    if(x.getIsCollect().equals("false")){
			    	it.remove();  
			    } 
			}  
			if(imageList != null && imageList.size() == 0){
				dynamicItem.remove(dynamicItemPosition);
			}
		}
	}
	/**
	 * Refreshes the dialog texts and shows it only if the activity is not finishing and the dialog
	 * is not already showing.
	 */
	private void showDialog() {
		initDialogView(diaView);
		if (!isFinishing()) {
			if (mThanksDialog != null && !mThanksDialog.isShowing()) {
				mThanksDialog.show();
			}
		}
	}

	private void initDialogView(View diaView) {
		RelativeLayout rel = (RelativeLayout) diaView
				.findViewById(R.id.reminder_delect_update_rel);
		rel.setVisibility(View.VISIBLE);
		TextView updataHint = (TextView) diaView
				.findViewById(R.id.dialog_text_hint);
		updataHint.setText(reminder);
		TextView tv = (TextView) diaView
				.findViewById(R.id.dialog_text);
		tv.setVisibility(View.VISIBLE);
		tv.setText(sendFlowerMessage);
		Button cancel = (Button) diaView
				.findViewById(R.id.reminder_delect_cancel);
		cancel.setText(sendFlowerNextTime);
		Button update = (Button) diaView
				.findViewById(R.id.reminder_delect_update);
		update.setText(sendFlowerButtonMessage);

	}
	/**
	 * Texts come from preferences, with string resources as defaults when a key is absent.
	 */
	private void getParameter() {
		reminder = getResources().getString(R.string.reminder);
		String sendFlowerMessage_hint = getResources().getString(R.string.sendFlowerMessage_hint);
		String sendFlowerNextTime_hint = getResources().getString(R.string.NextTime);
		String titleName_hint = getResources().getString(R.string.setting_user_send_flower);
		String sendFlowerButtonMessage_hint = getResources().getString(R.string.seng_flower_now);
		isOpen = PrefUtil.getBooleanPref(this, "isopen_integal", false);
		sendFlowerMessage = PrefUtil.getStringPref(this, "sendFlowerMessage", sendFlowerMessage_hint);
		sendFlowerNextTime = PrefUtil.getStringPref(this, "sendFlowerNextTime", sendFlowerNextTime_hint);
		sendFlowerButtonMessage = PrefUtil.getStringPref(this, "sendFlowerButtonMessage", sendFlowerButtonMessage_hint);
		sendFlowerUrl = PrefUtil.getStringPref(this, "sendFlowerUrl");
		titleName = PrefUtil.getStringPref(this, "sendFlowerTitle", titleName_hint);
	}
	/**
	 * A userType ending in "1" is reported with the TO_TEACHER label; any other value uses
	 * TO_PARENT.
	 */
	private void Statistics() {
		String type ;
		if (userType.endsWith("1")) {
			type = TO_TEACHER;
		} else {
			type = TO_PARENT; 
		}
		MixpanelUtil.MixpanelThanks(this, FEEDBACK_GROWTH, type);
		MixpanelUtil.MixpanelPubIncrement(this, 1);
		UmengStatistics.UmengParam(this, "to", "newPub_thanks", type);
	}
	private static final String FEEDBACK_GROWTH = "回馈成长";
	private static final String TO_TEACHER = "老师";
	private static final String TO_PARENT = "家长";

	@Override
	protected void onResume() {
		super.onResume();
		UMengUtils.onPageStart("growth.viewImage");
		UMengUtils.onActivityResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		UMengUtils.onPageEnd("growth.viewImage");
		UMengUtils.onActivityPause(this);
	}

	/**
	 * Records which dialogs are showing, and stores the integral result as JSON so the shortage
	 * dialog can be rebuilt with the same message and rule URL.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if(mThanksDialog != null){
			outState.putBoolean("thanks_dialog", mThanksDialog.isShowing());
		}
		if(mIntegralDialog != null && mQuickSendIntegral != null){
			try {
				String json = new Gson().toJson(mQuickSendIntegral);
				outState.putString("json", json);
				outState.putBoolean("integral_dialog", mIntegralDialog.isShowing());
			} catch (Exception e) {
				e.printStackTrace();
			}		
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// getBoolean returns false for an absent key, so a state saved without dialogs restores
		// nothing.
		if(savedInstanceState.getBoolean("thanks_dialog")){
			initDialog();
			showDialog();
		}
		if(savedInstanceState.getBoolean("integral_dialog")){
			String json = savedInstanceState.getString("json");
			mQuickSendIntegral = new Gson().fromJson(new JsonReader(new StringReader(json)), QuickSendIntegral.class);
			showLackOfIntegralDialog(mQuickSendIntegral);
		}
	}

	/**
	 * Cancels pending requests and dismisses dialogs so no callback or window outlives the
	 * activity.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroyControlers();
		distroyDialog(mThanksDialog);
		distroyDialog(mIntegralDialog);
		mThanksDialog = null;
		mIntegralDialog = null;
	}
	private void distroyDialog(Dialog dialog){
		if(dialog != null && dialog.isShowing()){
			dialog.dismiss();
		}
	}
	/**
	 * Cancels each tracked request, then drops the list.
	 */
	protected void destroyControlers() {
		for (LoadControler controler : mLoadControlers) {
			controler.cancel();
		}
		mLoadControlers = null;
	}
	
}
