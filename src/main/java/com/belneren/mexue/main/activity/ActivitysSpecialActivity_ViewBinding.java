/*
 * Binds ActivitysSpecialActivity's views: it finds the list, the share button and the "load more"
 * text in the root view and assigns them to the activity's fields. Taps on both buttons go through
 * debounced listeners to the activity's onViewClicked. unbind undoes every assignment and
 * listener, and it may run only once per binding.
 */
package com.belneren.mexue.main.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity_ViewBinding;

public class ActivitysSpecialActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Activity being bound; set to null by unbind, which marks the binding as cleared.
     */
    private ActivitysSpecialActivity target;

    /**
     * Kept so unbind can remove the click listener it set.
     */
    private View viewShareBtn;
    private View viewLoadMore;

    @UiThread
    public ActivitysSpecialActivity_ViewBinding(ActivitysSpecialActivity target) {
        // Uses the window's decor view as the root to search for the bound views.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivitysSpecialActivity_ViewBinding(final ActivitysSpecialActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mlistview = Utils.findRequiredViewAsType(source, R.id.mlistview, "field 'mlistview'", RecyclerView.class);
        View view;
        // findRequiredView throws, with this description in the message, if the layout lacks the
        // id.
        view = Utils.findRequiredView(source, R.id.share_btn, "field 'shareBtn' and method 'onViewClicked'");
        target.shareBtn = Utils.castView(view, R.id.share_btn, "field 'shareBtn'", ImageView.class);
        viewShareBtn = view;
        // Butter Knife's debouncing listener drops further taps that arrive right after an
        // accepted one, so rapid double taps don't open two dialogs or pages.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.load_more, "field 'loadMore' and method 'onViewClicked'");
        target.loadMore = Utils.castView(view, R.id.load_more, "field 'loadMore'", TextView.class);
        viewLoadMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        ActivitysSpecialActivity target = this.target;
        // target is cleared first, so a second unbind fails here instead of clearing the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mlistview = null;
        target.shareBtn = null;
        target.loadMore = null;

        // Removing the listeners stops the views from holding the anonymous classes that reference
        // the activity.
        viewShareBtn.setOnClickListener(null);
        viewShareBtn = null;
        viewLoadMore.setOnClickListener(null);
        viewLoadMore = null;

        // The base binding is cleared last, after this subclass's fields.
        super.unbind();
    }
}
