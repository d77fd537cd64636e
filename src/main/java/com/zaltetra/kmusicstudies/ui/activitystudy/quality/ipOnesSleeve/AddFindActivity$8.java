/*
 * Load-more listener for the activity's task list: each pull-up adds one to the activity's
 * pageTask counter, then calls getTaskData.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.quality.ipOnesSleeve;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

class AddFindActivity$8 implements OnLoadMoreListener {
    final AddFindActivity activity;

    AddFindActivity$8(AddFindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        ++this.activity.pageTask;
        this.activity.getTaskData();
    }

}
