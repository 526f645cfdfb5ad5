// Stand-in for SmartRefreshLayout 1.x (not served by any registry): the states a header or footer shows.
package com.scwang.smartrefresh.layout.api;

public enum RefreshState {
    None, Pulling, ReleaseToRefresh, Refreshing, RefreshFinish,
    PullUp, ReleaseToLoad, Loading, LoadFinish, NoMoreData
}
