// Stand-in for the host platform's type kd.bos.schedule.api.TaskDao: plain, in memory, not the platform.
package kd.bos.schedule.api;

import kd.bos.schedule.server.JobDispatcherProxy;

public class TaskDao {
    /** Removes the plan's tasks, the sch_task rows whose schedule is that plan. */
    public void deleteTaskByScheduleId(String scheduleId) {
        JobDispatcherProxy.delete("sch_task", "schedule", scheduleId);
    }
}
