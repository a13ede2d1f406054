/*
 * Tests the metadata lookups of ResourceCheckParaUtils and ResourceCheckUtils against a hand-built
 * entity tree registered in EntityMetadataCache. setUp builds a "bd_material" type and a "bill"
 * type. The bill header holds simple fields and a material reference, an "entry" entry with its
 * own reference and a nested "sub" entry, an alias-less entry and a link entry. The helpers p,
 * type, ref and entry assemble that tree. The tests resolve dotted field paths, map fields to
 * control codes, build caption paths, list entry id fields, register reference properties, read
 * combo items and render filter JSON as text.
 */
package kd.mpscmm.msplan.resourcecheck.utils;

import static kd.mpscmm.msplan.resourcecheck.utils.ResourceCheckParaUtils.getIDataEntityProperty;
import static kd.mpscmm.msplan.resourcecheck.utils.ResourceCheckUtils.getFieldName;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Before;
import org.junit.Test;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.EntityType;
import kd.bos.entity.EntryType;
import kd.bos.entity.LinkEntryType;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.ValueMapItem;
import kd.bos.entity.property.BasedataProp;
import kd.bos.entity.property.BillStatusProp;
import kd.bos.entity.property.BooleanProp;
import kd.bos.entity.property.ComboProp;
import kd.bos.entity.property.DateTimeProp;
import kd.bos.entity.property.DecimalProp;
import kd.bos.entity.property.EntryProp;
import kd.bos.entity.property.LongProp;
import kd.bos.entity.property.TextProp;

public class FieldMetadataTest {
    private MainEntityType bill;
    private MainEntityType mat;
    private EntryType entry;

    @Before
    public void setUp() {
        kd.mpscmm.TestHost.reset();
        // mat is built first because ref() sets it as the complex type of every reference
        // property, including "material" and "emat".
        mat = type("bd_material", "物料", p(new LongProp(), "id", null), p(new TextProp(), "number", "编码"));
        bill = type("bill", "单据", p(new LongProp(), "id", null), p(new TextProp(), "billno", "单据编号"),
                p(new DecimalProp(), "qty", "数量"), p(new DateTimeProp(), "bizdate", "日期"), p(new BooleanProp(), "closed", "关闭"),
                p(new BillStatusProp(), "billstatus", "状态"), p(new ComboProp(), "kind", "类型"), ref("material", "物料"));
        bill.setExtendName("bill");
        entry = entry(bill, "entry", "明细", "t_entry");
        entry.registerSimpleProperty(p(new DecimalProp(), "eqty", "分录数量"));
        entry.registerComplexProperty(ref("emat", "分录物料"));
        entry(entry, "sub", "子明细", "t_sub").registerSimpleProperty(p(new TextProp(), "note", "备注"));
        entry(bill, "plain", "无别名", null);
        bill.registerCollectionProperty(new EntryProp("link", new LinkEntryType("link")));
    }

    /**
     * Sets name and caption on any property, and a null caption leaves the display name null. A
     * property named "id" is cast to LongProp and made the primary key, so "id" must always come
     * with a LongProp or the cast throws.
     */
    private static <T extends DynamicProperty> T p(T prop, String name, String caption) {
        prop.setName(name);
        prop.setDisplayName(caption == null ? null : new LocaleString(caption));
        if ("id".equals(name)) {
            ((LongProp) prop).setPrimaryKey(true);
        }
        return prop;
    }

    /**
     * Registers each property on a new main type and puts the type in the cache. comboMaps calls
     * this again with an existing name, and the helpers then read the newer type.
     */
    private static MainEntityType type(String name, String caption, DynamicProperty... props) {
        MainEntityType t = new MainEntityType(name);
        t.setDisplayName(new LocaleString(caption));
        for (DynamicProperty prop : props) {
            t.registerComplexProperty(prop);
        }
        EntityMetadataCache.put(t);
        return t;
    }

    /**
     * A basedata reference to "bd_material" whose complex type is mat, which is what lets paths
     * such as "material.number" step into mat's fields.
     */
    private BasedataProp ref(String name, String caption) {
        BasedataProp b = p(new BasedataProp(), name, caption);
        b.setBaseEntityId("bd_material");
        b.setComplexType(mat);
        return b;
    }

    /**
     * Sets alias and extend name on the new entry type and registers it under parent as an
     * EntryProp. Because parent may itself be an entry, entries can nest, as "sub" does under
     * "entry".
     */
    private static EntryType entry(EntityType parent, String name, String caption, String alias) {
        EntryType e = new EntryType(name);
        e.setDisplayName(new LocaleString(caption));
        e.setAlias(alias);
        e.setExtendName(name);
        parent.registerCollectionProperty(p(new EntryProp(name, e), name, caption));
        return e;
    }

