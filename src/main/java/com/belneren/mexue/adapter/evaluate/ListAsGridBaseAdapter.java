package com.belneren.mexue.adapter.evaluate;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * Shows a list's items as a grid: each row of the list holds numColumns cells side by side, made
 * by the subclass's getItemView. A tap on a cell is passed on with the item's position.
 */
public abstract class ListAsGridBaseAdapter extends BaseAdapter {

	private final Context context;
	private int numColumns = 1;
	private SmallRedFlowersAdapter.GridItemClickListener onGridClickListener;

	public ListAsGridBaseAdapter(Context context) {
		this.context = context;
	}

	public void setNumColumns(int numColumns) {
		this.numColumns = Math.max(1, numColumns);
		notifyDataSetChanged();
	}

	public void setOnGridClickListener(SmallRedFlowersAdapter.GridItemClickListener listener) {
		this.onGridClickListener = listener;
	}

	/** The number of items (cells). */
	public abstract int getItemCount();

	/** The view of the item at position, reusing convertView when it is not null. */
	protected abstract View getItemView(int position, View convertView, ViewGroup parent);

	@Override
	public int getCount() {
		return (getItemCount() + numColumns - 1) / numColumns;
	}

	@Override
	public View getView(int row, View convertView, ViewGroup parent) {
		LinearLayout rowLayout;
		if (convertView instanceof LinearLayout && ((LinearLayout) convertView).getChildCount() == numColumns) {
			rowLayout = (LinearLayout) convertView;
		} else {
			rowLayout = new LinearLayout(context);
			rowLayout.setOrientation(LinearLayout.HORIZONTAL);
		}
		for (int column = 0; column < numColumns; column++) {
			final int position = row * numColumns + column;
			View oldCell = column < rowLayout.getChildCount() ? rowLayout.getChildAt(column) : null;
			if (position < getItemCount()) {
				final View cell = getItemView(position, oldCell, rowLayout);
				cell.setVisibility(View.VISIBLE);
				cell.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (onGridClickListener != null) {
							onGridClickListener.onGridItemClicked(v, position, getItemId(position));
						}
					}
				});
				if (cell != oldCell) {
					if (oldCell != null) {
						rowLayout.removeViewAt(column);
					}
					rowLayout.addView(cell, column, new LinearLayout.LayoutParams(0,
							ViewGroup.LayoutParams.WRAP_CONTENT, 1));
				}
			} else if (oldCell != null) {
				// An empty cell of the last row keeps its place in the row.
				oldCell.setVisibility(View.INVISIBLE);
			} else {
				// An empty cell of the last row keeps its place in the row.
				View emptyCell = getItemView(0, null, rowLayout);
				emptyCell.setVisibility(View.INVISIBLE);
				rowLayout.addView(emptyCell, column, new LinearLayout.LayoutParams(0,
						ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			}
		}
		return rowLayout;
	}
}
