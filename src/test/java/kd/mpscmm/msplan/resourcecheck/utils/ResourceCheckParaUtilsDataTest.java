/*
 * Tests the ResourceCheckParaUtils helpers that query and write data against saved "test_bill"
 * rows. getBizIds turns a list of condition maps into the set of bill ids that meet all of them.
 * Further tests cover the string-to-set converters, the range parser, the date range filter, and
 * saveParamsToResourceCheck, which writes parameter values onto the plugin parameter entries of a
 * saved resource check. row() saves a bill that meets every condition except one overridden field,
 * so each failing row isolates a single condition.
 */
package kd.mpscmm.msplan.resourcecheck.utils;

import static kd.mpscmm.TestHost.set;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

public class ResourceCheckParaUtilsDataTest {
    private static final String BILL = "test_bill";

    @Before
    public void setUp() {
        kd.mpscmm.TestHost.reset();
    }

    // a row matching every condition of conditions(), except the one field given
    private long row(String field, Object value, long date) {
        // The date is in epoch milliseconds, and the key filled in by the save is returned.
        DynamicObject o = BusinessDataServiceHelper.newDynamicObject(BILL);
        o.set("billstatus", "C");
        o.set("bizdate", new Date(date));
        o.set("name", "blue");
        o.set("flag", true);
        o.set("qty", 5L);
        o.set("price", new BigDecimal("1.50"));
        o.set("useorg", 8001L);
        if (field != null) {
            o.set(field, value);
        }
        SaveServiceHelper.save(new DynamicObject[]{o});
        return (Long) o.getPkValue();
    }

    /**
     * Builds one condition with the keys getBizIds reads: entity number, field key, type code and
     * raw value.
     */
    private static Map<String, String> cond(String entity, String key, String type, String value) {
        Map<String, String> m = new HashMap<>();
        m.put("entityNumber", entity);
        m.put("key", key);
        m.put("type", type);
        m.put("value", value);
        return m;
    }

    @Test
    public void getBizIdsMatchesAllConditions() {
        // first differs only in name "red", which the name condition below also allows, and its
        // date 1000 sits on the range's lower end.
        long first = row("name", "red", 1000L);
        long inRange = row(null, null, 2000L);
        // Matches everything except that its id is missing from the "A" list, so its absence from
        // the result shows the id condition applies.
        row(null, null, 2000L);
        Long[] failing = {row("billstatus", "A", 2000L), row(null, null, 2001L), row("name", "green", 2000L),
            row("flag", false, 2000L), row("qty", 6L, 2000L), row("price", BigDecimal.ONE, 2000L), row("useorg", 8002L, 2000L)};
        // "x" is not a number and is dropped from the id list rather than failing the call.
        StringBuilder listed = new StringBuilder(first + "," + inRange + ",x");
        for (Long id : failing) {
            listed.append(',').append(id);
        }
        // A condition with "pluginpara" set is ignored, so its other_bill entity and "none" value
        // exclude nothing.
        Map<String, String> plugin = cond("other_bill", "name", "D", "none");
        plugin.put("pluginpara", "1");
        // Type codes: A is an id list and B a status list. C is a date range in millis with both
        // ends inclusive, so 1000 and 2000 pass and 2001 fails. D is a name list with spaces
        // trimmed, E a boolean and F a long. G is a decimal compared by value, so 1.50 matches
        // 1.5. U filters "useorg" even though the key is "x", so 8002 fails. The null "qty" value
        // excludes nothing.
        List<Map<String, String>> conds = Arrays.asList(plugin, cond(BILL, "id", "A", listed.toString()),
            cond(BILL, "billstatus", "B", "C,B"), cond(BILL, "bizdate", "C", "1000-2000"),
            cond(BILL, "name", "D", " red blue "), cond(BILL, "flag", "E", "true"), cond(BILL, "qty", "F", "5"),
            cond(BILL, "qty", "F", null), cond(BILL, "price", "G", "1.5"), cond(BILL, "x", "U", "8001"));
        Assert.assertEquals(set(first, inRange), ResourceCheckParaUtils.getBizIds(conds));
    }

    @Test
    public void getBizIdsSkippedConditionsAndNulls() {
        // b differs from a only in useorg, which the "0" org value below does not restrict.
        long a = row(null, null, 1000L);
        long b = row("useorg", 8002L, 1000L);
        // A null list, or a list of only plugin parameters, gives null rather than an empty set.
        Assert.assertNull(ResourceCheckParaUtils.getBizIds(null));
        Map<String, String> plugin = cond(BILL, "qty", "F", "5");
        plugin.put("pluginpara", "1");
        Assert.assertNull(ResourceCheckParaUtils.getBizIds(Arrays.asList(plugin)));
        // An id list of only "x", a date with no dash and useorg "0" add no restriction. "100-" is
        // an open upper end that both dates pass, so both saved rows come back.
        Assert.assertEquals(set(a, b), ResourceCheckParaUtils.getBizIds(Arrays.asList(cond(BILL, "id", "A", "x,"),
            cond(BILL, "bizdate", "C", "1000"), cond(BILL, "bizdate", "C", "100-"), cond(BILL, "useorg", "U", "0"))));
        // A non-numeric "F" value is not skipped: it throws NumberFormatException.
        try {
            ResourceCheckParaUtils.getBizIds(Arrays.asList(cond(BILL, "qty", "F", "five")));
            Assert.fail();
        } catch (NumberFormatException expected) {
            Assert.assertNotNull(expected);
        }
    }

