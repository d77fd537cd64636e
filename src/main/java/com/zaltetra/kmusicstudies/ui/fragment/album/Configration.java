/*
 * Holds string keys under which an advertisement picture and its last display time are saved.
 */
package com.zaltetra.kmusicstudies.ui.fragment.album;

public class Configration {
    //保存广告图片
    public static final String SP_ADVERTISEMENT_PICTURE = "advertisement_picture";

    //保存最后广告显示时间
    public static final String SP_ADVERTISEMENT_LAST_SHOW_TIME =
            "advertisement_last_show_time";
}
