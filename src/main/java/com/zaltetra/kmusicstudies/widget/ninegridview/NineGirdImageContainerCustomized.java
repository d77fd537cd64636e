package com.zaltetra.kmusicstudies.widget.ninegridview;

import android.content.Context;

/**
 * A tile of {@link NineGridViewCustomized}: the same picture tile, also used for the "add video",
 * "add picture" and "record audio" tiles of the clock-in editor.
 */
public class NineGirdImageContainerCustomized extends NineGirdImageContainer {

    public NineGirdImageContainerCustomized(Context context) {
        super(context);
    }
}
