/*
 * A DialogFragment form for an entry's logo, name, slogan, instructor, expertise, head count and
 * brief. fillFields stores the values in fields and writes them into the views at once if those
 * exist; otherwise onCreateView writes them later. It can therefore be called before or after the
 * dialog is shown. A callback set with setSubmitListener receives the trimmed name. Touches
 * outside the content container close the dialog, and the back key on the name field closes it
 * unless the fragment state has been saved since the last resume.
 */
package com.belneren.mexue.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belneren.mexue.R;
import com.belneren.mexue.util.GlideImageUtils;
import com.belneren.mexue.util.ToastUtil;
import com.belneren.mexue.util.ResultCallback;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The framework recreates fragments through the no-argument constructor. A fragment rebuilt that
 * way has a null context field and empty text fields until fillFields is called again.
 */
@SuppressLint("ValidFragment")
public class DramaActivitysEditDialog extends DialogFragment implements View.OnClickListener {
    private ImageView logoView;
    private Button sureButton;
    private Button cancelButton;
    private EditText nameEdit;
    private EditText sloganEdit;
    private EditText instructorEdit;
    private EditText expertEdit;
    private EditText countEdit;
    private EditText briefEdit;
    private LinearLayout contentContainer;
    private Context context;
    private View rootView;
    public com.bumptech.glide.RequestManager requestManager;
    /**
     * Set in onSaveInstanceState and cleared in onResume. While it is non-null, the back-key
     * handler dismisses only if the activity is finishing.
     */
    private Bundle savedState;
    private String commentType = "comment";

    private String subtitle;
    private String logoUrl;
    private String nameText;
    private String briefText;
    private String sloganText;
    private String instructorText;
    private String expertText;
    private String countText;

    public DramaActivitysEditDialog() {
    }

    public DramaActivitysEditDialog(Context context) {
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This platform theme gives a full-screen window on small screens and a dialog-sized one
        // on large screens.
        setStyle(DialogFragment.STYLE_NORMAL,
                android.R.style.Theme_Holo_Light_DialogWhenLarge_NoActionBar);
    }

