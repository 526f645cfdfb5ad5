/*
 * Binds a list of students to rows showing an avatar, a name and red and blue flower counts, and
 * sends the teacher's red or blue evaluation to the server. Tapping a count opens a dialog;
 * confirming it posts a comment through a shared listener, which parses the reply, shows the
 * server message, bumps the local count and closes that dialog. The dialog methods record the
 * tapped row in evaluatePosition, and the success handlers read it back to know which count to
 * change. mLoadControler holds only the latest request, which destroy cancels after clearing the
 * adapter's references.
 */
package com.belneren.mexue.adapter.evaluate;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.http.LoadControler;
import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.setting.evaluate.EvaluateGradeActivity;
import com.belneren.mexue.model.evaluate.EvaRelease;
import com.belneren.mexue.model.evaluate.EvaluatPoint;
import com.belneren.mexue.model.evaluate.GradeRedBlueCircle;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.ConstulTokenUserid;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.view.SmallAvatarImageLoader;
import com.belneren.mexue.widge.dialog.BlueFlowerDialog;
import com.belneren.mexue.widge.dialog.RedFlowerDialog;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.StringReader;
import java.util.List;
import java.util.Map;

public class EvaluaGradeAdapter extends BaseAdapter {
	private List<GradeRedBlueCircle> mData;
	private LayoutInflater inflater;
	private EvaluateGradeActivity context;
	private String title1;
	private String title2;
	private RedFlowerDialog rfd;
	private BlueFlowerDialog bfd;
	private String blueTitle;
	/**
	 * Read once in the constructor and sent with every request, so a token change after
	 * construction is not picked up here.
	 */
	private String tokensp,userIdsp;
	private RequestManager rmInstance;
	private LoadControler mLoadControler = null;
	
	// 发布 是红旗或蓝旗
	private static final int ReleaseRedFlower = ConstulInfo.ActionNet.ReleaseRedFlower.ordinal();
	/**
	 * Ordinals of two different constants of the same enum, so the values differ and the listener
	 * can use them to tell a red reply from a blue one.
	 */
	private static final int ReleaseRequestion = ConstulInfo.ActionNet.ReleaseRequestion.ordinal();
	/**
	 * Defaults to true; when false, a successful send still shows the message and closes the
	 * dialog but leaves the row's counts as they were.
	 */
	private boolean mIsWeek = true;
	
	/**
	 * Set when a dialog opens and read only by the success handlers, so it names the row of the
	 * dialog opened most recently.
	 */
	private int evaluatePosition;
	
    private SmallAvatarImageLoader imageLoader;
	public EvaluaGradeAdapter(EvaluateGradeActivity context, List<GradeRedBlueCircle> mData) {
		this.mData = mData;
		this.context = context;
		inflater = LayoutInflater.from(context);
		// 红旗
		title1 = context.getString(R.string.progress_red_flower_dialog_title1);
		title2 = context.getString(R.string.progress_red_flower_dialog_title2);
		// 蓝旗
		blueTitle = context.getString(R.string.progress_blue_flower_dialog_title1);
		
		 // Create global configurationand initialize ImageLoader with this configuration
        imageLoader=SmallAvatarImageLoader.getInstance_2();
        
		// Missing or failed avatars fall back to the default avatar drawable, and images are
		// decoded as RGB_565.
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.grow_up_default_avatar)
				.showImageOnFail(R.drawable.grow_up_default_avatar)
				.cacheInMemory(true).cacheOnDisc()
				.considerExifParams(true)
				 // 设置图片的解码类型
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
        // Three loader threads with last-in-first-out ordering, disc cache files named by MD5, and
        // memory cache sizing limited to 480 by 800.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
        .threadPoolSize(3)
        .denyCacheImageMultipleSizesInMemory()
        .discCacheFileNameGenerator(new Md5FileNameGenerator())
        .tasksProcessingOrder(QueueProcessingType.LIFO)
        .writeDebugLogs()
        .defaultDisplayImageOptions(defaultOptions)
        .memoryCacheExtraOptions(480, 800)
        .build();
        // The configuration is passed to the shared instance from getInstance_2, the same object
        // held in imageLoader, each time an adapter is built.
        SmallAvatarImageLoader.getInstance_2().init(config);

