/*
 * Lets a user registering an experience account pick a school by first choosing a province, city
 * and area, or skip that choice. Tapping the choose row fetches the region list once and parses it
 * into three nested lists in a background task. It then shows a linked three-column picker;
 * picking an area requests that area's school list and swaps a SchoolListFragment into the content
 * frame. Every network reply comes back through processOtherResponse, which routes it by the
 * action id given when the request was posted. The title return, the back button and the no-school
 * dialog all end in an experienceRegister request without a school id.
 */
package com.belneren.mexue.activity.registration;

import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.main.BaseFragment;
import com.belneren.mexue.model.registration.AllAreaInfo;
import com.belneren.mexue.model.registration.AreaBean;
import com.belneren.mexue.model.registration.SchoolListInfo;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.view.pickerview.JsonParser;
import com.belneren.mexue.view.pickerview.OptionsPickerView;
import com.belneren.mexue.view.pickerview.listener.OnDismissListener;
import com.belneren.mexue.vollbean.UserInfoRes;
import com.belneren.sdk.dialog.SimpleDialog;

import java.io.StringReader;
import java.util.ArrayList;

public class ChooseExperienceSchoolActivity extends LoginBaseActivity implements OnDismissListener{
    private Resources mResources;
    private FragmentManager mFragmentManager;
    private TextView tvBack, tvTitleName, tvNoSchool, tvResult;
    
    private OptionsPickerView<AreaBean> pvOptions;
    /**
     * Province level; options2Items is indexed by province then city, and options3Items by
     * province, city then area, so the three lists must be built together, as ParseTask does.
     */
    private ArrayList<AreaBean> options1Items = new ArrayList<AreaBean>();
    private ArrayList<ArrayList<AreaBean>> options2Items = new ArrayList<ArrayList<AreaBean>>();
    private ArrayList<ArrayList<ArrayList<AreaBean>>> options3Items = new ArrayList<ArrayList<ArrayList<AreaBean>>>();
    
    private LinearLayout llChoose;
    
