/*
 * Shows a timetable: a header row of days, a numbered column of course slots, and a grid of
 * mWeekNum columns by mCourseNum rows whose cells are filled from a list of schedule items by
 * position. bindWeeks fills the header and marks the current day, and bindData copies the items
 * and switches between the grid and a no-data panel. beginEdit/completeEdit and
 * beginDelete/completeDelete set flags that change what a cell tap does and whether each filled
 * cell shows a delete button. A ScheduleListener receives edits, long presses and the no-data
 * button, and an ItemViewAdapter fills each item's content. After each layout the row height
 * shrinks so all course rows fit the grid's measured height.
 */
package com.belneren.sdk.view;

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

import com.belneren.sdk.R;
import com.belneren.sdk.model.ScheduleItem;
import com.belneren.mexue.bean.WeekItem;

import java.util.ArrayList;
import java.util.List;

public class ScheduleGridView<T extends ScheduleItem> extends FrameLayout {

    /**
     * Delete mode: shows each filled cell's delete button and switches off tap-to-edit and
     * long-press handling.
     */
    private boolean isDeleting = false;
    private ArrayList<WeekItem> mWeekItems = new ArrayList<>();
    /**
     * Header position drawn as the current day; earlier and later days get different text colors.
     */
    private int mCurrentWeekIndex = 0;
    /**
     * Backing list for the grid; item i fills cell i, so with 5 columns item 7 sits in row 1,
     * column 2, both counted from 0.
     */
    private ArrayList<T> mItems = new ArrayList<>();
    private boolean editable = false;
    /**
     * When false, cells ignore taps and long presses, and bindData shows the no-data panel unless
     * hasData is set.
     */
    private boolean hasEditOperation = true;
    /**
     * Row height in pixels for grid and number cells; it starts from the styled attribute and only
     * shrinks in onLayout.
     */
    private int mItemHight;
    private int mCourseNum;
    private int mWeekNum;
    /**
     * Total cell count, mWeekNum * mCourseNum, fixed at construction; 40 with the default 5 by 8.
     */
    private int mItemCount;
    private Context mContext;
    private GridView mGridView;
    private ScheduleAdapter mScheduleAdapter;
    private NumberAdapter mNumberAdapter;
    private ScheduleListener<T> mScheduleListener;
    private LayoutInflater mInflater;
    private GridView mWeeks;
    private boolean hasData;
    private View mNoDataView;
    private TextView mNoDataText;
    private Button mConnectButton;
    private ItemViewAdapter<T> mItemViewAdapter;
    private GridView mNumber;
    private View space;
    private boolean showNumView = true;
    private View mBottomLine;

