/*
 * Receives the videos chosen in VideoSelectActivity, wraps each video path in a NineGridBean and
 * appends them to the activity's nine-grid view. It then always saves the full grid as JSON under
 * "listImageStr". When the menu's type is -1, it also saves the grid's edit-mode position under
 * "videoPos".
 */
package com.zaltetra.kmusicstudies.ui.activitystudy;

import com.google.gson.Gson;
import com.hjq.http.EasyLog;
import com.zaltetra.kmusicstudies.ui.activity.VideoSelectActivity;
import com.zaltetra.kmusicstudies.utils.SpUtils;
import com.zaltetra.kmusicstudies.widget.ninegridview.NineGridBean;

import java.util.ArrayList;
import java.util.List;

  class VideoSelectListener implements VideoSelectActivity.OnVideoSelectListener {
       final MediaMenuListener menuListener;

        VideoSelectListener(MediaMenuListener menuListener) {
            this.menuListener = menuListener;
        }

        @Override
        public void onSelected(List<VideoSelectActivity.VideoBean> datas) {
            List<NineGridBean> list=new ArrayList<>();
            for (int i = 0; i < datas.size(); i++) {
                // The grid item is built from the video's file path, the same form as the paths
                // the camera and gallery listeners store.
                NineGridBean gridBean=new NineGridBean(datas.get(i).getVideoPath());
                list.add(gridBean);
                EasyLog.print(datas.get(i)+"wwwwwwwwwww");
            }
            // Appending keeps earlier items, so the JSON saved below reflects the combined grid.
            menuListener.activity.ninegridview.addDataList(list);
            EasyLog.print(datas.size()+"wwwwwwwwwww");
            if (menuListener.type==-1){
                Gson gson = new Gson();
                String data = gson.toJson(menuListener.activity.ninegridview.getDataList());
                SpUtils.putString(menuListener.activity,"listImageStr",data);
                SpUtils.putInt(menuListener.activity,"videoPos", menuListener.activity.ninegridview.getIsmIsEditModePos());
            }else {
                Gson gson = new Gson();
                String data = gson.toJson(menuListener.activity.ninegridview.getDataList());
                SpUtils.putString(menuListener.activity,"listImageStr",data);

            }
        }
        /**
         * Backing out of the video list adds nothing and leaves the saved data as it was.
         */
        @Override
        public void onCancel() {
        }
    }
