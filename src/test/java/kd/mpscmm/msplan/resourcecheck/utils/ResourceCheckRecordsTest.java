/*
 * Tests the record-keeping methods of ResourceCheckUtils on resource checks, their logs and check
 * result heads. buildResultData creates a result head and a log for each check and stores the log
 * on the check's "checklog" field, which logOf follows. Later tests move those logs and heads
 * through success, failure and stop states, set default and job fields, append log entry rows, and
 * read success id sets from finished results. Local helpers save and reload objects through the
 * service helpers. tearDown clears the log code rule that one test sets.
 */
package kd.mpscmm.msplan.resourcecheck.utils;

import static kd.mpscmm.TestHost.fill;
import static kd.mpscmm.TestHost.obj;
import static kd.mpscmm.TestHost.set;
import static org.junit.Assert.*;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.ORM;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.coderule.CodeRuleServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

public class ResourceCheckRecordsTest {
    private static final String CHECK = "msplan_resourcecheck";
    private static final String LOG = "msplan_resourcechecklog";
    private static final String CR = "msplan_checkresult";

    @Before
    public void setUp() {
        kd.mpscmm.TestHost.reset();
    }

    @After
    public void tearDown() {
        CodeRuleServiceHelper.setRule(LOG, null);
    }

    /**
     * Appends one row, filled from alternating key/value pairs, to the named entry collection of
     * head.
     */
    private static void row(DynamicObject head, String entry, Object... kv) {
        DynamicObjectCollection rows = head.getDynamicObjectCollection(entry);
        rows.add(fill(new DynamicObject(rows.getDynamicObjectType()), kv));
    }

    /**
     * Returns the "id" that the save fills in on the object.
     */
    private static long save(DynamicObject o) {
        SaveServiceHelper.save(new DynamicObject[]{o});
        return o.getLong("id");
    }

    private static DynamicObject get(long id, String entity) {
        return BusinessDataServiceHelper.loadSingle(id, entity);
    }

    /**
     * Follows the check's "checklog" reference, so it needs a check whose log is already set, by
     * buildResultData or directly.
     */
    private static DynamicObject logOf(long check) {
        return get(get(check, CHECK).getLong("checklog"), LOG);
    }

    /**
     * Loads the single head in the given entity whose "resourcecheck" is check, with only the
     * listed fields.
     */
    private static DynamicObject head(String entity, long check) {
        return BusinessDataServiceHelper.loadSingle(entity, "id,billno,billstatus,checkstatus,cost,creator,tagid,execdatas,execdatas_tag,resultitem,errormsg,errormsg_tag",
                new QFilter[]{new QFilter("resourcecheck", "=", check)});
    }

    @Test
    public void buildResultDataGivesHeadsAndLogsWithStartRow() {
        // With this rule set, log numbers start with "LOG-". The group test sets no rule, and
        // there the number equals the log id.
        CodeRuleServiceHelper.setRule(LOG, "LOG-");
        // An empty resultentitynumber, like c2's missing one, falls back to msplan_checkresult:
        // two heads land in CR below.
        long c1 = save(obj(CHECK, "name", "甲", "checkrange", "A", "resultentitynumber", ""));
        long c2 = save(obj(CHECK, "name", "乙", "checkrange", "A"));
        Set<Long> biz = new LinkedHashSet<>();
        for (long i = 0; i < 30; i++) {
            biz.add(1000000 + i);
        }
        Set<Long> ids = new HashSet<>();
        Map<Long, Set<Long>> detail = new HashMap<>();
        // For non-group checks, detail maps each check to a set holding only itself, and ids
        // collects every check that got a head.
        Long tag = ResourceCheckUtils.buildResultData(biz, set(c1, c2), ids, detail);

        assertEquals(set(c1, c2), ids);
        assertEquals(set(c1), detail.get(c1));
        assertEquals(set(c2), detail.get(c2));
        assertEquals(2, ORM.table(CR).size());
        assertEquals(2, ORM.table(LOG).size());
        Set<String> numbers = new HashSet<>();
        String[] names = {"甲", "乙"};
        long[] checks = {c1, c2};
        for (int i = 0; i < 2; i++) {
            DynamicObject h = head(CR, checks[i]);
            // Bill numbers are the range code, a 14-digit timestamp and a 1-based sequence across
            // the heads, giving "A_T_1" and "A_T_2" once the timestamp is masked.
            assertTrue(h.getString("billno").matches("A_\\d{14}_[12]"));
            numbers.add(h.getString("billno").replaceAll("\\d{14}", "T"));
            // New heads start at bill status and check status "A", zero cost, creator 7001 and the
            // tag id returned by the call.
            assertEquals("A", h.getString("billstatus"));
            assertEquals("A", h.getString("checkstatus"));
            assertEquals(0, BigDecimal.ZERO.compareTo((BigDecimal) h.get("cost")));
            assertEquals(7001L, h.getLong("creator"));
            assertEquals((long) tag, h.getLong("tagid"));
            // The id set is stored as its toString text, full in execdatas_tag and cut to 100
            // characters in execdatas. For example, 30 seven-digit ids make a 270-character text.
            assertEquals(biz.toString(), h.getString("execdatas_tag"));
            assertEquals(biz.toString().substring(0, 100), h.getString("execdatas"));

            DynamicObject log = logOf(checks[i]);
            assertTrue(log.getString("number").startsWith("LOG-"));
            assertEquals("A", log.getString("resourcecheckstatus"));
            assertEquals(checks[i], log.getLong("resourcecheck"));
            assertEquals(h.getString("billno"), log.getString("checkresultbillno"));
            assertEquals(h.getLong("id"), log.getLong("checkresultid"));
            assertEquals((long) tag, log.getLong("tagid"));
            // New logs start at calculatepro "1" with one entry row, step 1, whose message ends
            // with the start text naming the check.
            assertEquals("1", log.getString("calculatepro"));
            DynamicObjectCollection rows = log.getDynamicObjectCollection("entryentity");
            assertEquals(1, rows.size());
            assertEquals(1, rows.get(0).getInt("entrystepseq"));
            assertTrue(rows.get(0).getString("entrydetailmsg").endsWith("  启动检查：开始" + names[i] + "流程。"));
        }
        assertEquals(new HashSet<>(Arrays.asList("A_T_1", "A_T_2")), numbers);
    }

