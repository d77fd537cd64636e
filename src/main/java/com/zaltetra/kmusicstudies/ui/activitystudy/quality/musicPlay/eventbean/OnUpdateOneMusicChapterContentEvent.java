/*
 * Event carrying one TaskAudioBean from the lesson task detail response; the constructor stores
 * that reference, so sender and receiver share one object.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlay.eventbean;

import com.zaltetra.kmusicstudies.http.response.growup.LifeLessonPointTaskDetailBean;

public class OnUpdateOneMusicChapterContentEvent {
    public LifeLessonPointTaskDetailBean.DataBean.TaskAudioBean audioBean;

    public OnUpdateOneMusicChapterContentEvent(LifeLessonPointTaskDetailBean.DataBean.TaskAudioBean audioBean) {
        this.audioBean = audioBean;
    }
}
