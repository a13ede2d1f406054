/*
 * Checks that log entries carry the current user and org, the entity, its app id and the operation
 * text, for both plain and multilingual messages. It also checks that a blank operation or entity
 * writes nothing. Each test resets the host and registers two entity types under two apps.
 */
package kd.mpscmm.common.util;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Before;
import org.junit.Test;

import kd.bos.dataentity.resource.promptenum.MultiLangEnumBridge;
import kd.bos.entity.AppInfo;
import kd.bos.entity.AppMetadataCache;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.log.api.ILogService;
import kd.bos.log.api.OpLogAppInfo;

public class OperationLogUtilTest {
    /**
     * The shared list the log service appends to; the host reset empties it before each test.
     */
    private static final List<OpLogAppInfo> LOG = ILogService.ENTRIES;

    @Before
    public void setUp() {
        kd.mpscmm.TestHost.reset();
        type("mrp_orgschemeview", "A1", "mrp");
        type("msplan_bill", "A2", "msplan");
    }

    private static void type(String number, String appId, String appNumber) {
        AppMetadataCache.put(new AppInfo(appId, appNumber));
        MainEntityType t = new MainEntityType(number);
        // The type stores the app number, yet entries must carry the app id, so the app is looked
        // up: msplan_bill gives msplan, which gives A2.
        t.setAppId(appNumber);
        EntityMetadataCache.put(t);
    }

    private static void check(OpLogAppInfo e, String entity, String app, String op, String desc, String kw) {
        // These equal the user and org that the host reset puts into the request context.
        assertEquals(7001L, e.getUserID());
        assertEquals(8001L, e.getOrgID());
        assertEquals(entity, e.getBizObjID());
        assertEquals(app, e.getBizAppID());
        assertEquals(op, e.getOpName());
        assertEquals(desc, e.getOpDescription());
        assertEquals(kw, e.getKeyWord());
    }

    @Test
    public void plainLogs() {
        // Without an entity the entry is logged against mrp_orgschemeview, and plain entries carry
        // no keyword.
        OperationLogUtil.addLog("save", "saved");
        OperationLogUtil.addEntityLog("audit", "msplan_bill", "audited");
        assertEquals(2, LOG.size());
        check(LOG.get(0), "mrp_orgschemeview", "A1", "save", "saved", null);
        check(LOG.get(1), "msplan_bill", "A2", "audit", "audited", null);
    }

    @Test
    public void multilingualLogs() {
        MultiLangEnumBridge op = new MultiLangEnumBridge("审核", "r1", "p");
        MultiLangEnumBridge desc = new MultiLangEnumBridge("单据%s已审核", "r2", "p");
        // The bill number fills the %s in the description and also becomes the keyword: B-1 gives
        // 单据B-1已审核.
        OperationLogUtil.addLog("audit", op, "B-1", desc);
        OperationLogUtil.addEntityLog("audit", op, "msplan_bill", "B-2", desc);
        assertEquals(2, LOG.size());
        check(LOG.get(0), "mrp_orgschemeview", "A1", "审核", "单据B-1已审核", "B-1");
        check(LOG.get(1), "msplan_bill", "A2", "审核", "单据B-2已审核", "B-2");
    }

    @Test
    public void blankOperationOrEntityWritesNothing() {
        MultiLangEnumBridge b = new MultiLangEnumBridge("x", "r", "p");
        OperationLogUtil.addLog(" ", "d");
        OperationLogUtil.addEntityLog("save", "", "d");
        OperationLogUtil.addLog(null, b, "B-1", b);
        OperationLogUtil.addEntityLog("save", b, " ", "B-1", b);
        assertEquals(0, LOG.size());
    }
}
