package com.belneren.mexue.adapter.growup;

import android.widget.TextView;

/**
 * The view of a class row of {@link ClassListAdapter}.
 */
class ClassListViewHolder {

    final ClassListAdapter adapter;

    TextView classNameText;

    ClassListViewHolder(ClassListAdapter adapter) {
        this.adapter = adapter;
    }
}
