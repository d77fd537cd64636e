/*
 * On each load-more gesture, increments the activity's pageTask before calling getTaskData, so the
 * counter is already advanced when that fetch starts.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

   class LoadMoreListener implements OnLoadMoreListener {
       final HomoWorksActivity activity;

       LoadMoreListener(HomoWorksActivity activity) {
           this.activity = activity;
       }

       @Override
       public void onLoadMore(RefreshLayout refreshLayout) {
           activity.pageTask++;
           activity.getTaskData();
       }
   }
