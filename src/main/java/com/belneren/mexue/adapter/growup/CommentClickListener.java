package com.belneren.mexue.adapter.growup;

import android.view.View;

import com.belneren.mexue.model.growup.DynamicItem;

/**
 * Opens the comment box for a new comment on a record.
 */
class CommentClickListener implements View.OnClickListener {

    private final ShowGrowthDetailsAdapter adapter;
    private final DynamicItem item;

    CommentClickListener(ShowGrowthDetailsAdapter adapter, DynamicItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.showCommnetEdit(item, "0", "", "", "");
    }
}
