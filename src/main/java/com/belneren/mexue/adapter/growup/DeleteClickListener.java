/*
 * Click handler for a record's delete mark: it only asks the adapter to show the confirmation
 * dialog with the "delect_dynamic" action, passing the row position and record on to the later
 * confirm step.
 */
package com.belneren.mexue.adapter.growup;

import android.view.View;

import com.belneren.mexue.model.growup.DynamicItem;

/**
 * The delete mark of a record asks to confirm deleting it.
 */
class DeleteClickListener implements View.OnClickListener {

    private final ShowGrowthDetailsAdapter adapter;
    private final int position;
    private final DynamicItem item;

    DeleteClickListener(ShowGrowthDetailsAdapter adapter, int position, DynamicItem item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.showDelectDialog(position, "delect_dynamic", item);
    }
}