    @Test
    public void convertersAndRangeHelpers() {
        // The long variants drop "", null and "x" and merge the two "1"s. The string variant drops
        // only null, so "" and "x" stay. Null input gives an empty set in every variant.
        String[] in = {"1", "", null, "x", "3", "1"};
        Assert.assertEquals(set(1L, 3L), ResourceCheckParaUtils.convertStringArrayToLongSet(in));
        Assert.assertEquals(set(1L, 3L), ResourceCheckParaUtils.convertStringArrayToLongSetWithStream(in));
        Assert.assertTrue(ResourceCheckParaUtils.convertStringArrayToLongSet(null).isEmpty());
        Assert.assertTrue(ResourceCheckParaUtils.convertStringArrayToLongSetWithStream(null).isEmpty());
        Assert.assertEquals(new HashSet<>(Arrays.asList("1", "", "x", "3")),
            ResourceCheckParaUtils.convertStringArrayToStringSetWithStream(in));
        Assert.assertTrue(ResourceCheckParaUtils.convertStringArrayToStringSetWithStream(null).isEmpty());

        // null or a value without a dash gives null. A missing or non-numeric side becomes null,
        // so "a-5" is only an upper bound of 5.
        Assert.assertNull(ResourceCheckParaUtils.parseRangeStringToLongsWithStream(null));
        Assert.assertNull(ResourceCheckParaUtils.parseRangeStringToLongsWithStream("100"));
        Assert.assertArrayEquals(new Long[]{100L, 200L}, ResourceCheckParaUtils.parseRangeStringToLongsWithStream("100-200"));
        Assert.assertArrayEquals(new Long[]{null, 200L}, ResourceCheckParaUtils.parseRangeStringToLongsWithStream("-200"));
        Assert.assertArrayEquals(new Long[]{100L, null}, ResourceCheckParaUtils.parseRangeStringToLongsWithStream("100-"));
        Assert.assertArrayEquals(new Long[]{null, 5L}, ResourceCheckParaUtils.parseRangeStringToLongsWithStream("a-5"));

        long d1 = row(null, null, 100L);
        long d2 = row(null, null, 200L);
        long d3 = row(null, null, 300L);
        // With both bounds null no filter is built. Both bounds are inclusive, which is why d2 at
        // 200 appears in both results.
        Assert.assertNull(ResourceCheckParaUtils.createDateRangeFilterWithAnd("bizdate", null, null));
        Assert.assertEquals(set(d2, d3), query(ResourceCheckParaUtils.createDateRangeFilterWithAnd("bizdate", 200L, null)));
        Assert.assertEquals(set(d1, d2), query(ResourceCheckParaUtils.createDateRangeFilterWithAnd("bizdate", null, 200L)));
    }

    /**
     * Collects the ids of bill rows matching the single filter.
     */
    private static Set<Long> query(QFilter f) {
        Set<Long> ids = new HashSet<>();
        QueryServiceHelper.query(BILL, "id", new QFilter[]{f}).forEach(r -> ids.add(r.getLong("id")));
        return ids;
    }

    @Test
    public void saveParamsToResourceCheckSetsAndClearsValues() {
        // Three entries keyed "a", "b" and "c" start with "old" in both value fields.
        DynamicObject check = BusinessDataServiceHelper.newDynamicObject("msplan_resourcecheck");
        DynamicObjectCollection coll = check.getDynamicObjectCollection("plugincheckparaentry");
        for (String key : new String[]{"a", "b", "c"}) {
            DynamicObject e = new DynamicObject(coll.getDynamicObjectType());
            e.set("checkparafieldjavanumber", key);
            e.set("checkparajavfieldvalue", "old");
            e.set("checkparajavfieldvalue_tag", "old");
            coll.add(e);
        }
        SaveServiceHelper.save(new DynamicObject[]{check});
        // A 250-character string of zeros ending in 7, longer than the 200 characters the plain
        // field keeps.
        String longValue = String.format("%0250d", 7);
        // Params match entries by checkparafieldjavanumber. "a" gets the first 200 characters in
        // the plain field and the full text in the _tag field, and "b" fits as is. "c" has no
        // param and is cleared to null in both fields, while "z" matches no entry and changes
        // nothing.
        List<Map<String, String>> params = Arrays.asList(cond(null, "a", null, longValue),
            cond(null, "b", null, "v"), cond(null, "z", null, "unused"));
        ResourceCheckParaUtils.saveParamsToResourceCheck(
            BusinessDataServiceHelper.loadSingle(check.getPkValue(), "msplan_resourcecheck"), params);

        DynamicObjectCollection saved = BusinessDataServiceHelper.loadSingle(check.getPkValue(), "msplan_resourcecheck")
            .getDynamicObjectCollection("plugincheckparaentry");
        Assert.assertEquals(longValue.substring(0, 200), saved.get(0).get("checkparajavfieldvalue"));
        Assert.assertEquals(longValue, saved.get(0).get("checkparajavfieldvalue_tag"));
        Assert.assertEquals("v", saved.get(1).get("checkparajavfieldvalue"));
        Assert.assertEquals("v", saved.get(1).get("checkparajavfieldvalue_tag"));
        Assert.assertNull(saved.get(2).get("checkparajavfieldvalue"));
        Assert.assertNull(saved.get(2).get("checkparajavfieldvalue_tag"));
    }
}
