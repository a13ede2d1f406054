package kd.mpscmm;

import kd.bos.context.RequestContext;
import kd.bos.log.api.ILogService;
import kd.bos.orm.ORM;
import kd.bos.schedule.server.JobDispatcherProxy;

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
}
