/*
 * Connects AboutMexueActivity's view fields and clicks to its layout. The constructor looks up
 * each id under the source view and stores the result in the activity's field. For the five
 * clickable views it also keeps the view and attaches a debouncing listener that calls
 * onViewClicked. unbind reverses this: it clears the activity's fields, detaches the listeners and
 * drops the kept views, then lets the base binding finish.
 */
package com.belneren.mexue.mine.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity_ViewBinding;

public class AboutMexueActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null while bound, and unbind uses null to detect a second call.
     */
    private AboutMexueActivity target;

    /**
     * These views are kept only so that unbind can detach the listeners attached to them.
     */
    private View emailView;
    private View qqView;
    private View phoneView;
    private View urlView;
    private View logoView;

    @UiThread
    public AboutMexueActivity_ViewBinding(AboutMexueActivity target) {
        // Uses the window's decor view as the root, so every id must be findable somewhere in the
        // activity's window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AboutMexueActivity_ViewBinding(final AboutMexueActivity target, View source) {
        // The base binding runs first, before this class fills its own fields.
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView throws if the id is missing, and the description string names the field
        // and the click method for that error message.
        view = Utils.findRequiredView(source, R.id.about_mexue_logo, "field 'aboutMexueLogo' and method 'onViewClicked'");
        target.aboutMexueLogo = Utils.castView(view, R.id.about_mexue_logo, "field 'aboutMexueLogo'", ImageView.class);
        logoView = view;
        // Butter Knife's debouncing listener drops further clicks on any bound view until a
        // runnable it posts to the main thread re-enables them.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The version label takes no clicks, so it is fetched and cast in one step and is not kept
        // for unbind.
        target.aboutMexueVersion = Utils.findRequiredViewAsType(source, R.id.about_mexue_version, "field 'aboutMexueVersion'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_url, "field 'tvUrl' and method 'onViewClicked'");
        target.tvUrl = Utils.castView(view, R.id.tv_url, "field 'tvUrl'", TextView.class);
        urlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_qq, "field 'tvQq' and method 'onViewClicked'");
        target.tvQq = Utils.castView(view, R.id.tv_qq, "field 'tvQq'", TextView.class);
        qqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_phone, "field 'tvPhone' and method 'onViewClicked'");
        target.tvPhone = Utils.castView(view, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        phoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_email, "field 'tvEmail' and method 'onViewClicked'");
        target.tvEmail = Utils.castView(view, R.id.tv_email, "field 'tvEmail'", TextView.class);
        emailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        AboutMexueActivity target = this.target;
        // A second unbind fails here instead of dereferencing views that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.aboutMexueLogo = null;
        target.aboutMexueVersion = null;
        target.tvUrl = null;
        target.tvQq = null;
        target.tvPhone = null;
        target.tvEmail = null;

        logoView.setOnClickListener(null);
        logoView = null;
        urlView.setOnClickListener(null);
        urlView = null;
        qqView.setOnClickListener(null);
        qqView = null;
        phoneView.setOnClickListener(null);
        phoneView = null;
        emailView.setOnClickListener(null);
        emailView = null;

        // The base binding is cleared last, mirroring the order in the constructor.
        super.unbind();
    }
}
