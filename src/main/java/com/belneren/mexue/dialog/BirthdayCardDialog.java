/*
 * Shows a dialog with one image and closes on any tap it handles. The image path from the
 * constructor is turned into a full address by IApiConfig.getCompleteUrl and loaded in onCreate,
 * and loadImage can load another path later. Tapping the image calls the OnImageClickListener
 * before the dialog is dismissed. Taps on the close button or the surrounding container only
 * dismiss it.
 */
package com.belneren.mexue.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belneren.mexue.R;
import com.belneren.mexue.network.IApiConfig;
import com.belneren.mexue.util.GlideImageUtils;

public class BirthdayCardDialog extends Dialog implements View.OnClickListener{

    private RelativeLayout container;

    private ImageView imageView;

    private OnImageClickListener listener;
    private String imageUrl;

    public BirthdayCardDialog(Activity context,String imageUrl) {
        super(context);
        this.imageUrl = imageUrl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.birthday_card_dialog);

        container = (RelativeLayout) findViewById(R.id.container);

        findViewById(R.id.img_active_push_close).setOnClickListener(this);

        imageView = (ImageView) findViewById(R.id.img_active_push_inent);

        // An empty or null path skips loading, so the image view keeps whatever its layout gives
        // it.
        if(!TextUtils.isEmpty(imageUrl)){
            GlideImageUtils.load(IApiConfig.getCompleteUrl(imageUrl), imageView);
        }

        findViewById(R.id.img_active_push_close).setOnClickListener(this);

        imageView = (ImageView) findViewById(R.id.img_active_push_inent);

        if(!TextUtils.isEmpty(imageUrl)){
            GlideImageUtils.load(IApiConfig.getCompleteUrl(imageUrl), imageView);
        }
        imageView.setOnClickListener(this);

        container.setOnClickListener(this);

    }

    /**
     * Left empty so the back key does not close the dialog; only a handled click does.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.img_active_push_inent:
                if(listener!=null){
                    listener.onImageClick();
                }
                break;
            default:
                break;
        }
        // Runs for every view registered in onCreate, so the close button, the container and the
        // image all end the dialog.
        dismiss();
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        this.listener = listener;
    }

    /**
     * Needs onCreate to have run first, because imageView is assigned there; an empty url is
     * ignored.
     */
    public void loadImage(String url){
        if(!TextUtils.isEmpty(url)){
            GlideImageUtils.load(IApiConfig.getCompleteUrl(url),imageView);
        }
    }

    public interface OnImageClickListener{
        void onImageClick();
    }
}
