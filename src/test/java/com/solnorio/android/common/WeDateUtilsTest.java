/*
 * Checks WeDateUtils: expireTime gives a time the given number of seconds ahead, in
 * DATE_TIME_FORMAT, and formatDate applies its millisecond offset from UTC whatever the default
 * zone's daylight saving.
 */
package com.solnorio.android.common;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class WeDateUtilsTest {

    @Test
    public void anExpiryIsSecondsFromNow() throws Exception {
        long now = System.currentTimeMillis();
        long expiry = new SimpleDateFormat(WeDateUtils.DATE_TIME_FORMAT, Locale.US).parse(WeDateUtils.expireTime(3600)).getTime();
        // 3600 s is 3,600,000 ms ahead; a 5 s margin allows for the time the calls take.
        assertTrue(Math.abs(expiry - now - 3600 * 1000) < 5000);
    }

    @Test
    public void anOffsetIsFromUtcInADaylightSavingSummerToo() {
        TimeZone zone = TimeZone.getDefault();
        // The default zone is changed for this check and restored in finally, so other tests keep
        // their zone.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            // 2024-07-01 00:00 UTC
            assertEquals("07-01 08:00", WeDateUtils.formatDate(new Date(1719792000000L), 8 * 3600 * 1000, "MM-dd HH:mm"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
