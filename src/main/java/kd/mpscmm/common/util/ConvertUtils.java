/*
 * Converts loosely typed values into dates, LocalDates, numbers, strings and booleans. Date
 * parsing tries four text patterns in a fixed order, with the datetime forms before the date-only
 * forms. The scalar converters share one generic path: it returns the caller's default for null,
 * casts values already of the target type, and hands everything else to ObjectConverter. Date and
 * LocalDate are converted through the system default zone, and safeToShortDate chains these
 * conversions to drop the time of day.
 */
package kd.mpscmm.common.util;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Date;

import kd.bos.dataentity.entity.ObjectConverter;
import kd.bos.util.ThreadLocals;

/**
 * 类型转换工具
 */
public class ConvertUtils {
    private static final ZoneId DEFAULT_ZONEID = ZoneId.systemDefault();

    /**
     * SimpleDateFormat keeps mutable parse state and is not thread-safe, so each thread gets its
     * own array. Datetime patterns come first because DateFormat.parse(String) may stop before the
     * end of the text, so a date-only format would accept a datetime string and drop its time.
     */
    private static final ThreadLocal<SimpleDateFormat[]> THREAD_LOCAL = ThreadLocals.create(() ->
            new SimpleDateFormat[]{
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"),
                    new SimpleDateFormat("yyyy-MM-dd"),
                    new SimpleDateFormat("yyyy/MM/dd HH:mm:ss"),
                    new SimpleDateFormat("yyyy/MM/dd")
            }
    );

    /**
     * DateTimeFormatter must match the whole text, and LocalDate::from keeps only the date part of
     * a datetime match.
     */
    private static final DateTimeFormatter[] LOCAL_DATE_FORMATTERS = new DateTimeFormatter[]{
            DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"),
            DateTimeFormatter.ISO_LOCAL_DATE,
            DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss"),
            DateTimeFormatter.ofPattern("yyyy/MM/dd")};

    /**
     * 安全转换
     */
    public static LocalDate toLocalDate(Object value) {
        if (value == null) {
            return null;
        }

        if (value.getClass().isAssignableFrom(LocalDate.class)) {
            return (LocalDate) value;
        }

        // A Timestamp is converted through the system default zone rather than parsed as text.
        if (value.getClass().isAssignableFrom(Timestamp.class)) {
            return toLocalDateByDate((Date) value);
        }

        String str = String.valueOf(value);
        for (DateTimeFormatter localDateFormatter : LOCAL_DATE_FORMATTERS) {
            try {
                return localDateFormatter.parse(str, LocalDate::from);
            } catch (DateTimeParseException ignore) {
            }
        }

        // Reached only when no pattern matched, so this parse throws DateTimeParseException;
        // unlike safeToDate, this method fails on unparseable text instead of returning null.
        return DateTimeFormatter.ISO_LOCAL_DATE.parse(str, LocalDate::from);
    }

    /**
     * 安全转换
     */
    public static Date safeToDate(Object value) {
        if (value == null) {
            return null;
        }

        if (value.getClass().isAssignableFrom(Timestamp.class)) {
            return (Date) value;
        }

        String str = String.valueOf(value);
        SimpleDateFormat[] dateFormats = THREAD_LOCAL.get();
        for (SimpleDateFormat dateFormat : dateFormats) {
            try {
                return dateFormat.parse(str);
            } catch (ParseException ignore) {
            }
        }
        // Text that matches none of the four patterns yields null rather than an exception.
        return null;
    }

    /**
     * 转换
     */
    public static Date safeToShortDate(Object value) {
        Date date = safeToDate(value);
        if (date == null) {
            return null;
        }

        // The round trip through LocalDate in the system zone sets the time to midnight of the
        // same calendar day.
        return toDateByLocalDate(toLocalDateByDate(date));
    }

    /**
     * 转换
     */
    public static Date toDateByLocalDate(LocalDate localDate) {
        if (localDate == null) {
            return null;
        }

        ZonedDateTime zonedDateTime = localDate.atStartOfDay(DEFAULT_ZONEID);
        return Date.from(zonedDateTime.toInstant());
    }

    /**
     * 转换
     */
    public static LocalDate toLocalDateByDate(Date date) {
        return toLocalDate(date, DEFAULT_ZONEID);
    }

    /**
     * 转换
     */
    public static LocalDate toLocalDate(Date date, ZoneId zoneId) {
        if (date == null) {
            return null;
        }

        return date.toInstant().atZone(zoneId).toLocalDate();
    }

    public static Date toDate(Object value) {
        return toDate(value, null);
    }

    public static Date toDate(Object value, Date defaultValue) {
        return convert(value, Date.class, true, defaultValue);
    }

    public static Long toLong(Object value) {
        return toLong(value, 0L);
    }

    public static Long toLong(Object value, Long defaultValue) {
        return convert(value, Long.class, false, defaultValue);
    }

    public static Integer toInteger(Object value) {
        return toInteger(value, 0);
    }

    public static Integer toInteger(Object value, Integer defaultValue) {
        return convert(value, Integer.class, false, defaultValue);
    }

    public static String toString(Object value) {
        return toString(value, "");
    }

    public static String toString(Object value, String defaultValue) {
        return convert(value, String.class, false, defaultValue);
    }

    public static Boolean toBoolean(Object value) {
        return toBoolean(value, false);
    }

    public static Boolean toBoolean(Object value, Boolean defaultValue) {
        return convert(value, Boolean.class, false, defaultValue);
    }

    public static BigDecimal toBigDecimal(Object value) {
        return toBigDecimal(value, BigDecimal.ZERO);
    }

    public static BigDecimal toBigDecimal(Object value, BigDecimal defaultValue) {
        return convert(value, BigDecimal.class, false, defaultValue);
    }

    @SuppressWarnings("unchecked")
    private static <T> T convert(Object value, Class<T> cls, boolean enableNull) {
        // Values whose class passes the isAssignableFrom check are cast as they are; all others go
        // to ObjectConverter with enableNull passed through, and only the toDate overloads set
        // enableNull to true.
        return value != null && value.getClass().isAssignableFrom(cls) ? (T) value :
                (T) ObjectConverter.convert(value, cls, enableNull);
    }

    private static <T> T convert(Object value, Class<T> cls, boolean enableNull, T defaultValue) {
        // A null input returns defaultValue without calling the converter, so toLong(null) gives
        // 0L and toString(null) gives an empty string.
        return value == null ? defaultValue : convert(value, cls, enableNull);
    }
}
