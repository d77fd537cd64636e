// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served): the states a
// SmartRefreshLayout goes through; headers and footers show them.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None,
    PullDownToRefresh,
    ReleaseToRefresh,
    Refreshing,
    RefreshFinish,
    PullUpToLoad,
    ReleaseToLoad,
    Loading,
    LoadFinish
}
