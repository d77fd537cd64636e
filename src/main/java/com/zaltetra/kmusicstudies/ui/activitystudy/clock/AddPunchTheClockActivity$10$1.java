/*
 * Takes the file paths returned by the camera opened from the media menu, wraps each in a
 * NineGridBean and appends them to the activity's nine-grid view. Only when the activity's
 * isTheClockAdd flag is set does it save the grid's whole data list as JSON under the
 * "listImageStr" preference. The outer listener's type then decides whether the grid's edit-mode
 * position is stored as well.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.clock;

import com.devil.library.media.listener.OnSelectMediaListener;
import com.google.gson.Gson;
import com.hjq.http.EasyLog;
import com.zaltetra.kmusicstudies.utils.SpUtils;
import com.zaltetra.kmusicstudies.widget.ninegridview.NineGridBean;

import java.util.ArrayList;
import java.util.List;

class AddPunchTheClockActivity$10$1 implements OnSelectMediaListener {

                final /* synthetic */ AddPunchTheClockActivity$10 outer;

                AddPunchTheClockActivity$10$1(AddPunchTheClockActivity$10 activity$10) {
                    this.outer = activity$10;
                }

                public void onSelectMedia(List<String> li_path) {
                    EasyLog.print(li_path.size() + "qqqqqqqqq");
                    List<NineGridBean> list = new ArrayList();
                    for (int i = 0; i < li_path.size(); i++) {
                        NineGridBean nineGirdData = new NineGridBean(li_path.get(i));

                        list.add(nineGirdData);
                    }
                    // The grid is updated before it is serialised, so the saved JSON holds both
                    // the earlier items and the new ones.
                    this.outer.activity.ninegridview.addDataList(list);

                    if (this.outer.activity.isTheClockAdd) {
                        // A type of -1 is the video case, and only that case also writes
                        // getIsmIsEditModePos() under "videoPos".
                        if (this.outer.type == -1) {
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

    }
