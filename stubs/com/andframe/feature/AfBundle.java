// Stand-in for AndFrame's bundle wrapper (AfBundle): the fragment's arguments, handed to its created hook.
package com.andframe.feature;

import android.os.Bundle;

public class AfBundle {
    private final Bundle bundle;

    public AfBundle(Bundle bundle) {
        this.bundle = bundle == null ? new Bundle() : bundle;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
