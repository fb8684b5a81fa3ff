// Stand-in for AndFrame's base exception (AfException).
package com.andframe.g;

public class a extends RuntimeException {
    public a() {
        super();
    }

    public a(String message) {
        super(message);
    }
}
