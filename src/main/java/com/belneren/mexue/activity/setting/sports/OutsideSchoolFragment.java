/*
 * Lets the user pick outdoor sport projects from a grid into a short list (at most three), enter
 * minutes for each, and post the record to the server. The host AddSportRecordActivity supplies
 * the grid items, point id, date and the per-date records that sendModifyData loads into listData.
 * Grid taps append to listData through addView, and reverseData mirrors it newest-first into
 * listData2 for the list adapter. release checks the minutes, then releaseOutside builds
 * comma-joined parameters through dealParameters and posts them. requestListener then either
 * reports failure or, through releaseOSuccess, finishes the activity and may open the share
 * screen.
 */
package com.belneren.mexue.activity.setting.sports;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.http.LoadControler;
import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.growup.HairGrowth;
import com.belneren.mexue.adapter.TsApplication;
import com.belneren.mexue.adapter.setting.sports.OutsideGridAdapter;
import com.belneren.mexue.adapter.setting.sports.OutsideListAdapter;
import com.belneren.mexue.model.settiing.sports.OutsideGrid;
import com.belneren.mexue.model.settiing.sports.OutsideList;
import com.belneren.mexue.model.settiing.sports.ProjectList;
import com.belneren.mexue.model.settiing.sports.SunSportsProject;
import com.belneren.mexue.model.user.UserInformation;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.MixpanelUtil;
import com.belneren.mexue.util.NoNetwork;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.vollbean.ReqUiifQu;
import com.belneren.mexue.vollbean.RequestMapChild;

import java.io.StringReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps two views of the selection: listData in pick or load order, used for checks and request
 * values, and listData2, its reverse, shown by the list adapter.
 */
@SuppressLint("ValidFragment")
public class OutsideSchoolFragment extends Fragment  implements AdapterView.OnItemClickListener {

    private OutsideGridAdapter gridAdapter;
    /**
     * Reassigned from the activity's getOutside in iniView and onResume; noNetwork decides which
     * empty state to show from its size.
     */
    private ArrayList<OutsideGrid> gridData = new ArrayList<>();
    /**
     * Selected projects. onItemClick refuses new items once it holds three, and release and
     * dealParameters read minutes, ids and names from it.
     */
    private ArrayList<OutsideList> listData = new ArrayList<>();
    /**
     * Rebuilt by reverseData on every change, so it never has to be edited directly.
     */
    private ArrayList<OutsideList> listData2 = new ArrayList<>();
    private OutsideListAdapter listAdapter;
    private AddSportRecordActivity addSportRecord;
    private GridView gridView;
    private RelativeLayout checkRe;
    private View mParentView;
    private ArrayList<String> timeData = new ArrayList<>();
    /**
     * Set during a tap when the tapped grid id is already in listData, and reset right after the
     * toast, so it never carries over to the next tap.
     */
    private boolean isClick;
    /**
     * Set by sendModifyData when a record of another project type exists. reverseData shows
     * checkRe for it only when listData ends up empty.
     */
    private boolean isShow;
    /**
     * Date key into getmSportTimes and the dateTime request value; release overwrites it once
     * validation passes.
     */
    private String time;
    private Resources resources;
    private ImageView shopCart;
    private ProjectList projectList;
    private View noNetworkInclude;
    private ImageView buyImg,buyCart;
    private ViewGroup anim_mask_layout;
    private Button reloadBtn;
    private EditText timeEdit;

    private String pointId;

    // 1. 初始化对象
    private LoadControler mLoadControler = null;
    private RequestManager rmInstance;

    // 2. 声明唯一标识
    private static final int releaseOutside = ConstulInfo.ActionNet.releaseOutside.ordinal();

    /**
     * Comma-joined request values written by dealParameters. Only subjRemoveId starts as "", and
     * getRemoveIds is the only place that changes it.
     */
    private String subjId ,subjT ,subjN ,subjRecordId ,subjRemoveId = "";
    /**
     * allTime is the minute sum checked by release; calculateTime is the sum that dealParameters
     * converts to hours.
     */
    private int allTime ,calculateTime;
    /**
     * isEmpty marks a missing or zero time inside release and is cleared there; isShare picks the
     * toast length and whether the share screen opens.
     */
    private boolean isEmpty ,isShare;

