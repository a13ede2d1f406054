/*
 * Checks that plan period codes map to their constants, counts and names, and that several
 * indicator enums return their letter codes.
 */
package kd.mpscmm.common.enums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class PlanPeriodEnumTest {

    @Test
    public void monthCodeGivesMonthWithItsCountAndName() {
        PlanPeriodEnum month = PlanPeriodEnum.fromValue("month");
        assertEquals(PlanPeriodEnum.MONTH, month);
        assertEquals(60, month.getMaxPeriodCount());
        assertEquals("月", month.getName());
        assertEquals(PlanPeriodEnum.PLAN_WEEK, PlanPeriodEnum.fromValue("planWeek"));
    }

    @Test
    public void nullUnknownOrOtherCaseGivesNull() {
        assertNull(PlanPeriodEnum.fromValue(null));
        assertNull(PlanPeriodEnum.fromValue("decade"));
        // Matching is case-sensitive: Month is not the code month, so it gives null just like an
        // unknown code.
        assertNull(PlanPeriodEnum.fromValue("Month"));
    }

    @Test
    public void indicatorEnumsGiveTheirCodeLetters() {
        assertEquals("C", KeyIndicatorAggTypeEnum.LAST.getValue());
        assertEquals("B", KeyIndicatorTypeEnum.SYS_CALC.getValue());
        assertEquals("D", PlanPeriodRollTypeEnum.END_ROLLS.getValue());
        assertEquals("B", PlanPeriodShowTypeEnum.BY_TOTAL.getValue());
    }
}
