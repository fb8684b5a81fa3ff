// Stand-in for AndFrame's date formats (AfDateFormat).
package com.andframe.util.lang;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormats {
    public static final DateFormat DATE_TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    public static String format(Date date) {
        return DATE_TIME.format(date);
    }
}
