// Stand-in for AndFrame's bundle wrapper (AfBundle): the fragment's arguments, handed to its created hook.
package com.andframe.h;

import android.os.Bundle;

public class a_2 {
    private final Bundle bundle;

    public a_2(Bundle bundle) {
        this.bundle = bundle == null ? new Bundle() : bundle;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
