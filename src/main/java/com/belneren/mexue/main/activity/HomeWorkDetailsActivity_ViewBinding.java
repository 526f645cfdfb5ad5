/*
 * Connects HomeWorkDetailsActivity's view fields to views in its layout by id, failing if any
 * required view is missing or has the wrong type, and sends clicks on the delete icon to the
 * activity's onClick. unbind clears every field and detaches the listener.
 */
package com.belneren.mexue.main.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity_ViewBinding;

public class HomeWorkDetailsActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null while the bindings are active; unbind sets it to null to mark them cleared.
     */
    private HomeWorkDetailsActivity target;

    /**
     * Kept so unbind can detach the click listener.
     */
    private View deleteView;

    @UiThread
    public HomeWorkDetailsActivity_ViewBinding(HomeWorkDetailsActivity target) {
        // Looks up views starting from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HomeWorkDetailsActivity_ViewBinding(final HomeWorkDetailsActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not of the given class.
        target.avatar = Utils.findRequiredViewAsType(source, R.id.ahwd_photo, "field 'avatar'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.ahwd_name, "field 'tvName'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.ahwd_time, "field 'tvTime'", TextView.class);
        target.titleName = Utils.findRequiredViewAsType(source, R.id.ahwd_project_name, "field 'titleName'", TextView.class);
        target.homeworkContent = Utils.findRequiredViewAsType(source, R.id.ahwd_content, "field 'homeworkContent'", TextView.class);
        target.mediaRecyclerView = Utils.findRequiredViewAsType(source, R.id.ahwd_media_recyclerview, "field 'mediaRecyclerView'", RecyclerView.class);
        target.pictureRecyclerView = Utils.findRequiredViewAsType(source, R.id.ahwd_picture_recyclerView, "field 'pictureRecyclerView'", RecyclerView.class);
        target.evaluateLayout = Utils.findRequiredViewAsType(source, R.id.ahwd_evaluate_layout, "field 'evaluateLayout'", LinearLayout.class);
        target.evaluateContent = Utils.findRequiredViewAsType(source, R.id.ahwd_evaluate_content, "field 'evaluateContent'", TextView.class);
        target.evaluateRecyclerView = Utils.findRequiredViewAsType(source, R.id.ahwd_evaluate_recyclerview, "field 'evaluateRecyclerView'", RecyclerView.class);
        target.noEvaluateLayout = Utils.findRequiredViewAsType(source, R.id.no_evaluate_layout, "field 'noEvaluateLayout'", LinearLayout.class);
        // The delete icon is looked up once and serves both as the field and as the click source.
        View view = Utils.findRequiredView(source, R.id.homework_delect, "field 'homeWorkDeleta' and method 'onClick'");
        target.homeWorkDeleta = Utils.castView(view, R.id.homework_delect, "field 'homeWorkDeleta'", ImageView.class);
        deleteView = view;
        // The debouncing listener drops clicks that arrive in quick succession, which helps keep a
        // double tap from opening two delete dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        HomeWorkDetailsActivity target = this.target;
        // Calling unbind a second time throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.avatar = null;
        target.tvName = null;
        target.tvTime = null;
        target.titleName = null;
        target.homeworkContent = null;
        target.mediaRecyclerView = null;
        target.pictureRecyclerView = null;
        target.evaluateLayout = null;
        target.evaluateContent = null;
        target.evaluateRecyclerView = null;
        target.noEvaluateLayout = null;
        target.homeWorkDeleta = null;


        // Detaching the listener stops the view from calling back into the activity.
        deleteView.setOnClickListener(null);
        deleteView = null;

        super.unbind();
    }
}
