/*
 * Tag-group list adapter in which each row shows a group name and a grid of child tags drawn by
 * LabelChildAdapter. A click on a child goes to the NewSelectLabelPopupWindow.OnLabelClickListener
 * given to the constructor, and passes the whole group list, the row position and the child
 * position. setSelection replaces the group list, marks one child as selected through its own
 * flag, and redraws the rows.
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
import com.belneren.mexue.model.growup.TagChildList;
import com.belneren.mexue.model.growup.TagGroupList;
import com.belneren.mexue.util.LabelSelectionUtil;
import com.belneren.mexue.view.MGridView;
import com.belneren.mexue.view.NewSelectLabelPopupWindow;

import java.util.List;

/**
 * @Description: 标签页面内容适配器
 */
public class NewLabelAdapter extends BaseAdapter {

    private Context context;
    private List<TagGroupList> tagGroups;
    private LayoutInflater inflater;
    /**
     * Receives tag clicks; it is checked before the two other hosts, and only the first non-null
     * one is called.
     */
    private NewSelectLabelPopupWindow.OnLabelClickListener growUpOfParent;
    private HairGrowth hairGrowth;
    private ChildrenGrowUp childrenGrowUp;
    /**
     * Passed to each LabelChildAdapter; -1 means no child is preselected by index.
     */
    private int selection = -1;

    public NewLabelAdapter(Context context, List<TagGroupList> tagGroups, NewSelectLabelPopupWindow.OnLabelClickListener growUpOfParent) {
        this.context = context;
        this.tagGroups = tagGroups;
        this.growUpOfParent = growUpOfParent;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * When either position is -1, the list is just replaced and redrawn. Otherwise both must be in
     * range, since get throws. Flags are only set to true here, so earlier selections stay marked.
     */
    public void setSelection(List<TagGroupList> tagGroups, int groupPosition, int ChildPosition) {
        this.tagGroups = tagGroups;
        if (this.tagGroups != null) {
            if (groupPosition != -1 && ChildPosition != -1) {
                TagGroupList item = this.tagGroups.get(groupPosition);
                if (item == null || item.getContentArray() == null) {
                    // A missing group or child list returns early: the new list is kept but
                    // notifyDataSetChanged is skipped.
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
        // Treats a null group list as empty.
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
            // Inflated with a null root, so label_item's root layout params are not applied.
            convertView = inflater.inflate(R.layout.label_item, null);
            viewHold.labelName_key = (TextView) convertView.findViewById(R.id.tag_parent_name);
            viewHold.mGridView = (MGridView) convertView.findViewById(R.id.tag_child);
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHold) convertView.getTag();
        }

        LabelSelectionUtil.showGroupName(viewHold.labelName_key, tagGroups.get(position).getSectionTagId(),
                tagGroups.get(position).getSectionTagName());
        // A fresh child adapter on every bind makes a recycled row show the right group and
        // current selection flags.
        showLabelChild(viewHold, tagGroups.get(position).getContentArray());
        // Set again on each bind so that the captured final position matches the row now shown.
        viewHold.mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int childPosition, long id) {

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
