package com.zaltetra.kmusicstudies.widget.plays.bean;

import java.util.List;

/** Thumbnails along the timeline (a sprite sheet's image URLs and its WebVTT index URL). */
public class TCPlayImageSpriteInfo {

    public List<String> imageUrls;
    public String webVttUrl;
}