    @Test
    public void resolvesDottedPaths() {
        // Paths resolve one segment at a time. An entry name steps into that entry type and a
        // reference name into the referenced type. Once a simple field is reached, later segments
        // are ignored, so "entry.eqty.x" and "billno.x" still return the field.
        assertSame(bill.findProperty("billno"), getIDataEntityProperty("bill", "billno"));
        assertSame(entry.findProperty("eqty"), getIDataEntityProperty("bill", "entry.eqty"));
        assertSame(entry.findProperty("eqty"), getIDataEntityProperty("bill", "entry.eqty.x"));
        assertSame(mat.findProperty("number"), getIDataEntityProperty("bill", "entry.emat.number"));
        assertSame(mat.findProperty("number"), getIDataEntityProperty("bill", "material.number"));
        assertSame(bill.findProperty("billno"), getIDataEntityProperty("bill", "billno.x"));
        // An unknown name at any depth gives null, and so does an unknown entity name in the next
        // assert.
        for (String path : Arrays.asList("nope", "nope.x", "entry.nope", "entry.nope.x", "material.nope")) {
            assertNull(path, getIDataEntityProperty("bill", path));
        }
        assertNull(getIDataEntityProperty("nobill", "billno"));
    }

    @Test
    public void controlTypes() {
        // Pairs of path and expected code: reference "A", bill status "B", date "C", text "D",
        // boolean "E", long "F", decimal "G". A combo falls back to its class name and an unknown
        // path to "Unknown Control Type". "entry.emat" shows that entry-qualified reference paths
        // resolve as well.
        String[] expected = {"material", "A", "billstatus", "B", "qty", "G", "id", "F", "billno", "D", "bizdate", "C",
                "closed", "E", "kind", "ComboProp", "entry.emat", "A", "nope", "Unknown Control Type"};
        for (int i = 0; i < expected.length; i += 2) {
            assertEquals(expected[i], expected[i + 1], ResourceCheckParaUtils.getDetailedControlType("bill", expected[i]));
        }
    }

    @Test
    public void fieldNamesAndLookups() {
        // Captions are joined with dots. Header fields are prefixed with "单据头" and entry fields
        // with the entry's caption. A leading "bill." matches the bill's extend name and maps to
        // the header, so it gives the same text as "billno" alone. "billhead" still gets the
        // header prefix plus its raw name, an unknown path comes back unchanged, and an empty
        // entity gives null.
        assertEquals("单据头.单据编号", getFieldName("bill", "billno"));
        assertEquals("单据头.物料.编码", getFieldName("bill", "bill.material.number"));
        assertEquals("单据头.单据编号", getFieldName("bill", "bill.billno"));
        assertEquals("明细.分录物料.编码", getFieldName("bill", "entry.emat.number"));
        assertEquals("单据头.billhead", getFieldName("bill", "billhead"));
        assertEquals("nope", getFieldName("bill", "nope"));
        assertEquals("nope.x", getFieldName("bill", "nope.x"));
        assertNull(getFieldName("", "billno"));
        // findPropertys returns its map keyed by path segment in path order. The single key "BILL"
        // maps to the bill's primary key property.
        assertEquals(Arrays.asList("entry", "eqty"),
                Arrays.asList(ResourceCheckUtils.findPropertys(bill, "entry.eqty").keySet().toArray()));
        assertSame(bill.getPrimaryKey(), ResourceCheckUtils.findPropertys(bill, "BILL").get("BILL"));
        // Entry lookup finds nested entries too: "sub" is found under "entry" without naming the
        // parent.
        assertEquals(entry.getFields(), ResourceCheckUtils.getEntityEntryFields("bill", "entry"));
        assertEquals(Collections.singleton("note"), ResourceCheckUtils.getEntityEntryFields("bill", "sub").keySet());
        // "emat" is found inside the entry without an entry prefix.
        assertSame(entry.findProperty("emat"), ResourceCheckUtils.getFieldDataEntityProperty("bill", "emat"));
        assertEquals(bill.getFields().keySet(), ResourceCheckUtils.getAllFieldsByEntity("bill"));
        // Only header field names are joined, comma-separated in registration order. Entry fields,
        // entries and the link entry are not part of the string.
        assertEquals("id,billno,qty,bizdate,closed,billstatus,kind,material", ResourceCheckUtils.getAllFields("bill"));
    }

    @Test
    public void entryIdList() {
        // Adds an entry that has an alias but whose display name is then cleared to null.
        entry(bill, "nameless", "", "t_nameless").setDisplayName(null);
        StringBuilder sb = new StringBuilder();
        for (Map<String, Object> m : ResourceCheckUtils.buildEntryIdList("bill")) {
            sb.append(m.get("fieldnumber")).append('=').append(m.get("fieldname")).append(';');
        }
        // The expected list leaves out "plain" (null alias), "nameless" (null caption) and the
        // link entry. Nested entries get a dotted prefix such as "entry.sub.id", and the header id
        // takes the bill's own caption.
        assertEquals("id=单据;entry.id=明细;entry.sub.id=子明细;", sb.toString());
    }

