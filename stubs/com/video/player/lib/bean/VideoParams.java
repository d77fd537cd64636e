/*
 * Stand-in for VideoParams of a video-player library (com.video.player.lib, not served): the
 * description of one video handed to a player (id, title, cover, URL, description, duration).
 * The setter names keep the library's spelling (setVideoiId, setDurtion).
 */
package com.video.player.lib.bean;

import java.io.Serializable;

public class VideoParams implements Serializable {

    private String videoiId;
    private String videoTitle;
    private String videoCover;
    private String videoUrl;
    private String videoDesp;
    private long durtion;

    public String getVideoiId() {
        return videoiId;
    }

    public void setVideoiId(String videoiId) {
        this.videoiId = videoiId;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoDesp() {
        return videoDesp;
    }

    public void setVideoDesp(String videoDesp) {
        this.videoDesp = videoDesp;
    }

    public long getDurtion() {
        return durtion;
    }

    public void setDurtion(long durtion) {
        this.durtion = durtion;
    }
}
