package com.zaltetra.kmusicstudies.ui.activitystudy.quality;

import com.devil.library.media.listener.OnSelectMediaListener;
import com.hjq.http.EasyLog;
import com.zaltetra.kmusicstudies.widget.ninegridview.NineGridBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps each captured path in a grid item and appends them all, in order, to the grid whose menu
 * opened the camera, then uploads the grid to the cloud as AlbumMediaListener does.
 */
class CameraMediaListener implements OnSelectMediaListener {
    final PhotoMenuListener parent;

    CameraMediaListener(PhotoMenuListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSelectMedia(List<String> li_path) {
        EasyLog.print(li_path.size() + "qqqqqqqqq");
        List<NineGridBean> dataList = new ArrayList<>();
        for (int i = 0; i < li_path.size(); i++) {
            NineGridBean nineGirdData = new NineGridBean(li_path.get(i));
            dataList.add(nineGirdData);
        }
        parent.ninegridview.addDataList(dataList);
        parent.activity.setImageCloud(0, parent.type, parent.ninegridview);
    }
}
