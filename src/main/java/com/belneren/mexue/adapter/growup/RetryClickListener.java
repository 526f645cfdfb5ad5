package com.belneren.mexue.adapter.growup;

import android.view.View;

/**
 * The retry button of the no-network view asks the adapter's owner to load again.
 */
class RetryClickListener implements View.OnClickListener {

    private final ShowGrowthDetailsAdapter adapter;

    RetryClickListener(ShowGrowthDetailsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listenerAdapter != null) {
            adapter.listenerAdapter.listenAdapter();
        }
    }
}
