/*
 * Checks the decimal helpers: comparisons that ignore scale, how they treat null, percent moves,
 * division to ten places and rate growth.
 */
package kd.mpscmm.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.junit.Test;

public class BigDecimalUtilTest {

    private static BigDecimal d(String s) {
        return new BigDecimal(s);
    }

    @Test
    public void comparisonsIgnoreScale() {
        // 1.0 and 1.00 differ under BigDecimal.equals but count as equal here.
        assertTrue(BigDecimalUtil.equals(d("1.0"), d("1.00")));
        assertFalse(BigDecimalUtil.notEquals(d("1.0"), d("1.00")));
        assertTrue(BigDecimalUtil.isZero(d("0.000")));
        assertTrue(BigDecimalUtil.largeThan(d("2"), d("1.99")));
        // A null operand does not stop the comparison: -1 counts as less than null.
        assertTrue(BigDecimalUtil.lessThan(d("-1"), null));
        assertTrue(BigDecimalUtil.largeZero(d("0.01")));
    }

    @Test
    public void nullRules() {
        assertTrue(BigDecimalUtil.equals(null, null));
        assertFalse(BigDecimalUtil.equals(null, BigDecimal.ZERO));
        assertFalse(BigDecimalUtil.isZero(null));
        // Null is not zero but does count as blank; 0.0 also counts as blank.
        assertTrue(BigDecimalUtil.isNotZero(null));
        assertTrue(BigDecimalUtil.isBlank(null));
        assertFalse(BigDecimalUtil.isNotBlank(d("0.0")));
        assertFalse(BigDecimalUtil.largeThan(null, null));
        // A non-BigDecimal argument gives zero, not its own value.
        assertEquals(BigDecimal.ZERO, BigDecimalUtil.getNotNull(5L));
        assertEquals(d("3.1"), BigDecimalUtil.getNotNull(d("3.1")));
    }

    @Test
    public void percentMovesDivideAndRates() {
        assertEquals(d("12.5"), BigDecimalUtil.x100(d("0.125")));
        assertEquals(d("0.125"), BigDecimalUtil.div100(d("12.5")));
        // 12.345 / 100 is 0.12345; at two places the default rounding gives 0.12 and
        // RoundingMode.UP gives 0.13.
        assertEquals(d("0.12"), BigDecimalUtil.div100(d("12.345"), 2));
        assertEquals(d("0.13"), BigDecimalUtil.div100(d("12.345"), 2, RoundingMode.UP));
        // Division keeps ten places: 2/3 ends in 7, so the last digit is rounded, not cut.
        assertEquals(d("0.3333333333"), BigDecimalUtil.divide(d("1"), d("3")));
        assertEquals(d("0.6666666667"), BigDecimalUtil.divide(d("2"), d("3")));
        // compareTo is used because the result's scale need not match that of 105.
        assertEquals(0, d("105").compareTo(BigDecimalUtil.getByGrowRate(d("100"), d("0.05"))));
        assertEquals(0, d("80").compareTo(BigDecimalUtil.getByReduceRate(d("100"), d("0.2"))));
    }

    @Test(expected = ArithmeticException.class)
    public void divideByZeroThrows() {
        BigDecimalUtil.divide(BigDecimal.ONE, BigDecimal.ZERO);
    }
}
