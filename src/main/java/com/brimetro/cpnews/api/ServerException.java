/*
 * Carries the ServerError parsed from a failed reply and uses its message as the exception
 * message; the no-argument constructor leaves serverError null.
 */
package com.brimetro.cpnews.api;

import com.brimetro.cpnews.model.receive.ServerError;

public class ServerException extends com.andframe.g.a {
    public ServerError serverError;

    public ServerException() {
        super();
    }

    public ServerException(ServerError serverError) {
        super(serverError.getMessage());
        this.serverError = serverError;
    }
}
