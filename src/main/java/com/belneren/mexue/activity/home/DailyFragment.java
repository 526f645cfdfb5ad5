/*
 * Shows a parent's daily performance evaluations for a chosen date range as an always-expanded
 * list, with a date navigator in the list header. A load starts in getPointVolley, which reads
 * term, class and child ids from UserInformation, or from the arrow, refresh or reload callbacks,
 * which reuse or replace the stored range. Each path ends in volleyGradeEval, which posts to
 * evaluate/process. The response returns through requestListener: a valid, successful body fills
 * the adapter through evaluaSucce; a bad or empty one shows the no-data view; a network error
 * shows the no-network overlay. Both outcomes finish with isCanRefresh, which enables
 * pull-to-refresh only while data is visible.
 */
package com.belneren.mexue.activity.home;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.android.http.LoadControler;
import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.adapter.TsApplication;
import com.belneren.mexue.adapter.UMengUtils;
import com.belneren.mexue.adapter.evaluate.EvaluaRedBlueParentAdapter;
import com.belneren.mexue.main.BaseFragment;
import com.belneren.mexue.model.evaluate.EvaFaceDeResult;
import com.belneren.mexue.model.evaluate.EvaFaceParen;
import com.belneren.mexue.model.evaluate.EvaFaceSmCryUrl;
import com.belneren.mexue.model.evaluate.EvaFlowerDatai;
import com.belneren.mexue.model.evaluate.EvaluateDatTeach;
import com.belneren.mexue.model.evaluate.EvaluateUserInfoTea;
import com.belneren.mexue.sharepreferences.UserInfoItem;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.NoNetwork;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.util.TimeUtils;
import com.belneren.mexue.util.VolleyHeaderAdd;
import com.belneren.mexue.view.AnimlCusListView;
import com.belneren.mexue.view.ProgressDateTranstaView;
import com.belneren.mexue.vollbean.ReqUiifQu;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.belneren.mexue.widge.dialog.RedFaceFlowerDialog;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class DailyFragment extends BaseFragment implements AdapterView.OnItemClickListener
        , ProgressDateTranstaView.DateTranstaListener, AnimlCusListView.OnRefreshListener {
    /**
     * Passed as the tag to ShowDialog.showDialog whenever the progress dialog opens.
     */
    private static String TAG = "DailyFragment";
    private TextView mNodataTv;
    private AnimlCusListView mExpand;
    private int mPosition;
    private String mTitle;
    private TsApplication mAppInsta;
    private String mTermId;
    private String mClassId;
    private String mStudentId;
    private Activity mActivity;
    private SharedPreferences deviceAccountPre;
    private EvaluaRedBlueParentAdapter mEvaluaFaceAdp;
    private View header;
    private ProgressDateTranstaView mTimeName;
    private View mEvaNoDate;
    private View mTitleLine;
    private View mRootView;
    private View noNetworkInclude;
    private Button reloadBtn;
    /**
     * Stays true until onActivityCreated runs, so onHiddenChanged cannot start a load before the
     * fragment is fully set up.
     */
    private boolean initializing = true;
    private List<EvaluateUserInfoTea> userInfoItem = new ArrayList<EvaluateUserInfoTea>();
    private List<EvaFlowerDatai> mFlowerSmQe = new ArrayList<EvaFlowerDatai>();
    /**
     * Handed to the adapter at creation, but evaluaSucce replaces this reference, so
     * expandNotifyDataSetChanged must push the new list to the adapter before notifying it.
     */
    private List<EvaFaceParen> mFaceSmileQue = new ArrayList<EvaFaceParen>();
    /**
     * Sent with each post and compared against the type given to the listener callbacks, so only
     * responses to this request change the UI.
     */
    private static final int FaceRedBlueParent = ConstulInfo.ActionNet.FaceRedBlueParent.ordinal();
    private LoadControler mLoadControler = null;
    /**
     * Holds the current range, together with mEndTime; set by getPointVolley and by the arrow
     * callbacks, and reused unchanged by pull-to-refresh.
     */
    private String mStartTime;
    private String mEndTime;
    private Date mFirstDateTime;
    private boolean isNoticaPush = false;
    /**
     * Set only after a response parses and passes its success checks; while it is false, each time
     * the fragment is shown the full load runs again.
     */
    private boolean isFirstRequestSuccess;
    private boolean havePoint;

    /**
     * Sets title and position directly on the new instance instead of through an arguments bundle.
     */
    public static DailyFragment getInstance(String title, int position) {
        DailyFragment dailyFragment = new DailyFragment();
        dailyFragment.mTitle = title;
        dailyFragment.mPosition = position;
        return dailyFragment;
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_evaluate_face_redblue, container, false);
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRootView = view;
        initView();
    }
    private void initView() {
        mEvaNoDate = mRootView.findViewById(R.id.eva_no_data);
        mNodataTv = (TextView) mRootView.findViewById(R.id.tv_process_info_no);
        mTitleLine = mRootView.findViewById(R.id.title_view);
        mExpand = (AnimlCusListView) mRootView.findViewById(R.id.expand);
        // 设置是否有更多数据
        mExpand.isHaveMoreDate(false);
        mExpand.setonRefreshListener(this);

        header = mActivity.getLayoutInflater().inflate(R.layout.header_dialy_performance, null);
        mTimeName = (ProgressDateTranstaView) header.findViewById(R.id.progress_date_tran);
        // Anchors the date navigator at the current moment; getPointVolley later derives the first
        // request range from this same date.
        mFirstDateTime = new Date();
        mTimeName.setmDateToday(mFirstDateTime);
        mTimeName.setDateTranLis(this);
        mExpand.addHeaderView(header);

        mEvaluaFaceAdp = new EvaluaRedBlueParentAdapter(mActivity, mFaceSmileQue);
        mExpand.setAdapter(mEvaluaFaceAdp);
        mExpand.setGroupIndicator(null);
        // Consuming every group click stops groups from collapsing, so with expandGroup in
        // expandNotifyDataSetChanged all groups stay open.
        mExpand.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        mAppInsta = TsApplication.getAppInstance();
        System.out.println("mAppInsta.setmEvaLuateTop(true)");
        noNetworkInclude = mRootView.findViewById(R.id.include_no_network);
        reloadBtn = (Button) noNetworkInclude.findViewById(R.id.btn_reload);
        // Reload runs the full load again, re-reading user info and resetting the range to
        // mFirstDateTime.
        reloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowDialog.showDialog(mActivity, TAG);
                getPointVolley();
            }
        });
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only sets up request headers; no data request is sent here.
        initData();
        // Clearing the flag lets the next onHiddenChanged(false) trigger the first load.
        if (initializing) {
            initializing = false;
        }
    }
    private void initData() {
        VolleyHeaderAdd volleyHeaderAdd = new VolleyHeaderAdd();
        volleyHeaderAdd.addVolleyHeader(mActivity);
    }
    /**
     * 进度页面初始身份数据
     */
    private void getPointVolley() {
        // Both bounds come from the same date: the two-argument TimeUtils overload called with
        // false gives the end value.
        String starTimeReq = TimeUtils.dateStartTimeReq(mFirstDateTime);
        String endTimeReq = TimeUtils.dateStartTimeReq(mFirstDateTime, false);
        mStartTime = starTimeReq;
        mEndTime = endTimeReq;
        final UserInformation userInformation = UserInformation.getInstance();
        mTermId = userInformation.getTermId();
        List<UserInfoItem> list = userInformation.getChildList();
        // An empty child list makes get(0) throw; classId then falls back to an empty string,
        // while a failed studentId lookup leaves mStudentId at its previous value (null on the
        // first load).
        try {
            mClassId = list.get(0).getClassId();
        } catch (Exception e) {
            e.printStackTrace();
            mClassId = "";
        }
        try {
            mStudentId = userInformation.getChildList().get(0).getChildId(); //获取当前账号的孩子id
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The dialog opened here is dismissed by the listener on success, failure and error.
        ShowDialog.showDialog(mActivity, TAG);
        volleyGradeEval(starTimeReq, endTimeReq);
    }
    /**
     * 数据请求----日常表现(红蓝脸)---家长评价
     */
    private void volleyGradeEval(String strStartTime, String strEndTime) {
        RequestMap requestMap = new RequestMapChild(mActivity);
        requestMap.put("m", "parentProcessDetail"); //网络请求参数
        requestMap.put("startDate", strStartTime);
        requestMap.put("endDate", strEndTime);
        requestMap.put("studentId", mStudentId);
        requestMap.put("classId", mClassId);
        requestMap.put("termId", mTermId);
        // Posts with type FaceRedBlueParent so requestListener can recognise the reply.
        RequestManager.getInstance().
                post(ConstulInfo.URL_API + "evaluate/process",
                        requestMap,
                        requestListener,
                        false,
                        30000,
                        1,
                        FaceRedBlueParent).setTag(getMyTag());
    }

    @Override
    public void onRefresh() {
        volleyGradeEval(mStartTime, mEndTime);
    }

    @Override
    public void onLeftArrows(String starTime, String endTime, Date today) {
        //左按钮
        mStartTime = starTime;
        mEndTime = endTime;
        ShowDialog.showDialog(mActivity, TAG);
        volleyGradeEval(mStartTime, mEndTime);
    }
    @Override
    public void onRightArrows(String starTime, String endTime, Date today) {
        //右按钮
        ShowDialog.showDialog(mActivity, TAG);
        mStartTime = starTime;
        mEndTime = endTime;
        volleyGradeEval(mStartTime, mEndTime);
    }
    /**
     * 网络请求----家长评价日常表现(红蓝脸)
     */
    private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
        @Override
        public void onRequest() {
        }
        @Override
        public void onSuccess(String response, Map<String, String> cache, String url, int type) {
            // Any successful HTTP reply first hides the no-network overlay, before the body is
            // checked.
            NoNetwork.haveNetwork(mExpand, noNetworkInclude);
            JsonValidator validator = new JsonValidator();
            boolean validate = validator.validate(response);
            if (validate) {
                // This early return skips isCanRefresh, so onRefreshComplete is not called on this
                // path.
                if (ReqUiifQu.isGradeUping(response, mActivity)) {
                    ShowDialog.dismissDialog();
                    return;
                }
                Gson gson = new Gson();
                StringReader sr = new StringReader(response);
                JsonReader reader = new JsonReader(sr);
                if (type == FaceRedBlueParent) {
                    ShowDialog.dismissDialog();
                    try {
                        EvaluateDatTeach evaluTea = gson.fromJson(reader, EvaluateDatTeach.class);
                        // Data is shown only when the parsed object is non-null, reports success
                        // and has getIsStartProcess true; anything else shows the no-data view.
                        if (evaluTea != null && evaluTea.isSuccess() && evaluTea.getIsStartProcess()) {
                            isFirstRequestSuccess = true;
                            evaluaSucce(evaluTea);
                        }else{
                            evaluateFail();
                        }
                    } catch (JsonIOException e) {
                        e.printStackTrace();
                        evaluateFail();
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        evaluateFail();
                    }catch (Exception e){
                        e.printStackTrace();
                        evaluateFail();
                    }
                }
            }else{
                evaluateFail();
            }
            // Runs after success or failure and reads the no-data visibility that those branches
            // just set.
            isCanRefresh();
        }
        @Override
        public void onError(String error, String url, int type) {
            ShowDialog.dismissDialog();
            StaticClass.showToast2(mActivity, "网络连接异常，请稍后重试");
            if (type == FaceRedBlueParent) {
                noNetwork();
            }
            isCanRefresh();
        }
    };

    /**
     * 切换到当前fragment 时判断是否刷新
     * @param hidden
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads only after onActivityCreated, only when the fragment becomes visible, and only
        // until a first load succeeds.
        if (!initializing && !hidden && !isFirstRequestSuccess) {
            getPointVolley();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page-tracking call paired with the one in onPause.
        UMengUtils.onPageStart("home.eval.daily");
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengUtils.onPageEnd("home.eval.daily");
    }

    // =======================================日常表现点击Item横幅魔仙与小红花弹窗============================================
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object objects = parent.getItemAtPosition(position);
        if (objects != null) {
            EvaFlowerDatai evaFlower = (EvaFlowerDatai) objects;
            String title = evaFlower.getName();
            String description = evaFlower.getContent();
            int propertyType = evaFlower.getPropertyType();
            // A propertyType of 1 selects dialog variant 1; every other value, including 0,
            // selects variant 2.
            showDialog(title, description, (propertyType == 1) ? 1 : 2);
        }
    }
    /**
     * 已有的小红花  或者  已有的魔仙
     */
    private void showDialog(String title, String description, int which) {
        RedFaceFlowerDialog redFaceDia = new RedFaceFlowerDialog(mActivity, title,
                description, which);
        redFaceDia.show();
    }

    /**
     * 限定时间区间内，第一次加载请求成功后返回的json 数据
     *
     * @param evaluTea
     */
    private void evaluaSucce(EvaluateDatTeach evaluTea) {
        // 学年起始时间
        String kaiTilme = evaluTea.getSchoolGradeStartDate();
        // Gives the date view the school-year start date as its left bound.
        mTimeName.setmLeftEnd(kaiTilme);

        EvaFaceDeResult evaResu = evaluTea.getResult();
        if (evaResu!=null) {
            int termTotal = evaResu.getTermTotal();
            if (termTotal != 0) {
                String explain = getString(R.string.progress_face_redflower_num);
                String three = getString(R.string.progress_face_gride_num);
                explain.replace(three, String.valueOf(termTotal));

            }
            List<EvaFaceSmCryUrl> flowerImages = evaResu.getSmileImages();
            if (flowerImages!=null) {
                // Maps each smile value to its image url and skips entries with an empty url; a
                // repeated value keeps the later url. Example: entries (1,"a"),(2,"") give a map
                // holding only 1→"a".
                SparseArray<String> array = new SparseArray<String>(flowerImages.size());
                for (int i = 0,count = flowerImages.size(); i < count; i++) {
                    EvaFaceSmCryUrl evaFaceSmCryUrl = flowerImages.get(i);
                    int value = evaFaceSmCryUrl.getValue();
                    String url = evaFaceSmCryUrl.getUrl();
                    if (!TextUtils.isEmpty(url)) {
                        array.put(value, url);
                    }
                }
                mEvaluaFaceAdp.sethashMapEmotionUrl(array);
            }
            // Replaces the list reference; the adapter only sees the new list through
            // expandNotifyDataSetChanged.
            mFaceSmileQue = evaResu.getSmiles();
            expandNotifyDataSetChanged();
            //数据解析完成,显示所有数据
            isDataShow();
        }
    }
    /**
     * 日常表现显示Adapter
     */
    private void expandNotifyDataSetChanged() {
        if(mEvaluaFaceAdp!= null){
            mEvaluaFaceAdp.setmPingjialian(mFaceSmileQue);
            mEvaluaFaceAdp.notifyDataSetChanged();
        }

        // Expands each group after the adapter update; a null list leaves nothing to expand.
        if (mFaceSmileQue != null) {
            for (int i = 0, count = mFaceSmileQue.size(); i < count; i++) {
                mExpand.expandGroup(i);
            }
        }
    }
    /**
     * 显示日常表现列表数据
     */
    private void isDataShow (){
        header.setVisibility(View.VISIBLE);
        mEvaNoDate.setVisibility(View.GONE);
        mNodataTv.setVisibility(View.GONE);
    }
    /**
     * Shared failure path: closes the dialog, shows the no-data view and ends any running
     * pull-to-refresh.
     */
    private void evaluateFail(){
        ShowDialog.dismissDialog();
        isNoDataShow();
        mExpand.onRefreshComplete();
    }
    /**
     * 当无数据时显示
     * 显示:详情按钮和无评价数据的图标
     * 隐藏:日常表现列表数据
     */
    private void isNoDataShow() {
        // INVISIBLE rather than GONE keeps the header's space in the list.
        header.setVisibility(View.INVISIBLE);
        mEvaNoDate.setVisibility(View.VISIBLE);
        mNodataTv.setVisibility(View.VISIBLE);
    }
    private void isCanRefresh(){
        mExpand.onRefreshComplete();
        // Refresh is allowed only while data is shown, which isDataShow marks by setting the
        // no-data view to GONE.
        if(mEvaNoDate.getVisibility() == View.GONE){
            mExpand.isHaveRefshDate(true);
        }else {
            mExpand.isHaveRefshDate(false);
        }
    }

    private void noNetwork() {
        // With data already listed, an overlay variant that keeps the list is used; with no data,
        // the no-data overlay variant is used.
        if (mFaceSmileQue!=null&&mFaceSmileQue.size()>0) {
            NoNetwork.noNetworkHaveData(mActivity,mExpand, noNetworkInclude);
        }else{
            NoNetwork.noNetworkNoData(mExpand, noNetworkInclude);
        }
    }
}
