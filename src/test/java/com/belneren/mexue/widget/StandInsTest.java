package com.belneren.mexue.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The stand-ins of the pull-to-refresh list libraries and the wheel picker do their work: a pull
 * reaches the app's listeners, and the wheel settles on and reports an item.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StandInsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 100, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void pull(View view, float fromY, float toY) {
        touch(view, MotionEvent.ACTION_DOWN, fromY);
        for (int i = 1; i <= 10; i++) {
            touch(view, MotionEvent.ACTION_MOVE, fromY + (toY - fromY) * i / 10);
        }
        touch(view, MotionEvent.ACTION_UP, toY);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    private static RecyclerView.Adapter<RecyclerView.ViewHolder> textAdapter(final List<String> items) {
        return new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(items.get(position));
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        };
    }

    @Test
    public void smartRefreshLayoutRefreshesAndLoadsMoreOnPull() {
        SmartRefreshLayout layout = new SmartRefreshLayout(activity);
        RecyclerView content = new RecyclerView(activity);
        content.setLayoutManager(new LinearLayoutManager(activity));
        content.setAdapter(textAdapter(Arrays.asList("a", "b")));
        layout.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        activity.setContentView(layout);
        layout(layout);

        final int[] refreshes = {0};
        final int[] loads = {0};
        layout.setOnRefreshListener(refreshLayout -> refreshes[0]++);
        layout.setOnLoadMoreListener(refreshLayout -> loads[0]++);

        pull(layout, 100, 600);
        assertEquals(1, refreshes[0]);
        layout.finishRefresh();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        pull(layout, 600, 100);
        assertEquals(1, loads[0]);
        layout.finishLoadMoreWithNoMoreData();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // Nothing more: a pull up no longer loads, until a refresh clears that.
        pull(layout, 600, 100);
        assertEquals(1, loads[0]);
        pull(layout, 100, 600);
        assertEquals(2, refreshes[0]);
        layout.finishRefresh();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        layout.setEnableLoadMore(false);
        pull(layout, 600, 100);
        assertEquals(1, loads[0]);
    }

    @Test
    public void xRecyclerViewHostsHeadersAndRefreshes() {
        XRecyclerView list = new XRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        TextView header = new TextView(activity);
        header.setText("header");
        list.addHeaderView(header);
        List<String> items = new ArrayList<>(Arrays.asList("one", "two", "three"));
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = textAdapter(items);
        list.setAdapter(adapter);
        activity.setContentView(list);
        layout(list);

        assertSame(adapter, list.getAdapter());
        boolean shown = false;
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child instanceof TextView && "two".contentEquals(((TextView) child).getText())) {
                shown = true;
            }
        }
        assertTrue("the app's items are laid out", shown);
        assertTrue("the header view is hosted", header.getParent() == list);

        final int[] refreshes = {0};
        list.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshes[0]++;
            }

            @Override
            public void onLoadMore() {
            }
        });
        list.refresh();
        assertEquals(1, refreshes[0]);
        list.refresh();
        assertEquals("no second refresh while one runs", 1, refreshes[0]);
        list.refreshComplete();
        list.refresh();
        assertEquals(2, refreshes[0]);
    }

    @Test
    public void wheelViewSettlesOnTheTappedItem() {
        WheelView wheel = new WheelView(activity);
        wheel.setCyclic(false);
        wheel.setAdapter(new ArrayWheelAdapter<>(Arrays.asList("2018", "2019", "2020", "2021")));
        wheel.setCurrentItem(1);
        activity.setContentView(wheel);
        wheel.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        wheel.layout(0, 0, 480, wheel.getMeasuredHeight());
        assertEquals(1, wheel.getCurrentItem());

        final int[] selected = {-1};
        wheel.setOnItemSelectedListener(index -> selected[0] = index);
        // Seven items show; a tap one item below the centre turns the wheel to the next item.
        float below = wheel.getHeight() / 2f + wheel.getHeight() / 7f;
        touch(wheel, MotionEvent.ACTION_DOWN, below);
        touch(wheel, MotionEvent.ACTION_UP, below);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(2, wheel.getCurrentItem());
        assertEquals(2, selected[0]);
        assertFalse(wheel.getCurrentItem() == 1);
    }
}
