/*
 * Shows a teacher a list of student evaluation summaries for one class over one date range,
 * fetched from the server with a POST request. onCreate builds the views, copies the user's
 * classes from UserInformation and then requests the first class for the range derived from
 * today's date. The date arrows, the class drop-down and the response listener all read and write
 * the same fields: mClassId, mStartTime/mEndTime, mIsTodayNum and the student list mGradeStu. The
 * adapter and TsApplication also hold mGradeStu. Tapping a student, or the send button, passes the
 * current data on to another screen.
 */
package com.belneren.mexue.activity.setting.evaluate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.http.LoadControler;
import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.adapter.TsApplication;
import com.belneren.mexue.adapter.evaluate.EvaluaGradeAdapter;
import com.belneren.mexue.model.evaluate.EvaluatPoint;
import com.belneren.mexue.model.evaluate.EvaluateTeach;
import com.belneren.mexue.model.evaluate.EvaluateTeachResult;
import com.belneren.mexue.model.evaluate.EvaluateUserInfoTea;
import com.belneren.mexue.model.evaluate.GradeRedBlueCircle;
import com.belneren.mexue.sharepreferences.UserInfoItem;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.ConstulTokenUserid;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.TimeUtils;
import com.belneren.mexue.view.ProgressDateTranstaView;
import com.belneren.mexue.widge.dialog.GradePintPop;

import java.io.Serializable;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 老師给学生评价
 */
public class EvaluateGradeActivity extends BaseActivity implements AdapterView.OnItemClickListener, ProgressDateTranstaView.DateTranstaListener{
	
