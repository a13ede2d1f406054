// Stand-in for the host platform's type kd.bos.schedule.api.ScheduleManager: plain, in memory, not the platform.
package kd.bos.schedule.api;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.schedule.server.JobDispatcherProxy;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

/**
 * Enables a sch_schedule row by id, or a job kept in JobDispatcherProxy.JOBS.
 */
public interface ScheduleManager {
    default void enableSchedule(String scheduleId) {
        DynamicObject row = BusinessDataServiceHelper.loadSingle(scheduleId, "sch_schedule");
        row.set("enable", true);
        SaveServiceHelper.update(row);
    }

    default void enableJob(String jobId) {
        JobDispatcherProxy.JOBS.get(jobId).setEnable(true);
    }
}
