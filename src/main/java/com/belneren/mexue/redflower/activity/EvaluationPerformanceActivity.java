/*
 * Lets a parent write a short evaluation of their child. It loads evaluation points into a grid,
 * keeps one of them selected, limits and counts the typed text, and submits the chosen point with
 * the text through FlowerRemindPointPresenter. onReloadDate and the send button show a small
 * dialog, and the view callbacks showRemindPoints and showAddCommentResult dismiss it. After a
 * submit reply the activity returns RESULT_OK and closes, which its caller uses to refresh its own
 * list.
 */
package com.belneren.mexue.redflower.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.bean.EmptyBean;
import com.belneren.mexue.main.bean.FlowerRemindPoint;
import com.belneren.mexue.main.bean.FlowerRemindPointsResult;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.redflower.adapter.FlowerRemindPointAdapter;
import com.belneren.mexue.redflower.presenter.FlowerRemindPointPresenter;
import com.belneren.mexue.redflower.view.FlowerRemindPointsView;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.GlideImageUtils;
import com.belneren.mexue.util.ImageUrlUtils;
import com.belneren.mexue.util.ToastUtil;
import com.belneren.mexue.util.KeyboardUtils;
import com.belneren.mexue.widget.NoScrollGridView;

/**
 * 写评价
 */

public class EvaluationPerformanceActivity extends BaseActivity implements TextWatcher, AdapterView.OnItemClickListener, FlowerRemindPointsView {

    /**
     * Cap on comment length, applied in afterTextChanged; the counter's "/30" text is a separate
     * literal and does not follow this value.
     */
    private static final int MAX_LENGTH = 30;

    private FlowerRemindPointAdapter mAdapter;

    /**
     * Text as it stood before the current edit, captured in beforeTextChanged and checked against
     * MAX_LENGTH in afterTextChanged.
     */
    private CharSequence mLastText;

    private FlowerRemindPointPresenter mPresenter;

    /**
     * Cursor range read at the start of afterTextChanged and used to cut the character just before
     * the cursor when the text is too long.
     */
    private int mSelectionStart;
    private int mSelectionEnd;

    /**
     * Request code RedFlowerHomeActivity uses both to start this screen and to recognise its
     * result.
     */
    public static final int REQUEST_CODE = 0x01;

    @BindView(R.id.input_num_view)
    TextView inputNumView;
    @BindView(R.id.gridview)
    NoScrollGridView mGridView;
    @BindView(R.id.content_container)
    ScrollView mScrollView;

    @BindView(R.id.send_btn)
    TextView sendBtn;

    @BindView(R.id.edittext)
    EditText editText;

    @BindView(R.id.user_logo)
    ImageView userLogo;

    @BindView(R.id.user_name)
    TextView userName;

    @BindView(R.id.empty_container)
    LinearLayout emptyContainer;//空页面

    @BindView(R.id.logo)
    ImageView emptyLogoView;

    @BindView(R.id.title)
    TextView emptyTitleView;

    public static Intent createIntent(Context context) {
        return new Intent(context, EvaluationPerformanceActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluation_performance);
        setTitle(R.string.write_evaluate);
        GlideImageUtils.loadCircle(ImageUrlUtils.toUserPhotoUrl(UserInformation.getInstance().getChildPhoto()), userLogo, R.drawable.student_avatar_default, new GlideImageUtils.CircleCropTransformation());
        userName.setText(String.format(getResources().getString(R.string.flower_evaluation), UserInformation.getInstance().getChildName()));
        mAdapter = new FlowerRemindPointAdapter(this);
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(this);
        editText.addTextChangedListener(this);
        mPresenter = new FlowerRemindPointPresenter(this);
        showDefaultView(true);
    }


    /**
     * Loads the evaluation points; the dialog shown here is dismissed in showRemindPoints.
     */
    @Override
    public void onReloadDate() {
        super.onReloadDate();
        showSmallDialog();
        mPresenter.loadCommentList();
    }

