/*
 * Binds TopicActivity's list view and empty-state layout to its fields by looking up their ids,
 * and clears those fields on unbind, chaining to BaseActivity_ViewBinding for the inherited
 * bindings.
 */
package com.belneren.mexue.topic.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity_ViewBinding;

public class TopicActivity_ViewBinding extends BaseActivity_ViewBinding {
    private TopicActivity target;

    @UiThread
    public TopicActivity_ViewBinding(TopicActivity target) {
        // Uses the window's decor view as the lookup root, so the content view has to be set
        // before this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TopicActivity_ViewBinding(TopicActivity target, View source) {
        super(target, source);
        this.target = target;
        target.videoListview = Utils.findRequiredViewAsType(source, R.id.video_listview, "field 'videoListview'", XRecyclerView.class);
        target.historicalNoticeTeacherNoNoticeRel = Utils.findRequiredViewAsType(source, R.id.historical_notice_teacher_no_notice_rel, "field 'historicalNoticeTeacherNoNoticeRel'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        TopicActivity target = this.target;
        // Unbinding twice throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.videoListview = null;
        target.historicalNoticeTeacherNoNoticeRel = null;

        // This class's fields are cleared before the parent's bindings are released.
        super.unbind();
    }
}
