// Stand-in for SmartRefreshLayout 1.x's RefreshState (not served): the states a pull passes through.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None,
    PullDownToRefresh,
    ReleaseToRefresh,
    RefreshReleased,
    Refreshing,
    ReleaseToTwoLevel,
    Loading
}
