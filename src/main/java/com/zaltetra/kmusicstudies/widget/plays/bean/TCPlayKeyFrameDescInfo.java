package com.zaltetra.kmusicstudies.widget.plays.bean;

/** A marked point of a video: its time in seconds and what happens there. */
public class TCPlayKeyFrameDescInfo {

    public String content;
    public float time;
}
