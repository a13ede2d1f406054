/*
 * Copies scheduling settings from a map onto a resource-check task and saves it, then publishes it
 * through CalSetingJobUtils.runSgl. That call recreates the task's scheduler job and plan and
 * saves the task again.
 */
package kd.mpscmm.msplan.resourcecheck.utils;

import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.operation.SaveServiceHelper;

public class ResourceCheckJobUtils {
	public static void saveAndRun(DynamicObject o, Map<String, Object> csetting) {
		setCalSettings(o, csetting);
		SaveServiceHelper.save(new DynamicObject[] { o });
		runSgl(o);
	}
	
	/**
	 * Copies the run type, preset time, lose date, repeat type, repeat flag and cron plan as
	 * given. Only the day list matching the repeat type is joined, and the other is cleared, so
	 * for repeat types other than "0" the map must hold a daysofmon list.
	 */
	private static void setCalSettings(DynamicObject o,Map<String, Object> csetting) {
		o.set(CalSetingJobUtils.CO_RUNNINGTYPE, csetting.get(CalSetingJobUtils.CO_RUNNINGTYPE));
		o.set(CalSetingJobUtils.CO_PREDTIME, csetting.get(CalSetingJobUtils.CO_PREDTIME));
		o.set(CalSetingJobUtils.CO_LOSEDATE, csetting.get(CalSetingJobUtils.CO_LOSEDATE));
		o.set(CalSetingJobUtils.CO_REPEATTYPE, csetting.get(CalSetingJobUtils.CO_REPEATTYPE));
		o.set(CalSetingJobUtils.CO_REPEAT, csetting.get(CalSetingJobUtils.CO_REPEAT));
		o.set(CalSetingJobUtils.CO_PLAN, csetting.get(CalSetingJobUtils.CO_PLAN));
		if (CalSetingJobUtils.isWeek(csetting)) {
			o.set(CalSetingJobUtils.CO_DAYSOFWEEK, CalSetingJobUtils.createExp(CalSetingJobUtils.CO_DAYSOFWEEK, csetting));
			o.set(CalSetingJobUtils.CO_DAYSOFMON, "");
		} else {
			o.set(CalSetingJobUtils.CO_DAYSOFMON, CalSetingJobUtils.createExp(CalSetingJobUtils.CO_DAYSOFMON, csetting));
			o.set(CalSetingJobUtils.CO_DAYSOFWEEK, "");
		}
	}
	
    private static void runSgl(DynamicObject o) {
    	// CO_PLAN is the field setCalSettings filled with the cron expression.
    	CalSetingJobUtils.runSgl(o, CalSetingJobUtils.CO_PLAN);
    }
}
