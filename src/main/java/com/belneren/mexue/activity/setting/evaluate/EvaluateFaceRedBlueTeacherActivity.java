/*
 * Teacher-side screen listing one student's face-to-face evaluation details for a date range. On
 * creation it reads the app-wide current date and builds an ExpandableListView. Its header holds
 * the student name, a red-flower count, a date stepper and a grid of flower items. It then fills
 * the student name, student id and class id from the launching intent and posts
 * processCommentDetail for that day's range. The shared listener parses an EvaluateDatTeach, and
 * evaluaSucce pushes its flowers into the grid adapter and its smile groups and icon URLs into the
 * expandable adapter. Stepping the date left or right posts the request again with the new range,
 * and tapping a grid item opens a dialog for that flower.
 */
package com.belneren.mexue.activity.setting.evaluate;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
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
import com.belneren.mexue.adapter.evaluate.EvaRedQestFlowerDetaiAdapter;
import com.belneren.mexue.adapter.evaluate.EvaluaRedBlueTeacherAdapter;
import com.belneren.mexue.model.evaluate.EvaFaceDeResult;
import com.belneren.mexue.model.evaluate.EvaFaceParen;
import com.belneren.mexue.model.evaluate.EvaFaceSmCryUrl;
import com.belneren.mexue.model.evaluate.EvaFlowerDatai;
import com.belneren.mexue.model.evaluate.EvaluateDatTeach;
import com.belneren.mexue.model.evaluate.GradeRedBlueCircle;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.ConstulTokenUserid;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.TimeUtils;
import com.belneren.mexue.view.ProgressDateTranstaView;
import com.belneren.mexue.view.SGridView;
import com.belneren.mexue.widge.dialog.RedFaceFlowerDialog;

import java.io.Serializable;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * parameter: 老师端 面对面点击红花蓝花 GRid item点击显示Dialogo
 *
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
public class EvaluateFaceRedBlueTeacherActivity extends BaseActivity implements AdapterView.OnItemClickListener, ProgressDateTranstaView.DateTranstaListener {

    /**
     * Action id passed back by RequestManager, so the listener only acts on replies to this
     * screen's request.
     */
    private final static int FaceRedBlueTeacher = ConstulInfo.ActionNet.FaceRedBlueTeacher.ordinal();
    /**********************************Gride红花蓝花Dialog**************************************************/
    private SGridView mGridePicture; // 红花Gride
    private EvaRedQestFlowerDetaiAdapter mRedBlueFlowerAdp;
    /**
     * Shared by reference with the grid adapter. It is cleared and refilled in place so the
     * adapter sees new data after notifyDataSetChanged, and it is set to null on destroy.
     */
    private List<EvaFlowerDatai> mFlowerSmQe = new ArrayList<EvaFlowerDatai>();//红花List
    /****************************************ExpandableListView展开************************************************/
    private ExpandableListView mExpand;
    private EvaluaRedBlueTeacherAdapter mEvaluaFaceAdp;
    private TextView mStuName;//学生姓名
    private ProgressDateTranstaView mTimeName;
    private TextView mRedFlowerNum;
    /**
     * Replaced by a new list on each successful reply rather than updated in place, so it has to
     * be handed to the adapter again through setmPingjialian.
     */
    private List<EvaFaceParen> mFaceSmileQue = new ArrayList<EvaFaceParen>(); //面对面笑哭评价list
    private String mStudentId;
    private String mClassId;
    /**********************************进度条展示Date***************************************************************/
    private Date mFirstDateTime;//最新一天日期
    private String mStartTime;
    private String mEndTime;

