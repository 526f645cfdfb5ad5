/*
 * Shows a centered, full-width dialog for typing the code shown in a captcha image, with next,
 * cancel and confirm buttons reported to optional listeners. Only the one-argument constructor
 * inflates the layout, sizes the window, binds the views and wires the buttons; the other two
 * constructors do none of this, which is why clearCode and setCaptchaImage check the views for
 * null. When the dialog is shown, it asks the input method to open the keyboard for the code
 * field. Cancel reports to its listener and then dismisses, while next and confirm leave the
 * dialog open.
 */
package com.belneren.mexue.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.widget.PhoneEditText;

public class VerifyCodeDialog extends Dialog {

    public VerifyCodeDialog(final Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.verify_dialog_layout, null); // 加载布局

        // 直接在屏幕上方添加一个View对象
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        addContentView(view, params);

        // 设置Dialog的View对象
        setContentView(view);

        // Taps outside the window do not close it. Back-key cancel is left at the Dialog default.
        setCanceledOnTouchOutside(false);
        Window dlgwin = getWindow();
        // A transparent background lets only the inflated layout's own background show.
        dlgwin.setBackgroundDrawable(new ColorDrawable(0));
        dlgwin.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);// 设置背景透明度有效
        dlgwin.setGravity(Gravity.CENTER);
        dlgwin.setWindowAnimations(R.style.appearStyle);
        // Removing the decor view's padding lets the MATCH_PARENT width reach the screen edges.
        dlgwin.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dlgwin.getAttributes();
        lp.dimAmount = 0.8F;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dlgwin.setAttributes(lp);
        // bindViews must come before bindListeners, because the listeners are attached to the
        // views it finds.
        bindViews(view);
        bindListeners(this);

        // The keyboard is requested in onShow, once the window exists, for codeInput.
        // SHOW_IMPLICIT marks it as a request the system may decline.
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(codeInput, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    public VerifyCodeDialog(Context context, int theme) {
        super(context, theme);
    }

    protected VerifyCodeDialog(Context context, boolean cancelable,OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
    
    /**
     * These stay null until bindViews runs, which happens only in the one-argument constructor.
     */
    ImageView captchaImage;
    EditText codeInput;
    TextView nextButton;
    TextView cancelButton;
    TextView confirmButton;
    
    private void bindViews(View view) {
        captchaImage = (ImageView) view.findViewById(R.id.verify_image);
        codeInput = (EditText) view.findViewById(R.id.verify_code);
        nextButton = (TextView) view.findViewById(R.id.next_btn);
        cancelButton = (TextView) view.findViewById(R.id.cancel_btn);
        confirmButton = (TextView) view.findViewById(R.id.confirm_btn);
    }

    /**
     * No value is given before bindListeners runs in the constructor, so the image starts empty
     * until setCaptchaImage is called.
     */
    Bitmap captchaBitmap;

    private void bindListeners(final Dialog dialog) {
        captchaImage.setImageBitmap(captchaBitmap);
        
        // The listener fields are read at click time, so the setters may be called at any point
        // after construction.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (nextListener != null) {
                    nextListener.onClick();
                }
            }
        });
        
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
                dismiss();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (confirmListener != null) {
                    // The typed text goes through PhoneEditText.getText before it is handed to the
                    // listener.
                    confirmListener.onConfirmClick(PhoneEditText.getText(codeInput.getText()));
                }
            }
        });
        
    }
    
    public void setNextListener(NextListener nextListener) {
        this.nextListener = nextListener;
    }

    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    /**
     * Empties the typed code, for example before the user tries again. It does nothing on a dialog
     * built without the layout.
     */
    public void clearCode(){
        if (codeInput != null){
            codeInput.setText("");
        }
    }

    public void setCaptchaImage(Bitmap bitmap){
        if (captchaImage != null){
            captchaImage.setImageBitmap(bitmap);
        }
    }

    /**
     * Each listener may stay null; every button handler checks for this before calling it.
     */
    NextListener nextListener;
    CancelListener cancelListener;
    ConfirmListener confirmListener;
    
    public interface NextListener{
        public void onClick();
    }
    
    public interface CancelListener{
        public void onCancel();
    }

    public interface ConfirmListener{
        public void onConfirmClick(String code);
    }

}
