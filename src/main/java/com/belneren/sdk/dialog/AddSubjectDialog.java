/*
 * Shows the given courses in a grid with one extra cell at the end for adding a course, inside a
 * title-less dialog fragment. setData copies the caller's list into items, which both the click
 * handler and the inner adapter read. A cell position below items.size() is therefore a course,
 * and position items.size() is the add cell. A tap first closes the dialog, then reports either
 * the add request or the tapped course, if a GridViewItemClick was set.
 */
package com.belneren.sdk.dialog;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.belneren.sdk.R;
import com.belneren.sdk.model.SubjectItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The out-of-school courses to put in the timetable, as a grid whose last cell adds a new
 * course. A course shows on its own colour; a highlighted one in bold.
 */
public class AddSubjectDialog extends DialogFragment implements AdapterView.OnItemClickListener {

    /**
     * The dialog's own copy of the courses; setData replaces its contents, and the caller's list
     * object itself is not kept.
     */
    private final List<SubjectItem> items = new ArrayList<SubjectItem>();
    private GridViewItemClick gridViewItemClick;
    private SubjectAdapter adapter;

    public static AddSubjectDialog newInstance() {
        return new AddSubjectDialog();
    }

    public void setGridViewItemClick(GridViewItemClick gridViewItemClick) {
        this.gridViewItemClick = gridViewItemClick;
    }

    public void setData(List<SubjectItem> data) {
        setData(data, false);
    }

    /**
     * Keeps the courses to show; refresh redraws the grid at once when it is showing.
     */
    public void setData(List<SubjectItem> data, boolean refresh) {
        // Cleared first, so repeated calls replace the courses rather than add to them; a null
        // list leaves only the add cell.
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        // The adapter exists only once onCreateView has run; before that, the new items are picked
        // up when the grid is first built.
        if (adapter != null && (refresh || isVisible())) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.add_subject_dialog, container, false);
        GridView gridView = (GridView) view.findViewById(R.id.subject_grid);
        adapter = new SubjectAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        view.findViewById(R.id.subject_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dismiss();
        if (gridViewItemClick == null) {
            return;
        }
        // The add cell sits one past the last course: with 3 courses, positions 0 to 2 are courses
        // and 3 is the add cell.
        if (position == items.size()) {
            gridViewItemClick.subjcetAdd();
        } else {
            gridViewItemClick.subjcetClick(items.get(position));
        }
    }

    private class SubjectAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // One more than the number of courses, for the add cell, so an empty list still shows
            // a single cell.
            return items.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return position < items.size() ? items.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled cell when one is given; the cast needs the root of
            // item_add_subject to be a TextView.
            TextView name = (TextView) (convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_subject, parent, false));
            // Each branch sets the text, background and typeface, because a recycled cell may
            // still carry a course's colour or bold face.
            if (position == items.size()) {
                name.setText(R.string.add_subject);
                name.setBackgroundResource(R.color.add_subject_bg);
                name.setTypeface(Typeface.DEFAULT);
            } else {
                SubjectItem item = items.get(position);
                name.setText(item.getTitleName());
                // A bgColor of 0 counts as unset and falls back to the add cell's background
                // resource.
                if (item.bgColor != 0) {
                    name.setBackgroundColor(item.bgColor);
                } else {
                    name.setBackgroundResource(R.color.add_subject_bg);
                }
                name.setTypeface(item.isHighlight() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            }
            return name;
        }
    }

    public interface GridViewItemClick {
        void subjcetAdd();

        void subjcetClick(SubjectItem item);
    }
}
