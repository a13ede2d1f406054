/*
 * Checks three helpers: picking the consistency plan entry for a source bill, grouping materials
 * by material group, and deciding which values count as empty. Each test starts from an emptied
 * store.
 */
package kd.mpscmm.common.util;

import static kd.mpscmm.TestHost.row;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

public class CustomerSpecifiedUtilTest {

    @Before
    public void setUp() {
        kd.mpscmm.TestHost.reset();
    }

    // entries as ruletype, botp, priority triples
    private DynamicObject plan(String src, String status, String enable, Object... entries) {
        DynamicObject p = BusinessDataServiceHelper.newDynamicObject("msplan_consistentcfplan");
        p.set("srcbill", src);
        p.set("status", status);
        p.set("enable", enable);
        DynamicObjectCollection coll = p.getDynamicObjectCollection("entryentity");
        for (int i = 0; i < entries.length; i += 3) {
            DynamicObject e = new DynamicObject(coll.getDynamicObjectType());
            e.set("ruletype", entries[i]);
            e.set("botp", entries[i + 1]);
            e.set("priority", entries[i + 2]);
            coll.add(e);
        }
        SaveServiceHelper.save(new DynamicObject[]{p});
        return p;
    }

    @Test
    public void getConsistConfPlanInfoTakesTopAuditedEnabledEntry() {
        DynamicObject c = row("msplan_ruletype", "ruletype", "C");
        DynamicObject a = row("msplan_ruletype", "ruletype", "A");
        // Both C entries of p name rule type c, once by key and once as the row. The one-argument
        // lookup returns b2 with priority 5 over b1 with priority 1, and skips the A entry b3
        // despite its priority of 9.
        DynamicObject p = plan("pm_bill", "C", "1", c.getPkValue(), "b1", 1, c, "b2", 5, a, "b3", 9);
        // Each decoy has priority 99 and would win if considered; they differ from p only by
        // status A, enable 0 or another source bill, so the result shows all three are filtered
        // out.
        plan("pm_bill", "A", "1", c, "x1", 99);
        plan("pm_bill", "C", "0", c, "x2", 99);
        plan("other", "C", "1", c, "x3", 99);

        Map<String, Object> m = CustomerSpecifiedUtil.getConsistConfPlanInfo("pm_bill");
        Assert.assertEquals(p.getPkValue(), m.get("id"));
        Assert.assertEquals(c.getPkValue(), m.get("ruletype"));
        Assert.assertEquals("b2", m.get("botp"));
        // Asking for rule type A gives b3; an unknown type or a null bill gives an empty map, not
        // null.
        Assert.assertEquals("b3", CustomerSpecifiedUtil.getConsistConfPlanInfo("pm_bill", "A").get("botp"));
        Assert.assertTrue(CustomerSpecifiedUtil.getConsistConfPlanInfo("pm_bill", "X").isEmpty());
        Assert.assertTrue(CustomerSpecifiedUtil.getConsistConfPlanInfo(null).isEmpty());
    }

    @Test
    public void getGroup2MaterialMapSkipsNonPositiveIds() {
        row("bd_materialgroupdetail", "group", 1L, "material", 11L);
        row("bd_materialgroupdetail", "group", 1L, "material", 12L);
        // Group 2 has only a zero and a null material, so it drops out of the map entirely; group
        // 3 was not asked for.
        row("bd_materialgroupdetail", "group", 2L, "material", 0L);
        row("bd_materialgroupdetail", "group", 2L, "material", null);
        row("bd_materialgroupdetail", "group", 3L, "material", 13L);
        Map<Long, Set<Long>> m = CustomerSpecifiedUtil.getGroup2MaterialMap(new HashSet<>(Arrays.asList(1L, 2L)));
        Assert.assertEquals(Collections.singleton(1L), m.keySet());
        Assert.assertEquals(new HashSet<>(Arrays.asList(11L, 12L)), m.get(1L));
    }

    @Test
    public void isNullValueRules() {
        // Empty means null, a zero BigDecimal, Integer or Long, blank text or an empty collection;
        // Boolean.FALSE and the Double 0.0 do not count.
        Object[] nulls = {null, new BigDecimal("0.00"), 0, 0L, " ", Collections.emptyList()};
        Object[] values = {BigDecimal.ONE, 1, 5L, "a", Collections.singletonList(1), Boolean.FALSE, 0.0};
        for (Object o : nulls) {
            // The value doubles as the assertion message, so a failure names it.
            Assert.assertTrue(String.valueOf(o), CustomerSpecifiedUtil.isNullValue(o));
        }
        for (Object o : values) {
            Assert.assertFalse(String.valueOf(o), CustomerSpecifiedUtil.isNullValue(o));
        }
    }
}
