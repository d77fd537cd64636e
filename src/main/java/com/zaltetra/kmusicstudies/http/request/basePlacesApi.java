/*
 * Asks lifeSpreader/basePlaces for the places of the base a term visits, sending the term's id.
 * The reply's data list holds one DataDTO per place, each with an id and a name.
 */
package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * The places (stations) of the base a term visits.
 */
public class basePlacesApi implements IRequestApi {
    @Override
    public String getApi() {
        return "lifeSpreader/basePlaces";
    }

    private String id; // the term

    public basePlacesApi setId(String id) {
        this.id = id;
        return this;
    }

    public static class Bean {

        private List<DataDTO> data;

        public List<DataDTO> getData() {
            return data;
        }

        public static class DataDTO {

            /**
             * The place's own id, distinct from the term id sent in the request.
             */
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
