package com.belneren.mexue.adapter.growup;

import android.widget.TextView;

/**
 * The view of a label of {@link SelectLabelAdapter}.
 */
class LabelViewHolder {

    final SelectLabelAdapter adapter;

    TextView labelText;

    LabelViewHolder(SelectLabelAdapter adapter) {
        this.adapter = adapter;
    }
}
