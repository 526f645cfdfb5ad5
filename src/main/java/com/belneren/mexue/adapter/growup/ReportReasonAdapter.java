/*
 * Backs a ListView of report reasons. Each reason is drawn in one of two colors, with a check icon
 * shown only when its model is marked selected. The adapter owns its list and copies the caller's
 * items into it in setAdapterData before asking the list to redraw. The colors and the divider
 * indent are read from resources once in the constructor. getView recycles rows through a tagged
 * holder and indents every divider except the last row's.
 */
package com.belneren.mexue.adapter.growup;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.model.growup.ReportReasonItemModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 举报原因列表adapter
 */
public class ReportReasonAdapter extends BaseAdapter {
    /**
     * The adapter owns this list: it is cleared and refilled in place and never swapped for the
     * caller's list.
     */
    private List<ReportReasonItemModel> result = new ArrayList<ReportReasonItemModel>();
    private Context context;
    private LayoutInflater inflater;
    private Resources resources;

    private int dimension;// 分割线左侧缩进
    private int blue;
    private int gray;

    public ReportReasonAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);

        this.resources = this.context.getResources();
        // getDimension returns pixels for the current screen density, and the cast drops the
        // fraction.
        this.dimension = (int) resources.getDimension(R.dimen.mexue_13_dip);
        // Text color for a selected reason; gray, on the next line, is used for all the others.
        this.blue = resources.getColor(R.color.main_content);
        this.gray = resources.getColor(R.color.dark_setting_tit);
    }

    /**
     * A null argument leaves the current contents as they are, so it does not clear the list. A
     * non-null list, even an empty one, replaces them completely; an empty list leaves zero rows.
     */
    private void initListData(List<ReportReasonItemModel> result) {
        if (this.result == null) {
            this.result = new ArrayList<ReportReasonItemModel>();
        }
        if (result != null) {
            this.result.clear();
            this.result.addAll(result);
        }
    }

    /**
     * The data is copied before notifying, so the redraw that follows reads the new reasons.
     */
    public void setAdapterData(List<ReportReasonItemModel> result) {
        initListData(result);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int count = 0;
        if (null != result && !result.isEmpty()) {
            count = result.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // There is no bounds check; the position is expected to come from the list view and lie
        // within getCount.
        return result.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHold viewHold = null;
        // A new row is inflated and its holder stored as the tag only when there is no recycled
        // view; reused rows read the holder back from the tag.
        if (convertView == null) {
            viewHold = new ViewHold();
            convertView = inflater.inflate(R.layout.report_reason_item, null);
            viewHold.reason_name = (TextView) convertView.findViewById(R.id.report_reason_name);
            viewHold.reason_icon = (ImageView) convertView.findViewById(R.id.report_reason_focused);
            viewHold.horLineLI = (LinearLayout) convertView.findViewById(R.id.li_hor_line);
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHold) convertView.getTag();
        }
        ReportReasonItemModel reportReasonItemModel = result.get(position);
        String name = reportReasonItemModel.getReason();
        viewHold.reason_name.setText(name);
        boolean isSelect = reportReasonItemModel.isSelect();
        // Both branches set the icon visibility and the text color, because a recycled row may
        // still show the previous reason's state.
        if (isSelect) {
            // 选中了,显示图片
            viewHold.reason_icon.setVisibility(View.VISIBLE);
            viewHold.reason_name.setTextColor(blue);
        } else {
            viewHold.reason_icon.setVisibility(View.GONE);
            viewHold.reason_name.setTextColor(gray);
        }

        // Only the last index, size minus one, gets a flush divider. With 4 reasons, position 3
        // has zero padding and positions 0 to 2 are indented by dimension.
        if (result != null && position == result.size() - 1) {
            // 最后一条的分割线不缩进
            viewHold.horLineLI.setPadding(0, 0, 0, 0);
        } else {
            viewHold.horLineLI.setPadding(dimension, 0, 0, 0);
        }
        return convertView;
    }

    private class ViewHold {
        private TextView reason_name;
        private ImageView reason_icon;
        private LinearLayout horLineLI;
    }
}
