// Stand-in for the host platform's type kd.bos.schedule.executor.TaskHelper: plain, in memory, not the platform.
package kd.bos.schedule.executor;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.KDException;
import kd.bos.schedule.server.JobDispatcherProxy;
import kd.bos.servicehelper.BusinessDataServiceHelper;

/** A job log id names a sch_task row (one run of a job). */
public class TaskHelper {
    public static Boolean isStop(String jobLogId) {
        DynamicObject task = BusinessDataServiceHelper.loadSingle(jobLogId, "sch_task");
        return task != null && "STOP".equals(task.getString("status"));
    }

    public static void stop(String jobLogId) throws KDException {
        new JobDispatcherProxy().stopTask(jobLogId);
    }
}
