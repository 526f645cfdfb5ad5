/*
 * Lays out a timetable made of a header row of days, a left column of lesson numbers and a grid
 * with one column per day and one row per lesson, or shows a no-data panel in its place. Callers
 * pass the days to bindWeeks and the items to bindData. The grid adapter reads items from mItems
 * by cell position, and an ItemViewAdapter fills each non-empty cell. Edit and delete modes are
 * flags set by beginEdit/completeEdit and beginDelete/completeDelete; they change how clicks, long
 * clicks and delete buttons behave, and the results are reported through ScheduleListener.
 */
package com.belneren.mexue.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.bean.ScheduleItem;
import com.belneren.mexue.bean.WeekItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 课表，课表布局，上面是根据周划分列
 */

public class ScheduleGridView<T extends ScheduleItem> extends FrameLayout {

    private int mCourseNum;//课程数量
    private GridView mGridView;//课表
    private ScheduleAdapter mScheduleAdapter;
    private Context mContext;
    private LayoutInflater mInflater;
    private GridView mNumber;
    private GridView mWeeks;
    private NumberAdapter mNumberAdapter;
    /**
     * Row height in pixels for the grid and number cells. It starts from the styled attribute
     * (default 100) and is lowered during layout so that all rows fit.
     */
    private int mItemHight;
    private int mWeekNum;
    private View mNoDataView;
    private TextView mNoDataText;
    private Button mConnectButton;
    private ScheduleListener<T> mScheduleListener;
    /**
     * Together with hasEditOperation, decides in bindData whether the grid or the no-data panel is
     * shown.
     */
    private boolean hasData;
    private View mBottomLine;
    private ItemViewAdapter<T> mItemViewAdapter;
    private View space;
    private int mItemCount;//总的项目数
    private boolean isDeleting = false;//是否处于删除状态中
    private ArrayList<WeekItem> mWeekItems = new ArrayList<>();
    private int mCurrentWeekIndex = 0;//当前时间的索引
    private ArrayList<T> mItems = new ArrayList<>();
    private boolean showNumView = true; //是否显示课程数
    private boolean editable = false;// 课表是否可编辑
    private boolean hasEditOperation = true;//是否具有编辑功能

    public void setHasData(boolean hasData) {
        this.hasData = hasData;
    }

    public void setHasEditOperation(boolean hasEditOperation) {
        this.hasEditOperation = hasEditOperation;
    }

    public void setScheduleListener(ScheduleListener<T> scheduleListener) {
        this.mScheduleListener = scheduleListener;
    }

    public void setItemViewAdapter(ItemViewAdapter<T> itemViewAdapter) {
        this.mItemViewAdapter = itemViewAdapter;
    }

