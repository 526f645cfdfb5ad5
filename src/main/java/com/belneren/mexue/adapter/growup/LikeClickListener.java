package com.belneren.mexue.adapter.growup;

import android.view.View;

import com.belneren.mexue.model.growup.DynamicItem;

/**
 * Likes a record, or takes the like back when the user has liked it. Only one like request runs
 * at a time: taps made while one is pending are ignored.
 */
class LikeClickListener implements View.OnClickListener {

    private final ShowGrowthDetailsAdapter adapter;
    private final DynamicItem item;

    LikeClickListener(ShowGrowthDetailsAdapter adapter, DynamicItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.isPraise = item.isLiked();
        if (adapter.isReceFlag) {
            if (adapter.isPraise) {
                adapter.action = "unlike";
                adapter.actionType = -1;
            } else {
                adapter.action = "like";
                adapter.actionType = 1;
            }
            adapter.volleyLikeDynamic(item.getRecordId(), item);
            adapter.isReceFlag = false;
        }
    }
}
