/*
 * Feeds a teacher-side expandable list in which each group is an evaluation item and each child
 * row shows a name plus five daily emoji cells. Each cell holds -1, 0 or 1, drawn as the cry,
 * neutral or smile image. Callers set the emoji URLs, the first date and the student id before
 * rows are bound or tapped, because getChildView and the click handler read them. A tap runs the
 * MyClick bound to that cell: it maps the cell value through swiNum and posts it with that day's
 * date and the item id. On a successful reply it writes the posted value back into the shared
 * EvaFaceChild and calls notifyDataSetChanged so the cell is redrawn.
 */
package com.belneren.mexue.adapter.evaluate;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.model.evaluate.EvaFaceCha;
import com.belneren.mexue.model.evaluate.EvaFaceChild;
import com.belneren.mexue.model.evaluate.EvaFaceParen;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.ConstulTokenUserid;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.TimeUtils;
import com.belneren.mexue.view.SmallAvatarImageLoader;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 老师端:评价列(金，红，蓝)的BaseExpandableList适配器
 */
public class EvaluaRedBlueTeacherAdapter extends BaseExpandableListAdapter {
	/**
	 * Action code sent with each post and compared in the callbacks, so only responses to this
	 * emoji request are handled.
	 */
	private final static int FaceRedBlueTeacherChange = ConstulInfo.ActionNet.FaceRedBlueTeacherChange.ordinal();
	private Activity context;
	private LayoutInflater inflater;
	private List<EvaFaceParen> mPingjialian;//父标签组名的
	private SmallAvatarImageLoader imageLoader;
	/**
	 * The click handler reads indices 0 to 4, so after setmFirstDateTime this must hold at least
	 * five dates.
	 */
	private ArrayList<String> dateEveryDay;//容器装日期，与每列表情对应
	private String mFaceSmileUrl;//表情网络图片路径---笑哈哈
	private String mFaceMoUrl;//表情网络图片路径---没感觉
	private String mFaceCryUrl;//表情网络图片路径---哭唧唧
	private String mStudentId;//被评价学生的id
	private RequestManager rmInstance;