    @OnClick(R.id.send_btn)
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.send_btn:
                KeyboardUtils.hideKeyboard(EvaluationPerformanceActivity.this, editText);
                showSmallDialog();
                // Takes the first selected point; onItemClick keeps at most one selected, and an
                // unloaded or empty list leaves point null.
                FlowerRemindPoint point = null;
                for(int i=0;i<mAdapter.getCount(); i++){
                    if(mAdapter.getItem(i).isSelect()){
                        point = mAdapter.getItem(i);
                        break;
                    }
                }
                // With no point selected, the dialog opened above is closed and the user is asked
                // to pick one; nothing is sent.
                if(point == null){
                    dismissSmallDialog();
                    ToastUtil.showToast(getResources().getString(R.string.selecting_evaluation_subjects));
                    return;
                }
                String content = editText.getText().toString().trim();
                // An empty or all-whitespace entry is replaced by the hint string, so the request
                // always carries some text.
                if(TextUtils.isEmpty(content)){
                    content = getResources().getString(R.string.evaluation_content_hint);
                }
                // Sends one student id and name, the point id and a fixed property value of "1";
                // the reply arrives in showAddCommentResult.
                mPresenter.addProcessComment(UserInformation.getInstance().getStudentId(), UserInformation.getInstance().getChildName(), point.getId(), String.valueOf(1), content);
                break;
        }
    }




    @Override
    public void afterTextChanged(Editable s) {
    mSelectionStart = editText.getSelectionStart();
        mSelectionEnd = editText.getSelectionEnd();
        // If the text before this edit was already over MAX_LENGTH, the character before the
        // cursor is removed, the text is set again and the cursor moves to the end.
        if (mLastText.length() > MAX_LENGTH) {
            s.delete(mSelectionStart - 1, mSelectionEnd);
            int tempSelection = mSelectionEnd;
            editText.setText(s);
            editText.setSelection(s.length());
        }
        // The counter uses the trimmed length, so surrounding spaces do not count: "ab " shows
        // "2/30" with "2" coloured.
        String str = s.toString().trim();
        int num = str.length();
        if (num > 0) {
            StringBuffer buffer = new StringBuffer();
            buffer.append(String.valueOf(num));
            buffer.append("/30");
            SpannableString numSpannableString = new SpannableString(buffer.toString());
            // The colour span covers only the digits before "/", for example indices 0 to 2 in
            // "12/30".
            int index = numSpannableString.toString().indexOf("/");
            numSpannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.rgbfe5151)), 0, index, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            inputNumView.setText(numSpannableString);
        } else {
            // Empty or spaces-only text shows "0/30" in the grey rgbd2d2d2 text colour.
            inputNumView.setTextColor(getResources().getColor(R.color.rgbd2d2d2));
            inputNumView.setText("0/30");
        }
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        mLastText = s;
    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping the point already selected does nothing; any other tap selects it and clears
        // every other item, keeping a single selection.
        if(!mAdapter.getItem(position).isSelect()){
            for(int i=0;i<mAdapter.getCount();i++){
                if(i == position){
                    mAdapter.getItem(position).setSelect(true);
                }else{
                    mAdapter.getItem(i).setSelect(false);
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void showRemindPoints(FlowerRemindPointsResult response) {
        dismissSmallDialog();
        // A null or empty list switches to the empty page; otherwise the first point is
        // preselected before the list reaches the adapter, so send works without a tap.
        if(response.getPoints() != null && response.getPoints().size() > 0){
            emptyContainer.setVisibility(View.GONE);
            mScrollView.setVisibility(View.VISIBLE);
            response.getPoints().get(0).setSelect(true);
            mAdapter.setList(response.getPoints());
        }else {
            mScrollView.setVisibility(View.GONE);
            emptyLogoView.setBackgroundResource(R.drawable.default6);
            emptyTitleView.setText(getResources().getString(R.string.school_no_open_process));
            emptyContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showAddCommentResult(Response<EmptyBean> response) {
        dismissSmallDialog();
        setResult(RESULT_OK);
        finish();
    }
}
