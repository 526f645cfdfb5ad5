/*
 * Shows a full-screen dialog for renaming a video, prefilled with the current name, and passes the
 * trimmed new name to a listener. init sizes the window to the screen and finds the views; a
 * global layout listener then keeps the dialog card centred in the part of the window left visible
 * above anything covering the bottom, such as a soft keyboard. showDialog sets the uncovered
 * starting position once the dialog is shown. The click handler validates the name, notifies,
 * hides the keyboard and closes the dialog.
 */
package com.belneren.mexue.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.util.KeyBoardUtils;
import com.belneren.mexue.util.StaticClass;
import com.belneren.sdk.utils.ConvertUtils;
import com.belneren.sdk.utils.DeviceUtils;

public class VideoChangeNameDialog extends Dialog implements View.OnClickListener {
    private OnVideoChangeNameListener listener;
    private LinearLayout container;
    private LinearLayout contentContainer;
    private WindowManager.LayoutParams layoutParams;
    private Context context;
    private EditText mEditText;
    private ImageView clearBtn;
    private TextView sureBtn;
    private TextView cancleBtn;
    private String name;

    public VideoChangeNameDialog(Context context,String name,OnVideoChangeNameListener listener) {
        super(context, R.style.normal_remind_dialog);
        this.context = context;
        this.listener=listener;
        this.name=name;
        // init sets the content view, so the view lookups it makes and the listener wiring below
        // depend on it running first; name is already assigned so the field can be prefilled.
        init();
        container.setOnClickListener(this);
        // The content card gets a click listener with no case in onClick, so taps on it are
        // consumed and do not reach the container, which would dismiss.
        contentContainer.setOnClickListener(this);
        sureBtn.setOnClickListener(this);
        cancleBtn.setOnClickListener(this);
        clearBtn.setOnClickListener(this);
    }
    private void init(){
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.video_change_name_dialog);
        layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        // The window covers the whole screen with no dimming, so the container acts as the
        // tap-outside area.
        layoutParams.dimAmount = 0.0f;
        layoutParams.height = DeviceUtils.getScreenHeight(context);
        layoutParams.width = DeviceUtils.getScreenWidth(context);
        getWindow().setAttributes(layoutParams);
        container = (LinearLayout) findViewById(R.id.container);
        contentContainer= (LinearLayout) findViewById(R.id.content_container);
        mEditText= (EditText) findViewById(R.id.editText);
        clearBtn= (ImageView) findViewById(R.id.clear_btn);
        sureBtn= (TextView) findViewById(R.id.sure_btn);
        cancleBtn= (TextView) findViewById(R.id.cancel_btn);
        mEditText.setText(name);
        container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                //r will be populated with the coordinates of your view that area still visible.
                ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                // heightDifference is the height below the visible frame; a positive value means
                // the bottom is covered and the card is centred in the space left above it.
                int hight = ((Activity) context).getWindow().getDecorView().getRootView().getHeight();
                int heightDifference=hight-r.bottom;
                Log.d("Keyboard Size", "Size: " + heightDifference);

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentContainer.getLayoutParams();
                if(heightDifference>0){
                    // Example with a 1920 px root, visible bottom 1200, a 400 px card and 50 dp
                    // equal to 150 px: (1920 - 720 - 400) / 2 - 150 = 250; the else branch would
                    // give (1920 - 400) / 2 - 150 = 610.
                    params.topMargin = (hight-heightDifference-context.getResources().getDimensionPixelOffset(R.dimen.change_name_dialog))/2 - ConvertUtils.dp2px(context,50);
                }else{
                    params.topMargin = (hight-context.getResources().getDimensionPixelOffset(R.dimen.change_name_dialog))/2 - ConvertUtils.dp2px(context,50);
                }

                contentContainer.setLayoutParams(params);
            }
        });
    }
    public void showDialog(){
        show();
        // The context must be an Activity, as this cast and the one in the layout listener assume.
        int hight = ((Activity) context).getWindow().getDecorView().getRootView().getHeight();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentContainer.getLayoutParams();
        params.topMargin = params.topMargin = (hight-context.getResources().getDimensionPixelOffset(R.dimen.change_name_dialog))/2 - ConvertUtils.dp2px(context,50);
        contentContainer.setLayoutParams(params);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sure_btn:
                KeyBoardUtils.hideKeyboard(context);
                // An empty or whitespace-only name shows a prompt and keeps the dialog open.
                if (TextUtils.isEmpty(mEditText.getText().toString().trim())) {
                    StaticClass.showToast2(context, "请输入新的名称");
                    return;
                }
                if(null!=listener){
                    listener.onChangeName(mEditText.getText().toString().trim());
                }
            // The sure case has no break, so a valid name falls through here and the dialog is
            // closed after the listener is told.
            case R.id.cancel_btn:
                KeyBoardUtils.hideKeyboard(context);
                dismiss();
                break;
            case R.id.container:
                KeyBoardUtils.hideKeyboard(context);
                if(isShowing()){
                    dismiss();
                }
                break;
            case R.id.clear_btn:
                // Clearing only empties the field; the dialog stays open.
                mEditText.setText("");
                break;
        }
    }

    public interface OnVideoChangeNameListener {
        void onChangeName(String name);
    }
}
