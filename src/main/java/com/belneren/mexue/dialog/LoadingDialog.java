/*
 * Shows a loading indicator with an animated logo and an optional message, and closes when its
 * outer container is tapped unless that is turned off. The layout is set in the constructor, so
 * setMessage works before show. show starts the logo's frame animation after the window appears.
 */
package com.belneren.mexue.dialog;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseDialog;

public class LoadingDialog extends BaseDialog implements View.OnClickListener {
    private ImageView loadingLogo;
    private TextView loadingDesc;

    private LinearLayout container;
    private LinearLayout contentContainer;

    private boolean dismissOnContainerClick = true;

    public LoadingDialog(Context context) {
        super(context);
        setContentView(R.layout.view_cus_progress_small_black_bg_dialog);
        container = (LinearLayout) findViewById(R.id.container);
        container.setOnClickListener(this);
        contentContainer = (LinearLayout) findViewById(R.id.content_container);
        loadingLogo = (ImageView) findViewById(R.id.loading_logo);
        loadingDesc = (TextView) findViewById(R.id.loading_desc);
        loadingLogo.setBackgroundResource(R.drawable.net_loading_new);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.container:
                // Dismisses only while the dialog is showing and only if
                // setDismissOnContainerClick has not turned this off; the default is on.
                if(isShowing() && dismissOnContainerClick) {
                    dismiss();
                }
                break;
        }
    }


    public void setMessage(int resId){
        // Unlike setMessage(String), this does not change visibility, so a message hidden by an
        // earlier empty string stays hidden.
        loadingDesc.setText(context.getResources().getString(resId));
    }

    public void setMessage(String string){
        if(!TextUtils.isEmpty(string)){
            loadingDesc.setVisibility(View.VISIBLE);
        }else{
            loadingDesc.setVisibility(View.GONE);
        }
        loadingDesc.setText(string);
    }

    public void setDismissOnContainerClick(boolean b){
        this.dismissOnContainerClick = b;
    }

    @Override
    public void show() {
        super.show();
        // The logo background is the net_loading_new drawable, which is cast to AnimationDrawable,
        // so that resource must be an animation list.
        if(loadingLogo != null){
            ((AnimationDrawable) loadingLogo.getBackground()).start();
        }
    }


}
