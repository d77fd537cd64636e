/*
 * Turns every path chosen in the album into a grid item and appends them, in order, to the grid
 * whose menu opened the picker. It then starts an upload run from index 0. That run covers the
 * whole grid, so earlier images are uploaded and registered again alongside the new ones.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.quality;

import com.devil.library.media.listener.OnSelectMediaListener;
import com.hjq.http.EasyLog;
import com.zaltetra.kmusicstudies.widget.ninegridview.NineGridBean;

import java.util.ArrayList;
import java.util.List;

class AlbumMediaListener implements OnSelectMediaListener {
    final PhotoMenuListener parent;

    AlbumMediaListener(PhotoMenuListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSelectMedia(List<String> li_path) {
        List<NineGridBean> dataList = new ArrayList<>();
        for (int i = 0; i < li_path.size(); i++) {
            NineGridBean nineGirdData = new NineGridBean(li_path.get(i));
            dataList.add(nineGirdData);
            EasyLog.print(li_path.get(i) + "wwwwwwwwwww");
        }
        parent.ninegridview.addDataList(dataList);
        EasyLog.print(li_path.size() + "wwwwwwwwwww");

        // 选择完成后上传到云端
        parent.activity.setImageCloud(0, parent.type, parent.ninegridview);
    }
}
