/*
 * Looks up every @BindView field of MyCourseActivity by id in a root view, checks its type and
 * assigns it. The three tab containers also get a DebouncingOnClickListener that forwards to
 * onViewClicked, and they are kept in fields. unbind nulls the activity fields, detaches those
 * listeners and finally calls the base unbind.
 */
package com.belneren.mexue.mine.activity;

import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyCourseActivity_ViewBinding extends BaseActivity_ViewBinding {
    private MyCourseActivity target;

    /**
     * These three views are held so unbind can remove their click listeners after the activity's
     * own fields are nulled.
     */
    private View purchasedView;
    private View subscriptionView;
    private View recentlyViewedView;

    @UiThread
    public MyCourseActivity_ViewBinding(MyCourseActivity target) {
        // The decor view is the root, so lookups cover the whole activity content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyCourseActivity_ViewBinding(MyCourseActivity target, View source) {
        // The base binding runs first and handles the views that BaseActivity declares.
        super(target, source);
        this.target = target;

        target.tvPurchasedCourse = Utils.findRequiredViewAsType(source, R.id.tv_purchased_course, "field 'tvPurchasedCourse'", TextView.class);
        // The underline views are declared as plain View, so no cast is needed.
        target.tvPurchasedCourseLine = Utils.findRequiredView(source, R.id.tv_purchased_course_line, "field 'tvPurchasedCourseLine'");
        View view;
        // The description names both the field and the method; Utils puts it in the error it
        // raises when the id is missing.
        view = Utils.findRequiredView(source, R.id.cl_purchased_course, "field 'clPurchasedCourse' and method 'onViewClicked'");
        target.clPurchasedCourse = Utils.castView(view, R.id.cl_purchased_course, "field 'clPurchasedCourse'", ConstraintLayout.class);
        purchasedView = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap does not start
        // two tab requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All three containers share onViewClicked, which tells them apart by view id.
                target.onViewClicked(v);
            }
        });

        target.tvMySubscription = Utils.findRequiredViewAsType(source, R.id.tv_my_subscription, "field 'tvMySubscription'", TextView.class);
        target.tvMySubscriptionLine = Utils.findRequiredView(source, R.id.tv_my_subscription_line, "field 'tvMySubscriptionLine'");
        view = Utils.findRequiredView(source, R.id.cl_my_subscription, "field 'clMySubscription' and method 'onViewClicked'");
        target.clMySubscription = Utils.castView(view, R.id.cl_my_subscription, "field 'clMySubscription'", ConstraintLayout.class);
        subscriptionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.tvRecentlyViewed = Utils.findRequiredViewAsType(source, R.id.tv_recently_viewed, "field 'tvRecentlyViewed'", TextView.class);
        target.tvRecentlyViewedLine = Utils.findRequiredView(source, R.id.tv_recently_viewed_line, "field 'tvRecentlyViewedLine'");
        view = Utils.findRequiredView(source, R.id.cl_recently_viewed, "field 'clRecentlyViewed' and method 'onViewClicked'");
        target.clRecentlyViewed = Utils.castView(view, R.id.cl_recently_viewed, "field 'clRecentlyViewed'", ConstraintLayout.class);
        recentlyViewedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.courseRecyclerview = Utils.findRequiredViewAsType(source, R.id.course_recyclerview, "field 'courseRecyclerview'", RecyclerView.class);
        target.noCourseContent = Utils.findRequiredViewAsType(source, R.id.no_course_content, "field 'noCourseContent'", TextView.class);
        target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'llEmptyView'", LinearLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);

    }

    @Override
    public void unbind() {
        MyCourseActivity target = this.target;
        // A second unbind throws, so the fields and listeners are released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPurchasedCourse = null;
        target.tvPurchasedCourseLine = null;
        target.clPurchasedCourse = null;
        target.tvMySubscription = null;
        target.tvMySubscriptionLine = null;
        target.clMySubscription = null;
        target.tvRecentlyViewed = null;
        target.tvRecentlyViewedLine = null;
        target.clRecentlyViewed = null;
        target.courseRecyclerview = null;
        target.noCourseContent = null;
        target.llEmptyView = null;
        target.refreshLayout = null;

        // Removing the listeners drops the anonymous classes' reference to the activity.
        purchasedView.setOnClickListener(null);
        purchasedView = null;
        subscriptionView .setOnClickListener(null);
        subscriptionView = null;
        recentlyViewedView.setOnClickListener(null);
        recentlyViewedView = null;

        // The base unbind runs last, after this class's own fields are cleared.
        super.unbind();
    }
}
