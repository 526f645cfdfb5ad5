/*
 * Wraps one Pullable child and turns vertical drags into pull-to-refresh and load-more.
 * dispatchTouchEvent halves each move and, when the child allows a pull that way, shifts the child
 * and a header or footer hint through moveTo, consuming the event. On release past triggerDistance
 * it holds the view at that distance, sets working, which blocks pulling, and calls the listener.
 * refreshFinish shows the result, and half a second later clears working and moves everything back
 * to zero.
 */
package com.belneren.mexue.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Holds a Pullable view: pulled down past the header's height and released, it refreshes; pulled
 * up past the footer's height at the end, it loads more. The screen ends either with refreshFinish.
 */
public class PullToRefreshLayout extends FrameLayout {

    public static final int SUCCEED = 0;
    public static final int FAIL = 1;

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    private static final float PULL_RATIO = 2f;

    private final TextView headerView;
    private final TextView footerView;
    /**
     * 60 dp in pixels, used both as the hint height and as the release threshold; e.g. density 2
     * gives 120 px.
     */
    private final int triggerDistance;
    private OnRefreshListener listener;
    private View pullableView;
    private float lastY;
    /** Positive while pulled down, negative while pulled up. */
    private float pullY;
    private boolean working;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        triggerDistance = (int) (60 * getResources().getDisplayMetrics().density);
        // The hints are made after triggerDistance is set, since makeHint sizes them by it.
        headerView = makeHint(context, Gravity.TOP);
        footerView = makeHint(context, Gravity.BOTTOM);
    }

    private TextView makeHint(Context context, int gravity) {
        TextView hint = new TextView(context);
        hint.setGravity(Gravity.CENTER);
        hint.setTextColor(Color.GRAY);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, triggerDistance, gravity);
        hint.setLayoutParams(params);
        hint.setVisibility(View.INVISIBLE);
        return hint;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // If several children are Pullable, the last one is used.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof Pullable) {
                pullableView = getChildAt(i);
            }
        }
        // Both hints go in at index 0, so they sit under the content; the footer ends up first,
        // then the header.
        addView(headerView, 0);
        addView(footerView, 0);
    }

    /** Ends a refresh or load-more: SUCCEED or FAIL is shown a moment, then the view goes back. */
    public void refreshFinish(int refreshResult) {
        String text = refreshResult == SUCCEED ? "刷新成功" : "刷新失败";
        headerView.setText(text);
        footerView.setText(refreshResult == SUCCEED ? "加载成功" : "加载失败");
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // Until this runs, working sends every touch straight to the children.
                working = false;
                moveTo(0);
            }
        }, 500);
    }

    /**
     * Each hint is triggerDistance tall. At y = 0 the header sits one height above the top and the
     * footer one height below the bottom. At y = triggerDistance the header lies fully in view.
     */
    private void moveTo(float y) {
        pullY = y;
        if (pullableView != null) {
            pullableView.setTranslationY(y);
        }
        headerView.setVisibility(y > 0 ? View.VISIBLE : View.INVISIBLE);
        footerView.setVisibility(y < 0 ? View.VISIBLE : View.INVISIBLE);
        headerView.setTranslationY(y - triggerDistance);
        footerView.setTranslationY(y + triggerDistance);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (pullableView == null || working) {
            return super.dispatchTouchEvent(ev);
        }
        Pullable pullable = (Pullable) pullableView;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Halved drag: a 100 px finger move shifts the content 50 px.
                float delta = (ev.getY() - lastY) / PULL_RATIO;
                lastY = ev.getY();
                // Once pulled down, moves keep coming here even when the finger turns back.
                // Math.max stops at zero, so one move can't cross into a pull up.
                if ((pullY > 0 || (delta > 0 && pullable.canPullDown()))) {
                    moveTo(Math.max(0, pullY + delta));
                    headerView.setText(pullY > triggerDistance ? "释放立即刷新" : "下拉刷新");
                    // Returning true without super keeps the move from the child, so it does not
                    // scroll while pulled.
                    return true;
                }
                if ((pullY < 0 || (delta < 0 && pullable.canPullUp()))) {
                    moveTo(Math.min(0, pullY + delta));
                    footerView.setText(-pullY > triggerDistance ? "释放立即加载" : "上拉加载更多");
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Without a listener, a pull past the threshold just springs back through the last
                // branch.
                if (pullY > triggerDistance && listener != null) {
                    working = true;
                    moveTo(triggerDistance);
                    headerView.setText("正在刷新...");
                    listener.onRefresh(this);
                    return true;
                } else if (-pullY > triggerDistance && listener != null) {
                    working = true;
                    moveTo(-triggerDistance);
                    footerView.setText("正在加载...");
                    listener.onLoadMore(this);
                    return true;
                } else if (pullY != 0) {
                    moveTo(0);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
