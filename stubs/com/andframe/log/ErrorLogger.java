// Stand-in for AndFrame's error handler (AfExceptionHandler): writes the error to the Android log.
package com.andframe.log;

import android.util.Log;

public class ErrorLogger {
    public static void log(Throwable e, String remark) {
        Log.e("ErrorLogger", remark, e);
    }
}
