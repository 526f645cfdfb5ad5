/*
 * Contract for a pull-to-zoom view that exposes its header, zoom and root views, reads styled
 * attributes and reports its zoom state.
 */
package com.belneren.mexue.widget.pulltozoomview;

import android.content.res.TypedArray;
import android.view.View;

public interface IPullToZoom<T extends View> {
	View getHeaderView();

	T getPullRootView();

	View getZoomView();

	void handleStyledAttributes(TypedArray a);

	boolean isHideHeader();

	boolean isParallax();

	boolean isPullToZoomEnabled();

	boolean isZooming();
}
