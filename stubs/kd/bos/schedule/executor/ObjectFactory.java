// Stand-in for the host platform's type kd.bos.schedule.executor.ObjectFactory: plain, in memory, not the platform.
package kd.bos.schedule.executor;

import kd.bos.schedule.api.ScheduleDao;
import kd.bos.schedule.api.TaskDao;

public class ObjectFactory {
    public ScheduleDao getScheduleDao() {
        return new ScheduleDao();
    }

    public TaskDao getTaskDao() {
        return new TaskDao();
    }
}