    private RequestManager rmInstance;
    private LoadControler mLoadControler = null;
    /**
     * Maps each smile value to its icon URL. Entries from earlier replies stay unless a later
     * reply brings the same value.
     */
    private Map<Integer, String> mFaceUrl = new HashMap<Integer, String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate_face_redblue);
        // Must be read before expand, which hands it to the date view.
        mFirstDateTime=TsApplication.getAppInstance().getmFirstDateTime();
        // expand must run before showName, because it creates mStuName, which showName writes to.
        expand();
        showName();
        firstVolley();// 网络请求
    }
    /***********************************用户信息****************************************************************/
    private void showName() {
        Bundle bundle = getIntent().getExtras();
        Serializable seriaRed = bundle.getSerializable("evaluateStudent");
        // The name and student id are only set when this extra is present; otherwise mStudentId
        // stays null.
        if (seriaRed != null) {
            GradeRedBlueCircle gr = (GradeRedBlueCircle) seriaRed;
            String name = gr.getUserName();
            mStuName.setText(name);
            mStudentId = gr.getStudentId();
        }
        // Falls back to an empty string when the extra is absent.
        mClassId=bundle.getString("mClassId","");
    }
    /***********************************Expand****************************************************************/
    private void expand() {
        findViewById(R.id.title_return).setOnClickListener(this);
        mExpand = (ExpandableListView) findViewById(R.id.expand);
        /******************************增加Header Veiw***************************************************************************/
        //填充头部View
        LayoutInflater infater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View horScrollView = infater.inflate(R.layout.activity_teacher_redblue_face_header, null);
        // These views are looked up on the inflated header rather than on the activity, because
        // the header is not part of the content layout.
        mStuName = (TextView) horScrollView.findViewById(R.id.banji);
        /***********************************红花数量*************************************/
        mRedFlowerNum = (TextView) horScrollView.findViewById(R.id.red_colo_num);
        mTimeName = (ProgressDateTranstaView) horScrollView.findViewById(R.id.progress_date_tran);
        mTimeName.setmDateToday(mFirstDateTime);
        mTimeName.setDateTranLis(this);
        /****************************红花蓝花Gride***************************************************************/
        mGridePicture = (SGridView) horScrollView.findViewById(R.id.id_gride_pict);
        mRedBlueFlowerAdp = new EvaRedQestFlowerDetaiAdapter(this, mFlowerSmQe);//红花蓝花回答问题适配器
        mGridePicture.setAdapter(mRedBlueFlowerAdp);
        mGridePicture.setOnItemClickListener(this);
        // The header is added before setAdapter, which ListView and its subclass
        // ExpandableListView require on older Android versions.
        mExpand.addHeaderView(horScrollView);
        /***************************初始化笑哭评价************************************************************************/
        mEvaluaFaceAdp = new EvaluaRedBlueTeacherAdapter(this, mFaceSmileQue);
        mExpand.setAdapter(mEvaluaFaceAdp);
        // Passing null hides the default expand and collapse arrow.
        mExpand.setGroupIndicator(null);
        mExpand.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                // Returning true consumes group clicks, so tapping a group cannot collapse it.
                // Since expandNotifyDataSetChanged expands every group after each refresh, the
                // groups stay open.
                return true;
            }

        });
    }

    // =========================================================================================
    /****************************
     * 时间转换 Volley数据交互
     ****************************************/
    // =========================================================================================
    private void firstVolley() {
        rmInstance=RequestManager.getInstance();
        // 默认初始化给出时间
        String start = TimeUtils.dateStartTimeReq(mFirstDateTime);
        String end = TimeUtils.dateStartTimeReq(mFirstDateTime, false);
        // Both bounds are derived from mFirstDateTime and stored as the current range. Later
        // ranges come from the date view's arrow callbacks instead.
        mStartTime = start;
        mEndTime = end;
        volleyGradeEval(start, end);
    }

    /****************************
     * 网络请求
     ********************************************/
    private void volleyGradeEval(String start, String end) {
        // Shows the shared progress dialog. The listener dismisses it for both JSON and non-JSON
        // replies, and in onError when the action id matches.
        ShowDialog.showDialog(this, "EvaluateFaceRedBlueTeacherActivity");
        /***************************
         * 默认参数
         *********************************************/
        String tokensp = ConstulTokenUserid.getToken(this); // token
        String userIdsp = ConstulTokenUserid.getUserId(this); // 用户ID
        /******************************
         * Params
         *****************************************************/
        RequestMap params = new RequestMap();
        params.put("token", tokensp);
        params.put("userId", userIdsp);
        params.put("m", "processCommentDetail");
        params.put("startDate", start);
        params.put("endDate", end);
        params.put("classId", mClassId);
        params.put("studentId", mStudentId);
        // Each call replaces mLoadControler, so only the most recent request can be cancelled
        // later.
        mLoadControler = rmInstance.post("https://api.example/mobile/api/processComment", params, requestListener, false, 30000, 2, FaceRedBlueTeacher);
    }

    // 返回监听
    private RequestManager.RequestListener requestListener = new RequestManager.RequestListener(){
        @Override
        public void onSuccess(String result, Map<String, String> headers, String url, int actionId) {
            Log.i("MMMM", "    "+ result);
            JsonValidator jsonValidator = new JsonValidator();
            boolean isJson = jsonValidator.validate(result);
            if (isJson){
                Gson gson = new Gson();
                JsonReader reader = new JsonReader(new StringReader(result));
                // The dialog is dismissed before the action id is checked, so any valid JSON reply
                // closes it.
                ShowDialog.dismissDialog();
                // 评价详情
                if (actionId == FaceRedBlueTeacher) {
                    try {
                        EvaluateDatTeach evaluTea = gson.fromJson(reader, EvaluateDatTeach.class);
                        // Success needs a non-null body whose success field ends with "true".
                        // Exceptions thrown here are only logged, and no failure handler is
                        // called.
                        if (evaluTea != null && evaluTea.getSuccess().endsWith("true")) {
                            evaluaSucce(evaluTea);
                        }else{
                            evaluateFail();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }else{
                // A reply that is not JSON counts as a failure.
                ShowDialog.dismissDialog();
                evaluateFail();
            }

        }

        @Override
        public void onRequest() {

        }

        @Override
        public void onError(String result, String url, int actionId) {
            if (actionId == FaceRedBlueTeacher){
                ShowDialog.dismissDialog();
                evaluateFail();
            }
        }

    };


    /***********************
     * 评价成功
     *****************************************************/
    private void evaluaSucce(EvaluateDatTeach evaluTea) {
        // The steps run in this order: count label, grid refill, icon map, then the adapter
        // setters before the smile list refresh, so the groups draw with the current URLs, student
        // id and date.
        EvaFaceDeResult evaResu = evaluTea.getResult();
        // 红花笑脸
        int termTotal = evaResu.getTermTotal();
        // A term total of zero hides the count label instead of showing 0.
        if (termTotal==0){
            mRedFlowerNum.setVisibility(View.GONE);
        }else{
            String explain = getString(R.string.progress_face_redflower_num);
            String three = getString(R.string.progress_face_gride_num);
            // Builds the label by replacing every occurrence of the progress_face_gride_num text
            // inside the progress_face_redflower_num template with the total. With a total of 5,
            // each occurrence becomes 5.
            explain= explain.replace(three, String.valueOf(termTotal));
            mRedFlowerNum.setText(explain);
            mRedFlowerNum.setVisibility(View.VISIBLE);
        }
         /************************************红花问题List*************************************************************/
            mFlowerSmQe.clear();

            mFlowerSmQe.addAll(evaResu.getFlowers());

            mRedBlueFlowerAdp.notifyDataSetChanged();
            /********************图标URL************************/
        List<EvaFaceSmCryUrl> flowerImages = evaResu.getSmileImages();
        int count = flowerImages.size();
        for (int x=0;x<count;x++){
            EvaFaceSmCryUrl evaFaceSmCryUrl = flowerImages.get(x);
            int value = evaFaceSmCryUrl.getValue();
            String url = evaFaceSmCryUrl.getUrl();
            // A later entry with the same value overwrites the earlier URL in the map.
            mFaceUrl.put(value, url);
        }
        mEvaluaFaceAdp.setmFaceUrl(mFaceUrl);
        mEvaluaFaceAdp.setmStudentId(mStudentId);
        mEvaluaFaceAdp.setmFirstDateTime(mFirstDateTime);
        /******************************
         *  得到面对面评价list
         ********************************************************/
            mFaceSmileQue = evaResu.getSmiles();
        expandNotifyDataSetChanged(); // 通知ExpandListVie
    }

    /**
     * Failure handler with an empty body, so a failed load leaves the previous data on screen.
     */
    private void evaluateFail() {

    }

    /****************************
     * 左右翻通知
     ********************************************/

    @Override
    public void onLeftArrows(String starTime, String endTime, Date today) {
        // Shows the new range as a toast, then stores the new day and bounds and requests again.
        // onRightArrows does the same.
        Toast.makeText(getApplicationContext(), starTime + "," + endTime, Toast.LENGTH_SHORT).show();
        mFirstDateTime = today;
        mStartTime = starTime;
        mEndTime = endTime;
        volleyGradeEval(mStartTime, mEndTime);
    }

    @Override
    public void onRightArrows(String starTime, String endTime, Date today) {
        Toast.makeText(getApplicationContext(), starTime + "," + endTime, Toast.LENGTH_SHORT).show();
        mFirstDateTime = today;
        mStartTime = starTime;
        mEndTime = endTime;
        volleyGradeEval(mStartTime, mEndTime);
    }

    /**************************
     * ExpandList数据刷新
     *****************************************/
    private void expandNotifyDataSetChanged() {
        // The adapter receives the new list reference before notifyDataSetChanged, because
        // evaluaSucce replaced mFaceSmileQue rather than filling it in place.
        mEvaluaFaceAdp.setmPingjialian(mFaceSmileQue);
        mEvaluaFaceAdp.notifyDataSetChanged();
        int count;
        if (null != mFaceSmileQue) {
            count = mFaceSmileQue.size();
            for (int i = 0; i < count; i++) {
                // Expands every group after each refresh; with three groups, expandGroup runs for
                // 0, 1 and 2.
                mExpand.expandGroup(i);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItemAtPosition returns the grid adapter's item at that index. The cast below expects
        // every item to be an EvaFlowerDatai.
        Object obj = parent.getItemAtPosition(position);
        int dialogType;
        if (obj!=null){
            EvaFlowerDatai evaFloDat =(EvaFlowerDatai)obj;
            String name = evaFloDat.getName();
            String content = evaFloDat.getContent();
            int type = evaFloDat.getPropertyType();
            // A property type of 1 selects dialog type 1; any other value, including 0, selects
            // type 2.
            if (type==1){
                dialogType=1;
            }else{
                dialogType=2;
            }
            RedFaceFlowerDialog redFaceDia = new RedFaceFlowerDialog(EvaluateFaceRedBlueTeacherActivity.this,name,content,dialogType);
            redFaceDia.show();
        }
    }

    /********************************OnDestroy***************************************************************/
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending request, then releases the adapters' data and the flower list.
        if (mLoadControler!=null){
            mLoadControler.cancel();
        }
        destroyActivityData();
    }
    /**
     * Asks each adapter to drop its data, then clears the flower list. The fields are set to null
     * so the activity no longer holds them.
     */
    private void destroyActivityData(){
        if (mRedBlueFlowerAdp!=null){
            mRedBlueFlowerAdp.ondestroyData();
            mRedBlueFlowerAdp=null;
        }
        if (mEvaluaFaceAdp!=null){
            mEvaluaFaceAdp.destroyData();
            mEvaluaFaceAdp=null;
        }
        
        if (mFlowerSmQe!=null){
            mFlowerSmQe.clear();
            mFlowerSmQe=null;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Cancels the request at the back press instead of waiting for onDestroy.
        if (mLoadControler!=null){
            mLoadControler.cancel();
        }

    }
    /******************************************back*****************************************************/
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_return:
                finish();
                // Applies a slide animation to the finish that was just requested.
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);

                break;
            default:
                break;
        }
    }
}
