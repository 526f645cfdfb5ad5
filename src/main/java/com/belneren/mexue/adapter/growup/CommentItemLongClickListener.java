package com.belneren.mexue.adapter.growup;

import android.view.View;
import android.widget.AdapterView;

import com.belneren.mexue.model.growup.DynamicItem;
import com.belneren.mexue.widge.calendar.CopyPopWin;

/**
 * A long press on a comment offers to copy its text.
 */
class CommentItemLongClickListener implements AdapterView.OnItemLongClickListener {

    private final ShowGrowthDetailsAdapter adapter;
    private final DynamicItem item;

    CommentItemLongClickListener(ShowGrowthDetailsAdapter adapter, DynamicItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int index, long id) {
        if (item.getComments() != null && item.getComments().get(index) != null) {
            new CopyPopWin(adapter.context, view, item.getComments().get(index).getContent());
        }
        return true;
    }
}
