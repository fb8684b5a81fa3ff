/*
 * Thrown by BaseApi.request when the HTTP status is not 200; both constructors only forward to the
 * parent.
 */
package com.brimetro.cpnews.api;

public class ApiException extends com.andframe.g.a {
    public ApiException() {
        super();
    }

    public ApiException(String detailMessage) {
        super(detailMessage);
    }
}