    public ScheduleGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);

        initAttrs(context, attrs);
        // Fixed cell count: the grid always shows mWeekNum × mCourseNum cells (5 × 8 = 40 with the
        // defaults), whatever the number of items. initAttrs must run first, because the count is
        // derived from its values.
        mItemCount = mWeekNum * mCourseNum;
        initView();
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ScheduleGridView);
        // Index 0 is the number of lesson rows (default 8), index 2 the number of day columns
        // (default 5) and index 1 the row height (default 100 px).
        mCourseNum = typedArray.getInt(0, 8);
        mWeekNum = typedArray.getInt(2, 5);
        mItemHight = (int) typedArray.getDimension(1, 100);
        typedArray.recycle();
    }

    private void initView() {
        mInflater.inflate(R.layout.layout_grid_schedule, this);
        mGridView = (GridView) findViewById(R.id.schedule);
        mScheduleAdapter = new ScheduleAdapter();
        mGridView.setAdapter(mScheduleAdapter);

        mNumber = (GridView) findViewById(R.id.num);
        mWeeks = (GridView) findViewById(R.id.weeks);
        mNumberAdapter = new NumberAdapter();
        mNumber.setAdapter(mNumberAdapter);

        //课表和星期栏的列数都等于星期数
        mGridView.setNumColumns(mWeekNum);
        mWeeks.setNumColumns(mWeekNum);

        mNoDataView = findViewById(R.id.layout_no_data);
        mBottomLine = findViewById(R.id.bottom_line);
        mNoDataText = (TextView) findViewById(R.id.tv_no_data);
        mConnectButton = (Button) findViewById(R.id.connect);
        // The no-data panel's button forwards to the listener; a click made before a listener is
        // set is dropped.
        mConnectButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mScheduleListener != null) {
                    mScheduleListener.onNoDataButtonClick();
                }
            }
        });

        space = findViewById(R.id.space);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int gridViewHeight = mGridView.getMeasuredHeight();
        int itemHight = gridViewHeight / mCourseNum;
        // Example: a 640 px grid with 8 rows gives 80. With mItemHight at 100, it becomes 79 and
        // both adapters refresh. The next layout sees min(80, 79) = 79, which is equal, so no
        // further refresh happens.
        setItemHight(Math.min(itemHight, mItemHight));
    }

    private void setItemHight(int itemHight) {
        // Only a changed value refreshes both adapters, so repeated layouts at the same height
        // don't rebind every cell.
        if (mItemHight != itemHight) {
            mItemHight = itemHight - 1;
            onItemHightChanged();
        }
    }

    private void onItemHightChanged() {
        if (mScheduleAdapter != null) {
            mScheduleAdapter.notifyDataSetChanged();
        }
        if (mNumberAdapter != null) {
            mNumberAdapter.notifyDataSetChanged();
        }
    }

    public void setNoDataText(String text) {
        mNoDataText.setText(text);
    }

    /**
     * Replaces the header days; a null list clears them. The last day flagged current wins. If
     * none is flagged, mCurrentWeekIndex keeps its earlier value (0 at start). A new WeekAdapter
     * is set on each call.
     */
    public void bindWeeks(List<WeekItem> weekItems) {
        mWeekItems.clear();
        if (weekItems != null) {
            mWeekItems.addAll(weekItems);
        }
        for (int i = 0; i < mWeekItems.size(); i++) {
            if (mWeekItems.get(i).isCurrent()) {
                mCurrentWeekIndex = i;
            }
        }

        mWeeks.setAdapter(new WeekAdapter());
    }

    /**
     * Hides the lesson-number column for good: showNumView stays false, so later bindData calls
     * won't show it again.
     */
    public void hideCourseNum() {
        showNumView = false;
        space.setVisibility(GONE);
        mNumber.setVisibility(GONE);
    }

    private void showNumView() {
        if (showNumView) {
            space.setVisibility(VISIBLE);
            mNumber.setVisibility(VISIBLE);
        }
    }

    /**
     * Copies only the references of the given list (ArrayList.clone is shallow). Later changes to
     * the caller's list don't reach the grid, but the items themselves are shared. Set
     * hasEditOperation and hasData before calling, because the choice between grid and no-data
     * panel is made here.
     */
    public void bindData(ArrayList<T> dataItems) {
        mItems.clear();
        if (dataItems != null) {
            mItems.addAll((ArrayList<T>) dataItems.clone());
        }
        //既没有编辑功能也没有数据时显示无数据视图，否则显示课表

        if (hasEditOperation || hasData) {
            mScheduleAdapter.notifyDataSetChanged();
            mGridView.setVisibility(VISIBLE);
            showNumView();
            mBottomLine.setVisibility(VISIBLE);
            mNoDataView.setVisibility(GONE);
            notifyDataSetChanged();
        } else {
            mGridView.setVisibility(GONE);
            mNumber.setVisibility(GONE);
            mNoDataView.setVisibility(View.VISIBLE);
            mBottomLine.setVisibility(View.GONE);
        }
    }

    /**
     * Only sets the flag; cells show their delete buttons after the next redraw, such as one
     * triggered by notifyDataSetChanged.
     */
    public void beginDelete() {
        if (!isDeleting) {
            isDeleting = true;
        }
    }

    public void completeDelete() {
        if (isDeleting) {
            isDeleting = false;
            mScheduleAdapter.notifyDataSetChanged();
        }
    }

    //获得全部课程数据
    public ArrayList<T> getData() {
        // Returns the live list rather than a copy; changes the caller makes show up at the next
        // redraw.
        return mItems;
    }

    /**
     * Edit mode only gates the cell click handler and does not redraw.
     */
    public void beginEdit() {
        editable = true;
    }

    public void completeEdit() {
        editable = false;
    }

    public void notifyDataSetChanged() {
        if (mScheduleAdapter != null) {
            mScheduleAdapter.notifyDataSetChanged();
        }
        if (mNumberAdapter != null) {
            mNumberAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Does nothing outside delete mode. Otherwise it calls delete() on every item and redraws; the
     * items are not removed from mItems.
     */
    public void deleteAll() {
        if (isDeleting) {
            final int size = mItems.size();
            for (int i = 0; i < size; i++) {
                mItems.get(i).delete();
            }
            mScheduleAdapter.notifyDataSetChanged();
        }
    }

    private class ScheduleAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mItemCount;
        }

        @Override
        public T getItem(final int position) {
            // An empty list gives null for every cell, so all cells render empty. Otherwise the
            // position indexes mItems directly, filled row by row: with 5 columns, position 7 is
            // row 1 (the second lesson), column 2 (the third day).
            if (mItems == null || mItems.size() == 0) {
                return null;
            }

            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("BaseViewHolder")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final T item = getItem(position);
            // A fresh view is inflated on each call and convertView is ignored, so the listeners
            // and the delete button always match the current position and mode.
            View baseView = mInflater.inflate(R.layout.item_schedule, null, false);
            baseView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mItemHight));
            //具有编辑功能时才响应点击和长按
            if (hasEditOperation) {
                baseView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A click does nothing outside edit mode, during delete mode, or on a cell
                        // beyond the end of the list.
                        if (!editable || isDeleting || mItems == null || position >= mItems.size()) {
                            return;
                        }
                        T item = mItems.get(position);
                        if (mScheduleListener != null && item != null) {
                            mScheduleListener.onScheduleEdit(item);
                        }
                        mScheduleAdapter.notifyDataSetChanged();
                    }
                });

                baseView.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Returns true (event consumed) whenever not deleting, even when the cell
                        // is empty and no callback fires. The listener receives the whole day list
                        // and item list.
                        boolean result = false;
                        if (isDeleting) {
                            return result;
                        }
                        T item = getItem(position);
                        if (mScheduleListener != null && item != null && !TextUtils.isEmpty(item.getId())) {
                            mScheduleListener.onScheduleBeginDelete(mWeekItems, mItems);
                        }
                        result = true;
                        return result;
                    }
                });
            }
            ViewGroup content = (ViewGroup) baseView.findViewById(R.id.content);
            Button deleteButton = (Button) baseView.findViewById(R.id.delete);
            // A cell counts as empty when it has no item or its id is empty. Its content is hidden
            // and no delete listener is attached.
            if (item == null || TextUtils.isEmpty(item.getId())) {
                content.setVisibility(GONE);
            } else {
                content.setVisibility(VISIBLE);
                if (mItemViewAdapter != null) {
                    mItemViewAdapter.getItemView(item, content);
                }

                if (isDeleting) {
                    deleteButton.setVisibility(VISIBLE);
                } else {
                    deleteButton.setVisibility(GONE);
                }
                deleteButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deletes only this cell's item, then refreshes both the grid and the
                        // number column.
                        item.delete();
                        notifyDataSetChanged();
                    }
                });
            }
            return baseView;
        }
    }

    private class NumberAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // One label per lesson row, numbered from 1.
            return mCourseNum;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("BaseViewHolder")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View baseView = mInflater.inflate(R.layout.item_grid_number, null, false);
            // One pixel shorter than the grid rows.
            baseView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mItemHight - 1));
            ((TextView) baseView.findViewById(R.id.grid_number)).setText("" + (position + 1));
            return baseView;
        }
    }

    private class WeekAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mWeekItems.size();
        }

        @Override
        public WeekItem getItem(int position) {
            WeekItem weekItem = null;
            if (position < mWeekItems.size()) {
                weekItem = mWeekItems.get(position);
            }
            return weekItem;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View baseView = mInflater.inflate(R.layout.item_schedule_week, parent, false);
            TextView week = (TextView) baseView.findViewById(R.id.week);
            TextView day = (TextView) baseView.findViewById(R.id.date);

            WeekItem weekItem = getItem(position);
            if (weekItem == null) {
                return baseView;
            }
            day.setText(weekItem.getDay());
            week.setText(weekItem.getWeekDay());

            // The current day gets its own color. Earlier days use the same grey for both texts,
            // and later days keep the grey date but use a different weekday color.
            if (position == mCurrentWeekIndex) {
                day.setTextColor(Color.parseColor("#4A90E2"));
                week.setTextColor(Color.parseColor("#4A90E2"));
            } else if (position < mCurrentWeekIndex) {
                day.setTextColor(Color.parseColor("#9B9B9B"));
                week.setTextColor(Color.parseColor("#9B9B9B"));
            } else {
                day.setTextColor(Color.parseColor("#9B9B9B"));
                week.setTextColor(Color.parseColor("#4A4A4A"));
            }
            return baseView;
        }
    }

    /**
     * Callbacks fire for a cell click in edit mode, a long click on a non-empty cell outside
     * delete mode, and the no-data button.
     */
    public interface ScheduleListener<T extends ScheduleItem> {
        void onScheduleEdit(T item);

        void onScheduleBeginDelete(ArrayList<WeekItem> weekItems, ArrayList<T> items);

        void onNoDataButtonClick();
    }

    public interface ItemViewAdapter<T extends ScheduleItem> {
        /**
         * Fills the given freshly inflated container for one non-empty cell; it is called on every
         * getView.
         */
        void getItemView(T item, ViewGroup content);
    }
}
