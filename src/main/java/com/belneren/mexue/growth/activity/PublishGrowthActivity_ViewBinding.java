/*
 * Attaches the publish-growth screen's views to the activity's fields and sends taps on its topic,
 * activities and range containers to the activity's shared onClick. For each container, the
 * constructor does a single lookup that feeds both the field and a debounced listener, and saves
 * the view for later. unbind nulls every field, then clears the three listeners through the saved
 * views, and finally lets the base class unbind.
 */
package com.belneren.mexue.growth.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity_ViewBinding;
import com.belneren.mexue.widget.PublishGrowthTypeWidget;
import com.belneren.mexue.widget.publish.PublishPicView;
import com.belneren.mexue.widget.publish.PublishVideoView;

public class PublishGrowthActivity_ViewBinding extends BaseActivity_ViewBinding {
    private PublishGrowthActivity target;

    /**
     * These saved container views let unbind detach the listeners after the matching target fields
     * are already null.
     */
    private View topicContainerView;
    private View activitysContainerView;
    private View rangeContainerView;

    @UiThread
    public PublishGrowthActivity_ViewBinding(PublishGrowthActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final because the anonymous listeners below capture it.
     */
    @UiThread
    public PublishGrowthActivity_ViewBinding(final PublishGrowthActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.contentEdit = Utils.findRequiredViewAsType(source, R.id.content_edit, "field 'contentEdit'", EditText.class);
        target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", PublishVideoView.class);
        target.picView = Utils.findRequiredViewAsType(source, R.id.pic_view, "field 'picView'", PublishPicView.class);
        target.publishGrowthTypeWidget = Utils.findRequiredViewAsType(source, R.id.publish_growth_type_view, "field 'publishGrowthTypeWidget'", PublishGrowthTypeWidget.class);
        view = Utils.findRequiredView(source, R.id.topic_container, "field 'topicContainer' and method 'onClick'");
        target.topicContainer = Utils.castView(view, R.id.topic_container, "field 'topicContainer'", LinearLayout.class);
        topicContainerView = view;
        // The tapped view is passed on, so one onClick serves all three containers and receives
        // whichever one was tapped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.topicView = Utils.findRequiredViewAsType(source, R.id.topic_view, "field 'topicView'", TextView.class);
        // The local view variable is reused for each container. Its value is first stored in a
        // dedicated field so the earlier container is not lost.
        view = Utils.findRequiredView(source, R.id.activitys_container, "field 'activitysContainer' and method 'onClick'");
        target.activitysContainer = Utils.castView(view, R.id.activitys_container, "field 'activitysContainer'", LinearLayout.class);
        activitysContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.activitysView = Utils.findRequiredViewAsType(source, R.id.activitys_view, "field 'activitysView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.range_container, "field 'rangeContainer' and method 'onClick'");
        target.rangeContainer = Utils.castView(view, R.id.range_container, "field 'rangeContainer'", LinearLayout.class);
        rangeContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.rangeView = Utils.findRequiredViewAsType(source, R.id.range_view, "field 'rangeView'", TextView.class);
    }

    @Override
    public void unbind() {
        PublishGrowthActivity target = this.target;
        // A second unbind throws, because target was set to null the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.contentEdit = null;
        target.videoView = null;
        target.picView = null;
        target.publishGrowthTypeWidget = null;
        target.topicContainer = null;
        target.topicView = null;
        target.activitysContainer = null;
        target.activitysView = null;
        target.rangeContainer = null;
        target.rangeView = null;

        // Listeners are removed after the fields are nulled, which is why the saved views are used
        // rather than target.topicContainer.
        topicContainerView.setOnClickListener(null);
        topicContainerView = null;
        activitysContainerView.setOnClickListener(null);
        activitysContainerView = null;
        rangeContainerView.setOnClickListener(null);
        rangeContainerView = null;

        // The base unbind runs last, after this class's own fields and listeners are released.
        super.unbind();
    }
}
