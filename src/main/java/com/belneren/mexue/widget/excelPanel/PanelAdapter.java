package com.belneren.mexue.widget.excelPanel;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Cells of a ScrollablePanel, addressed by row and column. Row 0 is the header row and column 0
 * the header column.
 */
public abstract class PanelAdapter {

    public abstract int getRowCount();

    public abstract int getColumnCount();

    public int getItemViewType(int row, int column) {
        return 0;
    }

    public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(RecyclerView.ViewHolder holder, int row, int column);
}
