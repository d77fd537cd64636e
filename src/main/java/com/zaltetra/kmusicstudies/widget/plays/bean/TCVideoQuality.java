package com.zaltetra.kmusicstudies.widget.plays.bean;

/** One quality (resolution) a video is offered in: its index, name, title and stream URL. */
public class TCVideoQuality {

    public int index;
    public String name;
    public String title;
    public String url;

    public TCVideoQuality() {
    }

    public TCVideoQuality(int index, String title, String url) {
        this.index = index;
        this.title = title;
        this.url = url;
    }
}
