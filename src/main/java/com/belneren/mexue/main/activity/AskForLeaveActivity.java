/*
 * Leave-request form that collects a cause, a begin time, an end time and a reason, then submits
 * them through RecordPresenter2. One TextWatcher observes all five input views. On each change it
 * redraws the character counter, truncates the reason to the limit and enables or dims the submit
 * button. The watcher also caches the trimmed values in fields, which submitLeave reads later. The
 * presenter reports back through onSubmitSuccess or onSubmitFailed. Both callbacks close the
 * progress dialog that submitLeave opened.
 */
package com.belneren.mexue.main.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.bean.PopuItemBean;
import com.belneren.mexue.main.presenter.RecordPresenter2;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.util.DateUtils2;
import com.belneren.mexue.util.PickerDialogUtil;
import com.belneren.mexue.util.ToastUtil;
import com.belneren.mexue.widget.PhoneEditText;
import com.belneren.mexue.widget.popu.NormalManagerPopu;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AskForLeaveActivity extends BaseActivity implements RecordPresenter2.RecordCallback {

    @BindView(R.id.afl_theme)
    TextView tvThem;

    @BindView(R.id.afl_begin_time)
    TextView tvBeginTime;

    @BindView(R.id.afl_end_time)
    TextView endTime;

    @BindView(R.id.afl_edit)
    EditText editText;

    @BindView(R.id.afl_text_num)
    TextView textNum;

    @BindView(R.id.afl_send_to)
    TextView sendTo;

    @BindView(R.id.afl_submit)
    Button submitBtn;

    /**
     * These four fields are refreshed only by updateSubmitState. submitLeave therefore sees the
     * values from the last text change, not a fresh read.
     */
    String theme;
    String beginTime;
    String content;
    String endTimeText;

    /**
     * As set here this is non-empty, so its part of the submit checks passes.
     */
    String teacherName = "李华（班主任）";

    RecordPresenter2 presenter;

    Context context;

    /**
     * Hard limit for the reason text. It is also shown as the denominator of the counter, e.g.
     * "0/150".
     */
    private static final int MAX_TEXT_LENGTH = 150;


    public static Intent newIntent(Context context) {
        return new Intent(context, AskForLeaveActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_for_leave);

        presenter = new RecordPresenter2(this);

        context = this;

        initView();
    }

    private void initView() {
        setTitleContainerBg(R.color.white);
        setTitle(R.string.baby_ask_for_leave);
        setTextColor(titleView, R.color.rgb000000);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

        setDescText(R.string.leave_record);
        setTextColor(descView, R.color.rgb4a90e2);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

        viewLine.setVisibility(View.VISIBLE);
        viewLine.setBackgroundColor(ContextCompat.getColor(context, R.color.rgbe2e2e2));

        // The same watcher is attached to every input, so a change in any of them re-evaluates the
        // submit button.
        editText.addTextChangedListener(textWatcher);
        tvThem.addTextChangedListener(textWatcher);
        tvBeginTime.addTextChangedListener(textWatcher);
        endTime.addTextChangedListener(textWatcher);
        sendTo.addTextChangedListener(textWatcher);

        // Setting the text fires the watcher once. This draws the initial "0/150" counter and puts
        // the button in its disabled state before any input arrives.
        editText.setText("");
    }


    @OnClick({R.id.afl_theme, R.id.afl_begin_time, R.id.afl_end_time, R.id.afl_submit})
    @Override
    public void onClick(View v) {
        // The base class gets the click first, so its own views still work.
        super.onClick(v);

        switch (v.getId()) {
            case R.id.afl_theme:
                showThemePicker();
                break;
            case R.id.afl_begin_time:
                // 0 selects the begin time and 1 selects the end time. setDateText uses the same
                // codes.
                pickDate(0);
                break;
            case R.id.afl_end_time:
                pickDate(1);
                break;
            case R.id.afl_submit:
                submitLeave();
                break;
        }

    }

    @Override
    protected void onClickDescView() {
        super.onClickDescView();
        // Tapping the description view opens the list of past leave records.
        startActivity(AskForLeaveRecordActivity.createIntent(context));
    }

    private void showThemePicker() {

        String[] stringArray = getResources().getStringArray(R.array.select_leave_cause_array);

        List<PopuItemBean> data = new ArrayList<>();
        for (int i = 0; i < stringArray.length; i++) {
            // Each item's id is its array index as a string. No item starts selected.
            data.add(new PopuItemBean(String.valueOf(i), stringArray[i], false));
        }

        NormalManagerPopu<PopuItemBean> popu = new NormalManagerPopu<>(context, data, new NormalManagerPopu.IListener<PopuItemBean>() {
            @Override
            public void onItemClicked(PopuItemBean data, int pos) {
                onCauseChosen(data, pos);
            }

            public void onCauseChosen(PopuItemBean data, int pos) {
                // Only the title is shown. Setting it fires the watcher, which re-checks the
                // submit state.
                tvThem.setText(data.getTitle());
            }


        });

        popu.show();

    }

    private void pickDate(final int type) {
        String date;

        // The current text is passed to the picker as its starting value. It is empty until a date
        // has been chosen.
        if (type == 0) {
            date = tvBeginTime.getText().toString().trim();
        } else {
            date = endTime.getText().toString().trim();
        }

        // The chosen date is formatted into the matching TextView. That text change updates the
        // submit state through the watcher.
        PickerDialogUtil.showDatePicker(context, date, date1 -> setDateText(type, date1));
    }

    private void setDateText(int type, Date date) {
        if (type == 0) {
            tvBeginTime.setText(DateUtils2.formatDateTime(date));
        } else {
            endTime.setText(DateUtils2.formatDateTime(date));
        }
    }

    TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Always reads the reason box, whichever view changed, so the counter tracks only the
            // reason.
            Editable editable = editText.getText();
            int len = editable.length();
            String text = len + "/" + MAX_TEXT_LENGTH;
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
            // Only the count before "/" is red. For 12 characters the text is "12/150" and the
            // span covers indices 0 to 2.
            builder.setSpan(redSpan, 0, text.indexOf("/"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textNum.setText(builder);

            // Example: a paste brings the text to 160 characters with the cursor at 160. The text
            // is cut to 150 and the cursor is clamped to 150. The setText call re-enters this
            // watcher with length 150, so the trimming does not repeat.
            if (len > MAX_TEXT_LENGTH) {
                int selEndIndex = Selection.getSelectionEnd(editable);
                String str = editable.toString();
                str = str.substring(0, MAX_TEXT_LENGTH);
                editText.setText(str);
                // setText replaces the content, so the Editable is fetched again before the
                // selection is set on it.
                editable = editText.getText();

                int selection = selEndIndex;
                int new_len = editable.length();
                if (selection > new_len) {
                    selection = editable.length();
                }
                Selection.setSelection(editable, selection);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The submit check runs after every change to any of the five views.
            updateSubmitState();
        }
    };


    private void updateSubmitState() {
        theme = tvThem.getText().toString().trim();
        beginTime = tvBeginTime.getText().toString().trim();
        endTimeText = endTime.getText().toString().trim();
        content = PhoneEditText.getText(editText.getText());
        if (TextUtils.isEmpty(theme)
                || TextUtils.isEmpty(beginTime)
                || TextUtils.isEmpty(endTimeText)
                || TextUtils.isEmpty(content)
                || TextUtils.isEmpty(teacherName)) {
            // When any value is empty, the button gets the dim background and stops accepting
            // clicks.
            submitBtn.setBackgroundResource(R.drawable.login_btn_shape);
            submitBtn.setClickable(false);
        } else {
            submitBtn.setTextColor(getResources().getColor(R.color.white));
            submitBtn.setBackgroundResource(R.drawable.login_btn_light_shape);
            submitBtn.setClickable(true);
        }
    }


    private void submitLeave() {
        // The same emptiness checks are applied again here. A click with missing data shows a
        // toast instead of sending.
        if (!TextUtils.isEmpty(theme)
                && !TextUtils.isEmpty(beginTime)
                && !TextUtils.isEmpty(endTimeText)
                && !TextUtils.isEmpty(content)
                && !TextUtils.isEmpty(teacherName)) {

            // An invalid begin/end pair is rejected with a toast before any request is made.
            if (DateUtils2.isTimeRangeInvalid(beginTime, endTimeText)) {
                ToastUtil.showToast(getString(R.string.leave_info_time_error));
                return;
            }

            // date is the first 10 chars, time is what follows the space
            String sDate = beginTime.substring(0, 10);
            // substring(0, 10) throws on text shorter than ten characters. If there is no space,
            // indexOf returns -1 and the time part becomes the whole string.
            String sTime = beginTime.substring(beginTime.indexOf(" ") + 1);

            String eDate = endTimeText.substring(0, 10);
            String eTime = endTimeText.substring(endTimeText.indexOf(" ") + 1);

            String temp = getString(R.string.affairs_leave);
            String type;
            // Only the cause whose text equals the affairs_leave string maps to "PL". Every other
            // cause is sent as "SL".
            if (temp.equals(theme)) {
                type = "PL";
            } else {
                type = "SL";
            }

            // This local copy shadows the field for the call below.
            String content = this.content;

            // The dialog stays up until one of the presenter callbacks dismisses it.
            showSmallDialog();
            presenter.submitRecord(sDate, sTime, eDate, eTime, type, content);

        } else {
            ToastUtil.showToast(getString(R.string.leave_info_error));
        }
    }

    @Override
    public void onSubmitSuccess(Response<Object> response) {
        dismissSmallDialog();
        // Code "0" means success: the record list opens and this form closes. Any other code keeps
        // the form open and shows a toast.
        if ("0".equals(response.getCode())) {
            startActivity(AskForLeaveRecordActivity.createIntent(context));
            finish();
        } else {
            ToastUtil.showToast(R.string.leave_failed);
        }
    }

    @Override
    public void onSubmitFailed(String message) {
        dismissSmallDialog();
        ToastUtil.showToast(R.string.leave_failed);
    }

    @Override
    protected void onDestroy() {
        // The presenter is disposed before the activity is torn down, so pending work is released
        // first.
        presenter.dispose();
        super.onDestroy();
    }
}
