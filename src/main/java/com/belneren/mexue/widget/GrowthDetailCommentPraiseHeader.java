/*
 * Shows a header with two tab-like containers, comments and praises, whose counts come from
 * setData. The selected state marks the active tab, and comments start selected. A click on the
 * unselected container swaps the selection and reports tab 0 (comments) or 1 (praises) to the
 * listener.
 */
package com.belneren.mexue.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseView;

public class GrowthDetailCommentPraiseHeader extends BaseView {

    @BindView(R.id.comment_container)
    LinearLayout commentContainer;
    @BindView(R.id.comment_count_view)
    TextView commentCountView;
    @BindView(R.id.praise_container)
    LinearLayout praiseContainer;
    @BindView(R.id.praise_count_view)
    TextView praiseCountView;

    /**
     * While this is null, clicks change nothing, not even the selection.
     */
    private OnGrowthDetailCommentPraiseHeaderClickListener listener;

    public GrowthDetailCommentPraiseHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setListener();
    }

    public GrowthDetailCommentPraiseHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setListener();
    }

    public GrowthDetailCommentPraiseHeader(Context context) {
        super(context);
        setListener();
    }

    /**
     * This dereferences the bound containers, so it can only run after the superclass constructor
     * has bound them. The header itself handles clicks on both containers.
     */
    private void setListener() {
        commentContainer.setOnClickListener(this);
        praiseContainer.setOnClickListener(this);
        commentContainer.setSelected(true);
    }

    public void setData(int comment_count, int like_count) {
        commentCountView.setText(String.valueOf(comment_count));
        praiseCountView.setText(String.valueOf(like_count));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Tapping the tab that is already selected does nothing, so each switch is reported once.
        if (listener == null || v.isSelected()) {return;}
        switch (v.getId()) {
            case R.id.comment_container:
                setSelected(true, false);
                listener.onCommentPraiseHeaderClick(0);
                break;
            case R.id.praise_container:
                setSelected(false, true);
                listener.onCommentPraiseHeaderClick(1);
                break;
            default: break;
        }
    }

    /**
     * Sets both states without notifying the listener, so a caller can move the active tab
     * silently. If both are set true, onClick ignores both containers.
     */
    public void setSelected(boolean comment_selected, boolean praise_selected) {
        commentContainer.setSelected(comment_selected);
        praiseContainer.setSelected(praise_selected);
    }

    public void setOnGrowthDetailCommentPraiseHeaderClickListener(OnGrowthDetailCommentPraiseHeaderClickListener listener) {
        this.listener = listener;
    }

    public interface OnGrowthDetailCommentPraiseHeaderClickListener {
        void onCommentPraiseHeaderClick(int tabPosition);
    }

    @Override
    protected int getContentView() {
        return R.layout.growth_detail_comment_praise_header;
    }
}
