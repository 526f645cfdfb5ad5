/*
 * Shows a promotional image dialog whose picture comes from a BirthdayAndPushMessageInfo and which
 * appears only after a delay. The constructor sends taps on the close button, the image and the
 * container to one handler. That handler logs a statistics event for close or image taps, passes
 * image taps to the ActiveClickListener, and then dismisses. showActiveIcon starts the image load
 * and schedules the show, giving GIF icons a longer wait than other icons.
 */
package com.belneren.mexue.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseDialog;
import com.belneren.mexue.main.bean.BirthdayAndPushMessageInfo;
import com.belneren.mexue.network.IApiConfig;
import com.belneren.mexue.util.GlideImageUtils;
import com.belneren.mexue.util.ImageUrlUtils;
import com.belneren.mexue.util.StatUtils;

public class ActivePushDialog extends BaseDialog implements View.OnClickListener {

    private ImageView iconView;
    private RelativeLayout container;
    private ActiveClickListener listener;

    public ActivePushDialog(Context context, ActiveClickListener listener) {
        super(context);
        setContentView(R.layout.dialog_active_push);
        this.listener = listener;
        container = (RelativeLayout) findViewById(R.id.container);
        findViewById(R.id.img_active_push_close).setOnClickListener(this);
        iconView = (ImageView) findViewById(R.id.img_active_push_inent);
        iconView.setOnClickListener(this);
        container.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every tap on any of the three wired views ends in dismiss(). A tap on the container
        // background therefore closes the dialog without logging any event.
        switch (v.getId()) {
            case R.id.img_active_push_close:
                StatUtils.logConfiguredEvent("homeShowAD_close");
                break;
            case R.id.img_active_push_inent:
                // The listener may be null, either from the constructor or from setListener, and
                // in that case an image tap only logs and dismisses.
                if (listener != null) listener.onActiveClick();
                StatUtils.logConfiguredEvent("homeShowAD_Photo");
                break;
            default:
                break;
        }
        dismiss();
    }

    public interface ActiveClickListener {
        void onActiveClick();
    }

    public void setListener(ActiveClickListener listener) {
        this.listener = listener;
    }

    /**
     * The icon type decides the URL and the delay. A type containing "gif" loads the full URL with
     * no resize suffix and waits 3000 ms. Any other type, or an empty icon or type, appends
     * RESIZE_P80_URL and waits 1000 ms. For example, a type of "image/gif" gives a 3000 ms wait.
     * info must not be null.
     */
    public void showActiveIcon(BirthdayAndPushMessageInfo info) {
        if (TextUtils.isEmpty(info.getActiveIcon()) || TextUtils.isEmpty(info.getActiveIconType())) {
            GlideImageUtils.loadWithPlaceholder(IApiConfig.getCompleteUrl(info.getActiveIcon()) + ImageUrlUtils.RESIZE_P80_URL, iconView, R.drawable.soffffff);
            showAfterDelay(1000);
        } else if (info.getActiveIconType().contains("gif")) {
            GlideImageUtils.loadWithPlaceholder(IApiConfig.getCompleteUrl(info.getActiveIcon()), iconView, R.drawable.soffffff);
            showAfterDelay(3000);
        } else {
            GlideImageUtils.loadWithPlaceholder(IApiConfig.getCompleteUrl(info.getActiveIcon()) + ImageUrlUtils.RESIZE_P80_URL, iconView, R.drawable.soffffff);
            showAfterDelay(1000);
        }
    }

    private void showAfterDelay(int time) {
        // new Handler() binds to the calling thread's Looper, so this method has to run on a
        // thread that has one, such as the main thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The cast assumes the dialog was built with an Activity. Nothing is shown if
                // that activity is finishing or the dialog is already visible.
                if (context != null && !((Activity) context).isFinishing()) {
                    if (!isShowing()) show();
                }
            }
        }, time);
    }
}
