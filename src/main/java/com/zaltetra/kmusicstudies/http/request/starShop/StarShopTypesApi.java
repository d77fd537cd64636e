/*
 * Request definition for starShop/types, scoped by a student_id string; setStudent_id stores it
 * and returns this so calls chain.
 */
package com.zaltetra.kmusicstudies.http.request.starShop;

import com.hjq.http.config.IRequestApi;

public class StarShopTypesApi implements IRequestApi {
    @Override
    public String getApi() {
        return "starShop/types";
    }

    String student_id;

    public StarShopTypesApi setStudent_id(String student_id) {
        this.student_id = student_id;
        return this;
    }
}
