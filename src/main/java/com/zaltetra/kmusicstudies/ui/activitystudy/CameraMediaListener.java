/*
 * Turns the file paths returned by the camera into NineGridBean items and appends them to the
 * activity's nine-grid view. The grid is saved as JSON under "listImageStr" only while the
 * activity's isTheClockAdd flag is set. In video mode (type -1), the grid's edit-mode position is
 * also saved under "videoPos".
 */
package com.zaltetra.kmusicstudies.ui.activitystudy;

import com.devil.library.media.listener.OnSelectMediaListener;
import com.google.gson.Gson;
import com.hjq.http.EasyLog;
import com.zaltetra.kmusicstudies.utils.SpUtils;
import com.zaltetra.kmusicstudies.widget.ninegridview.NineGridBean;

import java.util.ArrayList;
import java.util.List;

  class CameraMediaListener implements OnSelectMediaListener {
     final MediaMenuListener menuListener;

      CameraMediaListener(MediaMenuListener menuListener) {
          this.menuListener = menuListener;
      }

      @Override
      public void onSelectMedia(List<String> li_path) {
          EasyLog.print(li_path.size()+"qqqqqqqqq");
          List<NineGridBean> list=new ArrayList<>();
          for (int i = 0; i < li_path.size(); i++) {
              NineGridBean gridBean=new NineGridBean(li_path.get(i));
              list.add(gridBean);
          }
          // Appends rather than replaces, so items already in the grid stay, and the JSON below
          // covers the whole grid, old and new.
          menuListener.activity.ninegridview.addDataList(list);
          // Unlike the gallery and video listeners, nothing is persisted when this flag is false.
          if (menuListener.activity.isTheClockAdd){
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
      }
  }
