/*
 * Stand-in for TCLocationHelper of the Xiaozhibo demo module (not served). The app only uses its
 * location callback type (HomeActivity implements it).
 */
package com.tencent.qcloud.xiaozhibo.anchor.prepare;

public class TCLocationHelper {

    private TCLocationHelper() {
    }

    public interface OnLocationListener {
        /**
         * code 0: located at lat/lng, location is the address text.
         */
        void onLocationChanged(int code, double lat, double lng, String location);
    }
}
