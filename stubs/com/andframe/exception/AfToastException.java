// Stand-in for AndFrame's exception whose message is shown to the user as it is (AfToastException).
package com.andframe.exception;

import com.andframe.g.a;

public class AfToastException extends a {
    public AfToastException(String message) {
        super(message);
    }
}
