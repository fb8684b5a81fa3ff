// Stand-in for AndFrame's device info helper (AfDeviceInfo).
package com.andframe.helper.device;

import android.content.Context;
import android.os.Build;

public class DeviceHelper {
    public final String model;
    public final String osVersion;

    public DeviceHelper(Context context) {
        model = Build.MODEL;
        osVersion = Build.VERSION.RELEASE;
    }
}
