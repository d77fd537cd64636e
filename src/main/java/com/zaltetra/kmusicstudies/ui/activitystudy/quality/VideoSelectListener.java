/*
 * Turns each chosen video's path into a grid item and appends them together to the grid of the
 * parent menu listener. Unlike the album and camera listeners, it starts no cloud upload, and
 * cancelling does nothing.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.quality;

import com.hjq.http.EasyLog;
import com.zaltetra.kmusicstudies.ui.activity.VideoSelectActivity;
import com.zaltetra.kmusicstudies.widget.ninegridview.NineGridBean;

import java.util.ArrayList;
import java.util.List;

class VideoSelectListener implements VideoSelectActivity.OnVideoSelectListener {
    final PhotoMenuListener parent;

    VideoSelectListener(PhotoMenuListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSelected(List<VideoSelectActivity.VideoBean> data) {
        List<NineGridBean> dataList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            // Each item keeps the local video path as its origin URL.
            NineGridBean nineGirdData = new NineGridBean(data.get(i).getVideoPath());
            dataList.add(nineGirdData);
            EasyLog.print(data.get(i) + "wwwwwwwwwww");
        }
        parent.ninegridview.addDataList(dataList);
        EasyLog.print(data.size() + "wwwwwwwwwww");
    }

    @Override
    public void onCancel() {

    }
}
