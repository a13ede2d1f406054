/*
 * Checks defaults of the plan period and plan template models, the template's detail value
 * accessors, and the text form of a cycle reference.
 */
package kd.mpscmm.common.planscheme.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.util.Date;

import org.junit.Test;

import kd.mpscmm.msplan.resourcecheck.consts.CycleReferenceInfo;

public class PlanModelsTest {

    @Test
    public void planPeriodGetsNewLowerCaseIdAndDefaults() {
        Date start = new Date(0L);
        PlanPeriod a = new PlanPeriod("P1", start, new Date(1000L), "month");
        PlanPeriod b = new PlanPeriod("P1", start, new Date(1000L));
        // Each construction makes a new id even for identical arguments, and the id is all lower
        // case.
        assertNotEquals(a.getId(), b.getId());
        assertEquals(a.getId().toLowerCase(), a.getId());
        // Without a show type a period defaults to A and counts as complete.
        assertEquals("A", a.getShowType());
        assertTrue(a.isComplete());
        assertEquals("month", a.getPeriodType());
    }

    @Test
    public void planTemplateDefaultsAndDeprecatedKeys() {
        PlanTemplate t = new PlanTemplate();
        // Unset values read as 0L and BigDecimal.ZERO, but an unset datetime reads as null.
        assertEquals(Long.valueOf(0L), t.getDetailValueLong("material"));
        assertEquals(BigDecimal.ZERO, t.getQty());
        assertNull(t.getDatetime());
        t.setMaterial(5L);
        t.setQty(new BigDecimal("2.5"));
        assertEquals(5L, t.getDetailValue("material"));
        assertEquals(new BigDecimal("2.5"), t.getDetailValueBigDecimal("qty"));
        t.setDetailValue("unit", "kg");
        // unit now holds a String, so the Long getter must throw ClassCastException; returning
        // normally fails the test.
        try {
            t.getUnit();
        } catch (ClassCastException expected) {
            return;
        }
        throw new AssertionError("a non-Long value must not pass as a Long");
    }

    @Test
    public void cycleReferenceInfoText() {
        CycleReferenceInfo info = new CycleReferenceInfo();
        info.setEntryId("e1");
        info.setReferencePath("a>b");
        // An unset groupNo still prints inside quotes as 'null'.
        assertEquals("CycleReferenceInfo{entryId='e1', groupNo='null', referencePath='a>b'}", info.toString());
    }
}
