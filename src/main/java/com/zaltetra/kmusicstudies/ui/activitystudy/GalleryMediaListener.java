/*
 * Turns the paths chosen in the library's gallery picker into NineGridBean items and appends them
 * to the activity's nine-grid view. It then always saves the grid's full data list as JSON under
 * "listImageStr". When the menu's type is -1, it also saves the grid's edit-mode position under
 * "videoPos".
 */
package com.zaltetra.kmusicstudies.ui.activitystudy;

import com.devil.library.media.listener.OnSelectMediaListener;
import com.google.gson.Gson;
import com.hjq.http.EasyLog;
import com.zaltetra.kmusicstudies.utils.SpUtils;
import com.zaltetra.kmusicstudies.widget.ninegridview.NineGridBean;

import java.util.ArrayList;
import java.util.List;

  class GalleryMediaListener implements OnSelectMediaListener {
      final MediaMenuListener menuListener;

      GalleryMediaListener(MediaMenuListener menuListener) {
          this.menuListener = menuListener;
      }

      @Override
      public void onSelectMedia(List<String> li_path) {
          List<NineGridBean> list=new ArrayList<>();
          for (int i = 0; i < li_path.size(); i++) {
              NineGridBean gridBean=new NineGridBean(li_path.get(i));
              list.add(gridBean);
              EasyLog.print(li_path.get(i)+"wwwwwwwwwww");
          }
          // The append happens before serializing, so the saved JSON holds the earlier items plus
          // this selection.
          menuListener.activity.ninegridview.addDataList(list);
          EasyLog.print(li_path.size()+"wwwwwwwwwww");

          // Type -1 is the video mode chosen by MediaMenuListener, and only that mode records the
          // edit-mode position.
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
