/*
 * Handles the media-source menu for the activity's nine-grid. Position 0 opens the library camera;
 * any other position opens VideoSelectActivity when type is -1, or the multi-select gallery
 * otherwise. Each path passes a result listener that holds this object, and that listener reaches
 * activity.ninegridview and type through it. Type -1 means video mode; any other value means photo
 * mode.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy;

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

 //媒体选择菜单事件
  class MediaMenuListener implements MenuDialog.OnListener<String> {

   /**
    * Shared by the three result listeners, which write the selected media into this activity's
    * grid.
    */
   final HomoWorksActivity activity;
    /**
     * -1 selects video capture and video listing; any other value selects photos. The result
     * listeners read it to decide whether to save "videoPos".
     */
    final  int type;

    MediaMenuListener(HomoWorksActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onSelected(BaseDialog dialog, int position, String string) {
        // The camera is offered in both modes; its media type follows type, and capture is capped
        // at 300 by maxDuration, with cropping off.
        if (position == 0) {
            //相机拍摄

            DVCameraConfig cameraConfig = MediaSelectorManager.getDefaultCameraConfigBuilder()
                    .isUseSystemCamera(false)//是否使用系统自带的相机
                    .needCrop(false)//是否需要裁剪
                    .cropSize(1, 1, 200, 200)//裁剪大小
                    .mediaType(type==-1?DVMediaType.VIDEO:DVMediaType.PHOTO)//媒体文件类型
                    .fileCachePath(activity.getCacheDir().getPath())//文件缓存路径
                    .maxDuration(300)//最长拍摄时间
                    .flashLightEnable(true)
                    .build();

            // Captured paths go to CameraMediaListener, which appends them and persists only when
            // the activity's isTheClockAdd flag is set.
            MediaSelectorManager.openCameraWithConfig(activity, cameraConfig, new CameraMediaListener(this));
        } else if (type == -1) {
            //选择视频
            VideoSelectActivity.start(activity.getActivity(), new VideoSelectListener(this));
        } else {
            //从相册选择
            //相册选择配置信息
            DVListConfig listConfig = MediaSelectorManager.getDefaultListConfigBuilder()
                    .multiSelect(true)//是否支持多选: true-多选, false-单选
                    .maxNum(type==-1?1:9-activity.ninegridview.getDataList().size())//最大多选数
                    .minNum(1)//最小多选数
                    .checkIconResource(R.mipmap.icon_dv_checked)//文件选中图标
                    .unCheckIconResource(R.mipmap.icon_dv_unchecked)//文件未选中图标
                    .statusBarColor(Color.WHITE)//状态栏颜色
                    .listSpanCount(3)//列表一行的数量
                    .statusBarLightMode(true)//是否将状态栏的字体颜色置黑
                    .mediaType(type==-1?DVMediaType.VIDEO:DVMediaType.PHOTO)//选择的媒体文件类型
                    .backResourceId(R.drawable.news_nav_icon_back)//返回按钮图标
                    .rigntTitleText(type==-1?"所有视频":"所有图片")//右上角的文本
                    .rightTitleTextColor(activity.getResources().getColor(R.color.text_6CD893))//右上角的文本颜色
                    .rightTitleVisibility(View.VISIBLE)//右上角的 view 是否可见
                    .title("选择")//列表顶部的标题
                    .titleTextColor(activity.getResources().getColor(R.color.text_404046))//标题文字颜色
                    .titleBgColor(Color.WHITE)//标题布局的背景颜色
                    .sureBtnText("确定")//确定按钮的文字
                    .sureBtnTextColor(Color.WHITE)//确定按钮的文字颜色
                    .sureBtnBgColor(activity.getResources().getColor(R.color.text_6CD893))//确定按钮的背景颜色
                    .fileCachePath(activity.getCacheDir().getPath())//文件缓存路径
                    .hasPreview(true)//是否可以预览
                    .quickLoadVideoThumb(true)//快速加载视频缩略图
                    .build();
            // The picker limit is 9 minus the items already in the grid, so with 3 present up to 6
            // more can be picked, with at least 1 required. Results go to GalleryMediaListener,
            // which appends them to the grid.
            MediaSelectorManager.openSelectMediaWithConfig(activity, listConfig, new GalleryMediaListener(this));
        }
    }

    /**
     * Dismissing the menu leaves the grid and the stored data unchanged.
     */
    @Override
    public void onCancel(BaseDialog dialog) {
    }
}
