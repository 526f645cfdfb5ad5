package com.belneren.mexue.adapter.growup;

import android.view.View;

/**
 * A tap on a label picks it, or drops it when it was picked at bind time.
 */
class LabelClickListener implements View.OnClickListener {

    private final SelectLabelAdapter adapter;
    private final boolean select;
    private final int position;

    LabelClickListener(SelectLabelAdapter adapter, boolean select, int position) {
        this.adapter = adapter;
        this.select = select;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.getData(select, position);
    }
}
