// Stand-in for AndFrame's time span (AfTimeSpan) over milliseconds.
package com.andframe.util.lang;

public class AfTimeSpan {
    private final long millis;

    public AfTimeSpan(long millis) {
        this.millis = millis;
    }

    /** Whole days. */
    public int getDays() {
        return (int) (millis / (24L * 60 * 60 * 1000));
    }
}
