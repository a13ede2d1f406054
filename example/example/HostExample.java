/*
 * Runs one resource check from setup to schedule in a fixed order, because each block uses what an
 * earlier one made. The entity types must exist before any view or object is built. The saved
 * check's key then feeds the result run, the result bill and log queries, and the reload that gets
 * scheduled. The report block stands apart and only shows how the intercept flag in the page cache
 * suppresses one automatic search.
 */
package example;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.IFormView;
import kd.bos.orm.query.QFilter;
import kd.bos.report.filter.ReportFilter;
import kd.bos.schedule.server.JobDispatcherProxy;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.mpscmm.common.rptcommon.ReportAutoQueryCommonPlugin;
import kd.mpscmm.msplan.resourcecheck.utils.ResourceCheckJobUtils;
import kd.mpscmm.msplan.resourcecheck.utils.ResourceCheckParaUtils;
import kd.mpscmm.msplan.resourcecheck.utils.ResourceCheckUtils;

/**
 * Plays the host through the stand-in in stubs/: it defines the types, logs a user in, binds a
 * report, runs a resource check and schedules it, printing what comes back.
 */
public class HostExample {

    public static void main(String[] args) {
        // 1. the host's designer and login
        EntityMetadataCache.put(new MainEntityType("msplan_checkreport"));
        // Registered first because the view and every newDynamicObject call below name these
        // entity numbers.
        EntityMetadataCache.put(new MainEntityType("pm_purorderbill"));
        EntityMetadataCache.put(new MainEntityType("msplan_resourcecheck"));
        // The request context holds the current user and org; the job scheduled at the end is
        // created to run as them.
        RequestContext.get().setCurrUserId(1001L);
        RequestContext.get().setOrgId(2001L);

        // 2. a report bound twice, the first bind intercepted
        IFormView view = new IFormView(new IDataModel(EntityMetadataCache.getDataEntityType("msplan_checkreport")));
        ReportFilter filter = new ReportFilter();
        filter.setKey("reportfilterap");
        view.addControl(filter);
        ReportAutoQueryCommonPlugin plugin = new ReportAutoQueryCommonPlugin();
        plugin.setView(view);
        // With this flag the first bind skips its search and removes the flag, so the first print
        // shows 0 and the second shows 1.
        view.getPageCache().put("intercept_operation", "TRUE");
        plugin.afterBindData(null);
        System.out.println("report: searches after the intercepted bind = " + filter.getSearchCount());
        plugin.afterBindData(null);
        System.out.println("report: searches after the second bind = " + filter.getSearchCount());

        // 3. business rows, one check, conditions to ids, a run and its success
        String[][] orders = {{"PO-1", "C", "10"}, {"PO-2", "C", "0"}, {"PO-3", "A", "5"}};
        // Each triple is billno, billstatus and qty; of the three, only PO-1 and PO-2 have status
        // C, and PO-2 has quantity 0.
        for (String[] order : orders) {
            DynamicObject bill = BusinessDataServiceHelper.newDynamicObject("pm_purorderbill");
            bill.set("billno", order[0]);
            bill.set("billstatus", order[1]);
            bill.set("qty", new BigDecimal(order[2]));
            SaveServiceHelper.save(new DynamicObject[]{bill});
        }
        DynamicObject check = BusinessDataServiceHelper.newDynamicObject("msplan_resourcecheck");
        check.set("number", "RC-001");
        check.set("name", "采购订单数量检查");
        check.set("checkrange", "A");
        check.set("mainentity", "pm_purorderbill");
        check.set("lasterrorcount", 1);
        SaveServiceHelper.save(new DynamicObject[]{check});
        // The key exists only after the save; the cast assumes the store hands out Long keys.
        Long checkId = (Long) check.getPkValue();

        // Each condition names the entity, a field key, a type code and a value; all three bill
        // numbers go in one space-separated string.
        List<Map<String, String>> conditions = new ArrayList<>();
        conditions.add(condition("billstatus", "B", "C"));
        conditions.add(condition("billno", "D", "PO-1 PO-2 PO-3"));
        Set<Long> bizIds = ResourceCheckParaUtils.getBizIds(conditions);
        System.out.println("business ids (audited orders): " + bizIds);

        Set<Long> checkIds = new HashSet<>();
        // checkIds goes in empty and the same set is then handed to the log update, so that update
        // sees whatever buildResultData adds to it.
        Long tagId = ResourceCheckUtils.buildResultData(bizIds, Collections.singleton(checkId), checkIds, new HashMap<>());
        ResourceCheckUtils.updateResourceCheckLogSuccess(checkIds, "B");
        System.out.println("run tag id: " + tagId);
        System.out.println("result bill: " + QueryServiceHelper.queryOne("msplan_checkresult",
                "billno,billstatus,checkstatus,execdatas_tag,tagid", new QFilter[]{new QFilter("resourcecheck", "=", checkId)}));
        // The message printed below reads entry 0, so the log must hold at least one entry row.
        DynamicObject log = BusinessDataServiceHelper.loadSingle("msplan_resourcechecklog",
                "id,number,resourcecheckstatus,errorcount,checkresultbillno,entryentity.entrydetailmsg",
                new QFilter[]{new QFilter("resourcecheck", "=", checkId)});
        System.out.println("check log: number=" + log.getString("number") + ", status=" + log.getString("resourcecheckstatus")
                + ", errors=" + log.getString("errorcount") + ", result bill=" + log.getString("checkresultbillno")
                + ", first message=" + log.getDynamicObjectCollection("entryentity").get(0).getString("entrydetailmsg"));

        // 4. schedule the check weekly
        Map<String, Object> setting = new HashMap<>();
        // runningtype 1 enables the job and plan while 0 leaves both disabled; repeattype 0 is
        // weekly, and the daysofweek list is stored joined as 1,3.
        setting.put("runningtype", "1");
        // Seconds after midnight: 7200 puts the plan's start at 02:00:00.
        setting.put("predtime", 7200);
        setting.put("repeat", true);
        setting.put("repeattype", "0");
        setting.put("daysofweek", Arrays.asList("1", "3"));
        DynamicObject toSchedule = BusinessDataServiceHelper.loadSingle(checkId, "msplan_resourcecheck");
        // Stores the settings on the check, creates a job numbered from the check number and a
        // plan for it, and writes their ids back to the check.
        ResourceCheckJobUtils.saveAndRun(toSchedule, setting);
        JobDispatcherProxy.JOBS.values().forEach(job -> System.out.println("job: " + job.getNumber()
                + ", task class=" + job.getTaskClassname() + ", enabled=" + job.isEnable()));
        // With a null filter queryOne returns one sch_schedule row; only one plan exists at this
        // point, the weekly one just made.
        System.out.println("plan: " + QueryServiceHelper.queryOne("sch_schedule",
                "number,job,repeatmode,weekdaysexp,period,starttime,endtime,host,enable", null));
    }

    /**
     * Builds one filter condition; every condition made here targets pm_purorderbill.
     */
    private static Map<String, String> condition(String key, String type, String value) {
        Map<String, String> condition = new HashMap<>();
        condition.put("entityNumber", "pm_purorderbill");
        condition.put("key", key);
        condition.put("type", type);
        condition.put("value", value);
        return condition;
    }
}