    /**
     * Records per date, taken from the activity and read with the time key.
     */
    private Map<String, List<SunSportsProject>> getmSportTimes = new HashMap<String, List<SunSportsProject>>();

    /**
     * caluteAllT is total hours with two decimals; sendNameTime holds "name minutes unit," entries
     * plus the total, used as share text.
     */
    private String caluteAllT;
    private StringBuffer sendNameTime;
    private String sendSubjNT;

    /**
     * Public no-argument constructor, which the framework uses when it recreates the fragment.
     */
    public OutsideSchoolFragment(){

    }

    // 3. 初始化View
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached so iniView runs once and the selection survives the view
        // being recreated.
        if (mParentView == null) {
            mParentView = inflater.inflate(R.layout.fragment_outside_school, container, false);
            iniView();
        }else{
            // A view can have only one parent, so the cached view is detached from its old
            // container before it is returned again.
            ViewGroup parent = (ViewGroup) mParentView.getParent();
            if (parent != null) {
                parent.removeView(mParentView);
            }
        }
        resources = getActivity().getResources();
        return mParentView;
    }

    //初始化控件
    private void iniView() {
        // The host must be AddSportRecordActivity; any other host makes this cast throw
        // ClassCastException.
        addSportRecord = (AddSportRecordActivity) getActivity();
        if(addSportRecord != null){
            ArrayList<OutsideGrid> outside = addSportRecord.getOutside();
            pointId = addSportRecord.getPointId();
            time = addSportRecord.getTime();
            gridData = addSportRecord.getOutside();
            gridAdapter = new OutsideGridAdapter(getActivity() , gridData , OutsideSchoolFragment.this);
            if(outside != null){
                gridAdapter.changeData(outside);
            }
        }
        rmInstance = RequestManager.getInstance();

        checkRe = (RelativeLayout) mParentView.findViewById(R.id.re_check);
        shopCart = (ImageView) mParentView.findViewById(R.id.iv_pie_photo);
        gridView = (GridView) mParentView.findViewById(R.id.gridv_outside_school);

        buyCart = (ImageView) mParentView.findViewById(R.id.iv_shopCar);

        ListView outsideList = (ListView) mParentView.findViewById(R.id.list_outside_school);
        // Built over listData, but reverseData soon hands the adapter listData2 instead.
        listAdapter = new OutsideListAdapter(getActivity() , listData , time , OutsideSchoolFragment.this);

        gridView.setAdapter(gridAdapter);
        outsideList.setAdapter(listAdapter);
        // Must run after listAdapter and checkRe exist, because its reverseData and noData calls
        // use both.
        sendModifyData();
        gridView.setOnItemClickListener(this);
        noNetworkInclude = mParentView.findViewById(R.id.include_no_network);
        reloadBtn = (Button) noNetworkInclude.findViewById(R.id.btn_reload);
        reloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reload asks the activity to fetch the project list again.
                addSportRecord.sportsProject();
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Re-reads grid data, point id and date from the activity on each resume. listData is not
        // reloaded here.
        if(addSportRecord != null){
            ArrayList<OutsideGrid> outside = addSportRecord.getOutside();
            pointId = addSportRecord.getPointId();
            time = addSportRecord.getTime();
            gridData = outside;
            if(outside != null){
                gridAdapter.changeData(outside);
            }
        }
    }

    public void noNetwork(){
        // With grid data already loaded, the data-present no-network layout is used; otherwise the
        // empty one.
        if (gridData != null && gridData.size() >0){
            NoNetwork.noNetworkHaveData(getActivity(),gridView,noNetworkInclude);
        }else{
            NoNetwork.noNetworkNoData(gridView,noNetworkInclude);
        }
    }

    public void haveNetwork(){
        NoNetwork.haveNetwork(gridView, noNetworkInclude);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        ImageView photoIv = (ImageView) v.findViewById(R.id.iv_project_photo);
        // Position is checked against gridData before indexing. The grid item's id must be
        // non-null, since equals is called on it.
        if (gridData != null && position < gridData.size()){
            OutsideGrid outsideGrid = gridData.get(position);
            for (int i = 0 ; i < listData.size() ;i++ ){
                String itemId = listData.get(i).getId();
                if (outsideGrid.getId().equals(itemId)){
                    isClick = true;
                }
            }
            // Rules: a project already listed gives a toast; with three already listed (size > 2),
            // a new one is refused. Example: two listed and a new tap gives three, and the next
            // new tap is rejected.
            if (isClick){
                StaticClass.showToast3(getActivity(),getResources().getString(R.string.have_chosen_project),1000);
                isClick = false;
            }else{
                if (listData.size() > 2){
                    StaticClass.showToast3(getActivity(), getResources().getString(R.string.have_chosen_three),1000);
                }else{
                    addView(position,outsideGrid,photoIv);
                }
            }
            if (listData.size() == 0){
                addView(position, outsideGrid, photoIv);
            }
        }
    }
    /**
     * Turns a grid item into a list entry carrying its name, grid position, id and icon plus the
     * current date. No minutes are set here, so release rejects it until a time is stored on the
     * entry.
     */
    private void addView(int position , OutsideGrid outsideGrid , ImageView photoView){
        OutsideList outsideList = new OutsideList();
        outsideList.setName(outsideGrid.getName());
        outsideList.setGridPosition(position);
        outsideList.setId(outsideGrid.getId());
        // recordId comes from the percent_three string resource, and dealParameters sends it
        // unchanged.
        outsideList.setRecordId(resources.getString(R.string.percent_three));
        outsideList.setProjectIcon(outsideGrid.getProjectIcon());
        outsideList.setDate(time);
        listData.add(outsideList);
        reverseData();
        checkRe.setVisibility(View.GONE);
        // The adapter is flagged and refreshed now; setAnim refreshes it again once the flying
        // icon finishes.
        listAdapter.setAddView();
        listAdapter.notifyDataSetChanged();
        addAnimation(photoView, position);
    }

    /**
     * Example: listData [A,B,C] becomes listData2 [C,B,A]. isShow is cleared on every pass, so a
     * true value from sendModifyData survives only when listData is empty, and only then is
     * checkRe shown.
     */
    private void reverseData(){
        listData2.clear();
        for (int i = 0 ; i < listData.size() ; i++){
            OutsideList item = listData.get(listData.size() -1 -i);
            listData2.add(item);
            isShow = false;
        }
        if (checkRe != null){
            checkRe.setVisibility(View.GONE);
        }
        listAdapter.setData(listData2);
        if (isShow){
            checkRe.setVisibility(View.VISIBLE);
            isShow = false;
        }
    }

    public void sendModifyData(){

        // Does nothing while the fragment is not attached, since getActivity is then null.
        AddSportRecordActivity activity = (AddSportRecordActivity) getActivity();

        if( activity != null ) {
            getmSportTimes = activity.getmSportTimes();
            List< SunSportsProject > list = getmSportTimes.get(time);
            sendModifyData(list);
        }

    }

    /**
     * Rebuilds listData from records whose projectType is "1"; any other type sets isShow instead.
     * Example: records [type "1" run, type "2" other] give listData [run]. A null or empty list
     * shows the empty state.
     */
    public void sendModifyData(List< SunSportsProject > list){

        listData.clear();

        if(list != null){
            for (int i = 0; i < list.size(); i++ ) {
                OutsideList outsideList = new OutsideList();
                SunSportsProject sunSportsProject = list.get(i);
                if( "1".equals( sunSportsProject.getProjectType() ) ) {
                    outsideList.setName( sunSportsProject.getProjectName() );
                    outsideList.setProjectIcon(sunSportsProject.getProjectIcon());
                    outsideList.setTime(sunSportsProject.getActivityTime());
                    outsideList.setId( sunSportsProject.getId() );
                    outsideList.setRecordId(sunSportsProject.getRecordId());

                    listData.add(outsideList);

                } else {
                    isShow = true;
                }

            }

           reverseData();

            if( list.size() == 0 ){
                noData();
            }
        }else {
            noData();
        }
    }

    /**
     * Shows the empty-state layout and gives the adapter null in place of a list.
     */
    private void noData(){
        checkRe.setVisibility(View.VISIBLE);
        listAdapter.setData(null);
    }

    /**
     * Replaces listData's contents with the given list and shows the empty state when nothing is
     * left. listData2 and the adapter are not touched here.
     */
    public void rem(ArrayList<OutsideList> data ){
        listData.clear();
        listData.addAll(data);
        if (listData.size() == 0){
            checkRe.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Checks every entry's minutes: an empty or zero value stops the loop with a toast. A
     * non-numeric value makes Integer.parseInt throw, which is not caught here. Example: "30" and
     * "45" sum to 75 and are sent, while "200" and "150" sum to 350, over 300, and are refused.
     */
    public void release(String time ,boolean isCheck){
        // The dialog opens first, so each refusal path below dismisses it itself; on the send path
        // requestListener dismisses it.
        ShowDialog.showDialog(getActivity(), "outside");
        isShare = isCheck;
        allTime = 0;

        for(int i = 0; i < listData.size(); i++){

            String sportTime = listData.get(i).getTime();

            if(TextUtils.isEmpty(sportTime)){
                isEmpty = true;
                StaticClass.showToast2(getActivity(), getResources().getString(R.string.please_choose_fill_time));
                ShowDialog.dismissDialog();
                break;
            }

            int sportInt = Integer.parseInt( sportTime );

            if(sportInt == 0){
                isEmpty = true;
                StaticClass.showToast2(getActivity(), getResources().getString(R.string.please_choose_fill_time));
                ShowDialog.dismissDialog();
                break;
            }

            allTime = allTime + sportInt;
        }
        // Resets the flag and totals so the next release call starts clean.
        if(isEmpty){
            timeData.clear();
            allTime = 0;
            isEmpty = false;
        }else{
            // The date parameter replaces the field only after all times passed, and becomes
            // dateTime in the request.
            this.time = time;
            if(allTime > 300){
                timeData.clear();
                allTime = 0;
                ShowDialog.dismissDialog();
                StaticClass.showToast2(getActivity(), getResources().getString(R.string.please_carefully_time));
            }else {
                // An empty listData skips the loop entirely, leaving allTime 0, so it is caught
                // here instead.
                if (listData.size() > 0) {
                    releaseOutside();
                } else {
                    StaticClass.showToast2(getActivity(), getResources().getString(R.string.no_choose_project));
                    ShowDialog.dismissDialog();
                }
            }
        }
    }

    private void releaseOutside(){

        UserInformation user = new UserInformation(getActivity());
        String termId = user.getTermId();

        RequestMap params = new RequestMapChild(getActivity());


        // Must run before the puts below, because it fills subjRecordId, subjId and subjT.
        dealParameters();

        params.put("termId", termId);
        params.put("recordId", subjRecordId);
        params.put("removeId", subjRemoveId);
        params.put("subjectId", subjId);
        params.put("activityTime", subjT);
        params.put("pointId", pointId);
        params.put("dateTime", ""+time);

        // "m" names the server action, add_sun_sport, at the evaluate/sport endpoint.
        params.put("m", "add_sun_sport");

        // The releaseOutside id routes the reply in requestListener; the controller is kept so
        // onDestroy can cancel it.
        mLoadControler= rmInstance.post(ConstulInfo.URL_API+"evaluate/sport", params, requestListener, false, 30*1000, 1, releaseOutside);

    }

    /**
     * Example: entries (id 5, 30 min, Run) and (id 7, 45 min, Swim) give subjId "5,7" and subjT
     * "30,45", with calculateTime 75 and caluteAllT "1.25". Each substring drops the trailing
     * comma. This needs listData to be non-empty, which release guarantees; otherwise substring(0,
     * -1) would throw.
     */
    private void dealParameters(){
        StringBuffer subjectRecordId = new StringBuffer();
        StringBuffer subject = new StringBuffer();
        StringBuffer subjTime = new StringBuffer();
        StringBuffer subjName = new StringBuffer();

        sendNameTime = new StringBuffer();
        calculateTime = 0;
        //自由户外项目的参数拼接
        for(int i = 0; i < listData.size(); i++){
            subjectRecordId.append(listData.get(i).getRecordId() + ",");
            subject.append(listData.get(i).getId() + ",");
            subjTime.append(listData.get(i).getTime() + ",");
            subjName.append(listData.get(i).getName() + ",");
            sendNameTime.append( listData.get(i).getName() + listData.get(i).getTime() + resources.getString(R.string.minute) + ",");
            // Each time must parse as an int; release has already checked this for every entry.
            calculateTime = calculateTime + Integer.parseInt( listData.get(i).getTime() );
        }

        subjRecordId = subjectRecordId.substring(0, subjectRecordId.length() - 1);
        subjId = subject.substring(0, subject.length() - 1);
        subjT = subjTime.substring(0, subjTime.length() - 1);
        subjN = subjName.substring(0, subjName.length() - 1);


        // Float division keeps fractional hours: 75 minutes gives 1.25, where int division would
        // give 1.
        float calTime = calculateTime;
        DecimalFormat df = new DecimalFormat("0.00");
        caluteAllT = df.format( calTime / 60 );
        // The trailing comma after the last entry stays in sendNameTime, and the total-hours text
        // follows it.
        sendNameTime = sendNameTime.append(
                resources.getString( R.string.total_sports ) + caluteAllT +
                resources.getString( R.string.hour ) );
    }


    // 7.实现请求监听
    private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
        @Override
        public void onRequest() {
        }

        // Non-JSON replies count as failures. If isGradeUping handles the reply, only the dialog
        // is closed. Otherwise, for the releaseOutside action, the reply is parsed into
        // ProjectList.
        @Override
        public void onSuccess(String response, Map<String, String> headers, final String url, final int actionId) {
            JsonValidator jsonVal = new JsonValidator();
            boolean isJson = jsonVal.validate(response);
            if(isJson){
                if (ReqUiifQu.isGradeUping(response, getActivity())) {
                    ShowDialog.dismissDialog();
                }else{
                    Gson gson = new Gson();
                    JsonReader reader = new JsonReader(new StringReader(response));
                    if (actionId == releaseOutside) {
                        if (response != null) {
                            try {
                                // A parse exception is only logged, leaving projectList as it was,
                                // so the isSuccess check below decides the outcome.
                                projectList = gson.fromJson(reader, ProjectList.class);
                            } catch (JsonIOException e) {
                                e.printStackTrace();
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (projectList != null && projectList.isSuccess()) {
                                releaseOSuccess();
                            } else {
                                releaseOFail();
                            }
                        } else {
                            releaseOFail();
                        }
                    }
                }
            }else{
                releaseOFail();
            }
        }

        @Override
        public void onError(final String errorMsg, final String url, final int actionId) {
            // Only this fragment's request id is handled; other ids are ignored.
            if (actionId == releaseOutside) {
                releaseOFail();
            }
        }

    };
    private void releaseOFail(){
        ShowDialog.dismissDialog();
        // Uses the application instance instead of getActivity, so the toast does not depend on
        // the fragment still being attached.
        StaticClass.showToast2(TsApplication.getAppInstance(), "网络连接异常，请稍后重试");
    }

    /**
     * Integral rewards show for 500 ms when the share screen will follow, and 3000 ms otherwise.
     * Then it logs analytics, returns RESULT_OK, finishes the host and, when sharing, opens
     * HairGrowth with the result text.
     */
    private void releaseOSuccess(){
        ShowDialog.dismissDialog();
        AddSportRecordActivity addSportAc = (AddSportRecordActivity) getActivity();
        if (addSportAc != null) {
            if (isShare){
                if (projectList != null && projectList.isIntegralReward()){
                    StaticClass.ShowIntegralToast(addSportAc, projectList.getAction(), "+" + projectList.getIntegral(), 500);
                }
            }else{
                if (projectList != null && projectList.isIntegralReward()){
                    StaticClass.ShowIntegralToast(addSportAc, projectList.getAction(), "+" + projectList.getIntegral(), 3000);
                }

            }

            MixpanelUtil.MixpanelPub( addSportAc , resources.getString(R.string.sun_sport),"" );
            MixpanelUtil.MixpanelSportsIncrement(addSportAc, 1);

            addSportAc.setResult(Activity.RESULT_OK);
            addSportAc.finish();
            if (isShare){
                Intent intent = new Intent(addSportAc, HairGrowth.class);
                intent.putExtra("type", "sun_sprot");
                intent.putExtra("release", resources.getString(R.string.sun_sport_results) + sendNameTime);
                startActivity(intent);

            }
            // The transition is applied after finish and any share start, so it animates that
            // change of screen.
            addSportAc.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a pending post so requestListener does not run after the fragment is destroyed.
        if (mLoadControler != null) {
            mLoadControler.cancel();
        }
    }



    /**
     * Copies the tapped grid photo's drawable into a new ImageView placed at the photo's window
     * position for the fly-in effect.
     */
    private void addAnimation(ImageView photoView , int position){
        int[] start_location = new int[2];
        photoView.getLocationInWindow(start_location);
        buyImg = new ImageView(getActivity());
        Drawable drawable = photoView.getDrawable();
        buyImg.setImageDrawable(drawable);
        setAnim(buyImg, start_location);
    }

    private ViewGroup createAnimLayout() {
        // Each call adds a full-screen transparent layer to the window's decor view; setAnim
        // removes it when the animation ends.
        ViewGroup rootView = (ViewGroup) getActivity().getWindow().getDecorView();
        LinearLayout animLayout = new LinearLayout(getActivity());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        animLayout.setLayoutParams(lp);
        animLayout.setId(Integer.MAX_VALUE);
        animLayout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(animLayout);
        return animLayout;
    }
    private View addViewToAnimLayout(ViewGroup contentView , View view  ,int[] location){
        int x = location[0];
        int y = location[1];
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins equal to window coordinates put the copy exactly over the original, because the
        // layer fills the decor view.
        lp.leftMargin = x;
        lp.topMargin = y;
        view.setLayoutParams(lp);
        return view;
    }
    private void setAnim(final View animView,  int[] start_location) {
        anim_mask_layout = null;
        anim_mask_layout = createAnimLayout();
        anim_mask_layout.addView(animView);
        final ViewGroup animLayer = anim_mask_layout;
        final View view = addViewToAnimLayout(anim_mask_layout, animView, start_location);
        int[] end_location = new int[2];
        buyCart.getLocationInWindow(end_location);
        // Example: start (200, 400) with the cart at y 900 gives endX -187 and endY 503, moving
        // the copy to about x 13 and just below the cart's top.
        int endX = 0 - start_location [0] + 13;
        int endY = end_location[1] - start_location[1] + 3;

        // X uses AnticipateInterpolator, pulling back before it moves, while Y accelerates then
        // decelerates; together they trace a curve.
        TranslateAnimation translateAnimationX = new TranslateAnimation(0, endX,0,0);
        translateAnimationX.setInterpolator(new AnticipateInterpolator());
        translateAnimationX.setRepeatCount(0);
        translateAnimationX.setFillAfter(true);

        TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, endY);
        translateAnimationY.setInterpolator(new AccelerateDecelerateInterpolator());
        translateAnimationY.setRepeatCount(0);
        translateAnimationX.setFillAfter(true);

        // AnimationSet(false) lets each child keep its own interpolator. The shared 800 ms
        // duration and a fade to 0.02 alpha apply to all of them.
        AnimationSet set = new AnimationSet(false);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0.02f);
        set.setFillAfter(false);
        set.addAnimation(translateAnimationY);
        set.addAnimation(translateAnimationX);
        set.addAnimation(alphaAnimation);
        set.setDuration(800);
        view.startAnimation(set);
        set.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                animView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animView.setVisibility(View.GONE);
                // Removal is posted, so the layer leaves the hierarchy after the animation
                // callback returns rather than during it.
                animLayer.post(new Runnable() {
                    @Override
                    public void run() {
                        ViewGroup parent = (ViewGroup) animLayer.getParent();
                        if (parent != null) {
                            parent.removeView(animLayer);
                        }
                    }
                });
                // Once the copy lands, the adapter is switched to show, refreshed, then switched
                // back to hidden, in that order.
                listAdapter.setShow();
                listAdapter.notifyDataSetChanged();
                listAdapter.setHidden();
            }
        });



    }

    /**
     * Expects comma-terminated ids and strips the last character, so "12,15," becomes "12,15". An
     * empty or null buffer keeps the previous subjRemoveId.
     */
    public void getRemoveIds(StringBuffer removeIds) {
        if(!TextUtils.isEmpty(removeIds)){
            subjRemoveId = removeIds.substring(0, removeIds.length() - 1);
        }
    }


}
