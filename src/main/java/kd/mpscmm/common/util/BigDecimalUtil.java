/*
 * Null-tolerant BigDecimal helpers for shifting percentages, fixed-scale division, comparison and
 * applying rates. Comparisons use compareTo, so scale is ignored, and each helper treats null in
 * its own way as noted at the method.
 */
package kd.mpscmm.common.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

import kd.sdk.annotation.SdkDeprecated;

public class BigDecimalUtil {
    public static final BigDecimal ZERO = BigDecimal.ZERO;
    public static final BigDecimal ONE = BigDecimal.ONE;
    public static final BigDecimal HUNDRED = new BigDecimal("100");
    public static final int DEFAULT_SCALE = 10;
    public static final RoundingMode DEFAULT_ROUNDING = RoundingMode.HALF_UP;
    private static final int POINT_MOVE = 2;

    /**
     * 获取非空的数值
     */
    public static BigDecimal getNotNull(Object object) {
        // Any input that is not a BigDecimal yields ZERO, including null and other Number types,
        // so an Integer 5 gives 0.
        if (object instanceof BigDecimal) {
            return (BigDecimal) object;
        }

        return ZERO;
    }

    /**
     * 将小数转为百分比（移动2个小数点）
     */
    public static BigDecimal x100(BigDecimal num) {
        // Shifts the decimal point without rounding: 0.125 becomes 12.5.
        return num.movePointRight(POINT_MOVE);
    }

    public static BigDecimal div100(BigDecimal num) {
        return num.movePointLeft(POINT_MOVE);
    }

    /**
     * 将百分比转为小数（移动2个小数点）
     */
    public static BigDecimal div100(BigDecimal num, int scale, RoundingMode roundingMode) {
        // Example: 12.5 with scale 2 first becomes 0.125, then HALF_UP rounds it to 0.13.
        return num.movePointLeft(POINT_MOVE).setScale(scale, roundingMode);
    }

    public static BigDecimal div100(BigDecimal num, int scale) {
        return div100(num, scale, DEFAULT_ROUNDING);
    }

    /**
     * 除法，scale=10
     */
    public static BigDecimal divide(BigDecimal num1, BigDecimal num2) {
        // Fixed 10-place quotient with HALF_UP: 1 divided by 3 gives 0.3333333333, and a zero
        // divisor throws ArithmeticException.
        return num1.divide(num2, DEFAULT_SCALE, DEFAULT_ROUNDING);
    }


    public static boolean equals(BigDecimal num1, BigDecimal num2) {
        // Two nulls count as equal and a single null as unequal; 1.0 equals 1.00 because compareTo
        // ignores scale.
        if (num1 == null && num2 == null) {
            return true;
        } else if (num1 != null && num2 != null) {
            return num1.compareTo(num2) == 0;
        } else {
            return false;
        }
    }
    public static boolean isZero(BigDecimal num) {
        return BigDecimalUtil.equals(num,ZERO);
    }
    /**
     * 判断大数字是否为0
     */
    @SdkDeprecated
    public static boolean isBlank(BigDecimal num) {
        // Unlike isZero, which returns false for null, this treats null as zero.
        if (num == null) {
            return true;
        }
        return BigDecimalUtil.isZero(num);
    }

    public static boolean notEquals(BigDecimal num1, BigDecimal num2) {
        if (num1 == null && num2 == null) {
            return false;
        } else if (num1 != null && num2 != null) {
            return num1.compareTo(num2) != 0;
        } else {
            return true;
        }
    }
    /**
     * 判断大数字是否为非0
     */
    @SdkDeprecated
    public static boolean isNotBlank(BigDecimal num) {
        return !isBlank(num);
    }
    public static boolean isNotZero(BigDecimal num) {
        // Null counts as not zero here, so isNotZero(null) is true while isNotBlank(null) is
        // false.
        return BigDecimalUtil.notEquals(num,ZERO);
    }
    /**
     * 判断num1是否大于num2
     */
    public static boolean largeThan(BigDecimal num1, BigDecimal num2) {
        // Null operands are compared as ZERO, so largeThan(null, -1) is true.
        if (num1 == null) {
            num1 = ZERO;
        }

        if (num2 == null) {
            num2 = ZERO;
        }

        return num1.compareTo(num2) > 0;
    }
    /**
     * 判断num1是否小于num2
     */
    public static boolean lessThan(BigDecimal num1,BigDecimal num2){
        // Swapping the operands keeps largeThan's null handling, so lessThan(null, 1) is true.
        return largeThan(num2,num1);
    }

    /**
     * 判断大数字是否大于0
     */
    public static boolean largeZero(BigDecimal num) {
        return largeThan(num,ZERO);
    }
    /**
     * 根据成长率计算当前数值
     */
    public static BigDecimal getByGrowRate(BigDecimal num, BigDecimal growRate) {
        // Computes num × (1 + rate), with the rate as a fraction rather than a percent: 200 with
        // 0.1 gives 220.
        return num.add(num.multiply(growRate));
    }

    /**
     * 根据降低率计算当前数值
     */
    public static BigDecimal getByReduceRate(BigDecimal num, BigDecimal reduceRate) {
        // Computes num × (1 − rate): 200 with 0.1 gives 180.
        return num.subtract(num.multiply(reduceRate));
    }
}
