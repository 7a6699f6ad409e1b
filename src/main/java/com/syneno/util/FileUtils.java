/*
 * Copies files byte for byte and builds timestamp names with a random five-digit suffix; both
 * helpers are static and keep no state.
 */
package com.syneno.util;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;

public class FileUtils {

    /**
     * Returns false without touching dest when source is missing, not a regular file or
     * unreadable, and also when any read or write throws. Once dest opens, it is created or
     * overwritten.
     */
    public static boolean copyFile(String source, String dest) {
        try {
            File sourceFile = new File(source);
            if (!sourceFile.exists() || !sourceFile.isFile() || !sourceFile.canRead()) {
                return false;
            }
            try (FileInputStream fis = new FileInputStream(source);
                 FileOutputStream fos = new FileOutputStream(dest)) {

                // Transfer bytes from in to out
                byte[] buf = new byte[1024];
                int len;
                while ((len = fis.read(buf)) != -1) {
                    fos.write(buf, 0, len);
                }
                // Complete the write process
                fos.flush();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static String currentTimestampName() {
        return timestampName("yyyyMMdd_HHmmss");
    }

    public static String timestampName(String format) {
        if (TextUtils.isEmpty(format)) {
            format = "yyyyMMdd";
        }
        // A null or empty format falls back to the date alone. The locale is fixed, so the text
        // does not follow the device setting.
        SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.CHINA);
        String date = formatter.format(Calendar.getInstance().getTime());
        // nextDouble lies in [0, 1), so the suffix runs from 10000 to 99999 and always has five
        // digits; a draw of 0.5 gives 45000 + 10000 = 55000.
        String rand = String.valueOf((int) (new Random().nextDouble() * 90000) + 10000);
        return date + "_" + rand;
    }

}
