/*
 * Binds ShortVideoActivity's views by id and sends clicks on the camera-turn and close images to
 * its onClick through debouncing listeners; unbind clears the fields and listeners. The
 * constructor must run on the UI thread after the layout is set, and unbind may be called once.
 */
package com.belneren.mexue.activity;

import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity_ViewBinding;
import com.belneren.mexue.widget.shortvideo.ShortVideoBottomView;

public class ShortVideoActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ShortVideoActivity activity;
    private View cameraTurnView;
    private View cameraCloseView;

    @UiThread
    public ShortVideoActivity_ViewBinding(ShortVideoActivity target) {
        // Searches the window's decor view, which holds the activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShortVideoActivity_ViewBinding(final ShortVideoActivity target, View source) {
        super(target, source);

        this.activity = target;

        View view;
        // findRequiredView throws if the id is missing, using the description text in its error.
        view = Utils.findRequiredView(source, R.id.img_camera_turn, "field 'imgCameraTurn' and method 'onClick'");
        target.imgCameraTurn = Utils.castView(view, R.id.img_camera_turn, "field 'imgCameraTurn'", ImageView.class);
        // Kept so unbind can remove the click listener.
        cameraTurnView = view;
        // Debouncing drops a click arriving right after another, so a double tap does not switch
        // cameras twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_camera_close, "field 'imgCameraClose' and method 'onClick'");
        target.imgCameraClose = Utils.castView(view, R.id.img_camera_close, "field 'imgCameraClose'", ImageView.class);
        cameraCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });

        target.bottomView = Utils.findRequiredViewAsType(source, R.id.bottom_view, "field 'bottomView'", ShortVideoBottomView.class);
        target.surfaceView = Utils.findRequiredViewAsType(source, R.id.surfaceView, "field 'surfaceView'", SurfaceView.class);
        target.surfaceView_float = Utils.findRequiredViewAsType(source, R.id.surfaceView_float, "field 'surfaceView_float'", ImageView.class);
    }

    @Override
    public void unbind() {
        ShortVideoActivity target = this.activity;
        // The activity reference is nulled on the first unbind, so a second call throws here.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.activity = null;

        target.imgCameraTurn = null;
        target.imgCameraClose = null;
        target.bottomView = null;
        target.surfaceView = null;
        target.surfaceView_float = null;

        // Listeners are removed so the views no longer hold the activity.
        this.cameraTurnView.setOnClickListener(null);
        this.cameraTurnView = null;
        this.cameraCloseView.setOnClickListener(null);
        this.cameraCloseView = null;

        super.unbind();
    }
}
