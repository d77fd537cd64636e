// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served): the view shown below
// the content while it is pulled up or loading more.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshFooter {

    View getView();

    void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState);

    /** Shows or leaves the "no more data" text. */
    void setNoMoreData(boolean noMoreData);
}
