// Stand-in for AndFrame's base exception (AfException).
package com.andframe.g;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class a extends RuntimeException {
    public a() {
        super();
    }

    public a(String message) {
        super(message);
    }

    /** Text for the user: the tip, then what went wrong (a network failure in plain words). */
    public static String a(Throwable e, String tip) {
        String message;
        if (e instanceof SocketException || e instanceof SocketTimeoutException || e instanceof UnknownHostException) {
            message = "网络连接失败，请检查网络";
        } else if (e.getMessage() != null) {
            message = e.getMessage();
        } else {
            message = e.getClass().getSimpleName();
        }
        return tip == null || tip.length() == 0 ? message : tip + "：" + message;
    }
}
