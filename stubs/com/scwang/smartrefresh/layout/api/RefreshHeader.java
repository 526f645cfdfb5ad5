// Stand-in for SmartRefreshLayout 1.x (not served by any registry): a refresh header view.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {

    View getView();

    /** Shows the state: pulling (not far enough), release to refresh, refreshing, or done. */
    void onStateChanged(RefreshState state);
}
