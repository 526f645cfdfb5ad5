// Stand-in for SmartRefreshLayout 1.x (not served by any registry): a load-more footer view.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshFooter {

    View getView();

    /** Shows the state: pulling, release to load, loading, done, or nothing more. */
    void onStateChanged(RefreshState state);
}
