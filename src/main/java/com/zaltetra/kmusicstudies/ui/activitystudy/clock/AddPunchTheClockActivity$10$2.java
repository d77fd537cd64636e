/*
 * Handles the result of VideoSelectActivity, which the media menu opens when type is -1. Each
 * selected VideoBean's video path becomes a NineGridBean appended to the activity's nine-grid
 * view. The grid's full list is then written as JSON to the "listImageStr" preference. Unlike the
 * camera callback, this save does not check isTheClockAdd.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.clock;

import com.google.gson.Gson;
import com.hjq.http.EasyLog;
import com.zaltetra.kmusicstudies.ui.activity.VideoSelectActivity;
import com.zaltetra.kmusicstudies.utils.SpUtils;
import com.zaltetra.kmusicstudies.widget.ninegridview.NineGridBean;

import java.util.ArrayList;
import java.util.List;

class AddPunchTheClockActivity$10$2 implements   VideoSelectActivity.OnVideoSelectListener  {

                final /* synthetic */ AddPunchTheClockActivity$10 outer;

                AddPunchTheClockActivity$10$2(AddPunchTheClockActivity$10 activity$10) {
                    this.outer = activity$10;
                }

        @Override
        public void onCancel() {

        }

        @Override
        public void onSelected(List<VideoSelectActivity.VideoBean> datas) {
                    List<NineGridBean> list = new ArrayList();
                    for (int i = 0; i < datas.size(); i++) {
                        NineGridBean nineGirdData = new NineGridBean(datas.get(i).getVideoPath());
                        list.add(nineGirdData);
                        EasyLog.print(datas.get(i)+ "wwwwwwwwwww");
                    }
                    // Appending comes before the save, so the JSON written below reflects the grid
                    // including these videos.
                    this.outer.activity.ninegridview.addDataList(list);

                    // For type -1 the grid's edit-mode position is also saved under "videoPos",
                    // next to the JSON list.
                    if (this.outer.type==-1){
                        Gson gson = new Gson();
                        String data = gson.toJson(this.outer.activity.ninegridview.getDataList());
                        SpUtils.putString(this.outer.activity, "listImageStr", data);
                        SpUtils.putInt(this.outer.activity, "videoPos", this.outer.activity.ninegridview.getIsmIsEditModePos());
                    }else {
                        Gson gson = new Gson();
                        String data = gson.toJson(this.outer.activity.ninegridview.getDataList());
                        SpUtils.putString(this.outer.activity, "listImageStr", data);
                    }

                 }

    }