        rmInstance = RequestManager.getInstance();
        tokensp = ConstulTokenUserid.getToken(context);
        userIdsp = ConstulTokenUserid.getUserId(context);
	}
	
	public void setmIsWeek(boolean mIsWeek) {
		this.mIsWeek = mIsWeek;
	}

	@Override
	public int getCount() {
		// Returns 0 while mData is null, which includes the period after destroy.
		int count = 0;
		if (mData != null) {
			count = mData.size();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as its id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHold viewHold;
		
		// Standard holder reuse: a new row is inflated and its child views are looked up once,
		// then stored as the tag for later recycling.
		if (convertView == null) {
			viewHold = new ViewHold();
			convertView = inflater.inflate(R.layout.item_grade_progress, parent, false);
			viewHold.stuIcon = (ImageView) convertView.findViewById(R.id.grade_stud_icon);
			viewHold.stuName = (TextView) convertView.findViewById(R.id.grade_class_name);
			viewHold.blueCircle = (View) convertView.findViewById(R.id.grade_blue_flower);
			viewHold.blueNum = (TextView) convertView.findViewById(R.id.grade_blue_flower_num);
			viewHold.redCircle = (View) convertView.findViewById(R.id.grade_red_flower);
			viewHold.redNum = (TextView) convertView.findViewById(R.id.grade_red_flower_num);
			convertView.setTag(viewHold);
		}else{
			viewHold = (ViewHold) convertView.getTag();
		}
		
		final GradeRedBlueCircle gradeRedBlueCircle = mData.get(position);
		// The photo path from the model is appended directly to a fixed host prefix to build the
		// avatar URL.
		String mAvatar="http://www.app.example"+gradeRedBlueCircle.getUserPhoto();
		
        imageLoader.AvatardisplayImage(mAvatar,viewHold.stuIcon);
		viewHold.stuName.setText(gradeRedBlueCircle.getUserName());
		
		// The ints are concatenated with an empty string because setText with an int argument
		// would be read as a string resource id.
		viewHold.redNum.setText(gradeRedBlueCircle.getRedFlowerCout()+"");
		viewHold.blueNum.setText(gradeRedBlueCircle.getIssueCount()+"");
		
		// 点击红旗
		viewHold.redCircle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				redFlowerDialogShow(gradeRedBlueCircle,position);
			}
		});
		// 点击蓝旗
		viewHold.blueCircle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				blueFlowerDialogShow(gradeRedBlueCircle,position);
			}
		});
		return convertView;
	}
	
	protected void redFlowerDialogShow(final GradeRedBlueCircle gradeRedBlue,final int position) {
		evaluatePosition = position;
		String name = gradeRedBlue.getUserName();
		// The dialog title is the student's name placed between the two red-flower title strings.
		name = title1 +name+title2;
		final List<EvaluatPoint> redFlowerTitles = context.getmFlowerTitles();
		rfd = new RedFlowerDialog(context, name, redFlowerTitles);
		rfd.setmRedFlowerInteface(new RedFlowerDialog.RedFlowerOk() {
			@Override
			public void success(String content,int num) {
				// num indexes the same point list given to the dialog, and the student id is read
				// again from mData at the captured position.
				releaseRedFlower(content,redFlowerTitles.get(num) ,mData.get(position).getStudentId());
			}
		});
		rfd.show();
	}
	
	protected void blueFlowerDialogShow(final GradeRedBlueCircle gradeRedBlue,final int position) {
		evaluatePosition = position;
		String name = gradeRedBlue.getUserName();
		
		// Reuses the first red title as the prefix and ends with the blue title string.
		name = title1 + name + blueTitle;
		final List<EvaluatPoint> blueFlowerTitles = context.getmFlowerTitles();
		bfd = new BlueFlowerDialog(context, name, blueFlowerTitles);
		bfd.setmRedFlowerInteface(new BlueFlowerDialog.BlueFlowerOk() {
			@Override
			public void success(String content,int num) {
				releaseRequestion(content,blueFlowerTitles.get(num), mData.get(position).getStudentId());
			}
		});
		bfd.show();
	}
	
	// 关闭红旗窗口
	private void diss() {
		// rfd is set only by redFlowerDialogShow, and the red success path runs only after a
		// request sent from that dialog.
		rfd.dismiss();
	}
	private void dissBlue(){
		bfd.dismiss();
	}
	
	// 传红旗内容给服务端
	private void releaseRedFlower(String content,EvaluatPoint evaluatPoint,String studentIds) {
		RequestMap params = new RequestMap();
		params.put("token", tokensp);
		params.put("userId", userIdsp);
		params.put("m", "addProcessComment");
		// propertyType marks the comment type: 1 here for a red flower, -1 in the blue request
		// below.
		params.put("propertyType", "1");
		params.put("studentIds", studentIds);
		params.put("pointId", evaluatPoint.getId());
		params.put("content", content);
		
		 // The action id passed last comes back to the listener as actionId; mLoadControler keeps
		 // only this latest request.
		 mLoadControler = rmInstance.post("https://www.app.example/mobile/api/processComment", params, requestListener, false, 30000, 2,ReleaseRedFlower);
	}
	// 传蓝旗内容给服务端
	private void releaseRequestion(String content,EvaluatPoint evaluatPoint,String studentIds) {
		RequestMap params = new RequestMap();
		params.put("token", tokensp);
		params.put("userId", userIdsp);
		params.put("m", "addProcessComment");
		params.put("propertyType", "-1");
		params.put("studentIds", studentIds);
		params.put("pointId", evaluatPoint.getId());
		params.put("content", content);
		
		 mLoadControler = rmInstance.post("https://www.app.example/mobile/api/processComment", params, requestListener, false, 30000, 2,ReleaseRequestion);
		
	}
	
	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
		// This field outlives a single response. It is cleared if parsing throws, so the check
		// below then sees null.
		private EvaRelease evaluTea;
		
		@Override
		public void onSuccess(String response, Map<String, String> headers,
				String url, int actionId) {
			JsonValidator jsonValidator=new JsonValidator();
			// A reply that is not valid JSON skips parsing and goes straight to the failure toast.
			boolean isJson=jsonValidator.validate(response);
			if (isJson) {
				Gson gson = new Gson();
				JsonReader reader = new JsonReader(new StringReader(response));
				try {
					evaluTea = gson.fromJson(reader, EvaRelease.class);
				} catch (Exception e) {
					evaluTea = null;
					e.printStackTrace();
				}
				// Runs for every parsed reply before branching, including replies whose action id
				// matches neither constant.
				ShowDialog.dismissDialog();
				if (actionId == ReleaseRedFlower) {
					// 如果发布成功的话
					if (evaluTea != null && evaluTea.getSuccess().equals("true")) {
						releaseRedSucce(evaluTea.getMsg());
					} else {
						releaseFail();
					}
				}else if (actionId == ReleaseRequestion) {
					// 如果发布成功的话
					if (evaluTea != null && evaluTea.getSuccess().equals("true")) {
						releaseBlueSucce(evaluTea.getMsg());
					} else {
						releaseFail();
					}
				}
			}else {
				releaseFail();
			}
		}
		
		@Override
		public void onRequest() {
			
		}
		
		@Override
		public void onError(String errorMsg, String url, int actionId) {
			// Errors for other action ids are ignored here and do not dismiss the progress dialog.
			if (actionId == ReleaseRedFlower || actionId == ReleaseRequestion) {
				ShowDialog.dismissDialog();
				releaseFail();
			}
		}
		
	};
	
	private void releaseRedSucce(String msg){
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
        // Example: with mIsWeek true and a row showing 4 red flowers, a successful send stores 5
        // in the model and notifyDataSetChanged redraws the row.
        if (mIsWeek) {
        	GradeRedBlueCircle grbc = mData.get(evaluatePosition);
        	int redNum = grbc.getRedFlowerCout();
        	redNum ++;
        	grbc.setRedFlowerCout(redNum);
        	notifyDataSetChanged();
		}
        
        // The red dialog stays open on failure and closes only on success, letting the teacher try
        // again.
        diss();
	}
	
	private void releaseBlueSucce(String msg){
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
        if (mIsWeek) {
        	GradeRedBlueCircle grbc = mData.get(evaluatePosition);
        	int blueNum = grbc.getIssueCount();
        	blueNum ++;
        	// The blue count is kept in the model's issue count field, the same value getView
        	// shows as blueNum.
        	grbc.setIssueCount(blueNum);
        	notifyDataSetChanged();
		}
        
        dissBlue();
	}
	
	/**
	 * Used for network errors, non-JSON replies, parse failures and replies whose success field is
	 * not "true".
	 */
	private void releaseFail(){
		StaticClass.showToast2(context,"\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
	}
	
	/**
	 * Caches a row's child views so recycled rows skip findViewById.
	 */
	private class ViewHold {
		private ImageView stuIcon;
		private TextView stuName;
		private View blueCircle;
		private TextView blueNum;
		private View redCircle;
		private TextView redNum;
	}
	
	public void destroy(){
		mData = null;
		context = null;
		inflater = null;
		title1 = null;
		title2 = null;
		blueTitle = null;
		rfd = null;
		bfd = null;
		// Only the most recent request can be cancelled, since each post overwrites
		// mLoadControler.
		if (mLoadControler != null) {
			mLoadControler.cancel();
			mLoadControler = null;
		}
	}
}
