/*
 * Finds the comment-and-praise header and the list view in a view tree, assigns them to the
 * activity's fields, and clears those fields on unbind. The one-argument constructor searches the
 * window's decor view, so the layout must already be set when it runs. The target reference marks
 * the binding as live, so a second unbind throws.
 */
package com.belneren.mexue.growth.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity_ViewBinding;
import com.belneren.mexue.widget.GrowthDetailCommentPraiseHeader;

public class GrowthDetailCopyActivity_ViewBinding extends BaseActivity_ViewBinding {
    private GrowthDetailCopyActivity target;

    @UiThread
    public GrowthDetailCopyActivity_ViewBinding(GrowthDetailCopyActivity target) {
        // Uses the whole window decor view as the search root, which holds every view set by
        // setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GrowthDetailCopyActivity_ViewBinding(GrowthDetailCopyActivity target, View source) {
        super(target, source);

        this.target = target;

        target.commentPraiseView = Utils.findRequiredViewAsType(source, R.id.comment_praise_view, "field 'commentPraiseView'", GrowthDetailCommentPraiseHeader.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", ListView.class);
    }

    @Override
    public void unbind() {
        GrowthDetailCopyActivity target = this.target;
        // The target field is nulled just below, so this check lets unbind succeed only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.commentPraiseView = null;
        target.mListView = null;

        super.unbind();
    }
}
