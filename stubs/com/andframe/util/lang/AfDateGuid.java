// Stand-in for AndFrame's time-based id (AfDateGuid): digits of the current time plus a sequence.
package com.andframe.util.lang;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AfDateGuid {
    private static int sequence;

    public static synchronized String newGuid() {
        sequence = (sequence + 1) % 1000;
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date()) + String.format(Locale.US, "%03d", sequence);
    }
}
