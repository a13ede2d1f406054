/*
 * Checks text and object conversion: dates from four patterns, local dates from text, dates and
 * timestamps, and the value converters with their defaults for null.
 */
package kd.mpscmm.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.Date;

import org.junit.Test;

public class ConvertUtilsTest {

    /**
     * Prints a date as local wall-clock time, so parsed results compare as plain text.
     */
    private static String fmt(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d);
    }

    @Test
    public void datesFromTheFourPatterns() {
        assertEquals("2026-03-04 05:06:07", fmt(ConvertUtils.safeToDate("2026-03-04 05:06:07")));
        assertEquals("2026-03-04 00:00:00", fmt(ConvertUtils.safeToDate("2026-03-04")));
        assertEquals("2026-03-04 05:06:07", fmt(ConvertUtils.safeToDate("2026/03/04 05:06:07")));
        assertEquals("2026-03-04 00:00:00", fmt(ConvertUtils.safeToDate("2026/03/04")));
        // Any other pattern gives null rather than an exception.
        assertNull(ConvertUtils.safeToDate("4.3.2026"));
        assertNull(ConvertUtils.safeToDate(null));
        Date now = new Date();
        // A Date argument comes back as the same instance, not a copy.
        assertSame(now, ConvertUtils.safeToDate(now));
        // The short form drops the time of day, so 05:06:07 becomes midnight.
        assertEquals("2026-03-04 00:00:00", fmt(ConvertUtils.safeToShortDate("2026/03/04 05:06:07")));
    }

    @Test
    public void localDates() {
        LocalDate day = LocalDate.of(2026, 3, 4);
        assertSame(day, ConvertUtils.toLocalDate(day));
        assertEquals(day, ConvertUtils.toLocalDate("2026-03-04 05:06:07"));
        assertEquals(day, ConvertUtils.toLocalDate("2026/03/04"));
        // Going through a Timestamp built from the converted Date returns the same day.
        Timestamp ts = new Timestamp(ConvertUtils.toDateByLocalDate(day).getTime());
        assertEquals(day, ConvertUtils.toLocalDate(ts));
        assertNull(ConvertUtils.toLocalDate((Object) null));
    }

    /**
     * Unlike safeToDate, unparseable text here throws instead of giving null.
     */
    @Test(expected = DateTimeParseException.class)
    public void unknownLocalDateTextThrows() {
        ConvertUtils.toLocalDate("March 4");
    }

    @Test
    public void valuesThroughTheConverterAndNullDefaults() {
        assertEquals(Long.valueOf(42L), ConvertUtils.toLong("42"));
        assertEquals(Integer.valueOf(7), ConvertUtils.toInteger(new BigDecimal("7")));
        assertEquals("15", ConvertUtils.toString(15L));
        assertTrue(ConvertUtils.toBoolean("true"));
        assertEquals(0, new BigDecimal("2.5").compareTo(ConvertUtils.toBigDecimal("2.5")));
        // Null gives each type's default: 0L, the given fallback 3, an empty string, false and
        // BigDecimal.ZERO; only toDate gives null.
        assertEquals(Long.valueOf(0L), ConvertUtils.toLong(null));
        assertEquals(Integer.valueOf(3), ConvertUtils.toInteger(null, 3));
        assertEquals("", ConvertUtils.toString(null));
        assertFalse(ConvertUtils.toBoolean(null));
        assertEquals(BigDecimal.ZERO, ConvertUtils.toBigDecimal(null));
        assertNull(ConvertUtils.toDate(null));
    }
}
