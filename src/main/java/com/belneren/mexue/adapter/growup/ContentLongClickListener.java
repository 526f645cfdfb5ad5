package com.belneren.mexue.adapter.growup;

import android.view.View;

import com.belneren.mexue.model.growup.DynamicItem;
import com.belneren.mexue.widge.calendar.CopyPopWin;

/**
 * A long press on a record's text offers to copy it.
 */
class ContentLongClickListener implements View.OnLongClickListener {

    private final ShowGrowthDetailsAdapter adapter;
    private final DynamicItem item;

    ContentLongClickListener(ShowGrowthDetailsAdapter adapter, DynamicItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View v) {
        new CopyPopWin(adapter.context, v, item.getContent());
        return true;
    }
}