	/**
	 * The adapter is built with this list and it is handed to TsApplication in initView, so
	 * evaluaSucce clears and refills it in place instead of assigning a new list.
	 */
	private List<GradeRedBlueCircle> mGradeStu=new ArrayList<GradeRedBlueCircle>();
	private EvaluaGradeAdapter mGradeAdp;
	private ListView mGradePross;
	private Button mSend;
	private ProgressDateTranstaView mTimeName;
	private TextView mGradeName;
	private String mStartTime;
	private String mEndTime;
	private View mTitleLine;
	private String mClassName;
	private String mTermId;
	private List<EvaluateUserInfoTea> userInfoItem = new ArrayList<EvaluateUserInfoTea>();
	/**
	 * Evaluation points from the latest response; evaluaSucce replaces them as a whole, and the
	 * send button passes them on as a Serializable extra.
	 */
	private List<EvaluatPoint> mFlowerTitles = new ArrayList<EvaluatPoint>();
	/**
	 * Stays false until the first onResume ends, so the resume that follows onCreate skips the
	 * refresh.
	 */
	private boolean isFirst = false;
	private String mClassId;
	private LoadControler mLoadControler = null;
	/**
	 * Counts steps back from the current range: the left arrow adds one and the right arrow
	 * subtracts one, never going below zero. Zero means the current range; for example, two left
	 * taps then one right tap leave 1.
	 */
	private int mIsTodayNum=0;
	private Date mFirstDateTime;
	private RequestManager rmInstance;
	/**
	 * The ordinal tags each request so the listener can match a response to this screen's action.
	 */
	private static final int GradeEvaluate=ConstulInfo.ActionNet.GradeEvaluate.ordinal();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_evaluate_grade);
		// Order matters: initView sets mFirstDateTime and getTermClassId fills userInfoItem, and
		// firstVolley reads both.
		initView();
		getTermClassId();
		firstVolley();
	}

	private void firstVolley() {
		rmInstance = RequestManager.getInstance();
		// Both ends of the first range come from the same date; they are stored so a class switch
		// can reuse them.
		String start = TimeUtils.dateStartTimeReq(mFirstDateTime);
		String end = TimeUtils.dateStartTimeReq(mFirstDateTime, false);
		mStartTime=start;
		mEndTime=end;
		try{
			// 默认取第一个班级，没有班级时使用空值
			EvaluateUserInfoTea uluate = userInfoItem.get(0);
			mClassId = uluate.getClassId();
			mClassName = uluate.getClassName();
		}catch (Exception e) {
			e.printStackTrace();
			mClassId = "";
			mClassName = "";
		}
		// With no classes, the request still goes out with an empty classId.
		volleyGradeEval(start,end);
	}

	private void initView() {
		mSend = (Button) findViewById(R.id.title_send);
		mSend.setVisibility(View.VISIBLE);
		mSend.setOnClickListener(this);
		findViewById(R.id.title_return).setOnClickListener(this);
		
		mTitleLine = findViewById(R.id.title_view);
		// The header is inflated without a parent and added to the list, so list position 0 is the
		// header and students start at position 1.
		View redDarkTitle = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_grade_red_blue_head, null);
		mGradeName = (TextView) redDarkTitle.findViewById(R.id.banji_progress);
		mGradeName.setOnClickListener(this);
		mTimeName = (ProgressDateTranstaView) redDarkTitle.findViewById(R.id.progress_date_tran);
		mFirstDateTime=new Date();
		mTimeName.setmDateToday(mFirstDateTime);
		mTimeName.setDateTranLis(this);
		
		mGradePross = (ListView) findViewById(R.id.grade_pross);
		// The header is added before setAdapter, which older Android versions require.
		mGradePross.addHeaderView(redDarkTitle);
		mGradeAdp = new EvaluaGradeAdapter(this, mGradeStu);
		mGradePross.setAdapter(mGradeAdp);
		mGradePross.setOnItemClickListener(this);
		TsApplication.getAppInstance().setmGradeStu(mGradeStu);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// When returning to this screen, the shared list is redrawn only if the current range is
		// shown and this is not the first resume.
		if(isFirst&&mGradeAdp!=null&&mIsTodayNum==0){
			mGradeAdp.notifyDataSetChanged();
		}
		isFirst=true;
	}
	
	private void getTermClassId() {
		UserInformation user = UserInformation.getInstance();
		mTermId = user.getTermId();
		// Rebuilt with one entry per class, in the order getChildList returns them, so index 0 in
		// firstVolley is the first class.
		userInfoItem = new ArrayList<EvaluateUserInfoTea>();
		List<UserInfoItem> classList = user.getChildList();
		int count=classList.size();
		for (int x=0;x<count;x++) {
			UserInfoItem userInfoItem2 = classList.get(x);
			String classId = userInfoItem2.getClassId();
			EvaluateUserInfoTea userIn=new EvaluateUserInfoTea();
			userIn.setClassName(userInfoItem2.getClassName());
			userIn.setClassId(classId);
			userInfoItem.add(userIn);
		}
	}
	
	/**
	 * Shows a progress dialog and posts the query for the current class, term and range. The
	 * result arrives in requestListener.
	 */
	private void volleyGradeEval(String start,String end){
		ShowDialog.showDialog(this, "GradeEvaluateActivity");
		String tokensp = ConstulTokenUserid.getToken(this);
		String userIdsp = ConstulTokenUserid.getUserId(this);
		RequestMap params = new RequestMap();
		params.put("token", tokensp);
		params.put("userId", userIdsp);
		params.put("m", "processCommentList");
		params.put("startDate", start);
		params.put("endDate", end);
		params.put("classId", mClassId);
		params.put("termId", mTermId);
		// Each call overwrites the controller, so onBackPressed can cancel only the latest
		// request.
		mLoadControler = rmInstance.post("https://school.example/mobile/api/processComment",params, requestListener, false, 30000, 2,GradeEvaluate);
	}
	
	private void evaluaSucce(EvaluateTeach evaluTea){
		// The list is cleared and refilled in place because the adapter and TsApplication both
		// hold it.
		mGradeStu.clear();
		EvaluateTeachResult result = evaluTea.getResult();
		List<GradeRedBlueCircle> data = result.getData();
		mFlowerTitles = result.getPoints();
		mGradeStu.addAll(data);
		// 是否为当前周
		mGradeAdp.setmIsWeek(mIsTodayNum==0);
		mGradeAdp.notifyDataSetChanged();
		// The header label changes only after a successful load, so a failed class switch keeps
		// the old name.
		mGradeName.setText(mClassName);
	}
	
	private void evaluateFail(){
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.title_return:
			finish();
			overridePendingTransition(R.anim.in_from_left,R.anim.out_to_right);
			break;
		case R.id.title_send:
			Intent inten=new Intent(getApplicationContext(), EvaContactMessSendActivity.class);
			Gson gson=new Gson();
			// Students go over as a JSON string, and isTodayNum tells the next screen whether the
			// current range was shown.
			String gradeContact=gson.toJson(mGradeStu);
			Bundle bundle=new Bundle();
			bundle.putString("gradeContact", gradeContact);
			bundle.putSerializable("flowerTitleDialog", (Serializable)mFlowerTitles);
			bundle.putInt("isTodayNum", mIsTodayNum);
			inten.putExtras(bundle);
			startActivity(inten);
			break;
		case R.id.banji_progress:
			showPop2();
			break;
		}
	}

	@Override
	public void onLeftArrows(String starTime, String endTime, Date today) {
		Toast.makeText(getApplicationContext(), starTime+","+endTime, Toast.LENGTH_SHORT).show();
		mFirstDateTime=today;
		mStartTime=starTime;
		mEndTime=endTime;
		volleyGradeEval(mStartTime, mEndTime);
		mIsTodayNum++;
	}

	@Override
	public void onRightArrows(String starTime, String endTime, Date today) {
		Toast.makeText(getApplicationContext(), starTime+","+endTime, Toast.LENGTH_SHORT).show();
		mFirstDateTime=today;
		mStartTime=starTime;
		mEndTime=endTime;
		volleyGradeEval(mStartTime, mEndTime);
		// Clamps at zero so the current range remains the newest one reachable.
		if(mIsTodayNum>0){
			mIsTodayNum--;
		}else{
			mIsTodayNum=0;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// For the header row, getItemAtPosition returns the header's data, which
		// addHeaderView(View) leaves null, so header taps are ignored.
		Object item = parent.getItemAtPosition(position);
		if(item!=null){
			GradeRedBlueCircle gr=(GradeRedBlueCircle) item;
			Intent inten=new Intent(this, EvaluateFaceRedBlueTeacherActivity.class);
			Bundle bundle=new Bundle();
			bundle.putSerializable("evaluateStudent", gr);
			bundle.putString("mClassId", mClassId);
			inten.putExtras(bundle);
			// The current date is stored in the application object for the detail screen to read.
			TsApplication.getAppInstance().setmFirstDateTime(mFirstDateTime);
			startActivity(inten);
		}
	}
	
	private void showPop2(){
		// The popup lists the classes built in getTermClassId; choosing one reloads the stored
		// range for that class.
		GradePintPop menuWindow = new GradePintPop(this, userInfoItem);
		menuWindow.setmItemClick(new GradePintPop.ClassItemInt() {
			@Override
			public void onClassItem(Object obj, int position) {
				EvaluateUserInfoTea userInfo = (EvaluateUserInfoTea) obj;
				mClassId = userInfo.getClassId();
				mClassName = userInfo.getClassName();
				// 切换数据
				volleyGradeEval(mStartTime,mEndTime);
			}
		});
		// Anchored below the title bar, one pixel to the right.
		menuWindow.showAsDropDown(mTitleLine,1,0);
	}
	
	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

		@Override
		public void onSuccess(String response,Map<String, String> headers, String url, int actionId) {
			JsonValidator jsonValidator = new JsonValidator();
			// Non-JSON responses skip parsing, close the dialog and take the failure path.
			boolean isJson = jsonValidator.validate(response);
			if(isJson){
				EvaluateTeach evaluTea = null;
				Gson gson = new Gson();
				JsonReader reader = new JsonReader(new StringReader(response));
				// The dialog closes for any valid JSON response, whatever its action id.
				ShowDialog.dismissDialog();
				if(actionId==GradeEvaluate){
					try {
						// Parse exceptions are caught and logged, and evaluaSucce is not called,
						// so the list keeps its previous contents.
						evaluTea = gson.fromJson(reader, EvaluateTeach.class);
						if(evaluTea!=null){
							evaluaSucce(evaluTea);
						}else{
							evaluateFail();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}else{
				ShowDialog.dismissDialog();
				evaluateFail();
			}
		}

		@Override
		public void onError(String errorMsg, String url, int actionId) {
			// Errors are handled only for this screen's action id.
			if (actionId == GradeEvaluate) {
				ShowDialog.dismissDialog();
				evaluateFail();
			}
		}

		@Override
		public void onRequest() {
		}
	};
	/**
	 * Returns the current points list, which is null after onDestroy.
	 */
	public List<EvaluatPoint> getmFlowerTitles() {
		return mFlowerTitles;
	}
	@Override
	protected void onDestroy(){
		super.onDestroy();
		destroyData();
	}
	/**
	 * Resets isFirst, releases the adapter, tells TsApplication to drop the shared list, then
	 * clears and nulls each list.
	 */
	private void destroyData(){
		isFirst=false;
		if(mGradeAdp!=null){
			mGradeAdp.destroy();
			mGradeAdp=null;
		}
		TsApplication.getAppInstance().destroyGradeStu();
		if(mGradeStu!=null){
			mGradeStu.clear();
			mGradeStu=null;
		}
		if(userInfoItem!=null){
			userInfoItem.clear();
			userInfoItem=null;
		}
		if(mFlowerTitles!=null){
			mFlowerTitles.clear();
			mFlowerTitles=null;
		}
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// 取消未完成的请求
		if (mLoadControler != null) {
			// super.onBackPressed has already started finishing the activity; the latest request
			// is then cancelled through its controller.
			mLoadControler.cancel();
		}
	}
}
