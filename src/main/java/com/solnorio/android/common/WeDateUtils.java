/*
 * Formats and parses dates with the pattern yyyy-MM-dd HH:mm:ss, with helpers for custom patterns,
 * offsets from now and fixed UTC offsets. The default pattern goes through a per-thread
 * SimpleDateFormat, because one SimpleDateFormat must not be used by several threads at once.
 * Custom patterns build a new formatter on each call. Parse failures are logged through WeLog and
 * return null.
 */
package com.solnorio.android.common;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class WeDateUtils {

    private static final String TAG = "WeDateUtils";

    /**
     * Each thread's formatter reads this when that thread first uses it, so reassigning it later
     * changes only threads that have not yet formatted or parsed.
     */
    public static String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private static final ThreadLocal<SimpleDateFormat> DEFAULT_DATE_FORMAT = new ThreadLocal<SimpleDateFormat>() {

        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat(DATE_TIME_FORMAT, Locale.US);
        }
    };

    public static String formatDate(Date date) {
        if (date != null) {
            return DEFAULT_DATE_FORMAT.get().format(date);
        } else {
            return "";
        }
    }

    /**
     * Adds expires_in seconds to the current time and formats the result with the default pattern;
     * a negative value gives a past time.
     */
    public static String expireTime(int expires_in) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.SECOND, expires_in);
        Date date = calendar.getTime();
        if (date != null) {
            return DEFAULT_DATE_FORMAT.get().format(date);
        } else {
            return "";
        }
    }

    public static Date parseDate(String dateStr) {
        try {
            if (!TextUtils.isEmpty(dateStr)) {
                return DEFAULT_DATE_FORMAT.get().parse(dateStr);
            }
        } catch (Exception e) {
            WeLog.d(TAG, e.getMessage());
        }
        return null;
    }

    public static Date parseDate(String dateStr, String format) {
        try {
            if (!TextUtils.isEmpty(dateStr)) {
                return new SimpleDateFormat(format, Locale.US).parse(dateStr);
            }
        } catch (Exception e) {
            WeLog.d(TAG, e.getMessage());
        }
        return null;
    }

    public static Date getCurDate() {
        return new Date();
    }

    public static String getCurDateStr() {
        return formatDate(new Date());
    }

    public static String getToday() {
        return formatDate(new Date(), "yyyy-MM-dd");
    }

    public static String formatDate(Date curDate, String format) {
        return new SimpleDateFormat(format, Locale.US).format(curDate);
    }

    /**
     * timeStamp is in seconds. It is multiplied by 1000 as a long and shown as MM-dd HH:mm in the
     * device's default time zone.
     */
    public static String formatDate(long timeStamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeStamp * 1000);
        Date date = calendar.getTime();
        return formatDate(date, "MM-dd HH:mm");
    }

    public static String formatDate(Date curDate, int offset, String format) {
        return formatDate(curDate, offset, new SimpleDateFormat(format, Locale.US));
    }

    /**
     * offset is in milliseconds from UTC, with no daylight saving; e.g. 28800000 formats as UTC+8.
     */
    private static String formatDate(Date curDate, int offset, SimpleDateFormat sdf) {
        TimeZone timeZone = TimeZone.getTimeZone("GMT");
        timeZone.setRawOffset(offset);
        sdf.setTimeZone(timeZone);
        return sdf.format(curDate);
    }
}
