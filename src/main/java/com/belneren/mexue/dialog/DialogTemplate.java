/*
 * Template base for dialogs whose layout and behaviour come from subclasses. create() inflates the
 * subclass layout into a Dialog with the custom_dialog style. It then applies dimmed, full-width,
 * wrap-height window settings and appear animations, and finally passes the view and the dialog to
 * the two configure hooks. Subclasses supply the layout id, the gravity, the outside-touch cancel
 * rule and those hooks.
 */
package com.belneren.mexue.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.belneren.mexue.R;

/**
 * Dialog模板
 */

abstract public class DialogTemplate {

    Context context;

    public DialogTemplate(Context context) {
        this.context = context;
    }

    public Dialog create() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Dialog dialog = new Dialog(context, R.style.custom_dialog);
        View layout = inflater.inflate(getLayoutId(), null);
        dialog.addContentView(layout, new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(layout);
        // Subclasses decide whether a touch outside the content cancels the dialog.
        dialog.setCanceledOnTouchOutside(isCancelableOnTouchOutside());
        Window window = dialog.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setGravity(getGravity());
        window.setWindowAnimations(R.style.appearStyle);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wmlp = window.getAttributes();
        wmlp.dimAmount = 0.5f;
        wmlp.width = WindowManager.LayoutParams.FILL_PARENT;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wmlp);

        // configureView runs before configureDialog, and both run after the window attributes are
        // set. Subclass code here can therefore override the width, gravity or dim set above.
        configureView(layout);
        configureDialog(dialog);
        return dialog;
    }

    abstract boolean isCancelableOnTouchOutside();
    abstract int getLayoutId();
    abstract void configureView(View layout);
    abstract int getGravity();
    abstract void configureDialog(Dialog dialog);
}
