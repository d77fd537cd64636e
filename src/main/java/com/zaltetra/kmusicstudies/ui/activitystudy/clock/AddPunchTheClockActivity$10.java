/*
 * Reacts to the item chosen in a MenuDialog for attaching media to the activity's nine-grid view.
 * The type given at construction steers every branch: -1 means video, and any other value means
 * photo. Position 0 opens the library camera with a $10$1 listener. Other positions send video
 * picks to VideoSelectActivity with $10$2 and photo picks to the multi-select gallery with $10$3.
 * Each of these listeners writes back into activity.ninegridview and the preferences.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.clock;

import com.devil.library.media.MediaSelectorManager;
import com.devil.library.media.config.DVCameraConfig;
import com.devil.library.media.enumtype.DVMediaType;
import com.zaltetra.base.BaseDialog;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.ui.activity.VideoSelectActivity;
import com.zaltetra.kmusicstudies.ui.dialog.MenuDialog;

 class AddPunchTheClockActivity$10 implements MenuDialog.OnListener<String> {

           final /* synthetic */  AddPunchTheClockActivity activity;

           final /* synthetic */  int type;

           AddPunchTheClockActivity$10(  AddPunchTheClockActivity activity,   int type) {
                this.activity = activity;
                this.type = type;
            }

            /**
             * Index 0 is treated as the camera entry, and every other index means choosing
             * existing files.
             */
            public void onSelected(BaseDialog dialog, int position, String text) {
                if (position == 0) {
                    // Uses the custom camera rather than the system one, with cropping off, so the
                    // 1:1 200x200 crop size is not applied. It records video when type is -1 and
                    // photos otherwise, caches files in the app cache directory, uses maxDuration
                    // 300 and allows the flash.
                    DVCameraConfig dvCameraConfig = MediaSelectorManager.getDefaultCameraConfigBuilder().isUseSystemCamera(false).needCrop(false).cropSize(1, 1, 200, 200).mediaType(type==-1?DVMediaType.VIDEO:DVMediaType.PHOTO).fileCachePath(activity.getCacheDir().getPath()).maxDuration(300).flashLightEnable(true).build();
                    MediaSelectorManager.openCameraWithConfig(activity, dvCameraConfig, new  AddPunchTheClockActivity$10$1(this) );
                    // Returning here ensures only one picker opens per menu choice.
                    return;
                }
                if (type==-1){
                    VideoSelectActivity.start(activity.getActivity(), new  AddPunchTheClockActivity$10$2(this));
                    return;
                }

                // Here type is not -1, so the gallery allows 1 up to 9 minus the current grid
                // size; for example, 3 items present gives maxNum 6. It uses a 3-column grid with
                // preview and fast video thumbnails, and caches to the app cache directory.
                MediaSelectorManager.openSelectMediaWithConfig(activity, MediaSelectorManager.getDefaultListConfigBuilder().multiSelect(true).maxNum(type == -1 ? 1 : 9 - activity.ninegridview.getDataList().size()).minNum(1).checkIconResource(R.mipmap.icon_dv_checked).unCheckIconResource(R.mipmap.icon_dv_unchecked).statusBarColor(-1).listSpanCount(3).statusBarLightMode(true).mediaType(type==-1?DVMediaType.VIDEO:DVMediaType.PHOTO).backResourceId(R.drawable.news_nav_icon_back).rigntTitleText(type==-1?"所有视频":"所有图片").rightTitleTextColor(activity.getResources().getColor(R.color.text_6CD893)).rightTitleVisibility(0).title("选择").titleTextColor(activity.getResources().getColor(R.color.text_404046)).titleBgColor(-1).sureBtnText("确定").sureBtnTextColor(-1).sureBtnBgColor(activity.getResources().getColor(R.color.text_6CD893)).fileCachePath(activity.getCacheDir().getPath()).hasPreview(true).quickLoadVideoThumb(true).build(),  new  AddPunchTheClockActivity$10$3(this));
            }

            /**
             * Dismissing the menu without choosing opens no picker.
             */
            public void onCancel(BaseDialog baseDialog) {
            }
        }
