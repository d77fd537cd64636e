// Stand-in for EasyHttp (com.hjq.http, not served): how a request's parameters are sent.
package com.hjq.http.model;

public enum BodyType {
    /** Form fields (multipart when a parameter is a File or a list of Files). */
    FORM,
    /** One JSON object holding the parameters. */
    JSON
}
