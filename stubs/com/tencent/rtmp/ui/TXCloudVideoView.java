/*
 * Stand-in for TXCloudVideoView of the Tencent LiteAV SDK (native code, cannot load under
 * Robolectric). It is the view live video is rendered into; here it is a plain FrameLayout that
 * layouts can hold and the live-room code can pass around. No video is drawn.
 */
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
