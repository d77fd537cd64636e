/*
 * Names the order/personTerm path; the class declares one id field.
 */
package com.zaltetra.kmusicstudies.http.request.order;

import com.hjq.http.config.IRequestApi;

public class PersonTermApi implements IRequestApi {
    String id;

    @Override
    public String getApi() {
        return "order/personTerm";
    }
}
