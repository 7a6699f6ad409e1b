// Stand-in for the quexin media library's name helper (com.quexin.pickmedialib.t, not served): c()
// is a new file-name stem on every call (date, time and a counter).
package com.quexin.pickmedialib;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public final class t {
    private static final AtomicInteger counter = new AtomicInteger();

    public static String c() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ROOT).format(new Date()) + "_" + counter.incrementAndGet();
    }
}
