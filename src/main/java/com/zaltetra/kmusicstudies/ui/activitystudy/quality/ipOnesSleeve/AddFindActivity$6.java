/*
 * Handles a choice from a media menu for the activity. Item 0 opens the camera; any other item
 * opens the activity's own video picker when type is -1, or the library's multi-select gallery for
 * photos otherwise. Each path wraps the returned file paths in NineGridBean items and appends them
 * to the activity's nine-grid view. It then writes the grid's whole list as JSON to shared storage
 * under "listImageStr", and adds "videoPos" for video. The type captured at construction decides
 * video versus photo throughout, and the activity's grid, flag and cache directory are read on
 * each callback.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.quality.ipOnesSleeve;

import android.view.View;

import com.devil.library.media.MediaSelectorManager;
import com.devil.library.media.config.DVCameraConfig;
import com.devil.library.media.config.DVListConfig;
import com.devil.library.media.enumtype.DVMediaType;
import com.devil.library.media.listener.OnSelectMediaListener;
import com.google.gson.Gson;
import com.hjq.http.EasyLog;
import com.zaltetra.base.BaseDialog;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.ui.activity.VideoSelectActivity;
import com.zaltetra.kmusicstudies.ui.dialog.MenuDialog;
import com.zaltetra.kmusicstudies.utils.SpUtils;
import com.zaltetra.kmusicstudies.widget.ninegridview.NineGridBean;

import java.util.ArrayList;
import java.util.List;

class AddFindActivity$6 implements MenuDialog.OnListener<String> {
    /**
     * Media kind for this menu: -1 selects video in every branch below, and any other value
     * selects photos.
     */
    final int type;
    /**
     * Activity whose nine-grid view receives the picked files and whose context is used for
     * storage.
     */
    final AddFindActivity activity;
    AddFindActivity$6(AddFindActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onSelected(BaseDialog dialog, int position, String data) {
        if (position == 0) {
            // Uses the library's own camera rather than the system one, with no crop, files cached
            // in the activity's cache directory, maxDuration 300 and flash enabled; the media type
            // follows type, so -1 records video and anything else takes a photo.
            DVCameraConfig cameraConfig = MediaSelectorManager.getDefaultCameraConfigBuilder().isUseSystemCamera(false).needCrop(false).cropSize(1, 1, 200, 200).mediaType(this.type == -1 ? DVMediaType.VIDEO : DVMediaType.PHOTO).fileCachePath(this.activity.getCacheDir().getPath()).maxDuration(300).flashLightEnable(true).build();
            MediaSelectorManager.openCameraWithConfig(this.activity, cameraConfig, new OnSelectMediaListener() {
                @Override
                public void onSelectMedia(List<String> li_path) {
                    EasyLog.print(li_path.size() + "qqqqqqqqq");
                    List<NineGridBean> list = new ArrayList<>();
                    // Each returned path becomes one grid item, in the order the picker returned
                    // them.
                    for (int i = 0; i < li_path.size(); i++) {
                        NineGridBean nineGirdData = new NineGridBean(li_path.get(i));
                        list.add(nineGirdData);
                    }
                    // addDataList appends to the items already shown rather than replacing them.
                    AddFindActivity$6.this.activity.ninegridview.addDataList(list);
                    // Unlike the two picker paths below, a camera result is written to storage
                    // only while the activity's isTheClockAdd flag is set; otherwise it stays in
                    // the grid alone.
                    if(AddFindActivity$6.this.activity.isTheClockAdd){
                        if (AddFindActivity$6.this.type == -1){
                            Gson gson = new Gson();
                            // The whole grid list is serialized, not just the new items, so the
                            // stored string matches the grid after this addition.
                            String data = gson.toJson(AddFindActivity$6.this.activity.ninegridview.getDataList());
                            SpUtils.putString(AddFindActivity$6.this.activity, "listImageStr", data);
                            // For video, the grid's edit-mode position is saved alongside the list
                            // under "videoPos".
                            SpUtils.putInt(AddFindActivity$6.this.activity,"videoPos",AddFindActivity$6.this.activity.ninegridview.getIsmIsEditModePos());
                        }else{
                            Gson gson = new Gson();
                            String data = gson.toJson(AddFindActivity$6.this.activity.ninegridview.getDataList());
                            SpUtils.putString(AddFindActivity$6.this.activity, "listImageStr", data);
                        }
                    }
                }
            });

        } else if (this.type == -1) {
            // Reached for any item other than 0 when type is -1: videos come from the app's
            // VideoSelectActivity rather than the library gallery.
            VideoSelectActivity.start(this.activity.getActivity(), new VideoSelectActivity.OnVideoSelectListener() {
                @Override
                public void onSelected(List<VideoSelectActivity.VideoBean> datas) {
                    List<NineGridBean> list = new ArrayList<>();
                    for (int i = 0; i < datas.size(); i++) {
                        // Each bean is built from the selected video's file path.
                        NineGridBean nineGirdData = new NineGridBean(datas.get(i).getVideoPath());
                        list.add(nineGirdData);
                        EasyLog.print(datas.get(i)+"wwwwwwwwwww");
                    }
                    AddFindActivity$6.this.activity.ninegridview.addDataList(list);
                    EasyLog.print(datas.size()+"wwwwwwwwwww");
                    // Type is -1 whenever this branch runs, so the first block, which also stores
                    // videoPos, is the one taken.
                    if(AddFindActivity$6.this.type == -1){
                        Gson gson = new Gson();
                        String data = gson.toJson(AddFindActivity$6.this.activity.ninegridview.getDataList());
                        SpUtils.putString(AddFindActivity$6.this.activity, "listImageStr", data);
                        SpUtils.putInt(AddFindActivity$6.this.activity,"videoPos",AddFindActivity$6.this.activity.ninegridview.getIsmIsEditModePos());
                    }else{
                        Gson gson = new Gson();
                        String data = gson.toJson(AddFindActivity$6.this.activity.ninegridview.getDataList());
                        SpUtils.putString(AddFindActivity$6.this.activity, "listImageStr", data);
                    }
                }

                // Cancelling the video picker leaves the grid and storage untouched.
                @Override
                public void onCancel() {
                }
            });
        } else {
            // Only photos reach this branch because type is not -1, so maxNum resolves to 9 minus
            // the grid's current size. For example, with 4 photos already shown, between 1 and 5
            // more may be picked; the photo variants of media type and right title are chosen.
            DVListConfig listConfig = MediaSelectorManager.getDefaultListConfigBuilder().multiSelect(true).maxNum(this.type == -1 ? 1 : 9 - this.activity.ninegridview.getDataList().size()).minNum(1).checkIconResource(R.mipmap.icon_dv_checked).unCheckIconResource(R.mipmap.icon_dv_unchecked).statusBarColor(-1).listSpanCount(3).statusBarLightMode(true).mediaType(this.type == -1 ? DVMediaType.VIDEO : DVMediaType.PHOTO).backResourceId(R.drawable.news_nav_icon_back).rigntTitleText(this.type == -1 ? "所有视频":"所有图片").rightTitleTextColor(this.activity.getResources().getColor(R.color.text_6CD893)).rightTitleVisibility(View.VISIBLE).title("选择").titleTextColor(this.activity.getResources().getColor(R.color.text_404046)).titleBgColor(-1).sureBtnText("确定").sureBtnTextColor(-1).sureBtnBgColor(this.activity.getResources().getColor(R.color.text_6CD893)).fileCachePath(this.activity.getCacheDir().getPath()).hasPreview(true).quickLoadVideoThumb(true).build();
            MediaSelectorManager.openSelectMediaWithConfig(this.activity, listConfig, new OnSelectMediaListener() {
                @Override
                public void onSelectMedia(List<String> li_path) {
                    List<NineGridBean> list = new ArrayList<>();
                    for (int i = 0; i < li_path.size(); i++) {
                        NineGridBean nineGirdData = new NineGridBean(li_path.get(i));
                        list.add(nineGirdData);
                        EasyLog.print(li_path.get(i)+"wwwwwwwwwww");
                    }
                    AddFindActivity$6.this.activity.ninegridview.addDataList(list);
                    EasyLog.print(li_path.size()+"wwwwwwwwwww");
                    // Type is not -1 here, so the else block runs and only listImageStr is
                    // written.
                    if(AddFindActivity$6.this.type == -1){
                        Gson gson = new Gson();
                        String data = gson.toJson(AddFindActivity$6.this.activity.ninegridview.getDataList());
                        SpUtils.putString(AddFindActivity$6.this.activity, "listImageStr", data);
                        SpUtils.putInt(AddFindActivity$6.this.activity,"videoPos",AddFindActivity$6.this.activity.ninegridview.getIsmIsEditModePos());
                    }else{
                        Gson gson = new Gson();
                        String data = gson.toJson(AddFindActivity$6.this.activity.ninegridview.getDataList());
                        SpUtils.putString(AddFindActivity$6.this.activity, "listImageStr", data);
                    }
                }
            });
        }
    }

    /**
     * Dismissing the menu without a choice does nothing.
     */
    @Override
    public void onCancel(BaseDialog dialog) {

    }

}
