/*
 * Binds the six views of ReadMoreActivity by id and releases them again. The constructor stores
 * each looked-up view in the matching activity field. unbind sets those fields back to null before
 * the base binding clears its own. The layout must contain every id, because each lookup is a
 * required one.
 */
package com.belneren.mexue.main.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity_ViewBinding;
import com.belneren.mexue.widget.MexueUrlTextView;

public class ReadMoreActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ReadMoreActivity target;

    @UiThread
    public ReadMoreActivity_ViewBinding(ReadMoreActivity target) {
        // Without an explicit root, lookups search the window's decor view, which needs the
        // content view to be set already.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReadMoreActivity_ViewBinding(ReadMoreActivity target, View source) {
        super(target, source);

        this.target = target;

        target.notice_content = Utils.findRequiredViewAsType(source, R.id.history_notice_item_content, "field 'notice_content'", MexueUrlTextView.class);
        target.headIv = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'headIv'", ImageView.class);
        target.teaNameTv = Utils.findRequiredViewAsType(source, R.id.tv_tea_name, "field 'teaNameTv'", TextView.class);
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeTv'", TextView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
        target.contentTv = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'contentTv'", TextView.class);
    }

    @Override
    public void unbind() {
        ReadMoreActivity target = this.target;
        // Guards against a repeated unbind by throwing once target has been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.notice_content = null;
        target.headIv = null;
        target.teaNameTv = null;
        target.timeTv = null;
        target.titleTv = null;
        target.contentTv = null;

        super.unbind();
    }
}
