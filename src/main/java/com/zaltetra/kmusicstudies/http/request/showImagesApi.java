/*
 * Asks for the class photos of one base by base_id and returns them as a list of image addresses,
 * one DataDTO per photo.
 */
package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * The class photos (上课风采) of a base.
 */
public class showImagesApi implements IRequestApi {
    @Override
    public String getApi() {
        return "v2/base/showImages";
    }

    private String base_id;

    public showImagesApi setBase_id(String base_id) {
        this.base_id = base_id;
        return this;
    }

    public static class Bean {

        private List<DataDTO> data;

        public List<DataDTO> getData() {
            return data;
        }

        public static class DataDTO {

            /**
             * Only the address is mapped; any other keys in each photo object are not read into
             * this class.
             */
            private String url;

            public String getUrl() {
                return url;
            }
        }
    }
}
