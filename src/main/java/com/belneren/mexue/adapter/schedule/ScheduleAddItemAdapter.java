/*
 * Backs an editable list of schedule time slots followed by one extra "add" row, and reports
 * additions and selection changes to optional listeners. The constructor stores the caller's list
 * itself, and every add, remove and selection flag acts on it directly. The add row and the slot
 * rows share recycled ViewHolders, so each branch of getView resets the click listeners that the
 * other branch sets. Every tap changes the list, then goes through setSelected, which selects one
 * slot and notifies OnItemSelectListener, before notifyDataSetChanged redraws the list.
 */
package com.belneren.mexue.adapter.schedule;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.model.schedule.ScheduleTimeItem;

import java.util.List;

public class ScheduleAddItemAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mLayoutInflater;

    private List<ScheduleTimeItem> mScheduleItems;

    private OnItemSelectListener mOnItemSelectListener;
    private OnItemAddListener mOnItemAddListener;

    /**
     * 课程选中监听
     *
     * @param onItemSelectListener
     */
    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        mOnItemSelectListener = onItemSelectListener;
    }

    /**
     * 课程增加监听
     *
     * @param listener
     */
    public void setOnItemAddListener(OnItemAddListener listener) {
        mOnItemAddListener = listener;
    }

    public ScheduleAddItemAdapter(Context context, List<ScheduleTimeItem> scheduleTimeItems) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mScheduleItems = scheduleTimeItems;
    }

    /**
     * 增加新课程
     *
     * @param item
     */
    public void addItem(ScheduleTimeItem item) {
        // Null items are ignored. This method does not call notifyDataSetChanged, so the new slot
        // appears only after the next refresh.
        if (item != null) {
            mScheduleItems.add(item);
        }
    }

    @Override
    public int getCount() {
        // One extra row follows the slots. With 3 slots, getCount returns 4 and position 3 is the
        // add row.
        int timeCount = mScheduleItems.size();
        return timeCount + 1;
    }

    @Override
    public ScheduleTimeItem getItem(int position) {
        // Any position at or past the slot count maps to null, which getView treats as the add
        // row.
        return position < mScheduleItems.size() ? mScheduleItems.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ScheduleTimeItem item = getItem(position);
        ViewHolder viewHolder = ViewHolder.get(mLayoutInflater, convertView, parent);
        final View convertView1 = viewHolder.getConvertView();
        final ImageView icon = viewHolder.getImageView();
        final TextView time = viewHolder.getTextView();
        // Add row. The same listener is set on the row, the icon and the text, so a tap anywhere
        // on the row adds a slot.
        if (item == null) {
            convertView1.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Here position equals the old slot count, so the new slot takes that index.
                    // With 3 slots, the add row is position 3, the new item becomes index 3 and is
                    // selected, and the add row moves to position 4.
                    ScheduleTimeItem item = new ScheduleTimeItem();
                    mScheduleItems.add(item);
                    if (mOnItemAddListener != null) {
                        mOnItemAddListener.onItemAdd(position, item);
                    }
                    setSelected(position, false);
                    notifyDataSetChanged();
                }
            };
            icon.setImageResource(R.drawable.syllabus_custom_add);
            time.setTextColor(mContext.getResources().getColor(R.color.main_content));
            time.setText(mContext.getResources().getString(R.string.schedule_add_time));
            time.setOnClickListener(onClickListener);
            convertView1.setOnClickListener(onClickListener);
            icon.setOnClickListener(onClickListener);
        } else {
            // Clears the row click that the add row branch sets, in case this recycled view was
            // last bound as the add row.
            convertView1.setOnClickListener(null);
            icon.setImageResource(R.drawable.syllabus_custom_delete);
            time.setTextColor(mContext.getResources().getColor(R.color.progress_trans_time));
            time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a slot's text selects that slot, with isScroll false.
                    setSelected(position, false);
                    notifyDataSetChanged();
                }
            });
            if (item.isSelected()) {
                convertView1.setBackgroundColor(mContext.getResources().getColor(R.color.message_background));
            } else {
                convertView1.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            }
            // Joins the week, start and end values as "week start-end": a space after the week and
            // a hyphen between the two times.
            String text = String.format("%s %s-%s", item.getWeekTime(), item.getStartTime(), item.getEndTime());
            time.setText(text);
            final View animeView = convertView1;
            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row fades out over 500 ms, and the slot is removed only when the fade
                    // ends. The icon takes no further taps until the row is bound again.
                    v.setOnClickListener(null);
                    ObjectAnimator animator = ObjectAnimator.ofFloat(animeView, "alpha", 1f, 0f);
                    animator.setDuration(500);
                    animator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // After the removal, the next slot shifts into this index and is
                            // selected. If the removed slot was the last one, position now equals
                            // the size and the previous slot is selected instead. For example,
                            // deleting index 2 of 3 leaves a size of 2 and selects index 1.
                            // Deleting the only slot calls setSelected(-1, true), which selects
                            // nothing and reports null.
                            mScheduleItems.remove(position);
                            if (position == mScheduleItems.size()) {
                                setSelected(position - 1, true);
                            } else {
                                setSelected(position, true);
                            }
                            // Restores full opacity because the refresh will recycle this view for
                            // another row.
                            animeView.setAlpha(1f);
                            notifyDataSetChanged();
                        }
                    });
                    animator.start();
                }
            });
        }
        return convertView1;
    }

    /**
     * Sets the selected flag on the slot at position and clears it on every other slot, then
     * reports that slot, isScroll and position to the listener. A position out of range clears
     * every flag and reports null.
     */
    private void setSelected(int position, boolean isScroll) {
        int size = mScheduleItems.size();
        ScheduleTimeItem currentTimeItem = null;
        for (int i = 0; i < size; i++) {
            ScheduleTimeItem item = mScheduleItems.get(i);
            if (i == position) {
                item.setSelected(true);
                currentTimeItem = item;
            } else {
                item.setSelected(false);
            }
        }
        if (mOnItemSelectListener != null) {
            mOnItemSelectListener.onItemSelected(currentTimeItem, isScroll, position);
        }
    }

    /**
     * Wraps an inflated item_schedule_time row and caches its icon and text views on first access.
     * The holder is stored as the row's tag, so get returns the existing holder when given a
     * recycled view.
     */
    private static class ViewHolder {

        private View mConvertView;
        private ImageView mImageView;
        private TextView mTextView;

        private ViewHolder(LayoutInflater layoutInflater, ViewGroup parent) {
            mConvertView = layoutInflater.inflate(R.layout.item_schedule_time, parent, false);
            mConvertView.setTag(this);
        }

        public ImageView getImageView() {
            if (mImageView == null) {
                mImageView = (ImageView) mConvertView.findViewById(R.id.icon);
            }
            return mImageView;
        }

        public TextView getTextView() {
            if (mTextView == null) {
                mTextView = (TextView) mConvertView.findViewById(R.id.time);
            }
            return mTextView;
        }

        public View getConvertView() {
            return mConvertView;
        }

        public static ViewHolder get(LayoutInflater layoutInflater, View convertView, ViewGroup parent) {
            return convertView == null ? new ViewHolder(layoutInflater, parent) : (ViewHolder) convertView.getTag();
        }
    }

    /**
     * Called after the add row appends a slot, with the slot's index and the new empty item, and
     * before the selection moves to that slot.
     */
    public static interface OnItemAddListener {

        public void onItemAdd(int position, ScheduleTimeItem item);
    }

    public static interface OnItemSelectListener {

        /**
         * isScroll is true after a delete and false after an add or a tap on a slot's text.
         */
        public void onItemSelected(ScheduleTimeItem scheduleItem, boolean isScroll, int position);
    }
}
