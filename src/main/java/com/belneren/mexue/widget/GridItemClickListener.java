/*
 * Callback for a tap on a grid item, with the view, grid value and position.
 */
package com.belneren.mexue.widget;

import android.view.View;

public interface GridItemClickListener {
	void onGridItemClicked(View view, int grid, long position);
}