    /**
     * 显示软件盘
     */
    private void showSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Every lookup below searches rootView, so all of these ids must exist in this layout.
        rootView = inflater.inflate(R.layout.dialog_drama_activitys_edit, container);
        logoView = (ImageView) rootView.findViewById(R.id.logo);
        sureButton = (Button) rootView.findViewById(R.id.sure_btn);
        cancelButton = (Button) rootView.findViewById(R.id.cancel_btn);
        nameEdit = (EditText) rootView.findViewById(R.id.name);
        briefEdit = (EditText) rootView.findViewById(R.id.brief);
        sloganEdit = (EditText) rootView.findViewById(R.id.slogan);
        instructorEdit = (EditText) rootView.findViewById(R.id.instructor);
        expertEdit = (EditText) rootView.findViewById(R.id.expert);
        countEdit = (EditText) rootView.findViewById(R.id.count);
        logoView.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        contentContainer = (LinearLayout) rootView.findViewById(R.id.content_container);
        contentContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 消费触摸事件，避免点击弹出框dismiss
                return true;
            }
        });
        // Touches inside the content container never get here, because that container consumes
        // them. Any other touch on the root dismisses on ACTION_UP. Returning true keeps the
        // gesture, so the UP event is delivered after the DOWN.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int height = rootView.findViewById(R.id.sl_comm_bot).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    dismiss();
                }
                return true;
            }
        });
        nameEdit.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back is always consumed. From onSaveInstanceState until the next onResume,
                // savedState is set and back dismisses only while the activity is finishing.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (getActivity().isFinishing() || savedState == null) {
                        dismiss();
                    }
                    return true;
                }
                return false;
            }
        });
        countEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A count that starts with '0' is cleared and a toast is shown. For example, "05"
                // and "0" are both rejected, so a count has to start with 1 to 9. setText("") runs
                // this watcher again, and it returns here because the text is empty.
                if (TextUtils.isEmpty(s)) return;
                String text = s.toString();
                if (!TextUtils.isEmpty(text) && "0".equals(text.substring(0, 1))) {
                    countEdit.setText("");
                    ToastUtil.showToast(getContext().getString(R.string.number_of_people));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The stored values from fillFields are applied here. When fillFields runs before the view
        // exists, this is where its values reach the screen. The logo is loaded circle-cropped
        // with a default avatar placeholder.
        GlideImageUtils.loadCircle(logoUrl, logoView, R.drawable.teacher_avatar_default, new GlideImageUtils.CircleCropTransformation());
        nameEdit.setText(nameText);
        sloganEdit.setText(sloganText);
        instructorEdit.setText(instructorText);
        expertEdit.setText(expertText);
        countEdit.setText(countText);
        briefEdit.setText(briefText);
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Keeping the bundle marks that the state has been saved, which limits back-key
            // dismissal until the next onResume.
            savedState = outState;
        }
    }

    /**
     * Each value is stored first and then written to its view if that view already exists. A logo
     * set after the views are built loads through GlideImageUtils.load, without the circle crop or
     * placeholder that onCreateView uses.
     */
    public void fillFields(String logoUrl, String name, String slogan, String instructor, String experter, String count, String brief) {
        this.logoUrl = logoUrl;
        if(logoView != null) {
            GlideImageUtils.load(logoUrl, logoView);
        }

        this.nameText = name;
        if(nameEdit != null) {
            nameEdit.setText(name);
        }

        this.sloganText = slogan;
        if(sloganEdit != null) {
            sloganEdit.setText(slogan);
        }

        this.instructorText = instructor;
        if(instructorEdit != null) {
            instructorEdit.setText(instructor);
        }

        this.expertText = experter;
        if(expertEdit != null) {
            expertEdit.setText(experter);
        }

        this.countText = count;
        if(countEdit != null) {
            countEdit.setText(count);
        }

        this.briefText = brief;
        if(briefEdit != null) {
            briefEdit.setText(brief);
        }
    }

    /**
     * 将\t\r\n类型标识符，转换为空格
     */
    public String stripLineBreaks(String str) {
        // A null input returns "". Each tab, CR or LF becomes one space, so "a\r\nb" becomes "a
        // b", with two spaces.
        String temp = "";
        if (str != null) {
            Pattern p = Pattern.compile("\t|\r|\n");
            Matcher m = p.matcher(str);
            temp = m.replaceAll(" ");
        }
        return temp;
    }

    /**
     * nameEdit exists only after onCreateView, so this has to be called after the view is created.
     */
    public void setNameHint(String hint) {
        nameEdit.setHint(hint);
    }


    public Button getSureButton() {
        return sureButton;
    }

    public EditText getNameEdit() {
        return nameEdit;
    }

    /**
     * Replaces the listener that onCreateView put on sureButton, so it must be called after the
     * view exists. A name that is empty or only whitespace does nothing. Otherwise the keyboard is
     * hidden, the trimmed name is passed on ("  Drama  " gives "Drama"), the dialog is dismissed
     * and the field is cleared.
     */
    public void setSubmitListener(final ResultCallback callback) {
        sureButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
                    InputMethodManager im = (InputMethodManager) nameEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    im.hideSoftInputFromWindow(nameEdit.getWindowToken(), 0);
                    callback.onResult(nameEdit.getText().toString().trim());
                    dismiss();
                    nameEdit.setText("");
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the marker lets the back key dismiss the dialog again.
        savedState = null;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    public interface SubmitListener {

        void onSubmit(String logoId, String name, String slogan,
                      String instructor, String expertise, String quota);
    }

    private SubmitListener editListener;

    public void setEditListener(SubmitListener listener) {
        this.editListener = listener;
    }
}
