/*
 * Requests "clock/poster" for one id and defines Bean, the shape of the answer. Bean holds a name,
 * a description, a link url and a nested image object. It has only getters, so its values come
 * from whatever fills the fields from the answer.
 */
package com.zaltetra.kmusicstudies.http.request.clock;

import com.hjq.http.config.IRequestApi;

public class ClockposterApi implements IRequestApi {
    @Override
    public String getApi() {
        return "clock/poster";
    }
    String id;

    public ClockposterApi setId(String id) {
        this.id = id;
        return this;
    }

    /**
     * The poster shared as a WeChat news card.
     */
    public static class Bean {

        private String name;
        private String description;
        private ImageBean image;
        private String url;

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        /** The picture's url (the answer carries the picture as {url}). */
        public String getImage() {
            // If the image object is missing, this returns an empty string instead of null, so
            // callers need no null check. An image object that has no url still returns null.
            return image == null ? "" : image.url;
        }

        public String getUrl() {
            return url;
        }

        /**
         * The url field here is read only through Bean.getImage.
         */
        static class ImageBean {
            private String url;
        }
    }
}
