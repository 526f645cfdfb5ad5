/*
 * Adapter for the grid of child tags inside one tag-group row. Each cell shows the tag's name, and
 * its look follows the tag's own selection flag: a focused background with white text when
 * selected, a plain background with dark grey text otherwise. The constructor and setSelection can
 * also mark one child as selected by index before drawing.
 */
package com.belneren.mexue.adapter.growup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.model.growup.TagChildList;

import java.util.List;

/**
 * @Description: 标签子项
 */
public class LabelChildAdapter extends BaseAdapter {

    private Context context;
    private List<TagChildList> tagChild;
    private LayoutInflater inflater;

    //选中
    private int selection;

    public LabelChildAdapter(Context context, List<TagChildList> tagChild, int selection) {
        this.context = context;
        this.tagChild = tagChild;
        this.selection = selection;
        inflater = LayoutInflater.from(this.context);
        // Any value other than -1 must be a valid index into a non-null list, or get throws.
        if (selection != -1) {
            // The flag is written into the shared TagChildList, so it outlives this adapter and
            // shows again when a new adapter is built over the same list.
            tagChild.get(selection).setSelection(true);
        }
    }

    public void setSelection(int selection, List<TagChildList> tagChild) {
        this.tagChild = tagChild;
        if (selection != -1) {
            // This only marks; other children keep whatever flags they already had.
            tagChild.get(selection).setSelection(true);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        int counts = 0;
        // A null or empty list gives a count of 0.
        if (tagChild != null && !tagChild.isEmpty()) {
            counts = tagChild.size();
        }
        return counts;
    }

    @Override
    public Object getItem(int position) {
        return tagChild.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHold viewHold = null;
        if (convertView == null) {
            viewHold = new ViewHold();
            // Inflated without a parent, so the root layout params in label_child_item are
            // ignored.
            convertView = inflater.inflate(R.layout.label_child_item, null);
            viewHold.label_child_name = (TextView) convertView.findViewById(R.id.label_child_name);
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHold) convertView.getTag();
        }

        viewHold.label_child_name.setText(tagChild.get(position).getRowTagName());
        // Both branches set the background and the colour, because a recycled cell may still show
        // another tag's state.
        boolean selects = tagChild.get(position).isSelection();
        if (selects) {
            viewHold.label_child_name.setBackgroundResource(R.drawable.tag_item_background_foused);
            viewHold.label_child_name.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            viewHold.label_child_name.setBackgroundResource(R.drawable.tag_item_background);
            viewHold.label_child_name.setTextColor(context.getResources().getColor(R.color.dark_grey));
        }

        return convertView;
    }

    private class ViewHold {
        private TextView label_child_name;
    }

}
