/*
 * Shows the ranking of students for one homework, including the current student's own row, loaded
 * from a server request. onCreate reads the homework id from the launching Intent and the term id
 * from the stored user information, then sends the request. It then binds the views and list
 * adapter. The shared listener parses the reply into result and shows either the content view or
 * the no-network view. The reload button and any failure path return to that same request or error
 * view.
 */
package com.belneren.mexue.mmath;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.adapter.TsApplication;
import com.belneren.mexue.model.mmath.HomeworkRankItem;
import com.belneren.mexue.model.mmath.HomeworkRankModel;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.PicassoHelp;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.squareup.picasso.Picasso;

import java.io.StringReader;
import java.util.Map;

public class HomeworkRankActivity extends BaseActivity{
    private View mNoNetView;
    private View mContent;
    private Button mReloadButton;
    private TextView mTitleReturn;
    private TextView mOrder,mCorrentRate,mUsingTime,mStudentName;
    private ImageView mHeader;

    /**
     * Tags this screen's request so onSuccess can tell its reply apart from other actions that
     * share the listener.
     */
    private static final int VOLLEY_RANK = ConstulInfo.ActionNet.homeworkRanking.ordinal();
    /**
     * Holds the last parsed reply; volleyDataSuccess reads it only after onSuccess has confirmed
     * it is non-null and successful.
     */
    private HomeworkRankModel result;
    private ListView mListView;
    private HomeworkRankAdapter mRankAdapter;
    private HomeworkRankItem mStudent;

    /**
     * Sent as the query parameters of every ranking request, including retries from the reload
     * button.
     */
    private String homeworkId,termId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_rank);
        // The request is sent before initView, so the listener's callbacks must only touch the
        // views once initView has bound them.
        initData();
        initView();
    }
    private void initView(){
        mListView = (ListView) findViewById(R.id.rankList);

        mHeader = (ImageView) findViewById(R.id.contact_image);
        mCorrentRate = (TextView) findViewById(R.id.corrent_rate);
        mUsingTime = (TextView) findViewById(R.id.using_time);
        mOrder = (TextView) findViewById(R.id.index);
        mStudentName = (TextView) findViewById(R.id.name);

        mNoNetView = findViewById(R.id.include_no_network);
        mContent = findViewById(R.id.content);
        mReloadButton = (Button) findViewById(R.id.btn_reload);
        mTitleReturn = (TextView) findViewById(R.id.title_return);
        mTitleReturn.setOnClickListener(this);
        mReloadButton.setOnClickListener(this);
        mHeader.setOnClickListener(this);
        // The adapter starts with no list, so the ListView shows zero rows until a successful
        // reply calls updateData.
        mRankAdapter = new HomeworkRankAdapter(this);

        mListView.setAdapter(mRankAdapter);
    }

    private void initData() {
        Intent intent = getIntent();
        UserInformation userInfo = UserInformation.getInstance();
        // If the extra is absent this is null, and that value is what the request sends.
        homeworkId = intent.getStringExtra("homeworkId");
        termId = userInfo.getTermId();
        volleyRank();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        switch (id) {
            case R.id.title_return:
                finish();
                break;
            case R.id.btn_reload:
                // Retries the same request with the same homeworkId and termId after an error.
                volleyRank();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Shows a progress dialog, builds the query parameters, and sends the request tagged with
     * VOLLEY_RANK; each listener path dismisses the dialog.
     */
    private void volleyRank() {
        ShowDialog.showDialog(this,"HomeworkRankActivity");
        RequestMap requestParameter = new RequestMapChild(this);
        requestParameter.put("homeworkId", homeworkId);
        requestParameter.put("termId", termId);
        requestParameter.put("m", "homeworkRanking");
        // rmInstance is not declared here, so it is inherited from BaseActivity.
        rmInstance.get(TsApplication.getAppInstance().getMmathUrl(),
                requestParameter, mListener, false, 30 * 1000, 1, VOLLEY_RANK);
    }

    private RequestManager.RequestListener mListener = new RequestManager.RequestListener() {

        @Override
        public void onSuccess(String content, Map<String, String> headers,
                              String url, int action) {
            // Dismissed before the action check, so the dialog closes even for replies this screen
            // ignores.
            ShowDialog.dismissDialog();
            if (action == VOLLEY_RANK) {
                JsonValidator jsonValidator = new JsonValidator();
                // Checking the text first keeps non-JSON bodies away from Gson and sends them to
                // the error view.
                boolean isJson = jsonValidator.validate(content);
                if (isJson) {
                    Gson gson = new Gson();
                    StringReader stringReader = new StringReader(content);
                    JsonReader jsonReader = new JsonReader(stringReader);
                    result = gson.fromJson(jsonReader,
                            HomeworkRankModel.class);
                    // A reply that parses to null or reports failure is treated the same as a
                    // network error.
                    if (null == result || !result.isSuccess()) {
                        volleyDataError();
                    } else {
                        volleyDataSuccess();
                    }
                } else {
                    volleyDataError();
                }
            }
        }

        @Override
        public void onRequest() {
        }

        @Override
        public void onError(String errorMsg, String url, int action) {
            ShowDialog.dismissDialog();
            volleyDataError();
        }
    };
    private void volleyDataSuccess(){
        mContent.setVisibility(View.VISIBLE);
        mNoNetView.setVisibility(View.GONE);
        mStudent = result.getStudent();
        if(mStudent != null){
            // The order is boxed and turned into a String because TextView.setText(int) would
            // treat a bare int as a resource id, so order 3 is shown as "3".
            mOrder.setText(((Integer)mStudent.getOrder()).toString());
            mStudentName.setText(mStudent.getStudentName());
            mCorrentRate.setText(mStudent.getCorrectRate());
            mUsingTime.setText(mStudent.getUsingTime());
            Picasso.with(this).load(Uri.parse(mStudent.getPhotoUrl())).placeholder(R.drawable.grow_up_default_avatar)
                    .error(R.drawable.grow_up_default_avatar).into(mHeader);
            PicassoHelp.loadImage(this, mStudent.getPhotoUrl(), mHeader);
        }
        // A null list is allowed, since the adapter reports zero rows for it.
        mRankAdapter.updateData(result.getResult());
    }
    private void volleyDataError(){
        // Hides the ranking and shows the no-network panel with its reload button.
        mContent.setVisibility(View.GONE);
        mNoNetView.setVisibility(View.VISIBLE);
    }
}