    @Test
    public void registerProperties() {
        DynamicObjectType t = new DynamicObjectType("tmp");
        // Expected shape: a primary key "pkid" aliased "Fpkid", and a basedata "fbasedataid" that
        // points at bd_material with the cached mat type and is ignored by the database. That
        // basedata's ref id property is the long "fbasedataid_id" aliased "FBasedataId".
        ResourceCheckParaUtils.registerProperties(t, "bd_material");
        LongProp pk = (LongProp) t.getProperty("pkid");
        BasedataProp base = (BasedataProp) t.getProperty("fbasedataid");
        LongProp refId = (LongProp) t.getProperty("fbasedataid_id");
        assertTrue(pk.isPrimaryKey());
        assertEquals("Fpkid", pk.getAlias());
        assertEquals("bd_material", base.getBaseEntityId());
        assertSame(mat, base.getComplexType());
        assertTrue(base.isDbIgnore());
        assertSame(refId, base.getRefIdProp());
        assertEquals("FBasedataId", refId.getAlias());
    }

    @Test
    public void comboMaps() {
        // With "materialattr" as a text field the map is empty, so only combo fields add entries.
        type("bd_materialmftinfo", "生产信息", p(new TextProp(), "materialattr", "属性"));
        assertTrue(ResourceCheckParaUtils.getMaterialmftinfoMap().isEmpty());
        type("bd_materialmftinfo", "生产信息", combo("materialattr", "10030", "自制", "10040", "委外"));
        assertEquals("{10030=自制, 10040=委外}", sorted(ResourceCheckParaUtils.getMaterialmftinfoMap().get("materialattr")));
        // The duplicate value "A" shows that a later item overwrites an earlier one ("新建" wins).
        // "enable" is a text field here, so it is absent from the map.
        type("pdm_route", "工艺路线", combo("status", "A", "暂存", "C", "已审核", "A", "新建"), p(new TextProp(), "enable", "启用"));
        Map<String, Map<String, String>> route = ResourceCheckParaUtils.getRouteStatusMap();
        assertEquals(Collections.singleton("status"), route.keySet());
        assertEquals("{A=新建, C=已审核}", sorted(route.get("status")));
        // After the type is replaced with "enable" as a combo, the next call reflects the new
        // cached type instead of the earlier result.
        type("pdm_route", "工艺路线", combo("status", "A", "暂存"), combo("enable", "1", "可用", "0", "禁用"));
        assertEquals("{0=禁用, 1=可用}", sorted(ResourceCheckParaUtils.getRouteStatusMap().get("enable")));
    }

    private static String sorted(Map<String, String> m) {
        // Copying into a TreeMap gives key-sorted text, so the expected strings don't depend on
        // hash order.
        return new TreeMap<>(m).toString();
    }

    /**
     * items alternate value and caption, so they must come in pairs.
     */
    private static ComboProp combo(String name, String... items) {
        ComboProp c = p(new ComboProp(), name, name);
        List<ValueMapItem> list = new ArrayList<>();
        for (int i = 0; i < items.length; i += 2) {
            list.add(new ValueMapItem(items[i], new LocaleString(items[i + 1])));
        }
        c.setComboItems(list);
        return c;
    }

    @Test
    public void translateJsonString() {
        // Each row renders as bracket, field, compare code, value and closing bracket. "或者"
        // follows a row whose logic is '1' and "并且" one whose logic is '0', and the last row has
        // no logic. Plain fields keep their raw name ("qty"). A "_mmc_formula" field becomes the
        // base field's caption plus "计算公式" and the formula, with "@this" replaced by that caption.
        String json = "{filterRow:[{fieldName:'qty',compareType:'10',value:[{value:'5'}],leftBracket:'(',rightBracket:'',logic:'1'},"
                + "{fieldName:'qty_mmc_formula',compareType:'10',value:[{value:'\"@this\"  * 2'}],leftBracket:'',rightBracket:')',logic:'0'},"
                + "{fieldName:'billno',compareType:'67',value:[{value:'A'}],leftBracket:'',rightBracket:''}]}";
        assertEquals("(qty 10 5或者 数量 计算公式 数量 * 2 )并且 billno 67 A ", ResourceCheckUtils.translateJsonString(json, "bill"));
        // A formula row without values falls back to the raw field name and compare code.
        String noFormula = "{filterRow:[{fieldName:'qty_mmc_formula',compareType:'37',value:[],leftBracket:'',rightBracket:''}]}";
        assertEquals("qty_mmc_formula 37 ", ResourceCheckUtils.translateJsonString(noFormula, "bill"));
        // Blank JSON or an empty entity name gives null rather than an empty string.
        assertNull(ResourceCheckUtils.translateJsonString(" ", "bill"));
        assertNull(ResourceCheckUtils.translateJsonString(json, ""));
    }
}
