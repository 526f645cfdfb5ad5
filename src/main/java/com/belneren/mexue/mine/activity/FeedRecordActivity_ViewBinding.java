/*
 * Butter Knife binding for FeedRecordActivity: the constructor finds the text field and the
 * picture view in the given root and assigns them to the activity's @BindView fields, and unbind
 * clears them again.
 */
package com.belneren.mexue.mine.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity_ViewBinding;
import com.belneren.mexue.widget.publish.PublishPicView;

public class FeedRecordActivity_ViewBinding extends BaseActivity_ViewBinding {
    private FeedRecordActivity target;

    @UiThread
    public FeedRecordActivity_ViewBinding(FeedRecordActivity target) {
        // When no root is given, the window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FeedRecordActivity_ViewBinding(FeedRecordActivity target, View source) {
        super(target, source);

        this.target = target;

        target.fbSendContent = Utils.findRequiredViewAsType(source, R.id.fb_send_content, "field 'fbSendContent'", EditText.class);
        target.picview = Utils.findRequiredViewAsType(source, R.id.pic_view, "field 'picview'", PublishPicView.class);
    }

    @Override
    public void unbind() {
        FeedRecordActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fbSendContent = null;
        target.picview = null;

        super.unbind();
    }
}
