/*
 * Wraps one LifeLessonPointTaskDetailBean.DataBean.TaskAudioBean, passed in at construction and
 * exposed as the public field audioBean for whoever receives the event.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlayOne.eventbean;

import com.zaltetra.kmusicstudies.http.response.growup.LifeLessonPointTaskDetailBean;

public class OnUpdateOneMusicChapterContentEvent {
    public LifeLessonPointTaskDetailBean.DataBean.TaskAudioBean audioBean;

    public OnUpdateOneMusicChapterContentEvent(LifeLessonPointTaskDetailBean.DataBean.TaskAudioBean audioBean) {
        this.audioBean = audioBean;
    }
}