    @Test
    public void groupCheckAddsSubCheckHeadInItsOwnEntity() {
        // The sub check has its own result entity, so its head lands in msplan_subresult instead
        // of CR.
        long sub = save(obj(CHECK, "name", "子", "checkrange", "A", "resultentitynumber", "msplan_subresult"));
        long item = save(obj(CHECK, "name", "项", "checkrange", "A"));
        // Check range "B" marks a group. Its groupcheckentry row names the sub check and the item
        // that ends up as the sub head's resultitem.
        DynamicObject g = obj(CHECK, "name", "组", "checkrange", "B");
        row(g, "groupcheckentry", "resourcecheckitem", sub, "resultitem", item);
        long group = save(g);
        Set<Long> ids = new HashSet<>();
        Map<Long, Set<Long>> detail = new HashMap<>();
        Long tag = ResourceCheckUtils.buildResultData(new Object[]{group}, ids, detail);

        // ids holds both group and sub, and detail maps both to the group, so a sub check traces
        // back to the group that started it.
        assertEquals(set(group, sub), ids);
        assertEquals(set(group), detail.get(group));
        assertEquals(set(group), detail.get(sub));
        assertEquals(1, ORM.table(CR).size());
        assertEquals(1, ORM.table("msplan_subresult").size());
        DynamicObject gh = head(CR, group);
        DynamicObject sh = head("msplan_subresult", sub);
        // Built from an Object[] of check ids with no business ids, the group head stores "" as
        // execdatas_tag.
        assertEquals("", gh.getString("execdatas_tag"));
        assertEquals(item, sh.getLong("resultitem"));
        assertNull(gh.get("resultitem"));
        assertEquals((long) tag, sh.getLong("tagid"));
        assertEquals(2, ORM.table(LOG).size());
        DynamicObject gl = logOf(group);
        DynamicObject sl = logOf(sub);
        // No code rule is set here, so the log number equals the log's own id.
        assertEquals(gl.getString("id"), gl.getString("number"));
        assertEquals(gh.getString("billno"), gl.getString("checkresultbillno"));
        assertEquals(gh.getLong("id"), gl.getLong("checkresultid"));
        assertEquals(sh.getString("billno"), sl.getString("checkresultbillno"));
        assertEquals(sh.getLong("id"), sl.getLong("checkresultid"));
        assertEquals(1, sl.getDynamicObjectCollection("entryentity").size());
        assertTrue(gl.getDynamicObjectCollection("entryentity").get(0).getString("entrydetailmsg").endsWith("开始组流程。"));
        assertTrue(sl.getDynamicObjectCollection("entryentity").get(0).getString("entrydetailmsg").endsWith("开始子流程。"));
    }