	/**
	 * The list is stored by reference, so the write-back in evaluaSucce changes the caller's
	 * EvaFaceChild objects; a null list makes both counts report zero.
	 */
	public EvaluaRedBlueTeacherAdapter(Activity context, List<EvaFaceParen> mPingjialian){
		this.context = context;
		this.mPingjialian = mPingjialian;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);//初始化
		imageLoader = SmallAvatarImageLoader.getInstance_2();//Imageloader加载头图片
		// Empty or failed image URIs fall back to the default avatar; images are cached in memory
		// and on disc as RGB_565 bitmaps.
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.grow_up_default_avatar)
		.showImageOnFail(R.drawable.grow_up_default_avatar)
		// 成长动态默认头像
		.cacheInMemory(true).cacheOnDisc().considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565).build();
		// Three loader threads run in LIFO order, so the newest display requests run first; disc
		// cache files are named by MD5.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).threadPoolSize(3).denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.writeDebugLogs().defaultDisplayImageOptions(defaultOptions)
				.memoryCacheExtraOptions(480, 800)
				.build();
		// Initialises the loader from getInstance_2 with this configuration; imageLoader above
		// refers to the object from the same call.
		SmallAvatarImageLoader.getInstance_2().init(config);
		
		rmInstance = RequestManager.getInstance();
	}
	/**
	 * Only replaces the reference; the list redraws once the caller calls notifyDataSetChanged.
	 */
	public void setmPingjialian(List<EvaFaceParen> mPingjialian) {
		this.mPingjialian = mPingjialian;
	}
	/**
	 * Map keys match the cell values: 1 is the smile, 0 the neutral face and -1 the cry. Each path
	 * is appended to a fixed host prefix to form the URL that isSmiCry loads.
	 */
	public void setmFaceUrl(Map<Integer, String> mFaceUrl) {
		this.mFaceSmileUrl = "http://www.schoolapp.example"+mFaceUrl.get(1);
		this.mFaceMoUrl = "http://www.schoolapp.example"+mFaceUrl.get(0);
		this.mFaceCryUrl = "http://www.schoolapp.example"+mFaceUrl.get(-1);
	}
	public void setmStudentId(String mStudentId) {
		this.mStudentId = mStudentId;
	}
	/**
	 * Click day index n posts dateEveryDay.get(n); the avatar cell uses index 4.
	 */
	public void setmFirstDateTime(Date mFirstDateTime) {
		dateEveryDay = TimeUtils.dateEveryDay(mFirstDateTime);//每列对应的日期
	}

	@Override
	public int getGroupCount() {
		int count = 0;
		if(mPingjialian != null){
			count = mPingjialian.size();
		}
		return count;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		int count = 0;
		// A null group yields zero children.
		if(mPingjialian != null && mPingjialian.get(groupPosition) != null){
			count = mPingjialian.get(groupPosition).getData().size();
		}
		return count;
	}

	@Override
	public EvaFaceParen getGroup(int groupPosition) {
		EvaFaceParen group = null;
		if(mPingjialian != null){
			group = mPingjialian.get(groupPosition);
		}
		return group;
	}

	@Override
	public EvaFaceChild getChild(int groupPosition, int childPosition) {
		EvaFaceChild child = null;
		if(mPingjialian != null && mPingjialian.get(groupPosition) != null){
			child = mPingjialian.get(groupPosition).getData().get(childPosition);
		}
		return child;
	}

	/**
	 * Ids are plain positions and hasStableIds returns false, so the list cannot use them to track
	 * items across data changes.
	 */
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		
		ViewHolder groupViewHolder=null; 
		 // Only a fresh row is inflated and its views cached in a holder; a recycled row reuses
		 // the holder stored in its tag.
		 if (convertView == null) {
			 
			 groupViewHolder = new ViewHolder();
			 
		         // 为View指定xml布局  
			  convertView = inflater.inflate(R.layout.item_guocheng_parent, parent, false);  
	          groupViewHolder.groupName= (TextView)convertView.findViewById(R.id.sub_name_par);
	          groupViewHolder.xinqiri= (TextView)convertView.findViewById(R.id.sub_xingqi_par);
			  
	          groupViewHolder.kview=(View) convertView.findViewById(R.id.sub_view_kong);
	          convertView.setTag(groupViewHolder);
	         } else {
	        	 groupViewHolder = (ViewHolder) convertView.getTag();
	        
			
		}
		 // The spacer is hidden only for the first group, so spacing appears between groups but
		 // not at the top.
		 if (groupPosition==0) {
			groupViewHolder.kview.setVisibility(View.GONE);
		}else {
			groupViewHolder.kview.setVisibility(View.VISIBLE);
		}
		
		

			// Read without a null check; a null list gives a count of zero, so the list asks for
			// no group views.
			EvaFaceParen pingJiaLian = mPingjialian.get(groupPosition);
			
			groupViewHolder.groupName.setText(pingJiaLian.getPoint());
			//表情在getChildView中显示
		
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		ChildViewHolder childViewHolder=null; 
		if (convertView == null) {	
			 childViewHolder = new ChildViewHolder();		
		         // 为View指定xml布局   
			convertView = inflater.inflate(R.layout.item_guocheng_child, parent, false); 
			childViewHolder.user_name = (TextView) convertView.findViewById(R.id.sub_name_chi);
			childViewHolder.avatar = (ImageView) convertView.findViewById(R.id.sub_xingqi_chi);
			childViewHolder.xingqi1 = (ImageView) convertView.findViewById(R.id.sub_xingqi1_chi);
			childViewHolder.xingqi2 = (ImageView) convertView.findViewById(R.id.sub_xingqi2_chi);
			childViewHolder.xingqi3 = (ImageView) convertView.findViewById(R.id.sub_xingqi3_chi);
			childViewHolder.xingqi4 = (ImageView) convertView.findViewById(R.id.sub_xingqi4_chi);
			
			convertView.setTag(childViewHolder); 
			} else {
				childViewHolder = (ChildViewHolder) convertView.getTag(); 
			}
		// The five stored values decide which emoji each cell loads; the avatar view shows day
		// five (getXing5).
		EvaFaceChild lianName = mPingjialian.get(groupPosition).getData().get(childPosition);

		childViewHolder.user_name.setText(lianName.getName());
		isSmiCry(lianName.getXing5(), childViewHolder.avatar);
		isSmiCry(lianName.getXing1(), childViewHolder.xingqi1);
		isSmiCry(lianName.getXing2(), childViewHolder.xingqi2);
		isSmiCry(lianName.getXing3(), childViewHolder.xingqi3);
		isSmiCry(lianName.getXing4(), childViewHolder.xingqi4);

		// A new MyClick is attached on every bind, so a recycled cell's listener refers to the row
		// now shown. The third argument is the zero-based day index that evaluaSucce uses.
		childViewHolder.avatar.setOnClickListener(new MyClick(groupPosition, childPosition, 4));
		childViewHolder.xingqi1.setOnClickListener(new MyClick(groupPosition, childPosition,0));
		childViewHolder.xingqi2.setOnClickListener(new MyClick(groupPosition, childPosition,1));
		childViewHolder.xingqi3.setOnClickListener(new MyClick(groupPosition, childPosition,2));
		childViewHolder.xingqi4.setOnClickListener(new MyClick(groupPosition, childPosition,3));
		return convertView;
		
		
	}
	
	
	//判断是笑脸、哭脸、还是没表情
	private void isSmiCry(int flag, ImageView view){
		// Any value other than -1, 0 or 1 leaves the ImageView as it is.
		switch (flag) {
		case -1:
			imageLoader.AvatardisplayImage(mFaceCryUrl, view);
			break;
		case 0:
			imageLoader.AvatardisplayImage(mFaceMoUrl, view);
			break;
		case 1:
			imageLoader.AvatardisplayImage(mFaceSmileUrl, view);
			break;

		default:
			break;
		}
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
	/**
	 * Afterwards both counts report zero, and with the inflater gone no new rows can be inflated.
	 */
	public void destroyData(){
		inflater = null;

		mPingjialian = null;
	}

	
//父标签组名
	private class ViewHolder {
		private TextView groupName;
		private TextView xinqiri;
		/**
		 * Spacer shown above every group except the first.
		 */
		private View kview;
		
	}
	
//子标签 名字 五天的表情
	private class ChildViewHolder {
		private TextView user_name;//名字标签
		private ImageView avatar;//第5天的表情
		private ImageView xingqi1;//第1天的表情
		private ImageView xingqi2;//第2天的表情
		private ImageView xingqi3;//第3天的表情
		private ImageView xingqi4;//第4天的表情
	}
	
	//表情点击事件
	class MyClick implements View.OnClickListener{
		private int groupPosition;
		private int childPosition;
		private int dayNum; 
		/**
		 * With this constructor dayNum stays 0, so a successful reply writes to day one.
		 */
		public MyClick(int groupPosition, int childPosition) {
			this.groupPosition = groupPosition;
			this.childPosition = childPosition;
		}
		public MyClick(int groupPosition, int childPosition, int dayNum) {
			this.groupPosition = groupPosition;
			this.childPosition = childPosition;
			this.dayNum = dayNum;
		}

		@Override
		public void onClick(View v) {
			// The view id picks which day's value is read and which date is posted; the avatar
			// cell maps to day five and date index 4.
			EvaFaceChild child = getChild(groupPosition, childPosition);
			String studId = child.getId();//指标id
			// Example: tapping sub_xingqi2_chi on a cell holding 1 reads getXing2() = 1. swiNum
			// turns it into -1, and the request posts value -1 with dateEveryDay.get(1).
			switch (v.getId()) {
			case R.id.sub_xingqi_chi:
				
				int grode5 =child.getXing5();
				grode5 = swiNum(grode5);//转为请求的对应值，-1,1,0兼容的交换
				//发http请求
				volleyGradeEval(dateEveryDay.get(4), studId, grode5);
				break;
			case R.id.sub_xingqi1_chi:
				
				int grode2 =child.getXing1();
				grode2 = swiNum(grode2);//转为请求的对应值，-1,1,0兼容的交换
				//发http请求
				volleyGradeEval(dateEveryDay.get(0), studId, grode2);
				break;
			case R.id.sub_xingqi2_chi:
				
				int grode3 =child.getXing2();
				grode3 = swiNum(grode3);//转为请求的对应值，-1,1,0兼容的交换
				//发http请求
				volleyGradeEval(dateEveryDay.get(1), studId, grode3);
				break;
			case R.id.sub_xingqi3_chi:
				
				int grode4 =child.getXing3();
				grode4 = swiNum(grode4);//转为请求的对应值，-1,1,0兼容的交换
				//发http请求
				volleyGradeEval(dateEveryDay.get(2), studId, grode4);
				break;
			case R.id.sub_xingqi4_chi:
				
				int grode6 =child.getXing4();
				grode6 = swiNum(grode6);//转为请求的对应值，-1,1,0兼容的交换
				//发http请求
				volleyGradeEval(dateEveryDay.get(3), studId, grode6);
				break;

			default:
				break;
			}
		}
		//-1,0,1通过交换反馈给服务器
		private int swiNum(int num){
			// -1 becomes 1, 1 becomes -1, 0 becomes 1, and any other value is returned unchanged.
			switch (num) {
			case -1:
				num = 1;
				break;
			case 1:
				num = -1;
				break;
			case 0:
				num = 1;
				break;

			default:
				break;
			}
			return num;
		}
		private int postedValue;//最近一次发送给服务器的值
		//发送网络请求，在response的回调中更新界面
		private void volleyGradeEval(String date, String studId, int crySmiNum) {
			// Token and user id are fetched on every request rather than kept in the adapter.
			String tokensp = ConstulTokenUserid.getToken(context);
			String userIdsp = ConstulTokenUserid.getUserId(context);
			RequestMap params = new RequestMap();
			params.put("token", tokensp);
			params.put("userId", userIdsp);
			params.put("m","clickSimle");
			params.put("date", date);
			params.put("pointId", studId);
			params.put("studentId", mStudentId);
			params.put("value", crySmiNum+"");
			// Stored before posting because the success callback writes this value back; nothing
			// is read from the response body.
			postedValue = crySmiNum;
			// The action code goes with the request so the callbacks can match the response to it.
			rmInstance.post("https://www.schoolapp.example/mobile/api/processComment", params, requestListener, false, 
					30000, 2, FaceRedBlueTeacherChange);

		}
		/*
		 * 接口请求回调
		 */
		private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
			@Override
			public void onSuccess(String response, Map<String, String> headers, String requestURL, int action) {
				JsonValidator validator = new JsonValidator();
				// Only well-formed JSON is parsed; anything else goes to evaluateFail.
				if (validator.validate(response)){
					Gson gson = new Gson();
					JsonReader reader = new JsonReader(new StringReader(response));
					ShowDialog.dismissDialog();
					
					if(action == FaceRedBlueTeacherChange){
						try{
							// A null result or isSuccess() false counts as failure; parse
							// exceptions are printed and the model is left unchanged.
							EvaFaceCha evaluTea = (EvaFaceCha)gson.fromJson(reader, EvaFaceCha.class);	
							if(evaluTea != null && evaluTea.isSuccess()){
								evaluaSucce(evaluTea);
							}else{
								evaluateFail();
							}
						}catch (Exception e) {
							e.printStackTrace();
						}
					}
				}else {

					evaluateFail();//校验失败
				}
			}

			@Override
			public void onError(String response, String requestURL, int action) {
				// Errors for other action codes are ignored.
				if(action == FaceRedBlueTeacherChange){
					ShowDialog.dismissDialog();
					evaluateFail();
				}
			}

			@Override
			public void onRequest() {
			}
		};
		
		//接口评价访问成功
		private void evaluaSucce(EvaFaceCha evaluTea){

			// This stores the posted value in the local model, so the cell ends up holding
			// exactly the value that was posted. For example, a smile (1) becomes -1 and is
			// redrawn as a cry. The switch uses dayNum, whereas onClick used the view id.
			switch (dayNum) {
			case 0:
				int grode2 = ((EvaFaceChild) mPingjialian.get(groupPosition).getData().get(childPosition)).getXing1();
				grode2 = postedValue;
				((EvaFaceChild) mPingjialian.get(groupPosition).getData().get(childPosition)).setXing1(grode2);
				break;
			case 1:
				int grode3 = ((EvaFaceChild) mPingjialian.get(groupPosition).getData().get(childPosition)).getXing2();
				grode3 = postedValue;
				((EvaFaceChild) mPingjialian.get(groupPosition).getData().get(childPosition)).setXing2(grode3);
				break;
			case 2:
				int grode4 = ((EvaFaceChild) mPingjialian.get(groupPosition).getData().get(childPosition)).getXing3();
				grode4 = postedValue;
				((EvaFaceChild) mPingjialian.get(groupPosition).getData().get(childPosition)).setXing3(grode4);
				break;
			case 3:
				int grode6 = ((EvaFaceChild) mPingjialian.get(groupPosition).getData().get(childPosition)).getXing4();
				grode6 = postedValue;
				((EvaFaceChild) mPingjialian.get(groupPosition).getData().get(childPosition)).setXing4(grode6);
				break;
				
			// Day index 4 is the avatar cell, stored through setXing5.
			case 4:
				int grode5 = ((EvaFaceChild) mPingjialian.get(groupPosition).getData().get(childPosition)).getXing5();
				grode5 = postedValue;
				((EvaFaceChild) mPingjialian.get(groupPosition).getData().get(childPosition)).setXing5(grode5);
				break;
			default:
				break;
			}
			// Redraws all rows, so the changed cell reloads its emoji through isSmiCry.
			notifyDataSetChanged();
		}
		
		//接口评价访问失败
		private void evaluateFail(){
		}
	}



	
}
