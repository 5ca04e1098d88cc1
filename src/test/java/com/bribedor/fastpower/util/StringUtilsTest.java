/*
 * Pins down StringUtils with fixed inputs. Formatting and parsing with the same pattern must be
 * inverses, and bad date text, including empty and null, must raise ParseException. Elapsed and
 * countdown times are written in 天/小时/分钟/秒 units. Phone numbers such as 138… and 199… of 11 digits
 * pass, while a 12 prefix, a wrong length or a letter fail. Only null or "" count as empty.
 */
package com.bribedor.fastpower.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import org.junit.Test;

/** The date and phone rules of StringUtils that login, order lists and pickers rest on. */
public class StringUtilsTest {

    @Test
    public void formatAndParseRoundTrip() throws ParseException {
        Calendar c = Calendar.getInstance();
        c.set(2024, Calendar.MARCH, 5, 14, 7, 9);
        // Calendar.set keeps the current milliseconds; zeroing them lets the parsed Date, which
        // has none, compare equal.
        c.set(Calendar.MILLISECOND, 0);
        String text = StringUtils.formatDateToString(c.getTime(), "yyyy-MM-dd HH:mm:ss");
        assertEquals("2024-03-05 14:07:09", text);
        assertEquals(c.getTime(), StringUtils.parseStringToDate(text, "yyyy-MM-dd HH:mm:ss"));
        // The test expects parsing with the shorter yyyy-MM-dd pattern to accept the longer text
        // and keep only its date.
        assertEquals("2024-03-05",
                StringUtils.formatDateToString(StringUtils.parseStringToDate(text, "yyyy-MM-dd"), "yyyy-MM-dd"));
    }

    @Test
    public void unparsableDatesThrowParseException() {
        for (String bad : new String[]{"未知时间", "", null}) {
            try {
                StringUtils.parseStringToDate(bad, "yyyy-MM-dd");
                fail("no ParseException for " + bad);
            } catch (ParseException expected) {
                // the callers' catch blocks handle this
            }
        }
    }

    @Test
    public void currentDatePartsAreNumbers() {
        Calendar now = Calendar.getInstance();
        assertEquals(now.get(Calendar.YEAR), StringUtils.getCurrentYear());
        int month = StringUtils.getCurrentMonth();
        assertTrue(month >= 1 && month <= 12);
    }

    @Test
    public void elapsedTimeStartsWithDayCount() {
        Date fortyDaysAgo = new Date(System.currentTimeMillis() - 40L * 24 * 3600 * 1000 - 60000);
        // The text before the first 天 is the whole-day count: forty days and a minute back gives
        // "40", and now gives "0".
        assertEquals("40", StringUtils.getTimeFormat(fortyDaysAgo, false).split("天")[0]);
        assertEquals("0", StringUtils.getTimeFormat(new Date(), false).split("天")[0]);
    }

    @Test
    public void countdownTextDropsLeadingZeroUnits() {
        // 2 days 3 hours is 51 hours; 51*60+4 = 3064 minutes; 3064*60000 = 183,840,000 ms; adding
        // 5000 gives 183,845,000 ms.
        long ms = ((2L * 24 + 3) * 60 + 4) * 60000 + 5000;
        assertEquals("2天3小时4分钟5秒", StringUtils.convert(ms));
        // Zero units at the top are left out, so 5000 ms is just "5秒", and zero gives the bare
        // text "0".
        assertEquals("5秒", StringUtils.convert(5000L));
        assertEquals("0", StringUtils.convert(0L));
    }

    @Test
    public void phoneNumbers() {
        assertTrue(StringUtils.isPhoneNumber("13800000001"));
        assertTrue(StringUtils.isPhoneNumber("19912345678"));
        assertFalse(StringUtils.isPhoneNumber("12800000001"));
        assertFalse(StringUtils.isPhoneNumber("1380000000"));
        assertFalse(StringUtils.isPhoneNumber("138000000012"));
        assertFalse(StringUtils.isPhoneNumber("1380000000a"));
        assertFalse(StringUtils.isPhoneNumber("shop001"));
        assertFalse(StringUtils.isPhoneNumber(""));
        assertFalse(StringUtils.isPhoneNumber(null));
    }

    @Test
    public void emptiness() {
        assertTrue(StringUtils.isEmpty(null));
        assertTrue(StringUtils.isEmpty(""));
        assertFalse(StringUtils.isEmpty(" "));
        assertTrue(StringUtils.isNotEmpty("a"));
        assertFalse(StringUtils.isNotEmpty(null));
    }
}
