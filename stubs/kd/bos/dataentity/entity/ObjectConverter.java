// Stand-in for the host platform's type kd.bos.dataentity.entity.ObjectConverter: plain, in memory, not the platform.
package kd.bos.dataentity.entity;

import java.math.BigDecimal;
import java.util.Date;

/** Converts between the common value types; null gives null (or the type's empty value unless enableNull). */
public class ObjectConverter {
    public static Object convert(Object value, Class<?> cls, boolean enableNull) {
        if (value == null || (value instanceof String && ((String) value).trim().isEmpty() && cls != String.class)) {
            return enableNull ? null : empty(cls);
        }
        if (cls.isInstance(value)) {
            return value;
        }
        String text = value.toString().trim();
        if (cls == String.class) {
            return value.toString();
        }
        if (cls == Boolean.class) {
            if (value instanceof Number) {
                return ((Number) value).intValue() != 0;
            }
            return "true".equalsIgnoreCase(text) || "1".equals(text);
        }
        if (cls == Date.class) {
            if (value instanceof Number) {
                return new Date(((Number) value).longValue());
            }
            throw new IllegalArgumentException("cannot convert " + value + " to Date");
        }
        BigDecimal number = value instanceof Boolean ? ((Boolean) value ? BigDecimal.ONE : BigDecimal.ZERO)
                : new BigDecimal(text);
        if (cls == Long.class) {
            return number.longValue();
        }
        if (cls == Integer.class) {
            return number.intValue();
        }
        if (cls == BigDecimal.class) {
            return number;
        }
        throw new IllegalArgumentException("cannot convert " + value + " to " + cls.getName());
    }

    private static Object empty(Class<?> cls) {
        if (cls == Long.class) {
            return 0L;
        }
        if (cls == Integer.class) {
            return 0;
        }
        if (cls == BigDecimal.class) {
            return BigDecimal.ZERO;
        }
        if (cls == Boolean.class) {
            return false;
        }
        if (cls == String.class) {
            return "";
        }
        return null;
    }
}
