/*
 * Holds play-info constants, including an enum that pairs each video encryption type with the
 * string that getValue returns.
 */
package com.zaltetra.kmusicstudies.play.protocol;

public class PlayInfoConstant {

    /**
     * 视频的加密方式 SimpleAES WIDEVINE
     */
    public enum EncyptedUrlType {
        SIMPLEAES("SimpleAES"),
        WIDEVINE("widevine");

        EncyptedUrlType(String type) {
            value = type;
        }
        public String getValue() {
            return value;
        }
        private String value;
    }

}
