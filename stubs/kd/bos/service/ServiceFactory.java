// Stand-in for the host platform's type kd.bos.service.ServiceFactory: plain, in memory, not the platform.
package kd.bos.service;

import kd.bos.log.api.ILogService;
import kd.bos.schedule.api.ScheduleManager;

public class ServiceFactory {
    public static <T> T getService(Class<T> cls) {
        if (cls == ILogService.class) {
            return cls.cast(new ILogService() {
            });
        }
        if (cls == ScheduleManager.class) {
            return cls.cast(new ScheduleManager() {
            });
        }
        throw new IllegalArgumentException("no stand-in service " + cls.getName());
    }
}