    private ChooseAreaRemindFragment chooseAreaFrag;
    /**
     * oriProv, oriCity and oriArea hold the last picked indices so the picker reopens on them;
     * SchoolList holds an action id, not a list.
     */
    private int oriProv, oriCity, oriArea, SchoolList;
    private SchoolListInfo schoolListInfo;
    /**
     * Action id of the region-list request; allAreaInfo caches its parsed reply so later taps
     * reuse it without another request.
     */
    private int RequestAllAreas;
    private AllAreaInfo allAreaInfo;
    private Intent mIntent;
    /**
     * Set after the first pick and never cleared, so from then on closing the picker leaves the
     * current content in place.
     */
    private boolean hasSelected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_school);
        mResources = getResources();
        // Ordinals of two distinct constants of the same enum, so the ids differ and
        // processOtherResponse can tell the two replies apart.
        SchoolList = ConstulInfo.ActionNet.RequestSchoolList.ordinal();
        RequestAllAreas = ConstulInfo.ActionNet.RequestAllAreas.ordinal();
        mIntent = getIntent();
        // Credentials handed on from the previous screen; they are sent with the
        // experienceRegister request.
        userName = mIntent.getStringExtra("username");
        password = mIntent.getStringExtra("password");
        initView();
        showDefaultContent();
    }

    private void initView() {
        tvBack = (TextView) findViewById(R.id.title_return);
        tvBack.setVisibility(View.VISIBLE);
        tvBack.setOnClickListener(this);
        
        tvTitleName = (TextView)findViewById(R.id.title_name);
        tvTitleName.setVisibility(View.VISIBLE);
        tvTitleName.setText(mResources.getString(R.string.choose_experience_school));
        
        tvNoSchool = (TextView)findViewById(R.id.title_right_tv);
        tvNoSchool.setVisibility(View.VISIBLE);
        tvNoSchool.setText(mResources.getString(R.string.cant_find_school));
        tvNoSchool.setOnClickListener(this);
        
        llChoose = (LinearLayout)findViewById(R.id.in_please_choose);
        llChoose.setOnClickListener(this);
        tvResult = (TextView) findViewById(R.id.tv_content);
        showDefaultContent();
    }

    private void showDefaultContent() {
        // A new fragment each time, and the field is updated so the choose tap removes the one
        // currently shown.
        chooseAreaFrag = new ChooseAreaRemindFragment();
        showContent(chooseAreaFrag);
    }
    
    private void showContent(BaseFragment frag){
        // First set here during onCreate, which is why onClick can use mFragmentManager without a
        // null check.
        mFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // commitNow replaces restored content before its view loads.
        transaction.replace(R.id.fl_choose_experience_school_content, frag);
        transaction.commitNow();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_return:
                showNotChooseSchoolDialog();
                break;
                
            case R.id.in_please_choose:
                // The reminder is removed at once; if the picker is later dismissed without a
                // pick, onDismiss puts a new one back.
                FragmentTransaction beginTransaction = mFragmentManager.beginTransaction();
                beginTransaction.remove(chooseAreaFrag);
                beginTransaction.commit();
                // The region list is fetched only while nothing is cached; otherwise the picker is
                // shown from the lists already parsed.
                if(allAreaInfo == null) {
                    requestAllArea();
                }else{
                    sanjiLianDong();
                }
                // The picker exists before the region reply arrives, so ParseTask can configure
                // and show it; this activity is told when it is dismissed.
                pvOptions = new OptionsPickerView<AreaBean>(ChooseExperienceSchoolActivity.this);
                pvOptions.setOnDismissListener(this);
                break;
                
            case R.id.title_right_tv:
                showNoSchoolDialog();
                break;
                
            default:
                break;
        }
    }

    private void requestAllArea() {
        RequestMap params = new RequestMap();
        params.put("m", "getRegionList");
        // The last argument tags the request so processOtherResponse sends the reply to its
        // RequestAllAreas branch.
        mLoadControler = rmInstance.post(ConstulInfo.URL_API + "region", params, this, false, 30000, 1, RequestAllAreas);
        
    }
    
    private void showNoSchoolDialog(){
        final SimpleDialog dialog = new SimpleDialog(ChooseExperienceSchoolActivity.this);
        dialog.setContent(mResources.getString(R.string.connect_service_if_no_school));
        dialog.setLeftButton(mResources.getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        
        dialog.setRightButton(mResources.getString(R.string.connect_customer_service), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // aty is an inherited field set only on this path; the back dialog sends the same
                // request without setting it.
                aty = "chooseSchool";
                requestExperienceWithoutSchoolId(null);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void showNotChooseSchoolDialog() {
        final SimpleDialog dialog = new SimpleDialog(ChooseExperienceSchoolActivity.this);
        dialog.setContent(mResources.getString(R.string.into_virtule_class));
        dialog.setLeftButton(mResources.getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        
        dialog.setRightButton(mResources.getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestExperienceWithoutSchoolId(null);
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    
    /***
     * 体验账号注册登录；classSchoolId 为空时不传园所id
     * @param classSchoolId 园所id，可为空
     */
    protected void requestExperienceWithoutSchoolId(String classSchoolId) {
        RequestMap params = new RequestMap();
        params.put("m", "experienceRegister");
        params.put("userName", userName);
        params.put("password", password);
        if(classSchoolId != null) {
            params.put("classSchoolId", classSchoolId);
        }
        // Tagged with experienceRegister, so the reply goes through processExperienceResponse.
        mLoadControler = rmInstance.post(ConstulInfo.URL_API + "experience", params, this, false, 30000, 1, experienceRegister);
    }
    
    /**
     * 三级联动区域选择
     */
    private void sanjiLianDong() {
        // The columns are linked through the nested lists: cities come from options2Items at the
        // chosen province index, areas from options3Items at the chosen province and city.
        pvOptions.setPicker(options1Items, options2Items, options3Items, true);
        pvOptions.setTitle("");
        pvOptions.setCyclic(false, false, false);
        // Restores the last pick; all three indices start at 0, the first province, city and area.
        pvOptions.setSelectOptions(oriProv, oriCity, oriArea);
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3) {
                oriProv = options1;
                oriCity = options2;
                oriArea = options3;
                // For picks 2, 0 and 1 the text is the name of province 2, then city 0 of that
                // province, then area 1 of that city, joined without separators.
                String tx = options1Items.get(options1).getName()
                        + options2Items.get(options1).get(options2).getName()
                        + options3Items.get(options1).get(options2).get(options3).getName();
                tvResult.setText(tx);
                tvResult.setTextColor(getResources().getColor(R.color.dark_setting_tit));
                // Only the id of the third-level item is sent, so the school list covers that area
                // alone.
                String areaId = options3Items.get(options1).get(options2).get(options3).getId();
                requestSchoolList(areaId);
                hasSelected = true;
            }
        });
        pvOptions.show();
    }

    /**
     * 区域联动选择后园所列表请求
     * @param areaId
     */
    private void requestSchoolList(String areaId) {
        RequestMap params = new RequestMap();
        params.put("m", "getResgisterSchools");
        // The area id goes out under the key countryId.
        params.put("countryId", areaId);
        mLoadControler = rmInstance.post(ConstulInfo.URL_API + "region", params, this, false, 30000, 1, SchoolList);
    }
    
    private void showSchoolList(){
        // Built from the latest parsed reply; showContent replaces whatever fragment is in the
        // frame.
        SchoolListFragment schoolListFrag = new SchoolListFragment(schoolListInfo.getSchoolInfos());
        showContent(schoolListFrag);
    }

    @Override
    protected void processExperienceResponse(Gson gson, JsonReader reader, String response) {
        try {
            // The loading dialog opened in processOtherResponse stays up on success; the failure
            // branch closes it before the toast.
            userInfoRes = gson.fromJson(reader, UserInfoRes.class);
            if(userInfoRes != null) {
                if(userInfoRes.isSuccess()){
                    initVolley();
                }else {
                    ShowDialog.dismissDialog();
                    StaticClass.showToast2(ChooseExperienceSchoolActivity.this, userInfoRes.getMsg());
                }
            }else {
                // A null result and any exception thrown while parsing all end in logingFail.
                logingFail();
            }
        } catch (JsonIOException e) {
            logingFail();
            e.printStackTrace();
        } catch (JsonSyntaxException e) {
            logingFail();
            e.printStackTrace();
        }catch (Exception e) {
            logingFail();
            e.printStackTrace();
        }
    }

    @Override
    public void onDismiss(Object o) {
        // Only before any pick does closing the picker bring back the reminder fragment that the
        // choose tap removed.
        if(!hasSelected){
            showDefaultContent();
        }
    }
    
    @Override
    public void processOtherResponse(int actionId, String result) {
        Gson gson = new Gson();
        JsonReader reader = new JsonReader(new StringReader(result));
        // experienceRegister is an inherited id; the ids are compared in this order and a reply
        // matching none is ignored.
        if (actionId == experienceRegister) {
            // Shown before parsing; processExperienceResponse closes it itself only on a reply
            // that reports failure.
            ShowDialog.showDialog(this, "LoginActivity");
            processExperienceResponse(gson, reader, result);
        }else if(actionId == SchoolList){
            // Cleared first so a reply that fails to parse shows nothing instead of a stale list.
            schoolListInfo = null;
            try {
                schoolListInfo = gson.fromJson(reader, SchoolListInfo.class);
            } catch (JsonIOException e) {
                e.printStackTrace();
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if(schoolListInfo != null) {
                showSchoolList();
            }
            
        }else if(actionId == RequestAllAreas){
            try {
                // Unlike the school list this is not cleared first, so a failed parse keeps any
                // earlier value and only a non-null result starts parsing.
                allAreaInfo = gson.fromJson(reader, AllAreaInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if(allAreaInfo != null) {
                ParseTask parseTask = new ParseTask();
                parseTask.execute();
            }
            
        }
    }
    
    /**
     * An inner class, so it reads allAreaInfo and writes the option lists of the enclosing
     * activity.
     */
    class ParseTask extends AsyncTask<Void, Void, Void>{
        JsonParser parser;
        
        @Override
        protected void onPreExecute() {
            ShowDialog.showDialog(ChooseExperienceSchoolActivity.this, "");
            // Runs on the main thread before the background step, so the dialog is visible during
            // parsing.
            parser = new JsonParser(allAreaInfo.getResult());
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Only this call runs off the main thread; it fills the parser's lists without
            // touching any views.
            parser.parse();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            ShowDialog.dismissDialog();
            // The three lists are replaced together on the main thread, keeping their indices in
            // step before the picker reads them.
            options1Items = parser.getAllProviences();
            options2Items = parser.getAllCities();
            options3Items = parser.getAllAreas();
            sanjiLianDong();
        }
        
    }
    
    @Override
    public void onBackPressed() {
        // super is not called, so back never closes the screen directly; it asks whether to
        // continue without a school.
        showNotChooseSchoolDialog();
    }

}
