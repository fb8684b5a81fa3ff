// Stand-in for AndFrame's image effect (AfImageService.Effect).
package com.andframe.l;

public enum d {
    /** Cut to a circle. */
    ROUND
}
