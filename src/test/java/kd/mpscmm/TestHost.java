package kd.mpscmm;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.log.api.ILogService;
import kd.bos.orm.ORM;
import kd.bos.schedule.server.JobDispatcherProxy;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

/**
 * Plays the host for the tests: an empty store, scheduler and log, and a logged-in user and org.
 */
public final class TestHost {
    public static final long USER = 7001L;
    public static final long ORG = 8001L;

    private TestHost() {
    }

    public static void reset() {
        ORM.clear();
        JobDispatcherProxy.JOBS.clear();
        ILogService.ENTRIES.clear();
        RequestContext.get().setCurrUserId(USER);
        RequestContext.get().setOrgId(ORG);
    }

    /** Sets the given field / value pairs on the object. */
    public static DynamicObject fill(DynamicObject o, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) {
            o.set((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    /** A new, unsaved object of the entity holding the given field / value pairs. */
    public static DynamicObject obj(String entity, Object... kv) {
        return fill(BusinessDataServiceHelper.newDynamicObject(entity), kv);
    }

    /** A saved row of the entity holding the given field / value pairs. */
    public static DynamicObject row(String entity, Object... kv) {
        DynamicObject o = obj(entity, kv);
        SaveServiceHelper.save(new DynamicObject[]{o});
        return o;
    }

    public static Set<Long> set(Long... ids) {
        return new HashSet<>(Arrays.asList(ids));
    }
}
