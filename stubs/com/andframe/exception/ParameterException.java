// Stand-in for AndFrame's exception for a missing or wrong screen parameter.
package com.andframe.exception;

public class ParameterException extends com.andframe.g.a {
    public ParameterException(String message) {
        super(message);
    }
}
