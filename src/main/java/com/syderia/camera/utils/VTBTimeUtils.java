/*
 * Formats the current time in two ways: to the minute in the default locale for display, and as a
 * 14-digit stamp from year to second. Locale.US keeps the stamp's digits plain ASCII.
 */
package com.syderia.camera.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class VTBTimeUtils {
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date());
    }

    public static String getNowDate() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
    }
}
