package com.evvavex.spc.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Date helpers for the start screen's check: dates travel as yyyy-MM-dd text.
 */
public class TimeUtils {

    public static String dateToStr(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    /**
     * Whole days from date1 to date2, positive when date2 is later. Counted on UTC midnights, so
     * a daylight-saving change in between cannot cost a day.
     */
    public static long daysBetween(String date1, String date2) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        format.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        try {
            long from = format.parse(date1).getTime();
            long to = format.parse(date2).getTime();
            return TimeUnit.MILLISECONDS.toDays(to - from);
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