    @Test
    public void logsAndResultsMoveToSuccessFailureAndStop() {
        // lasterrorcount 3 on the check is what the success update below copies into the log's
        // errorcount.
        long c1 = save(obj(CHECK, "name", "甲", "lasterrorcount", 3));
        long c2 = save(obj(CHECK, "name", "乙"));
        ResourceCheckUtils.buildResultData(new Object[]{c1, c2}, new HashSet<>(), new HashMap<>());
        // Backdating createtime by 125.4 seconds makes checktime come out as 125 whole seconds.
        save(fill(logOf(c1), "createtime", new Date(System.currentTimeMillis() - 125400)));
        // c2's log, set to "B", is left unchanged by the success update: its status stays "B" and
        // endtime stays null.
        save(fill(logOf(c2), "resourcecheckstatus", "B"));

        ResourceCheckUtils.updateResourceCheckLogSuccess(set(c1, c2), "C");
        DynamicObject l1 = logOf(c1);
        assertEquals("C", l1.getString("resourcecheckstatus"));
        assertNotNull(l1.getDate("endtime"));
        assertEquals(125L, l1.getLong("checktime"));
        assertEquals(3, l1.getInt("errorcount"));
        assertEquals("B", logOf(c2).getString("resourcecheckstatus"));
        assertNull(logOf(c2).getDate("endtime"));

        // A 150-character message: errormsg keeps the first 100 characters and errormsg_tag the
        // full text, on both the log and the head.
        String msg = String.join("", Collections.nCopies(15, "0123456789"));
        ResourceCheckUtils.updateResourceCheckLogFaild(set(c2), "E", msg);
        ResourceCheckUtils.updateResourceCheckResultFaild(set(c2), "D", msg);
        DynamicObject l2 = logOf(c2);
        DynamicObject h2 = head(CR, c2);
        assertEquals("E", l2.getString("resourcecheckstatus"));
        assertEquals("D", h2.getString("checkstatus"));
        for (DynamicObject o : new DynamicObject[]{l2, h2}) {
            assertEquals(msg.substring(0, 100), o.getString("errormsg"));
            assertEquals(msg, o.getString("errormsg_tag"));
        }
        // Failing c2 does not touch c1's head, which stays at "A".
        assertEquals("A", head(CR, c1).getString("checkstatus"));

        // Stopping sets the log to "D" and the head to "E", both carrying the manual-stop message.
        ResourceCheckUtils.stopTask(set(c1));
        assertEquals("D", logOf(c1).getString("resourcecheckstatus"));
        assertEquals("用户手工终止。", logOf(c1).getString("errormsg"));
        assertEquals("E", head(CR, c1).getString("checkstatus"));
        assertEquals("用户手工终止。", head(CR, c1).getString("errormsg_tag"));
    }

    @Test
    public void defaultsJobIdsAndResultEntityNumbers() {
        // a and b share main entity X and result field "qty"; c uses its own result entity.
        long a = save(obj(CHECK, "number", "NA", "mainentity", "X", "bizresultfieldnumber", "qty"));
        long b = save(obj(CHECK, "number", "NB", "mainentity", "X", "bizresultfieldnumber", "qty"));
        long c = save(obj(CHECK, "number", "NC", "mainentity", "Y", "resultentitynumber", "msplan_myresult"));
        // Only a is marked default, and its opnumber becomes "op" plus its bizresultfieldnumber. b
        // is left with no default flag and an empty opnumber.
        ResourceCheckUtils.setDefaultValue(new Object[]{a}, true);
        assertTrue(get(a, CHECK).getBoolean("isdefault"));
        assertEquals("opqty", get(a, CHECK).getString("opnumber"));
        assertNull(get(b, CHECK).get("isdefault"));
        assertEquals("", get(b, CHECK).getString("opnumber"));
        // Lists, in brackets, the numbers of other default checks for the same main entity and
        // field. It gives "" when the only default is the check being asked about.
        assertEquals("[NA]", ResourceCheckUtils.checkExistsIsDefault(b, "X", true, "qty", "op"));
        assertEquals("", ResourceCheckUtils.checkExistsIsDefault(a, "X", true, "qty", "op"));

        // The job id is written only to the given checks, so b keeps its empty jobid.
        ResourceCheckUtils.updateResourceCheckJobId(set(a, c), "J9");
        assertEquals("J9", get(a, CHECK).getString("jobid"));
        assertEquals("J9", get(c, CHECK).getString("jobid"));
        assertEquals("", get(b, CHECK).getString("jobid"));
        // A check with no resultentitynumber maps to msplan_checkresult, and one with a value
        // keeps it.
        Map<Long, String> numbers = ResourceCheckUtils.queryResourceCheckResultEntityNumber(set(a, c));
        assertEquals(CR, numbers.get(a));
        assertEquals("msplan_myresult", numbers.get(c));
    }

