// Stand-in for the host platform's type kd.bos.schedule.api.ScheduleDao: plain, in memory, not the platform.
package kd.bos.schedule.api;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

/**
 * Looks up sch_schedule rows by id; disabling an unknown id does nothing.
 */
public class ScheduleDao {
    public boolean existed(String scheduleId) {
        return BusinessDataServiceHelper.loadSingle(scheduleId, "sch_schedule") != null;
    }

    public void disableSchedule(String scheduleId) {
        DynamicObject row = BusinessDataServiceHelper.loadSingle(scheduleId, "sch_schedule");
        if (row != null) {
            row.set("enable", false);
            SaveServiceHelper.update(row);
        }
    }
}
