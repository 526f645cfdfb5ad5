/*
 * Adds group headers to a vertical RecyclerView. A position starts a group when it is 0 or when
 * its getHeaderName differs from the previous position's. getItemOffsets opens a gap above such
 * items as tall as the header view, and onDrawOver draws the header into that gap. The header view
 * comes from OnDecorationHeadDraw and is measured and laid out on every use; without a listener no
 * space is reserved and nothing is drawn. The first visible child also draws its group's header,
 * pinned at the top and pushed up when the next group starts.
 */
package com.belneren.mexue.widget.itemDecoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Group headers for a vertical list: the first item of each group (by getHeaderName) gets room
 * above it and the header view drawn there; the current group's header stays at the top.
 */
public abstract class NormalDecoration extends RecyclerView.ItemDecoration {

    public interface OnDecorationHeadDraw {
        View getHeaderView(int position);
    }

    private OnDecorationHeadDraw headDraw;

    public abstract String getHeaderName(int pos);

    public void setOnDecorationHeadDraw(OnDecorationHeadDraw headDraw) {
        this.headDraw = headDraw;
    }

    private boolean isFirstInGroup(int pos) {
        if (pos == 0) {
            return true;
        }
        String name = getHeaderName(pos);
        // A null name never starts a group, so such items join the group above them.
        return name != null && !name.equals(getHeaderName(pos - 1));
    }

    private View measuredHeader(RecyclerView parent, int pos) {
        if (headDraw == null) {
            return null;
        }
        View header = headDraw.getHeaderView(pos);
        if (header == null) {
            return null;
        }
        // Headers span the list's width inside its padding. A negative width from a list that has
        // not been laid out is clamped to 0.
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        int widthSpec = View.MeasureSpec.makeMeasureSpec(Math.max(width, 0), View.MeasureSpec.EXACTLY);
        // A fixed positive height in the header's layout params is used exactly; otherwise the
        // header takes its natural height.
        int heightSpec = header.getLayoutParams() != null && header.getLayoutParams().height > 0
                ? View.MeasureSpec.makeMeasureSpec(header.getLayoutParams().height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        header.measure(widthSpec, heightSpec);
        // The header is laid out at the origin so that drawing can place it with a canvas
        // translation.
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        return header;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        // Items without an adapter position, and items inside a group, get no offset.
        if (pos == RecyclerView.NO_POSITION || !isFirstInGroup(pos)) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        View header = measuredHeader(parent, pos);
        outRect.set(0, header == null ? 0 : header.getMeasuredHeight(), 0, 0);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int pos = parent.getChildAdapterPosition(child);
            if (pos == RecyclerView.NO_POSITION) {
                continue;
            }
            // The first visible child draws the header even when it is not first in its group, so
            // the current group's header stays on screen.
            boolean sticky = i == 0;
            if (!sticky && !isFirstInGroup(pos)) {
                continue;
            }
            View header = measuredHeader(parent, pos);
            if (header == null) {
                continue;
            }
            int height = header.getMeasuredHeight();
            int top = child.getTop() - height;
            if (sticky) {
                // The sticky header never goes above the top padding, so a header whose own slot
                // has scrolled off sticks at the top.
                top = Math.max(parent.getPaddingTop(), top);
                // Pushed up by the next group's header.
                if (pos + 1 < parent.getAdapter().getItemCount() && isFirstInGroup(pos + 1)) {
                    // When the next item starts a new group, the header may sit no lower than this
                    // child's bottom minus its height, so it slides up as the child leaves. With
                    // padding 0, height 40, child top -50 and bottom 30: max(0, -90) = 0, then
                    // min(0, -10) = -10.
                    top = Math.min(top, child.getBottom() - height);
                }
            }
            // The canvas state is saved and restored around the translation, so later drawing is
            // not shifted.
            c.save();
            c.translate(left, top);
            header.draw(c);
            c.restore();
        }
    }
}