    @Test
    public void entryRowsAddedAfterExistingOnesAndIdSets() {
        DynamicObject log = obj(LOG, "calculatepro", "10");
        row(log, "entryentity", "entrystepseq", 1, "entrydetailmsg", "a");
        row(log, "entryentity", "entrystepseq", 2, "entrydetailmsg", "b");
        // The check points at the saved log through "checklog", and its material 55 is read back
        // by getDataRangeIdSet below.
        long check = save(obj(CHECK, "checklog", save(log), "material", 55L));
        Map<String, Object> r1 = new HashMap<>();
        r1.put("entrydetailmsg", "c");
        r1.put("entrystepseq", 99);
        Map<String, Object> r2 = new HashMap<>();
        r2.put("entrydetailmsg", null);
        // New rows are numbered after the last existing step, so the given step 99 becomes 3 and
        // the next row gets 4. A null message stays null. A null calculatepro leaves "10" in
        // place.
        ResourceCheckUtils.addEntryRowsToExistingLog(check, null, Arrays.asList(r1, r2));
        DynamicObject saved = logOf(check);
        List<DynamicObject> rows = saved.getDynamicObjectCollection("entryentity");
        assertEquals("10", saved.getString("calculatepro"));
        assertEquals(4, rows.size());
        assertEquals(3, rows.get(2).getInt("entrystepseq"));
        assertEquals("c", rows.get(2).getString("entrydetailmsg"));
        assertEquals(4, rows.get(3).getInt("entrystepseq"));
        assertNull(rows.get(3).get("entrydetailmsg"));
        // Sets calculatepro and appends a row whose message is a "yyyy-MM-dd HH:mm:ss" timestamp,
        // two spaces and the text.
        ResourceCheckUtils.addSingleEntryRowToLog(check, "50", "entrydetailmsg", "d");
        saved = logOf(check);
        assertEquals("50", saved.getString("calculatepro"));
        assertTrue(saved.getDynamicObjectCollection("entryentity").get(4).getString("entrydetailmsg").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d  d"));

        // With "ID", the text is a bracketed id list with spaces trimmed. With another field name,
        // the listed check ids are looked up and that field's values collected: the check's
        // material gives 55. Null text gives an empty set.
        assertEquals(set(7L, 8L), ResourceCheckUtils.getDataRangeIdSet(" [7, 8] ", "ID", CHECK));
        assertEquals(set(55L), ResourceCheckUtils.getDataRangeIdSet(check + ",1", "material", CHECK));
        assertTrue(ResourceCheckUtils.getDataRangeIdSet(null, "material", CHECK).isEmpty());
    }

    @Test(timeout = 20000)
    public void successIdSetReadFromLatestFinishedResult() {
        // idsetfieldtag picks the result entry field that forms the set: "billentry.id" reads
        // bizbillentryid and "id" reads bizbillid.
        long check = save(obj(CHECK, "idsetfieldtag", "billentry.id"));
        DynamicObject old = obj(CR, "resourcecheck", check, "checkstatus", "C", "createtime", new Date(System.currentTimeMillis() - 10000));
        row(old, "entryentity", "bizbillentryid", 1L, "bizbillid", 10L);
        save(old);
        DynamicObject last = obj(CR, "resourcecheck", check, "checkstatus", "C", "createtime", new Date());
        row(last, "entryentity", "bizbillentryid", 5L, "bizbillid", 50L);
        row(last, "entryentity", "bizbillentryid", 6L, "bizbillid", 50L);
        save(last);
        DynamicObject table = obj("msplan_mytable", "resultitem", check);
        // Only the newest finished result (status "C") counts, so the older result's 1 is not
        // returned.
        assertEquals(set(5L, 6L), ResourceCheckUtils.getQueryResultitemSuccessIdSet(table));
        save(fill(get(check, CHECK), "idsetfieldtag", "id"));
        // Both rows of the newest result carry bizbillid 50, and they merge into one id.
        assertEquals(set(50L), ResourceCheckUtils.getQueryResultitemSuccessIdSet(table));
        // A table object without "resultitem" gives null.
        assertNull(ResourceCheckUtils.getQueryResultitemSuccessIdSet(obj("msplan_mytable")));
        long stuck = save(obj(CHECK, "idsetfieldtag", "id"));
        // A check whose only result is still at status "B", an hour old, gives null instead of an
        // id set.
        save(obj(CR, "resourcecheck", stuck, "checkstatus", "B", "createtime", new Date(System.currentTimeMillis() - 3600000)));
        assertNull(ResourceCheckUtils.getQueryResultitemSuccessIdSet(obj("msplan_mytable", "resultitem", stuck)));
    }
}