    public ScheduleGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        initAttrs(context, attrs);
        // Must come after initAttrs, which supplies both counts, and before initView, whose
        // schedule adapter reports this count as its size.
        mItemCount = mWeekNum * mCourseNum;
        initView();
    }

    public void setHasData(boolean hasData) {
        this.hasData = hasData;
    }

    public void setHasEditOperation(boolean hasEditOperation) {
        this.hasEditOperation = hasEditOperation;
    }

    public void setScheduleListener(ScheduleListener<T> mScheduleListener) {
        this.mScheduleListener = mScheduleListener;
    }

    public void setItemViewAdapter(ItemViewAdapter<T> itemViewAdapter) {
        mItemViewAdapter = itemViewAdapter;
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ScheduleGridView);
        // Styled indices 0, 1 and 2 give course rows (default 8), day columns (default 5) and row
        // height (default 100 px).
        mCourseNum = a.getInt(0, 8);
        mWeekNum = a.getInt(1, 5);
        mItemHight = (int) a.getDimension(2, 100);
        a.recycle();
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

        // Header and schedule share the column count so each day label sits above its column.
        mGridView.setNumColumns(mWeekNum);
        mWeeks.setNumColumns(mWeekNum);
        mNoDataView = findViewById(R.id.layout_no_data);
        mBottomLine = findViewById(R.id.bottom_line);
        mNoDataText = (TextView) findViewById(R.id.tv_no_data);
        mConnectButton = (Button) findViewById(R.id.connect);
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
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int h = mGridView.getMeasuredHeight();
        // Fits every course row into the grid's measured height: 400 px over 8 rows gives 50, and
        // the smaller of that and the current height is applied.
        int hight = h / mCourseNum;
        setItemHight(Math.min(hight, mItemHight));
    }

    private void setItemHight(int itemHight) {
        if (mItemHight != itemHight) {
            // Stores one pixel less than requested and refreshes both adapters: a request of 50
            // stores 49; the next layout asks for min(50, 49) = 49, which matches, so the
            // refreshing stops.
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

    public void bindWeeks(List<WeekItem> weeks) {
        mWeekItems.clear();
        if (weeks != null) {
            mWeekItems.addAll(weeks);
        }

        // The last day flagged current wins; if none is flagged the previous index is kept, 0 at
        // first.
        for (int i = 0; i < mWeekItems.size(); i++) {
            if (mWeekItems.get(i).isCurrent()) {
                mCurrentWeekIndex = i;
            }
        }
        // A new adapter is set on each call so the header redraws with the new list and index.
        mWeeks.setAdapter(new WeekAdapter());

    }

    public void hideCourseNum(){
        // The flag also stops showNumView from making the column visible again on later bindData
        // calls.
        showNumView = false;
        space.setVisibility(GONE);
        mNumber.setVisibility(GONE);
    }

    private void showNumView(){
        if(showNumView){
            space.setVisibility(VISIBLE);
            mNumber.setVisibility(VISIBLE);
        }
    }

    public void bindData(ArrayList<T>  items) {
        mItems.clear();
        if (items != null) {
            // Copies the references into the view's own list, so later changes to the caller's
            // list leave the grid alone; the items themselves are shared.
            mItems.addAll((ArrayList<T>) items.clone());
        }

        // Call setHasData before this method, since the flag is read here to choose between the
        // grid and the no-data panel.
        if(!hasEditOperation && !hasData){
            mGridView.setVisibility(GONE);
            mNumber.setVisibility(GONE);
            mNoDataView.setVisibility(VISIBLE);
            mBottomLine.setVisibility(GONE);
        }else {
            mScheduleAdapter.notifyDataSetChanged();
            mGridView.setVisibility(VISIBLE);
            showNumView();
            mBottomLine.setVisibility(VISIBLE);
            mNoDataView.setVisibility(GONE);
            notifyDataSetChanged();
        }
    }

    public void beginDelete() {
        // Only sets the flag; cells show their delete buttons after the next refresh.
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

    public ArrayList<T> getData() {
        return mItems;
    }

    public void beginEdit() {
        editable = true;
    }

    public void completeEdit() {
        editable = false;
    }

    public void notifyDataSetChanged(){
        if (mScheduleAdapter != null) {
            mScheduleAdapter.notifyDataSetChanged();
        }
        if (mNumberAdapter != null) {
            mNumberAdapter.notifyDataSetChanged();
        }
    }

    // 仅在删除模式下删除全部课程
    public void deleteAll() {
        // Every item stays in mItems after its delete is called; only the grid is refreshed.
        if (isDeleting) {
            int size = mItems.size();
            for (int i = 0; i < size; i++) {
                ScheduleItem item = mItems.get(i);
                item.delete();
            }
            mScheduleAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Callbacks for a tapped item in edit mode, a long press on a filled cell, and the no-data
     * panel's button.
     */
    public interface ScheduleListener<T extends ScheduleItem> {

        void onScheduleEdit(T item);

        /**
         * Receives the view's own week and item lists, not copies.
         */
        void onScheduleBeginDelete(ArrayList<WeekItem> dates ,ArrayList<T> datas);

        void onNoDataButtonClick();
    }

    public interface ItemViewAdapter<T extends ScheduleItem> {
        /**
         * Called for each filled cell with that cell's content container, which is freshly
         * inflated on every call, so the implementation must fill it each time.
         */
        void getItemView(T item, ViewGroup parent);
    }

    private class WeekAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mWeekItems.size();
        }

        @Override
        public WeekItem getItem(int position) {
            return position < mWeekItems.size() ? mWeekItems.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = mInflater.inflate(R.layout.item_schedule_week, parent, false);
            TextView week = (TextView) view.findViewById(R.id.week);
            TextView date = (TextView) view.findViewById(R.id.date);
            WeekItem weekItem = getItem(position);
            if (weekItem != null) {
                date.setText(weekItem.getDay());
                week.setText(weekItem.getWeekDay());

                // The current day uses one color for both texts, earlier days share another, and
                // later days give weekday and date different colors.
                if (position == mCurrentWeekIndex) {
                    date.setTextColor(Color.parseColor("#2BC2F4"));
                    week.setTextColor(Color.parseColor("#2BC2F4"));
                } else if (position < mCurrentWeekIndex) {
                    date.setTextColor(Color.parseColor("#9B9B9B"));
                    week.setTextColor(Color.parseColor("#9B9B9B"));
                } else {
                    date.setTextColor(Color.parseColor("#9B9B9B"));
                    week.setTextColor(Color.parseColor("#4A4A4A"));
                }
            }
            return view;
        }
    }

    private class ScheduleAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mItemCount;
        }

        @Override
        public T getItem(final int position) {
            // When mItems is not empty it needs an entry for each of the mItemCount cells, since
            // positions run up to mItemCount - 1 with no bound check; when empty, every cell is
            // blank.
            return mItems != null && mItems.size() != 0 ? mItems.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("ViewHolder")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final T item = getItem(position);
            // A new cell is inflated on every call and convertView is ignored, so listeners and
            // content never carry over from another position.
            View view = mInflater.inflate(R.layout.item_schedule, null, false);
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, mItemHight);
            view.setLayoutParams(layoutParams);
            if (hasEditOperation) {
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps act only in edit mode outside delete mode; the item is read from
                        // mItems again at tap time, and the grid refreshes after the listener
                        // runs.
                        if (editable) {
                            if (!isDeleting) {
                                if (mItems != null && position < mItems.size()) {
                                    T item = mItems.get(position);
                                    if (mScheduleListener != null && item != null) {
                                        mScheduleListener.onScheduleEdit(item);
                                    }
                                    mScheduleAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                });
                view.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Outside delete mode the long press is always consumed, even on blank
                        // cells, but the listener is told only for items with a non-empty id; this
                        // view does not enter delete mode itself, which takes beginDelete. In
                        // delete mode it returns false.
                        boolean isAdd = false;
                        if (!isDeleting) {
                            T item = position < mItems.size() ? mItems.get(position) : null;
                            if (mScheduleListener != null && item != null && !TextUtils.isEmpty(item.getId())) {
                                mScheduleListener.onScheduleBeginDelete(mWeekItems,mItems);
                            }

                            isAdd = true;
                        }
                        return isAdd;
                    }
                });
            }

            ViewGroup content = (ViewGroup) view.findViewById(R.id.content);
            final Button delete = (Button) view.findViewById(R.id.delete);

            // A cell counts as filled only when its item has a non-empty id; otherwise its content
            // is hidden.
            if (item != null && !TextUtils.isEmpty(item.getId())) {
                content.setVisibility(View.VISIBLE);
                if (mItemViewAdapter != null) {
                    mItemViewAdapter.getItemView(item, content);
                }

                if (isDeleting) {
                    delete.setVisibility(View.VISIBLE);
                } else {
                    delete.setVisibility(View.GONE);
                }

                delete.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Refreshes both adapters after the item's own delete; mItems still holds
                        // the item.
                        item.delete();
                        notifyDataSetChanged();
                    }
                });
            } else {
                content.setVisibility(View.GONE);
            }
            return view;
        }
    }

    private class NumberAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // One numbered row per course slot, labeled from 1.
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

        @SuppressLint("ViewHolder")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = mInflater.inflate(R.layout.item_grid_number, null, false);
            // One pixel shorter than the schedule cells, which use mItemHight.
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, mItemHight - 1);
            view.setLayoutParams(layoutParams);
            TextView number = (TextView) view.findViewById(R.id.grid_number);
            number.setText(position + 1 + "");
            return view;
        }
    }
}
