// Stand-in for SmartRefreshLayout 1.x (not served by any registry): the refresh layout's interface, written from the app's calls.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    /** Whether pulling up at the end loads more. */
    RefreshLayout setEnableLoadMore(boolean enabled);

    /** Whether reaching the end of the list loads more by itself, without a pull. */
    RefreshLayout setEnableAutoLoadMore(boolean enabled);

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();

    /** Ends loading and shows that there is nothing more; a refresh clears that again. */
    RefreshLayout finishLoadMoreWithNoMoreData();
}
