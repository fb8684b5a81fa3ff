// Stand-in for AndFrame's time span (AfTimeSpan) over milliseconds.
package com.andframe.j.b;

public class a {
    private final long millis;

    public a(long millis) {
        this.millis = millis;
    }

    /** Whole days. */
    public int a() {
        return (int) (millis / (24L * 60 * 60 * 1000));
    }
}
