/*
 * Request definition for my/students that sends no parameters of its own.
 */
package com.zaltetra.kmusicstudies.http.request.student;

import com.hjq.http.config.IRequestApi;

public class MyStudentsApi implements IRequestApi {
    @Override
    public String getApi() {
        return "my/students";
    }
}
