/*
 * A Robolectric shadow that replaces Environment.getExternalStorageState, so every call during a
 * test reports MEDIA_MOUNTED. Code that checks for external storage therefore takes its
 * storage-present path.
 */
package com.brimetro.cpnews;

import android.os.Environment;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The host's phone has its storage mounted, as phones have (Robolectric's own reports none). Registered for every run
 * in robolectric.properties.
 */
@Implements(Environment.class)
public class MountedStorage extends ShadowEnvironment {
    @Implementation
    protected static String getExternalStorageState() {
        return Environment.MEDIA_MOUNTED;
    }
}
