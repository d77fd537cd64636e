// Stand-in for EasyHttp (com.hjq.http, not served): lets a request choose its body type.
package com.hjq.http.config;

import com.hjq.http.model.BodyType;

public interface IRequestType {

    /** FORM (the default for requests without this interface) or JSON. */
    BodyType getType();
}
