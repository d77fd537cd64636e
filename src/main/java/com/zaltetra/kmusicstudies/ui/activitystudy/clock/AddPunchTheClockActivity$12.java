/*
 * Loads the next page of tasks when the refresh layout asks for more, by bumping the activity's
 * pageTask counter and then calling getTaskData.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.clock;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

 class AddPunchTheClockActivity$12 implements OnLoadMoreListener {

    final /* synthetic */  AddPunchTheClockActivity activity;

     AddPunchTheClockActivity$12(  AddPunchTheClockActivity activity) {
        this.activity = activity;
    }

    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page number must rise first so that getTaskData fetches the following page.
        activity.pageTask++;
        activity.getTaskData();
    }
}
