/*
 * Edits one short text, such as a name, passed in through the "name" extra along with a screen
 * title. A counter "n/10" and the colour of the title bar's action text show whether the text is 2
 * to 10 characters long. Tapping the action with a valid text returns it to the caller under
 * "name" with result code 10 and closes the screen. showProgressCount, a SettingPresenter
 * callback, stores the text as the user's real name when it receives RESULT_REAL_NAME.
 */
package com.belneren.mexue.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.mine.presenter.SettingPresenter;
import com.belneren.mexue.mine.view.ProgressCountView;
import com.belneren.mexue.sharepreferences.UserInformation;

/**
 * 输入个人信息类
 */
public class InputEditActivity extends BaseActivity implements TextWatcher, ProgressCountView {


    @BindView(R.id.et_input_edit)
    EditText etInputEdit;
    @BindView(R.id.et_input_edit_signsure)
    EditText etInputEditSignsure;
    @BindView(R.id.tv_input_number)
    TextView tvInputNumber;
    /**
     * Both start as the intent extras; inputText is then overwritten with the trimmed field text
     * on each edit and on submit.
     */
    String title, inputText;
    private SettingPresenter modifyPresenter;

    public static Intent newIntent(Context context, String title, String inputName) {
        Intent intent = new Intent(context, InputEditActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("name", inputName);
        return intent;
    }

    /**
     * The code compared in showProgressCount; it is not the result code sent back to the caller,
     * which is 10.
     */
    public final static int RESULT_REAL_NAME = 100;
    /**
     * Upper bound for accepted text; the lower bound of 2 is written inline in each check.
     */
    public final static int MAX_LENGTH = 10;
    public final static int MAX_SIGN_LENGTH = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_edit);
        setDescText(getResources().getString(R.string.complete));
        modifyPresenter=new SettingPresenter(this);
        title = getIntent().getStringExtra("title");
        inputText = getIntent().getStringExtra("name");
        if(!TextUtils.isEmpty(title)){
            setTitle(title);
        }

        // The listener is added only after setText, so the initial text does not trigger
        // onTextChanged, and the counter and colour are worked out here instead.
        if(!TextUtils.isEmpty(inputText)){
            // This blue is overwritten below whenever the length falls outside 2 to 10.
            setTextColor(descView, R.color.rgb4a90e2);
            etInputEdit.setText(inputText);
            etInputEdit.setSelection(inputText.length());
            // The prefilled text is not trimmed here, unlike in onTextChanged: "Li" shows "2/10"
            // in blue, a 12-character name shows "12/10" in grey, and a single character hides the
            // counter.
            if(inputText.length()!=0&&inputText.length()<=MAX_LENGTH&&inputText.length()>=2){
                tvInputNumber.setVisibility(View.VISIBLE);
                tvInputNumber.setText(inputText.length() + "/" + MAX_LENGTH);
                setTextColor(descView, R.color.rgb4a90e2);
            }else if(inputText.length()!=0&&inputText.length()>MAX_LENGTH&&inputText.length()>=2){
                tvInputNumber.setVisibility(View.VISIBLE);
                tvInputNumber.setText(inputText.length() + "/" + MAX_LENGTH);
                setTextColor(descView, R.color.rgb999999);
            }else{
                tvInputNumber.setVisibility(View.GONE);
                setTextColor(descView, R.color.rgb999999);
            }
        }else{
            setTextColor(descView, R.color.rgb999999);
        }

        etInputEdit.addTextChangedListener(this);

    }

    @Override
    protected void onClickDescView() {
        super.onClickDescView();
        inputText = etInputEdit.getText().toString().trim();
        // "Li" is returned; "A" or an 11-character text does nothing and leaves the screen open.
        if(!TextUtils.isEmpty(inputText)&&inputText.length()<=MAX_LENGTH&&inputText.length()>=2) {
            showSmallDialog();
            Intent intent = new Intent();
            intent.putExtra("name", inputText);
            // Callers have to check for result code 10, not RESULT_OK.
            setResult(10, intent);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back finishes without setResult, so the caller receives RESULT_CANCELED; the event
            // is still passed on to the base class.
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showProgressCount(int result) {
        dismissSmallDialog();
        if(result==RESULT_REAL_NAME){
            // Stores inputText, the last trimmed content of the field, as the real name.
            UserInformation.getInstance().setRealName(inputText);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        inputText = etInputEdit.getText().toString().trim();
        // The same three cases as in onCreate, but on trimmed text, so surrounding spaces neither
        // count toward the length nor make the text valid.
        if(inputText.length()!=0&&inputText.length()<=MAX_LENGTH&&inputText.length()>=2){
            tvInputNumber.setVisibility(View.VISIBLE);
            tvInputNumber.setText(inputText.length() + "/" + MAX_LENGTH);
            setTextColor(descView, R.color.rgb4a90e2);
        }else if(inputText.length()!=0&&inputText.length()>MAX_LENGTH&&inputText.length()>=2){
            tvInputNumber.setVisibility(View.VISIBLE);
            tvInputNumber.setText(inputText.length() + "/" + MAX_LENGTH);
            setTextColor(descView, R.color.rgb999999);
        }else{
            tvInputNumber.setVisibility(View.GONE);
            setTextColor(descView, R.color.rgb999999);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
