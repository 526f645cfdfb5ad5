/*
 * Wires the annotated fields of ShortAudioActivity to views found in its layout and routes clicks
 * on four of them to the activity's onClick; unbind later clears those fields and listeners. The
 * one-argument constructor searches the window's decor view. Every lookup is required, so a
 * missing id or a wrong view type fails during binding. The clickable views are kept in fields of
 * their own because unbind still needs them after the activity's fields are nulled.
 */
package com.belneren.mexue.languagesumming.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity_ViewBinding;
import com.belneren.mexue.languagesumming.widget.ReaderBackAudioView;
import com.belneren.mexue.widget.shortvideo.CountDownCircleView;

public class ShortAudioActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ShortAudioActivity target;
    private View againView;
    private View uploadView;
    private View shutterView;
    private View circleView;

    @UiThread
    public ShortAudioActivity_ViewBinding(ShortAudioActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShortAudioActivity_ViewBinding(final ShortAudioActivity target, View source) {
        super(target, source);

        this.target = target;

        target.topContainer = Utils.findRequiredViewAsType(source, R.id.top_container, "field 'topContainer'", RelativeLayout.class);
        // Each clickable view follows the same pattern: it is found, cast to the field's type,
        // remembered, and then given a listener.
        View view = Utils.findRequiredView(source, R.id.again_container, "field 'againContainer' and method 'onClick'");
        target.againContainer = Utils.castView(view, R.id.again_container, "field 'againContainer'", LinearLayout.class);
        againView = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap reaches
        // onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.upload_container, "field 'uploadContainer' and method 'onClick'");
        target.uploadContainer = Utils.castView(view, R.id.upload_container, "field 'uploadContainer'", LinearLayout.class);
        uploadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.audio_shutter, "field 'audioShutterBtn' and method 'onClick'");
        target.audioShutterBtn = Utils.castView(view, R.id.audio_shutter, "field 'audioShutterBtn'", ImageView.class);
        shutterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // animationView has no binding here; the activity looks it up itself.
        target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatar_image, "field 'avatarView'", ImageView.class);
        target.vagueView = Utils.findRequiredViewAsType(source, R.id.vague_image, "field 'vagueView'", ImageView.class);
        target.backAudioView = Utils.findRequiredViewAsType(source, R.id.back_audio_view, "field 'backAudioView'", ReaderBackAudioView.class);
        view = Utils.findRequiredView(source, R.id.circle_view, "field 'circleView' and method 'onClick'");
        target.circleView = Utils.castView(view, R.id.circle_view, "field 'circleView'", CountDownCircleView.class);
        circleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * A second call to unbind throws. The first call clears the target, nulls every bound field,
     * removes the four click listeners and finally lets the base class clear its own bindings.
     */
    @Override
    public void unbind() {
        ShortAudioActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topContainer = null;
        target.againContainer = null;
        target.uploadContainer = null;
        target.audioShutterBtn = null;
        target.avatarView = null;
        target.vagueView = null;
        target.backAudioView = null;
        target.circleView = null;

        // Listeners are removed through the saved views because the activity's own fields were
        // nulled just above.
        againView.setOnClickListener(null);
        againView = null;
        uploadView.setOnClickListener(null);
        uploadView = null;
        shutterView.setOnClickListener(null);
        shutterView = null;
        circleView.setOnClickListener(null);
        circleView = null;

        super.unbind();
    }
}
