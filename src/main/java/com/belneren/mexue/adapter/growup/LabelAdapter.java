/*
 * Adapter for a list of tag groups, where each row shows a group name and a grid of that group's
 * child tags. Clicking a child calls tagClick on the first non-null host of GrowUpOfParent,
 * HairGrowth and ChildrenGrowUp, in that order, passing the whole group list, the row position and
 * the child position. setSelection replaces the group list and marks one child as selected. Each
 * row's grid then draws its children through a fresh LabelChildAdapter, which highlights those
 * whose selection flag is set.
 */
package com.belneren.mexue.adapter.growup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.growup.ChildrenGrowUp;
import com.belneren.mexue.activity.growup.HairGrowth;
import com.belneren.mexue.main.GrowUpOfParent;
import com.belneren.mexue.model.growup.TagChildList;
import com.belneren.mexue.model.growup.TagGroupList;
import com.belneren.mexue.util.LabelSelectionUtil;
import com.belneren.mexue.view.MGridView;

import java.util.List;

/**
 *@Description: 标签页面内容适配器
 */
public class LabelAdapter extends BaseAdapter {

    private Context context;
    private List<TagGroupList> tagGroups;
    private LayoutInflater inflater;
    private GrowUpOfParent growUpOfParent;
    private HairGrowth hairGrowth;
    private ChildrenGrowUp childrenGrowUp;
    /**
     * Handed to every LabelChildAdapter; -1 tells it not to mark any child by index.
     */
    private int selection = -1;

    public LabelAdapter(Context context, List<TagGroupList> tagGroups, GrowUpOfParent growUpOfParent, HairGrowth hairGrowth, ChildrenGrowUp childrenGrowUp) {
        this.context = context;
        this.tagGroups = tagGroups;
        this.growUpOfParent = growUpOfParent;
        this.hairGrowth = hairGrowth;
        this.childrenGrowUp = childrenGrowUp;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * If either position is -1, only the list is replaced and redrawn. Otherwise both must be
     * valid indexes, because get throws on out-of-range values. Selection flags are only ever set
     * to true here, so children marked earlier in the same objects stay highlighted.
     */
    public void setSelection(List<TagGroupList> tagGroups, int groupPosition, int ChildPosition) {
        this.tagGroups = tagGroups;
        if (this.tagGroups != null) {
            if (groupPosition != -1 && ChildPosition != -1) {
                TagGroupList item = this.tagGroups.get(groupPosition);
                if (item == null || item.getContentArray() == null) {
                    // A missing group or child list returns before notifyDataSetChanged, so the
                    // new list is stored but not redrawn.
                    return;
                }
                TagChildList info = item.getContentArray().get(ChildPosition);
                if (info == null) {
                    return;
                }
                info.setSelection(true);
            }
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // A null group list counts as empty.
        return tagGroups != null ? tagGroups.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return tagGroups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHold viewHold = null;
        if (convertView == null) {
            viewHold = new ViewHold();
            // Inflated without a parent, so the layout params on label_item's root are not
            // applied.
            convertView = inflater.inflate(R.layout.label_item, null);
            viewHold.labelName_key = (TextView) convertView.findViewById(R.id.tag_parent_name);
            viewHold.mGridView = (MGridView) convertView.findViewById(R.id.tag_child);
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHold) convertView.getTag();
        }

        LabelSelectionUtil.showGroupName(viewHold.labelName_key, tagGroups.get(position).getSectionTagId(),
                tagGroups.get(position).getSectionTagName());
        // A new child adapter is built on every bind, so a recycled row shows this group's
        // children and their current flags.
        showLabelChild(viewHold, tagGroups.get(position).getContentArray());
        // The listener is replaced on every bind so that a recycled row reports its current
        // position; position is final so the anonymous listener can capture it.
        viewHold.mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int childPosition, long id) {

                // Only one host is called, even if more than one was supplied.
                if (growUpOfParent != null) {
                    growUpOfParent.tagClick(tagGroups, position, childPosition);
                } else if (hairGrowth != null) {
                    hairGrowth.tagClick(tagGroups, position, childPosition);
                } else if (childrenGrowUp != null) {
                    childrenGrowUp.tagClick(tagGroups, position, childPosition);
                }
            }
        });

        return convertView;
    }

    private void showLabelChild(ViewHold viewHold, List<TagChildList> labelChild) {
        LabelChildAdapter labelChildAdapter = new LabelChildAdapter(context, labelChild, selection);
        viewHold.mGridView.setAdapter(labelChildAdapter);
    }

    private class ViewHold {
        private MGridView mGridView;
        private TextView labelName_key;
    }

}
