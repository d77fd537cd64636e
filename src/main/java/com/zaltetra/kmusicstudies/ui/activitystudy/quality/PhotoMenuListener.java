/*
 * Handles the photo menu choice for one grid. Index 0 opens the library's in-app camera in photo
 * or video mode. Any other index opens the album picker, or the app's video picker when type is
 * -1. Each picker reports back through a listener that keeps a reference to this object, which is
 * how the chosen paths reach the right grid and activity.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.quality;

import android.graphics.Color;
import android.view.View;

import com.devil.library.media.MediaSelectorManager;
import com.devil.library.media.config.DVCameraConfig;
import com.devil.library.media.config.DVListConfig;
import com.devil.library.media.enumtype.DVMediaType;
import com.zaltetra.base.BaseDialog;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.ui.activity.VideoSelectActivity;
import com.zaltetra.kmusicstudies.ui.dialog.MenuDialog;
import com.zaltetra.kmusicstudies.widget.ninegridview.NineGridView;

class PhotoMenuListener implements MenuDialog.OnListener<String> {
    /**
     * These fields are read by the media listeners to append paths to the right grid and start its
     * upload through this activity.
     */
    final AddPracticeRecordActivity activity;
    final int type;
    final NineGridView ninegridview;

    PhotoMenuListener(AddPracticeRecordActivity activity, int type, NineGridView ninegridview) {
        this.activity = activity;
        this.type = type;
        this.ninegridview = ninegridview;
    }

    @Override
    public void onSelected(BaseDialog dialog, int position, String string) {
        if (position == 0) {
            // The camera mode follows the grid type: -1 records video and any other type takes
            // photos. Captured files are cached in the app cache directory.
            final DVCameraConfig dvCameraConfig = MediaSelectorManager.getDefaultCameraConfigBuilder()
                    .isUseSystemCamera(false)
                    .needCrop(false)
                    .cropSize(1, 1, 200, 200)
                    .mediaType(type == -1 ? DVMediaType.VIDEO : DVMediaType.PHOTO)
                    .fileCachePath(activity.getCacheDir().getPath())
                    .maxDuration(300)//视频最大时长
                    .flashLightEnable(true)//是否是带闪光灯的相机
                    .build();
            MediaSelectorManager.openCameraWithConfig(activity, dvCameraConfig, new CameraMediaListener(this));
        } else if (type == -1) {
            VideoSelectActivity.start(activity, new VideoSelectListener(this));
        } else {
            final DVListConfig dvListConfig = MediaSelectorManager.getDefaultListConfigBuilder()
                    .multiSelect(true)
                    .maxNum(type == -1 ? 1 : 9 - ninegridview.getDataList().size())
                    .minNum(1)
                    .checkIconResource(R.mipmap.icon_dv_checked)
                    .unCheckIconResource(R.mipmap.icon_dv_unchecked)
                    .statusBarColor(Color.WHITE)
                    .listSpanCount(3)
                    .statusBarLightMode(true)
                    .mediaType(type == -1 ? DVMediaType.VIDEO : DVMediaType.PHOTO)
                    .backResourceId(R.drawable.news_nav_icon_back)
                    .rigntTitleText(type == -1 ? "所有视频" : "所有图片")
                    .rightTitleTextColor(activity.getResources().getColor(R.color.text_6CD893))
                    .rightTitleVisibility(View.VISIBLE)
                    .title("选择")
                    .titleTextColor(activity.getResources().getColor(R.color.text_404046))
                    .titleBgColor(Color.WHITE)
                    .sureBtnText("确定")
                    .sureBtnTextColor(Color.WHITE)
                    .sureBtnBgColor(activity.getResources().getColor(R.color.text_6CD893))
                    .fileCachePath(activity.getCacheDir().getPath())
                    .hasPreview(true)
                    .quickLoadVideoThumb(true)
                    .build();
            // Picked paths go to AlbumMediaListener, which appends them and uploads the whole
            // grid.
            MediaSelectorManager.openSelectMediaWithConfig(activity, dvListConfig, new AlbumMediaListener(this));
        }
    }

    @Override
    public void onCancel(BaseDialog dialog) {

    }
}
