// Stand-in for the host platform's type kd.bos.schedule.server.JobDispatcherProxy: plain, in memory, not the platform.
package kd.bos.schedule.server;

import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.ORM;
import kd.bos.schedule.api.JobInfo;
import kd.bos.schedule.api.PlanInfo;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

/** Jobs kept in JOBS by id; a plan is a sch_schedule row, a task a sch_task row. */
public class JobDispatcherProxy {
    public static final Map<String, JobInfo> JOBS = new LinkedHashMap<>();

    public String createJob(JobInfo jobInfo) {
        JOBS.put(jobInfo.getId(), jobInfo);
        return jobInfo.getId();
    }

    public void deleteJob(String jobId) {
        JOBS.remove(jobId);
    }

    /** Saves the plan as a sch_schedule row, not enabled, and returns its id. */
    public String createPlan(PlanInfo plan) {
        DynamicObject row = BusinessDataServiceHelper.newDynamicObject("sch_schedule");
        row.set("number", plan.getNumber());
        row.set("name", plan.getName());
        row.set("job", plan.getJobId());
        row.set("starttime", plan.getStartTime() == null ? null : plan.getStartTime().getTime());
        row.set("endtime", plan.getEndTime() == null ? null : plan.getEndTime().getTime());
        row.set("repeatmode", plan.getRepeatMode() == null ? null : plan.getRepeatMode().name());
        row.set("weekdaysexp", plan.getWeekdaysExp());
        row.set("daysexp", plan.getDaysExp());
        row.set("cronexpression", plan.getCronExpression());
        row.set("period", plan.getPeriod());
        row.set("host", plan.getHost());
        row.set("enable", false);
        SaveServiceHelper.save(new DynamicObject[]{row});
        return String.valueOf(row.getPkValue());
    }

    public void deletePlan(String planId) {
        delete("sch_schedule", "id", planId);
    }

    /** Marks the sch_task row stopped. */
    public void stopTask(String taskId) {
        DynamicObject task = BusinessDataServiceHelper.loadSingle(taskId, "sch_task");
        if (task != null) {
            task.set("status", "STOP");
            SaveServiceHelper.update(task);
        }
    }

    /** Removes the rows of an entity whose field holds that value. */
    public static void delete(String entityNumber, String field, String value) {
        ORM.table(entityNumber).values().removeIf(row -> String.valueOf(row.get(field)).equals(value));
    }
}
