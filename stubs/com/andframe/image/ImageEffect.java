// Stand-in for AndFrame's image effect (AfImageService.Effect).
package com.andframe.image;

public enum ImageEffect {
    /** Cut to a circle. */
    ROUND
}
