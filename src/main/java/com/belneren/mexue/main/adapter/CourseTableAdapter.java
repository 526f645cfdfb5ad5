/*
 * Feeds a grid panel with a timetable: column 0 holds period labels, row 0 holds day headings, and
 * every other cell is one course. Three setters replace the backing lists, and getRowCount and
 * getColumnCount each add one to leave room for the header row and the label column.
 * getItemViewType maps each (row, column) to a cell type, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder dispatches to a bind method that subtracts one from the grid index
 * to reach the data. Course data is indexed by column first, then row.
 */
package com.belneren.mexue.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.widget.excelPanel.PanelAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CourseTableAdapter extends PanelAdapter {

    /**
     * Type codes returned by getItemViewType and switched on both when creating and when binding
     * holders; the top-left corner uses TYPE_TITLE.
     */
    private static final int TYPE_LEFT_COLUMN = 0;
    private static final int TYPE_WEEK_TITLE = 1;
    private static final int TYPE_COURSE = 2;
    private static final int TYPE_TITLE =4;
    private List<String> rowLabels = new ArrayList<>();    //左边节次
    private List<Map<String,String>> weekDays = new ArrayList<>();   //顶部周次
    /**
     * Outer list has one entry per day column and each inner list one map per period row, matching
     * courses.get(column - 1).get(row - 1); bindCourseCell reads the keys "name" and "color".
     */
    private List<List<Map<String,String>>> courses = new ArrayList<>();   //保存课程


    Context context;

    public CourseTableAdapter(Context context) {
        this.context = context;
    }



    @Override
    public int getRowCount() {
        // For example 12 period labels give 13 grid rows.
        return rowLabels.size() + 1;//表头也算一行
    }

    @Override
    public int getColumnCount() {
        return weekDays.size() + 1;    //左侧有节次，+1
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int row, int column) {
        int type = getItemViewType(row, column);
        switch (type) {
            case TYPE_LEFT_COLUMN:
                bindLeftColumn(row, (LeftColumnHolder) holder);
                break;
            case TYPE_WEEK_TITLE:
                bindWeekTitle(column, (WeekTitleHolder) holder);
                break;
            case TYPE_COURSE:
                bindCourseCell(row, column, (CourseHolder) holder);
                break;
            // The corner cell has no data to bind; it shows only its inflated layout.
            case TYPE_TITLE:
                break;
            default:
                // Unknown types fall back to a course cell, matching the default branch of
                // onCreateViewHolder.
                bindCourseCell(row, column, (CourseHolder) holder);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_LEFT_COLUMN:
                return new LeftColumnHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.class_schedule_inner_left_item, parent, false));
            case TYPE_WEEK_TITLE:
                return new WeekTitleHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.class_schedule_inner_week_title_item, parent, false));
            case TYPE_COURSE:
                return new CourseHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.class_schedule_inner_course_name_item, parent, false));
            case TYPE_TITLE:
                return new TitleHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.listitem_title, parent, false));
            default:
                return new CourseHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.class_schedule_inner_course_name_item, parent, false));
        }
    }



    private void bindWeekTitle(int column, WeekTitleHolder holder) {
        // Grid column 1 is the first day, so the weekDays index is column - 1; each map supplies
        // the "weekName" and "dayName" texts.
        Map<String,String> map = weekDays.get(column - 1);
        if (map != null && column > 0) {
            holder.weekText.setText(map.get("weekName"));
            holder.dayText.setText(map.get("dayName"));
        }
    }

    private void bindLeftColumn(int row, LeftColumnHolder holder) {
        // Grid row 1 is the first period label. A null or empty label leaves the recycled holder's
        // earlier text and line visibility as they were.
        String title = rowLabels.get(row - 1);
        if (!TextUtils.isEmpty(title) && row > 0) {
            holder.text.setText(title);
            // Shows the divider on label indices 4, 8, 12 and so on: grid row 5 gives index 4 and
            // shows the line, while row 1 (index 0) and row 3 (index 2) hide it, so a line
            // separates each group of four periods.
            if(row - 1>=4&&(row-1)%4==0){
                holder.line.setVisibility(View.VISIBLE);
            }else {
                holder.line.setVisibility(View.GONE);
            }
        }
    }

    private void bindCourseCell(int row, int column, CourseHolder holder) {
        // The column picks the day list and the row the period within it, both shifted by one for
        // the header row and label column.
        Map<String,String> course = courses.get(column - 1).get(row - 1);
        holder.nameText.setText(course.get("name"));
        StringBuffer sb = new StringBuffer();
        // The stored color has no leading "#", so one is added here; a missing value appends the
        // text "null", which then fails to parse.
        sb.append("#").append(course.get("color"));
        try{
            holder.nameText.setBackgroundColor(Color.parseColor(sb.toString()));
        }catch (Exception e){
            holder.nameText.setBackgroundColor(ContextCompat.getColor(context,R.color.transparent));
        }
        // Names longer than three characters get 12sp and shorter ones 16sp, e.g. "数学" stays at
        // 16sp and "高等数学" drops to 12sp; both branches set the size because holders are recycled.
        if(course.get("name").length()>3){
            holder.nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
        }else {
            holder.nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        }
        // Same every-fourth-period rule as the label column, so the divider runs across the whole
        // row.
        if((row - 1)>=4&&(row-1)%4==0){
            holder.line.setVisibility(View.VISIBLE);
        }else {
            holder.line.setVisibility(View.GONE);
        }
    }

    private static class TitleHolder extends RecyclerView.ViewHolder {

        public TitleHolder(View view) {
            super(view);
        }
    }

    private static class CourseHolder extends RecyclerView.ViewHolder {

        TextView nameText;
        View line;
        public CourseHolder(View view) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.course_name_text);
            line = view.findViewById(R.id.course_line);
        }
    }

    private static class LeftColumnHolder extends RecyclerView.ViewHolder {

        TextView text;
        View line;
        public LeftColumnHolder(View view) {
            super(view);
            text = (TextView) view.findViewById(R.id.left_row_text);
            line = view.findViewById(R.id.top_line);
        }
    }

    private static class WeekTitleHolder extends RecyclerView.ViewHolder {

        TextView dayText;
        TextView weekText;

        public WeekTitleHolder(View view) {
            super(view);
            dayText = (TextView) view.findViewById(R.id.day_text);
            weekText = (TextView) view.findViewById(R.id.week_text);
        }
    }

    /**
     * Each setter keeps a reference to the caller's list; the sizes of rowLabels and weekDays then
     * drive getRowCount and getColumnCount.
     */
    public void setRowLabels(List<String> rowList){
        this.rowLabels = rowList;
    }
    public void setWeekDays(List<Map<String,String>> weekList){
        this.weekDays = weekList;
    }
    public void setCourses(List<List<Map<String,String>>> courseList){
        this.courses = courseList;
    }

    /**
     * The corner check comes first because (0,0) satisfies both tests below. Examples: (0,3) gives
     * a period label, (2,0) a day heading, (2,3) a course.
     */
    @Override
    public int getItemViewType(int row, int column) {
        if (column == 0&&row==0) {
            return TYPE_TITLE;
        }
        if (column == 0) {
            return TYPE_LEFT_COLUMN;
        } else if (row == 0) {
            return TYPE_WEEK_TITLE;
        } else {
            return TYPE_COURSE;
        }
    }

}
