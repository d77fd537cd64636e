package com.zaltetra.kmusicstudies.widget.plays;

/** What a {@link SuperPlayerView} plays: the stream or file URL, a title and the goods id it belongs to. */
public class SuperPlayerModel {

    public String url = "";
    public String title = "";
    public String goosid = "";

    public String getUrl() {
        return url;
    }
}
