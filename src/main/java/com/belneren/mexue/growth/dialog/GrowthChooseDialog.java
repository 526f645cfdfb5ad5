/*
 * Shows a full-screen chooser whose background is a screenshot of the calling activity, with a
 * camera entry that opens ShortVideoActivity and a photos entry that opens
 * MultiImageSelectorActivity. The constructor inflates the layout in initView before wiring the
 * click listeners, so the views exist when listeners are set.
 */
package com.belneren.mexue.growth.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.ShortVideoActivity;
import com.belneren.mexue.base.BaseDialog;
import com.belneren.mexue.growth.activity.MultiImageSelectorActivity;
import com.belneren.mexue.growth.bean.MultiImageSelectorBean;
import com.belneren.mexue.main.interaction.ScreenshotUtil;

public class GrowthChooseDialog extends BaseDialog implements View.OnClickListener{

    private ConstraintLayout container;
    private ImageView closeView;
    private LinearLayout cameraView;
    private LinearLayout phonesView;

    public GrowthChooseDialog(@NonNull Context context) {
        super(context);
        initView();

        closeView.setOnClickListener(this);
        cameraView.setOnClickListener(this);
        phonesView.setOnClickListener(this);
    }

    private void initView() {
        setContentView(R.layout.dialog_choose_growth_config);
        container  = (ConstraintLayout) findViewById(R.id.cl_container);
        closeView   = (ImageView) findViewById(R.id.iv_dialog_growth_close);
        cameraView  = (LinearLayout) findViewById(R.id.ll_dialog_growth_camera);
        phonesView  = (LinearLayout) findViewById(R.id.ll_dialog_growth_phones);

        // The context is cast to Activity for the screenshot, so the dialog must be created with
        // an Activity context.
        Bitmap bitmap = ScreenshotUtil.captureScreen((Activity) context);
        container.setBackground(new BitmapDrawable(context.getResources(), bitmap));
    }

    @Override
    public void onClick(View v) {
        // Close, camera, photos and any unlisted id all reach dismiss; only a click reported for
        // cl_container returns early and keeps the dialog open.
        switch (v.getId()) {
            case R.id.iv_dialog_growth_close: break;
            case R.id.ll_dialog_growth_camera:
                context.startActivity(ShortVideoActivity.newIntent(context,
                                30, true, true, false));
                break;
            case R.id.ll_dialog_growth_phones:
                MultiImageSelectorBean multiImageSelectorBean = new MultiImageSelectorBean();
                // Passes goBack false to the selector through the bean.
                multiImageSelectorBean.setGoBack(false);
                context.startActivity(MultiImageSelectorActivity.createIntent(context, multiImageSelectorBean));
                break;
            case R.id.cl_container: return;
        }
        dismiss();
    }
}
