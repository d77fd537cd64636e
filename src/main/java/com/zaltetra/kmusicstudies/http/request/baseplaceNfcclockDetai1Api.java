/*
 * Asks lifeSpreader/basePlaceNfcClockDetail for one NFC clock-in at a base place, sending
 * base_place_id and ring_clock_id. The reply's Bean holds the clock-in text and an images list
 * whose entries are told apart by type.
 */
package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * One NFC clock-in at a base place: its text and the photos and videos taken there.
 */
public class baseplaceNfcclockDetai1Api implements IRequestApi {
    @Override
    public String getApi() {
        return "lifeSpreader/basePlaceNfcClockDetail";
    }

    private String base_place_id;
    private String ring_clock_id;

    public baseplaceNfcclockDetai1Api setBase_place_id(String base_place_id) {
        this.base_place_id = base_place_id;
        return this;
    }

    /**
     * Stores the value in ring_clock_id, the field sent under that parameter name, and returns
     * this for chaining.
     */
    public baseplaceNfcclockDetai1Api setRing_cloc_id(String ring_clock_id) {
        this.ring_clock_id = ring_clock_id;
        return this;
    }

    public static class Bean {

        private String desc;
        private List<ImagesDTO> images;

        public String getDesc() {
            return desc;
        }

        public List<ImagesDTO> getImages() {
            return images;
        }

        public static class ImagesDTO {

            /**
             * Besides the entry's own url, a "4" entry carries a Video with a separate url and
             * name, so a caller branches on type before reading either.
             */
            private String type; // "3" picture, "4" video
            private String url;
            private Video video;

            public String getType() {
                return type;
            }

            public String getUrl() {
                return url;
            }

            public Video getVideo() {
                return video;
            }

            public static class Video {

                private String url;
                private String name;

                public String getUrl() {
                    return url;
                }

                public String getName() {
                    return name;
                }
            }
        }
    }
}
