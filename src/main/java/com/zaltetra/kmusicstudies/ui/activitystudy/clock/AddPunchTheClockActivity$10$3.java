/*
 * Handles the paths picked in the multi-select gallery that the media menu opens for non-video
 * types. Each path becomes a NineGridBean appended to the activity's nine-grid view. The grid's
 * complete list is then persisted as JSON under "listImageStr", and for type -1 also the edit-mode
 * position under "videoPos". As in the video callback, isTheClockAdd is not consulted.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.clock;

import com.devil.library.media.listener.OnSelectMediaListener;
import com.google.gson.Gson;
import com.hjq.http.EasyLog;
import com.zaltetra.kmusicstudies.utils.SpUtils;
import com.zaltetra.kmusicstudies.widget.ninegridview.NineGridBean;

import java.util.ArrayList;
import java.util.List;

class AddPunchTheClockActivity$10$3 implements OnSelectMediaListener {

                final /* synthetic */ AddPunchTheClockActivity$10 outer;

                AddPunchTheClockActivity$10$3(AddPunchTheClockActivity$10 activity$10) {
                    this.outer = activity$10;
                }

                public void onSelectMedia(List<String> li_path) {
                    List<NineGridBean> list = new ArrayList();
                    for (int i = 0; i < li_path.size(); i++) {
                        NineGridBean nineGirdData = new NineGridBean(li_path.get(i));
                        list.add(nineGirdData);
                        EasyLog.print(li_path.get(i)+ "wwwwwwwwwww");
                    }
                    // The gallery was capped at 9 minus the grid's size when it opened; for
                    // example, with 4 items already present, at most 5 paths arrive here.
                    this.outer.activity.ninegridview.addDataList(list);
                    EasyLog.print(li_path.size()+ "wwwwwwwwwww");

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
