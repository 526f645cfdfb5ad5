/*
 * Connects CourseDetailAudioActivity's fields to views under a source view. Clicks on back, share
 * and the cover icon are routed to the activity's onViewClicked. The three clickable views are
 * kept here so unbind can remove their listeners once the activity fields are nulled. unbind may
 * run only once.
 */
package com.belneren.mexue.mine.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity_ViewBinding;

public class CourseDetailAudioActivity_ViewBinding extends BaseActivity_ViewBinding {
    private CourseDetailAudioActivity target;

    /**
     * These are kept apart from the activity fields because unbind nulls those fields before it
     * detaches the listeners.
     */
    private View backView;
    private View shareView;
    private View coverIconView;

    @UiThread
    public CourseDetailAudioActivity_ViewBinding(CourseDetailAudioActivity target) {
        // Uses the window's decor view as the search root, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CourseDetailAudioActivity_ViewBinding(final CourseDetailAudioActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // The error text passed to the lookup names both the field and the method, so a missing id
        // reports which binding failed.
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
        target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All three listeners go through one method, which switches on the view id.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
        target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The cover image only displays a picture, so it gets no listener.
        target.mImageViewCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mImageViewCover'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_cover_icon, "field 'mImageViewCoverIcon' and method 'onViewClicked'");
        target.mImageViewCoverIcon = Utils.castView(view, R.id.iv_cover_icon, "field 'mImageViewCoverIcon'", ImageView.class);
        coverIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The price, buy button and buy frame are bound without listeners, because the activity
        // sets the buy button's click action itself once a detail loads.
        target.bm_price = Utils.findRequiredViewAsType(source, R.id.bm_price, "field 'bm_price'", TextView.class);
        target.bm_buy = Utils.findRequiredViewAsType(source, R.id.bm_buy, "field 'bm_buy'", Button.class);
        target.fl_buy = Utils.findRequiredViewAsType(source, R.id.fl_buy, "field 'fl_buy'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        // Taking the target into a local and nulling the field makes a second unbind throw.
        CourseDetailAudioActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.btnBack = null;
        target.ivShare = null;
        target.mImageViewCover = null;
        target.mImageViewCoverIcon = null;
        target.bm_price = null;
        target.bm_buy = null;
        target.fl_buy = null;

        // Removing the listeners drops their captured reference to the activity.
        backView.setOnClickListener(null);
        backView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        coverIconView.setOnClickListener(null);
        coverIconView = null;

        // Base teardown runs after this subclass's fields are cleared.
        super.unbind();
    }
}
