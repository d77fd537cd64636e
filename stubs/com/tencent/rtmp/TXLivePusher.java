/*
 * Stand-in for TXLivePusher of the Tencent LiteAV SDK (native code, cannot load under
 * Robolectric). The app only names its background-music callback type (MLVBLiveRoomLive
 * .setBGMNofify), so only that is here; nothing is pushed.
 */
package com.tencent.rtmp;

public class TXLivePusher {

    /**
     * Background-music events of a pusher.
     */
    public interface OnBGMNotify {
        void onBGMStart();

        void onBGMProgress(long progress, long duration);

        void onBGMComplete(int err);
    }
}
