/*
 * Shows a PanelAdapter's cells as a grid. A HorizontalScrollView holds one vertical RecyclerView
 * whose rows are horizontal LinearLayouts, so all rows scroll sideways together and only whole
 * rows are recycled. Each row keeps the cell holders it made, one per column. It asks the
 * PanelAdapter for a new cell only when the column count or a cell's view type changes, and it
 * rebinds every cell on each row bind. Rows appear only after setPanelAdapter, and
 * notifyDataSetChanged refreshes them after the data changes.
 */
package com.belneren.mexue.widget.excelPanel;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A table that scrolls both ways: rows scroll vertically, the whole table horizontally. Cells come
 * from a PanelAdapter.
 */
public class ScrollablePanel extends FrameLayout {

    private final RecyclerView rowsView;
    private PanelAdapter panelAdapter;

    public ScrollablePanel(Context context) {
        this(context, null);
    }

    public ScrollablePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        HorizontalScrollView scrollView = new HorizontalScrollView(context);
        // Fill viewport stretches the row list to at least the visible width when the table is
        // narrower than the screen.
        scrollView.setFillViewport(true);
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        rowsView = new RecyclerView(context);
        rowsView.setLayoutManager(new LinearLayoutManager(context));
        // The wrapped width lets the row list grow as wide as its rows, and that width is what the
        // horizontal scroll view scrolls over.
        scrollView.addView(rowsView, new HorizontalScrollView.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setPanelAdapter(PanelAdapter panelAdapter) {
        this.panelAdapter = panelAdapter;
        // A new RowAdapter is set on each call, so rows built for a previous adapter are not kept
        // for reuse.
        rowsView.setAdapter(new RowAdapter());
    }

    /**
     * Rebinds every cell after the adapter's data changed.
     */
    public void notifyDataSetChanged() {
        if (rowsView.getAdapter() != null) {
            rowsView.getAdapter().notifyDataSetChanged();
        }
    }

    private static class RowHolder extends RecyclerView.ViewHolder {
        final LinearLayout row;
        /**
         * cells and types are parallel arrays indexed by column. They hold the holder made for
         * that column and the view type it was made with.
         */
        RecyclerView.ViewHolder[] cells = new RecyclerView.ViewHolder[0];
        int[] types = new int[0];

        RowHolder(LinearLayout row) {
            super(row);
            this.row = row;
        }
    }

    private class RowAdapter extends RecyclerView.Adapter<RowHolder> {

        @Override
        public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RowHolder(row);
        }

        @Override
        public void onBindViewHolder(RowHolder holder, int row) {
            int columns = panelAdapter.getColumnCount();
            // A change in column count discards every cell of this row. For example, going from 5
            // to 6 columns rebuilds all six cells.
            if (holder.cells.length != columns) {
                holder.cells = new RecyclerView.ViewHolder[columns];
                holder.types = new int[columns];
                holder.row.removeAllViews();
            }
            for (int column = 0; column < columns; column++) {
                int type = panelAdapter.getItemViewType(row, column);
                // A cell is created only for an empty slot or a changed view type; otherwise the
                // existing holder is rebound, which is the reuse within a row.
                if (holder.cells[column] == null || holder.types[column] != type) {
                    RecyclerView.ViewHolder cell = panelAdapter.onCreateViewHolder(holder.row, type);
                    View old = holder.cells[column] == null ? null : holder.cells[column].itemView;
                    if (old != null) {
                        holder.row.removeView(old);
                    }
                    // The old view of this column was removed just before, so adding at index
                    // column keeps the row's children in column order.
                    holder.row.addView(cell.itemView, column);
                    holder.cells[column] = cell;
                    holder.types[column] = type;
                }
                panelAdapter.onBindViewHolder(holder.cells[column], row, column);
            }
        }

        @Override
        public int getItemCount() {
            // There are zero rows until an adapter is set, so the list shows nothing before
            // setPanelAdapter.
            return panelAdapter == null ? 0 : panelAdapter.getRowCount();
        }
    }
}
