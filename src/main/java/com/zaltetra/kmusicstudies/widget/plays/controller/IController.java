package com.zaltetra.kmusicstudies.widget.plays.controller;

import android.graphics.Bitmap;

import com.zaltetra.kmusicstudies.widget.plays.bean.TCPlayImageSpriteInfo;
import com.zaltetra.kmusicstudies.widget.plays.bean.TCPlayKeyFrameDescInfo;
import com.zaltetra.kmusicstudies.widget.plays.bean.TCVideoQuality;

import java.util.List;

/**
 * A player controller (the bars over the video). Play states: 1 playing, 2 paused, 3 loading,
 * 4 ended. Play types: 1 video on demand, 2 live, 3 live with time shift. Times are seconds.
 */
public interface IController {

    void setCallback(IControllerCallback callback);

    void setWatermark(Bitmap bmp, float x, float y);

    void show();

    void hide();

    void release();

    void updatePlayState(int playState);

    void setVideoQualityList(List<TCVideoQuality> list);

    void updateVideoQuality(TCVideoQuality videoQuality);

    void updateImageSpriteInfo(TCPlayImageSpriteInfo info);

    void updateKeyFrameDescInfo(List<TCPlayKeyFrameDescInfo> list);

    void updateTitle(String title);

    void updateVideoProgress(long current, long duration);

    void updatePlayType(int type);

    void setBackground(Bitmap bitmap);

    void showBackground();

    void hideBackground();
}
