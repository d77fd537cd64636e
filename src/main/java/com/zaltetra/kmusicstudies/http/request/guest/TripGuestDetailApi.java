/*
 * Builds the guest trip-detail request: getApi returns the relative path, and the chained setter
 * stores the id of the trip.
 */
package com.zaltetra.kmusicstudies.http.request.guest;

import com.hjq.http.config.IRequestApi;

public class TripGuestDetailApi implements IRequestApi {
    @Override
    public String getApi() {
        return "guest/tripDetail";
    }
    String id;

    public TripGuestDetailApi setId(String id) {
        this.id = id;
        return this;
    }
}
